/*
 * Stands in for AxisBase of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves. Only the members the app calls are here, plus the getters the chart draws from.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * What both axes share: labels, grid lines and the axis line.
 */
public abstract class AxisBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private DashPathEffect gridDashPathEffect;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Draws the grid lines dashed: segments of lineLength, gaps of spaceLength. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /** This chart keeps no limit lines, so there is none to remove. */
    public void removeAllLimitLines() {
    }

    /** This chart keeps no limit lines, so where they would be drawn does not matter. */
    public void setDrawLimitLinesBehindData(boolean behind) {
    }
}
