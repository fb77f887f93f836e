/*
 * Backs a ViewPager with a fixed list of pre-built pages. Each position maps to the View at that
 * index in views, which is added to the pager when instantiated and removed when destroyed. The
 * page object returned is the View itself, so isViewFromObject is an identity check. No adapter
 * state is saved or restored.
 */
package com.unicom.wopay.finance.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FinanceMammonRecordsPagerAdapter extends PagerAdapter {
	
    final FinanceMammonRecordsActivity activity;

    public List<View> views;

    public FinanceMammonRecordsPagerAdapter(FinanceMammonRecordsActivity activity, List<View> views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * Removing by position requires the View at that index to be the one added when the page was
     * instantiated.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * views is public, so changing it changes getCount. PagerAdapter expects notifyDataSetChanged
     * after such a change.
     */
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object arg1) {
        return v == arg1;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept, which matches the empty restoreState.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
