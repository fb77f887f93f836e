/*
 * Orders RechargeItem values by the natural order of their carrier values. compare delegates to
 * compareByName, so sorting a list with this comparator puts items with the same carrier next to
 * each other.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.recharge.pricing.RechargeItem;

import java.util.Comparator;

class RechargeCardComparator implements Comparator<RechargeItem> {
    final RechargeCardActivity activity;

    RechargeCardComparator(RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    public int compareByName(RechargeItem object1, RechargeItem object2) {
        return object1.getCarrier().compareTo(object2.getCarrier());
    }

    @Override
    public int compare(RechargeItem object1, RechargeItem object2) {
        return compareByName(object1, object2);
    }
}
