/*
 * Password field built on LTPassGuardEdit that limits input to letters, digits and a few symbols.
 * It shows a clear icon in the right compound drawable slot. The icon and its listeners are wired
 * up only when initPassGuardKeyBoard runs. Releasing a touch over the icon area clears the field.
 */
package com.unicom.wopay.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.unicom.wopay.utils.Logger;

import cn.ltzf.passguard.LTPassGuardEdit;

/**
 * 自定义密码框
 *
 */
public class MyStrengEditText extends LTPassGuardEdit {
	static final  String TAG = MyStrengEditText.class.getSimpleName();
	private Drawable clearDrawable; /* x 图标*/
	public MyStrengEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置输入密码的规则
		this.setInputRegex("^[A-Za-z0-9`~!@#$%^]+$");

	}

	@SuppressLint("NewApi")
	private void initListeners() {
		Drawable [] drawables = getCompoundDrawables(); /* x 图标*/
		setLongClickable(false);/*防止出现粘贴框*/
		// The right drawable from the layout is kept here, because hiding it puts null in that
		// slot.
		clearDrawable = drawables[2];
		setOnFocusChangeListener(new StrengFocusListener(this));
		addTextChangedListener(new StrengTextWatcher(this));
		setClearDrawableVisible(false);
	}

	@Override
	public void initPassGuardKeyBoard() {
		this.setButtonPress(false);
		super.initPassGuardKeyBoard();
		initListeners();
	}

	/**
	 * 点击右侧删除按钮区域时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The icon area is the strip between the right padding alone and the total right
			// padding, which includes the drawable.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				super.clear();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	protected void setClearDrawableVisible(boolean visible) {
		Logger.error(TAG, "setClearDrawableVisible");
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], visible ? clearDrawable : null, getCompoundDrawables()[3]);
	}
}
