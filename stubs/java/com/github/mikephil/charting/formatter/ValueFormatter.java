/*
 * Stands in for ValueFormatter of MPAndroidChart 2.x (com.github.mikephil.charting), which no
 * package registry serves.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns a drawn point value into its label.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
