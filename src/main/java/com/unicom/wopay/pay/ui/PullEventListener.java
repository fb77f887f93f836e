/*
 * Reacts to pull-to-refresh state changes on ScanActivity's scroll view. The loaded flag links the
 * states: PULL_TO_REFRESH sets it, and the next RESET acts only when it is set and then clears it.
 * A RESET without an earlier pull therefore does nothing.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.unicom.wopay.utils.Logger;

/**
 * 监听下拉刷新状态
 */
class PullEventListener implements PullToRefreshBase.OnPullEventListener<ScrollView> {
	
	final ScanActivity activity;
	
	PullEventListener(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
		// 用户是否刷新
		if (state == PullToRefreshBase.State.RESET) {
			Logger.debug(ScanActivity.TAG, "onPullEvent state RESET");
			// An empty payModeText means no payment mode is shown, and the balance and clear-error
			// listeners clear it on failure. In that case the chain restarts from loadBalance;
			// otherwise only the QR code is regenerated.
			if(activity.loaded){
				// 未显示支付方式时重新加载余额
				if(activity.payModeText.getText().toString().equals("")){
					// Layouts and code images are cleared first so stale codes are not visible
					// while the new request runs.
					activity.qrCodeLayout.setVisibility(View.GONE);
					activity.errorLayout.setVisibility(View.GONE);

					activity.barCodeImage.setImageBitmap(null);
					activity.barcodeText.setText("");
					activity.qrCodeImage.setImageBitmap(null);
					
					activity.loadBalance();
				}
				// 已有支付方式时重新生成二维码
				else{
					activity.qrCodeLayout.setVisibility(View.GONE);
					activity.errorLayout.setVisibility(View.GONE);

					activity.barCodeImage.setImageBitmap(null);
					activity.barcodeText.setText("");
					activity.qrCodeImage.setImageBitmap(null);
					
					activity.showLoading();
					activity.generateQrCode();
				}
			}
			// 设置标志位
			activity.loaded = false;
		} else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
			Logger.debug(ScanActivity.TAG, "onPullEvent state PULL_TO_REFRESH");
			// 设置标志位
			activity.loaded = true;
		} else if (state == PullToRefreshBase.State.OVERSCROLLING) {
			Logger.debug(ScanActivity.TAG, "onPullEvent state OVERSCROLLING");
		}
	}
	
}
