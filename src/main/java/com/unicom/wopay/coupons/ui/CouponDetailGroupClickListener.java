/*
 * Makes group clicks in the coupon ExpandableListView work like an accordion. The activity's
 * selectedGroup holds the index of the group this listener last expanded, or -1 when none is open.
 */
package com.unicom.wopay.coupons.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.unicom.wopay.utils.Logger;

class CouponDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CouponDetailActivity activity;

    CouponDetailGroupClickListener(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger.error("shop", "index==" + activity.selectedGroup + ",gp===" + groupPosition);
        // Clicking the open group closes it: with group 2 open, a click on 2 collapses it and sets
        // -1, while a click on 4 collapses 2 and expands 4.
        if (activity.selectedGroup == groupPosition) {
            activity.couponListView.collapseGroup(activity.selectedGroup);
            activity.selectedGroup = -1;
        } else {
            if (activity.selectedGroup != -1) {
                activity.couponListView.collapseGroup(activity.selectedGroup);
            }
            activity.selectedGroup = groupPosition;
            activity.couponListView.expandGroup(groupPosition);
        }
        Logger.error("shop", "index 22==" + activity.selectedGroup + ",gp===" + groupPosition);
        // Returning true marks the click as handled, so the list does not also run its default
        // expand toggle.
        return true;
    }
}
