/*
 * Stands in for LineData of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x-axis labels and the line data sets drawn over them.
 */
public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** The smallest and largest value of all sets, {0, 0} when there is none. */
    public float[] getYRange() {
        float min = 0f;
        float max = 0f;
        boolean first = true;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getYVals()) {
                if (first || e.getVal() < min) {
                    min = e.getVal();
                }
                if (first || e.getVal() > max) {
                    max = e.getVal();
                }
                first = false;
            }
        }
        return new float[] {min, max};
    }
}
