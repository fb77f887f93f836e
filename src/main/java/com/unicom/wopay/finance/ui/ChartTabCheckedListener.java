/*
 * Turns a tab selection into a page change. The radio button with id wopay_finance_radio0 shows
 * pager page 0, and any other checked id shows page 1; ChartPageChangeListener maps pages back to
 * tabs.
 */
package com.unicom.wopay.finance.ui;

import android.widget.RadioGroup;

import com.unicom.wopay.R;

class ChartTabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final FinanceMammonChartActivity activity;

    ChartTabCheckedListener(FinanceMammonChartActivity financeMammonChartActivity)
    {
        activity = financeMammonChartActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.wopay_finance_radio0)
        {
            // 设置viewpager为第一页
            activity.viewPager.setCurrentItem(0);
        }
        else
        {
            // 设置viewpager为第二页
            activity.viewPager.setCurrentItem(1);
        }
    }
}
