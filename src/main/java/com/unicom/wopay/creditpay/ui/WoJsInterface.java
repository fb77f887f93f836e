/*
 * Object registered in the web view under the JavaScript name wo; it holds the activity.
 */
package com.unicom.wopay.creditpay.ui;

/**
 * 用于注入JS与网页交互
 *
 */
class WoJsInterface {

    final CreditPayWebActivity activity;

    WoJsInterface(CreditPayWebActivity a) {
        activity = a;
    }

}
