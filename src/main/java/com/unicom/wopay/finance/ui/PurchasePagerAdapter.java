/*
 * Serves a fixed list of pre-built views to a ViewPager, one page per view. Each page's key object
 * is the view itself, so isViewFromObject is an identity check. instantiateItem attaches the view
 * at that position, and destroyItem detaches it by the same position.
 */
package com.unicom.wopay.finance.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PurchasePagerAdapter extends android.support.v4.view.PagerAdapter {

	public List<View> views;

	public PurchasePagerAdapter(FoundationPurchaseActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	@Override
	public void startUpdate(View arg0) {
		 
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1), 0);
		return views.get(arg1);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	}
