/*
 * Stands in for YAxis of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves. Only the members the app calls are here, plus the getters the chart draws from.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * A y-axis: its range and how its labels are written.
 */
public class YAxis extends AxisBase {

    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;
    private boolean startAtZero = true;
    private YAxisValueFormatter valueFormatter;

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The drawn top: the value set, else the data maximum (at least 0 when starting at zero). */
    public float getAxisMaximum(float dataMax) {
        if (!Float.isNaN(axisMaxValue)) {
            return axisMaxValue;
        }
        return startAtZero ? Math.max(0f, dataMax) : dataMax;
    }

    /** The drawn bottom: the value set, else the data minimum (at most 0 when starting at zero). */
    public float getAxisMinimum(float dataMin) {
        if (!Float.isNaN(axisMinValue)) {
            return axisMinValue;
        }
        return startAtZero ? Math.min(0f, dataMin) : dataMin;
    }
}
