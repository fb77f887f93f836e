/*
 * Orders BankCard objects by sort key using String.compareTo; both arguments must be BankCards
 * with non-null sort keys.
 */
package com.unicom.wopay.withdraw.adapter;

import java.util.Comparator;

public class BankCardComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        BankCard bank1 = (BankCard) o1;
        BankCard bank2 = (BankCard) o2;
        return bank1.getSortKey().compareTo(bank2.getSortKey());
    }
}
