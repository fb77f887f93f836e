/*
 * Infers whether the soft keyboard is shown from changes in this layout's bottom edge. The first
 * layout records the bottom as the baseline and reports -1. Later layouts keep the largest bottom
 * seen and report -3 whenever the bottom is above it. They report -2 once when the bottom returns
 * to it.
 */
package com.unicom.wopay.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据布局高度变化判断软键盘的显示与隐藏
 */
public class KeyboardLayout extends LinearLayout {

    private boolean          initialized;
    private boolean          keyboardVisible;
    private int              baseHeight;
    private OnKbdStateListener stateListener;
    private static final String TAG=KeyboardLayout.class.getSimpleName();

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	
        super.onLayout(changed, l, t, r, b);
        
        if (!initialized) {
            initialized = true;
            baseHeight = b;
            if (stateListener != null) {
                stateListener.onKbdStateChanged(-1);
            }
        } else {

            // Keeps the tallest bottom as the baseline. With base 1800, b of 1000 reports -3 on
            // each layout; b back at 1800 then reports -2.
            baseHeight = baseHeight < b ? b : baseHeight;
        }

        if (initialized && baseHeight > b) {
            keyboardVisible = true;
            if (stateListener != null) {
                stateListener.onKbdStateChanged(-3);
            }
        }
        if (initialized && keyboardVisible && baseHeight == b) {
            keyboardVisible = false;
            if (stateListener != null) {
                stateListener.onKbdStateChanged(-2);
            }
        }

    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        stateListener = listener;
        
    }

}
