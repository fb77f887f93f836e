/*
 * Stands in for YAxisValueFormatter of MPAndroidChart 2.x (com.github.mikephil.charting), which no
 * package registry serves.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a y-axis value into its label.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
