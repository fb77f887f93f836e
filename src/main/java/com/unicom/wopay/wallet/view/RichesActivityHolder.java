/*
 * Holds a RichesActivity passed at construction and has no other state or behaviour.
 */
package com.unicom.wopay.wallet.view;

class RichesActivityHolder {
    private final RichesActivity activity;

    RichesActivityHolder(RichesActivity activity) {
        this.activity = activity;
    }
}
