package com.unicom.wopay.utils.widget;

/**
 * -1 初始化，-2 软键盘隐藏，-3 软键盘显示
 */
public interface OnKbdStateListener {
    /**
     * Called from layout passes; -3 may repeat while the keyboard stays up.
     */
    void onKbdStateChanged(int screenState);
}
