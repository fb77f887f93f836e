package com.unicom.wopay.utils.diy.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Keeps the user's gesture password: the cell indices (0..8, row by row) of the saved pattern,
 * in a private SharedPreferences file.
 */
public class LockPatternManager {
	static final String PREFS_NAME = "wopay_lock_pattern";
	static final String KEY_PATTERN = "pattern";

	private final SharedPreferences prefs;

	public LockPatternManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	static String patternToString(List<Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (Cell cell : pattern) {
			sb.append(cell.getIndex());
		}
		return sb.toString();
	}

	public void savePattern(List<Cell> pattern) {
		if (pattern == null || pattern.isEmpty()) {
			clearLockPattern();
			return;
		}
		prefs.edit().putString(KEY_PATTERN, patternToString(pattern)).commit();
	}

	/** True when a pattern is saved and the given one is the same cells in the same order. */
	public boolean checkPattern(List<Cell> pattern) {
		if (pattern == null || !savedPatternExists()) {
			return false;
		}
		return prefs.getString(KEY_PATTERN, "").equals(patternToString(pattern));
	}

	public boolean savedPatternExists() {
		return prefs.getString(KEY_PATTERN, "").length() > 0;
	}

	public boolean hasPattern() {
		return savedPatternExists();
	}

	public boolean isPatternSet() {
		return savedPatternExists();
	}

	public void clearLockPattern() {
		prefs.edit().remove(KEY_PATTERN).commit();
	}

	public void clear() {
		clearLockPattern();
	}

	public void reset() {
		clearLockPattern();
	}

	public void clearPattern() {
		clearLockPattern();
	}
}
