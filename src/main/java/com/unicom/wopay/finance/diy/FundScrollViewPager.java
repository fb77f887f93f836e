/*
 * ViewPager whose height follows the page being shown. onMeasure measures that page with unbounded
 * height and hands its measured height to the superclass as an exact spec.
 */
package com.unicom.wopay.finance.diy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FundScrollViewPager extends ViewPager {

	public FundScrollViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	public FundScrollViewPager(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// The child is looked up at the current item's index. When there is no such child, the
		// incoming height spec is used unchanged.
		View child = this.getChildAt(this.getCurrentItem());
		if (child != null) {
			// UNSPECIFIED lets the child report its full content height, not one clipped to the
			// pager.
			child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
