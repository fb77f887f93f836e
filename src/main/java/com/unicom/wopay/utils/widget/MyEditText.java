package com.unicom.wopay.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.unicom.wopay.utils.Logger;

/**
 * 自定义输入框: 按规则分段显示 (手机号、身份证号、银行卡号、充值卡、短信验证码), 右侧清除图标
 */
public class MyEditText extends EditText {
	static final String TAG = MyEditText.class.getSimpleName();

	/** 手机号 "138 1234 5678" */
	public static final int RULE_MOBILE = 1;
	/** 身份证号 "110101 19900101 1234" */
	public static final int RULE_ID_NUMBER = 2;
	/** 银行卡号, 四位一组 */
	public static final int RULE_BANK_CARD = 3;
	/** 充值卡卡号/密码 (4 to 9), 四位一组 */
	public static final int RULE_CARD_FIRST = 4;
	public static final int RULE_CARD_LAST = 9;
	/** 短信验证码, 6位数字 */
	public static final int RULE_SMS_CODE = 10;

	/** Rule given by setRule, 0 when the text is not formatted. */
	int formatType;
	/** Longest text the rule takes, without spaces; 0 for no limit. */
	private int maxDigits;

	private Drawable clearDrawable; /* x 图标*/
	private KeyListener savedKeyListener;
	private boolean backgroundLine;
	private final Paint linePaint = new Paint();

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getCompoundDrawables()[2];
		linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		linePaint.setStrokeWidth(2);
		setOnFocusChangeListener(new EditFocusListener(this));
		addTextChangedListener(new EditTextWatcher(this));
		setClearDrawableVisible(false);
	}

	/**
	 * 设置输入规则: the spacing the text gets, its keyboard and its length.
	 */
	public void setRule(int rule) {
		formatType = rule;
		maxDigits = 0;
		int inputType = 0;
		if (rule == RULE_MOBILE) {
			inputType = InputType.TYPE_CLASS_PHONE;
			maxDigits = 11;
		} else if (rule == RULE_ID_NUMBER) {
			maxDigits = 18;
		} else if (rule == RULE_BANK_CARD) {
			inputType = InputType.TYPE_CLASS_NUMBER;
			maxDigits = 19;
		} else if (rule >= RULE_CARD_FIRST && rule <= RULE_CARD_LAST) {
			inputType = InputType.TYPE_CLASS_NUMBER;
			maxDigits = 20;
		} else if (rule == RULE_SMS_CODE) {
			inputType = InputType.TYPE_CLASS_NUMBER;
			maxDigits = 6;
		}
		// the length comes first: setInputType sets the text again, which formats it by the new rule
		if (maxDigits > 0) {
			int maxLength = formatText(repeat('0', maxDigits)).length();
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		} else {
			setFilters(new InputFilter[0]);
		}
		if (inputType != 0) {
			setInputType(inputType);
		}
	}

	/**
	 * Puts the spaces of the current rule into text that has none: rule 1 groups 3-4-4, rule 2
	 * groups 6-8-4, rules 3 to 9 groups of four; rule 10 and no rule leave it as it is. Text
	 * longer than the rule takes (pasted or set) is cut to that length.
	 */
	String formatText(String digits) {
		if (maxDigits > 0 && digits.length() > maxDigits) {
			digits = digits.substring(0, maxDigits);
		}
		int[] breaks;
		if (formatType == RULE_MOBILE) {
			breaks = new int[] { 3, 7 };
		} else if (formatType == RULE_ID_NUMBER) {
			breaks = new int[] { 6, 14 };
		} else if (formatType >= RULE_BANK_CARD && formatType <= RULE_CARD_LAST) {
			breaks = null;
		} else {
			return digits;
		}
		StringBuilder sb = new StringBuilder();
		int next = 0;
		for (int i = 0; i < digits.length(); i++) {
			boolean space;
			if (breaks == null) {
				space = i > 0 && i % 4 == 0;
			} else {
				space = next < breaks.length && i == breaks[next];
				if (space) {
					next++;
				}
			}
			if (space) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	private static String repeat(char c, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * 显示/隐藏右侧清除图标
	 */
	protected void setClearDrawableVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	/**
	 * 点击右侧删除按钮区域时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				Logger.error(TAG, "clear");
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 只读: no focus, no cursor and no typing while readOnly is true.
	 */
	public void setReadOnly(boolean readOnly) {
		if (readOnly) {
			if (getKeyListener() != null) {
				savedKeyListener = getKeyListener();
			}
			setKeyListener(null);
			setClearDrawableVisible(false);
		} else if (savedKeyListener != null) {
			setKeyListener(savedKeyListener);
		}
		setFocusable(!readOnly);
		setFocusableInTouchMode(!readOnly);
		setCursorVisible(!readOnly);
		setLongClickable(!readOnly);
	}

	/**
	 * 显示下划线
	 */
	public void setBackgroudLine(boolean line) {
		backgroundLine = line;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundLine) {
			float y = getScrollY() + getHeight() - linePaint.getStrokeWidth();
			canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
		}
	}
}
