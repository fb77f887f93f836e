package com.unicom.wopay.utils.diy.lockpattern;

/**
 * How LockPatternView colours the drawn pattern.
 */
public enum DisplayMode {
	Correct, Wrong
}
