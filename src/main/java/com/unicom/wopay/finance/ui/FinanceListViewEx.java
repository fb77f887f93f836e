/*
 * A ListView that measures to its full content height, for use inside a scrolling parent.
 */
package com.unicom.wopay.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//财富模块
public class FinanceListViewEx extends ListView {

	public FinanceListViewEx(Context context) {
		super(context);
	}

	public FinanceListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FinanceListViewEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// 高度按最大值测量，使列表在外层滚动布局中完全展开
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode takes the top two bits of a MeasureSpec, so the size must fit in the remaining
		// thirty.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
