/*
 * Stands in for Legend of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves. Only the members the app calls are here, plus the getters the chart draws from.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * The legend: one form and the label per data set.
 */
public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private int textColor = Color.BLACK;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
