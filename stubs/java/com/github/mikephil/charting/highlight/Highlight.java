/*
 * Stands in for Highlight of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves.
 */
package com.github.mikephil.charting.highlight;

/**
 * The point the user selected: its x index and data set.
 */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
