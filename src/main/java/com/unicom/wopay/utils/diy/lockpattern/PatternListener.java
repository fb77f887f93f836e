package com.unicom.wopay.utils.diy.lockpattern;

import java.util.List;

/**
 * Told by LockPatternView what the finger does on the grid.
 */
public interface PatternListener {
	/** The finger touched the first cell of a new pattern. */
	void onPatternStart();

	/** The drawn pattern was dropped (clearPattern or a cancelled touch). */
	void onPatternCleared();

	/** The finger left the screen; the cells in the order they were joined. */
	void onPatternDetected(List<Cell> pattern);

	/** A cell was joined to the pattern being drawn. */
	default void onPatternCellAdded(List<Cell> pattern) {
	}

	/** Unused by the view; kept for listeners that declare it. */
	default void onPatternProgress(List<Cell> pattern) {
	}
}
