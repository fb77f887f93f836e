/*
 * Orders recharge items by amount, largest first; compare casts both arguments to RechargeItem and
 * delegates to compareItems, which swaps the operands.
 */
package com.unicom.wopay.recharge.pricing;

import java.util.Comparator;

final class AmountDescComparator implements Comparator {
    public int compareItems( RechargeItem one, RechargeItem another )
    {
        return another.getAmount().compareTo(one.getAmount());
    }

    @Override
    public int compare(Object oLhs, Object oRhs) {
        RechargeItem lhs = (RechargeItem)oLhs;
        RechargeItem rhs = (RechargeItem)oRhs;

        return compareItems(lhs , rhs);
    }
}
