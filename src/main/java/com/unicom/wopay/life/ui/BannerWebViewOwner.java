/*
 * Holds a reference to a BannerWebViewActivity and has no behaviour of its own.
 */
package com.unicom.wopay.life.ui;

class BannerWebViewOwner {

    final BannerWebViewActivity activity;

    BannerWebViewOwner(BannerWebViewActivity activity) {
        this.activity = activity;
    }
}
