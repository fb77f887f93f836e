/*
 * Stands in for ViewPortHandler of MPAndroidChart 2.x (com.github.mikephil.charting), which no
 * package registry serves.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of the chart the data is drawn in.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
