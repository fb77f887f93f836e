package com.unicom.wopay.wallet.view.diy;

import android.support.v4.view.bn;

class BannerPageChangeListener implements bn {
    final BannerView bannerView;

    BannerPageChangeListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Passes the index to setFaceCurPage, which updates the dots and pager.
     */
    @Override
    public void a(int i) {
        bannerView.setFaceCurPage(i);
    }

    @Override
    public void a(int i, float v, int i1) {


    }

    @Override
    public void b(int i) {

    }
}
