/*
 * Pager adapter that shows a fixed list of ready-made views on the chart screen. instantiateItem
 * adds the view for a position to the ViewPager and returns that same view as the page key, and
 * destroyItem removes it again. isViewFromObject relies on that identity. No page state is saved
 * or restored.
 */
package com.unicom.wopay.finance.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ChartPagerAdapter extends PagerAdapter
{
    final FinanceMammonChartActivity activity;

    /**
     * Page count and order follow this public list. getCount reads it on every call, and by the
     * PagerAdapter contract a change to it needs notifyDataSetChanged.
     */
    public List<View> views;

    public ChartPagerAdapter(FinanceMammonChartActivity financeMammonChartActivity, List<View> views)
    {
        this.activity = financeMammonChartActivity;
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // position为view的下标
        ((ViewPager) container).addView(views.get(position), 0);
        // The view is inserted at child index 0, and the view itself serves as the key object for
        // this position.
        return views.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public void startUpdate(View container)
    {
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This is true only for the same instance, which holds because instantiateItem returns the
        // view it added.
        return view == object;
    }

    @Override
    public Parcelable saveState()
    {
        // Returning null means the adapter keeps no state across save and restore.
        return null;
    }

    @Override
    public void finishUpdate(View container)
    {
    }

}
