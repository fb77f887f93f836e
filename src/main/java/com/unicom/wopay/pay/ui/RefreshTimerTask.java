/*
 * TimerTask that calls ScanActivity.queryPaymentInfo on each run, on the Timer's own thread rather
 * than the UI thread.
 */
package com.unicom.wopay.pay.ui;

import java.util.TimerTask;

/**
 * 定时轮询任务
 */
class RefreshTimerTask extends TimerTask {
	
	final ScanActivity activity;
	
	RefreshTimerTask(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void run() {
		activity.queryPaymentInfo();
	}

}
