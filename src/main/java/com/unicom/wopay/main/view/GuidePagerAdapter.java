/*
 * PagerAdapter that serves the guide activity's prebuilt pageViews list as pages, using each View
 * itself as the page object.
 */
package com.unicom.wopay.main.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity guideActivity;

    GuidePagerAdapter(GuideActivity ga) {
        guideActivity = ga;
    }

    @Override
    public int getCount() {
        // The count follows the list size, so the list must not change without notifying the
        // pager.
        return guideActivity.pageViews.size();
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(guideActivity.pageViews.get(position), 0);
        return guideActivity.pageViews.get(position);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no adapter state across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
