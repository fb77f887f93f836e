/*
 * Orders flash-sale goods by ascending end time, so items ending sooner sort first; the held
 * activity takes no part in the comparison.
 */
package com.unicom.wopay.purchase.ui;

import java.util.Comparator;

import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.utils.AmountFormatter;

class OrderDateComparator implements Comparator<FlashSaleGoods> {
    final PurchaseActivity activity;

    OrderDateComparator(PurchaseActivity activity) {
        this.activity = activity;
    }
    public int compareByTime(FlashSaleGoods o1, FlashSaleGoods o2) {
        long time1 = AmountFormatter.parseTime(o1.getEndTime());
        long time2 = AmountFormatter.parseTime(o2.getEndTime());
        // Explicit comparisons avoid overflow from narrowing a long difference to int; for
        // example, end times 1000 and 2000 give -1.
        if (time1 > time2) {
            return 1;
        }
        if (time1 < time2) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compare(FlashSaleGoods o1, FlashSaleGoods o2) {
        return this.compareByTime(o1, o2);
    }
}
