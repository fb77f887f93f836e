package com.unicom.wopay.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import android.content.Context;

/**
 * 读取assets中的文本文件
 */
public class TextFileReader {

	private static final String TAG = TextFileReader.class.getSimpleName();

	private final Context context;
	private final String fileName;

	public TextFileReader(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/**
	 * The non-blank lines of the asset (UTF-8); empty when the asset is missing.
	 */
	public ArrayList<String> readLines() {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// a byte-order mark at the start of the file is not part of the first entry
				if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
					line = line.substring(1);
				}
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, "readLines " + fileName + ": " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.error(TAG, "close " + e.getMessage());
				}
			}
		}
		return lines;
	}
}
