/*
 * Passes each ViewPager page selection to BannerView.setFaceCurPage, so the indicator dots follow
 * both swipes and automatic advances. Scroll offsets and scroll-state changes are ignored.
 */
package com.unicom.wopay.wallet.view.diy;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView bannerView;

    BannerPageChangeListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int i) {
        bannerView.setFaceCurPage(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
