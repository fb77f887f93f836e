/*
 * Drives the banner's automatic page advance through the Handler's message queue, reading and
 * writing fields of the owning BannerView directly. Message 0 moves to the next page and queues
 * itself again. Message 1 only restarts that cycle after a touch ends.
 */
package com.unicom.wopay.wallet.view.diy;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

    final BannerView bannerView;

    BannerHandler(BannerView bannerView) {
        this.bannerView = bannerView;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Wraps to the first page: with 3 banners, current item 2 gives 3, which is reset
                // to 0.
                int i = bannerView.viewPager.getCurrentItem() + 1;

                if (i >= bannerView.banners.size()) {
                    i = 0;
                }
                bannerView.viewPager.setCurrentItem(i);
                // A new advance is queued only while running is true and no touch is in progress,
                // so a touch or stopAutoPlay ends the loop.
                if (bannerView.running && !bannerView.userTouching) {
                    sendEmptyMessageDelayed(0, bannerView.intervalMillis);
                }
                break;
            case 1:
                if (bannerView.running && !bannerView.userTouching) {
                    sendEmptyMessageDelayed(0, bannerView.intervalMillis);
                }
                break;
        }
    }

}
