/*
 * Stands in for CandleEntry of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves.
 */
package com.github.mikephil.charting.data;

/**
 * A candle value: high and low shadows, open and close; its plain value is the mean of the shadows.
 */
public class CandleEntry extends Entry {

    private float shadowHigh;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        this.shadowHigh = shadowH;
    }

    public float getHigh() {
        return shadowHigh;
    }
}
