/*
 * Keeps the chart tabs in step with swipes. When the pager settles on page 0 the yield tab is
 * checked, and any other page checks the revenue tab; the two scroll callbacks do nothing.
 */
package com.unicom.wopay.finance.ui;

import android.support.v4.view.ViewPager;

public class ChartPageChangeListener implements ViewPager.OnPageChangeListener
{

    final FinanceMammonChartActivity activity;

    public ChartPageChangeListener(FinanceMammonChartActivity financeMammonChartActivity)
    {
        this.activity = financeMammonChartActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Every position other than 0 maps to the revenue tab, which matches the two pages
        // ChartTabCheckedListener selects.
        if (position == 0)
        {
            // 选中第一个page
            this.activity.yieldTab.setChecked(true);
        }
        else
        {
            this.activity.revenueTab.setChecked(true);
        }
    }

}
