/*
 * Drives gesture-password creation as a two-step enter-and-confirm flow. The lock view reports
 * drawing events here, and the listener changes the owning activity's shared state: selectedCells,
 * titleText and the queued clearRunnable. A first pattern of at least four cells is stored. A
 * matching second pattern, when the activity has no parent, is saved through the lock pattern
 * manager, and the user is routed onward by LoginDialog's shared intent or MyApplication.userName.
 * With a parent set, only the two register screens lead on, to requestLogin.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.finance.ui.FinanceProductDetailActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.diy.lockpattern.Cell;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;

import java.util.ArrayList;
import java.util.List;

class GesturePassPatternListener implements PatternListener {

	final GesturePassCreateActivity activity;

	GesturePassPatternListener(GesturePassCreateActivity activity) {
		this.activity = activity;
	}

	private void showReleaseHint() {
		activity.titleText.setText("完成后松开手指");
	}

	@Override
	public void onPatternStart() {
		// Cancels any clear still queued by scheduleClear, so a delayed clear from the last
		// attempt cannot wipe the pattern being drawn now.
		activity.lockView.removeCallbacks(activity.clearRunnable);

		showReleaseHint();
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {

		if (pattern != null) {

			// Patterns shorter than four cells are rejected without touching selectedCells, so a
			// short entry on the confirm step keeps the first pattern.
			if (pattern.size() < 4) {
				activity.showToast("最少连接4个点,请重新输入");

				activity.scheduleClear();
			} else {
				if (activity.selectedCells == null) {
					// First valid entry is copied into a new list, so later changes to the view's
					// list cannot alter the stored pattern; the view is then cleared for
					// confirmation.
					activity.selectedCells = new ArrayList<Cell>(pattern);

					activity.titleText.setText("请再次输入手势密码");
					activity.scheduleClear();
					activity.highlightSelected();
				} else if (activity.selectedCells.equals(pattern)) {

					// Reached when the confirmation equals the stored pattern under List.equals,
					// meaning the same cells in the same order.
					activity.showToast("手势密码设置成功");
					
					// A null or empty parent saves the pattern and picks the next screen below.
					if (activity.parent == null || "".equals(activity.parent)){
						Logger.error("run", "parent ...null......................");
						activity.goHome();
						MyApplication.getInstance().getLockPatternManager().savePattern(activity.selectedCells);
						if (LoginDialog.sharedIntent != null) {
							Logger.error("run", "login intent not null.............");
							// A shared intent carrying closegesture skips all of this routing, and
							// the activity is not finished on that path.
							if (!LoginDialog.getSharedIntent().hasExtra(
									"closegesture")) {
								// gotoscan set to true sends main broadcast code 0 and finishes
								// without starting or clearing the shared intent.
								if (LoginDialog.sharedIntent.hasExtra("gotoscan")) {
									Logger.error("run", "run 223...........................");
									if (LoginDialog.getSharedIntent().getBooleanExtra(
											"gotoscan", false)) {
										BroadcastSender.sendMainBroadcast(
												activity, 0);
										activity.finish();
										return;
									}
								}
								if (LoginDialog.getSharedIntent().hasExtra(
										"gotocoupon")) {
									if (LoginDialog.getSharedIntent().getBooleanExtra(
											"gotocoupon", false)) {
										activity.finish();
										return;
									}
								}

								// By default the pending intent is replayed and then nulled, so a
								// later success does not launch it again.
								activity
										.startActivity(LoginDialog
												.getSharedIntent());
								LoginDialog.setSharedIntent(null);
								activity.finish();
								return;
							}
						} else {
							Logger.error("run", "login intent  null.............");
							// 如果手势密码设置成功后，需要跳转到原界面
							if (TextUtils.isEmpty(MyApplication.userName)) {
								Intent intent = new Intent(activity,
										MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						                + Intent.FLAG_ACTIVITY_SINGLE_TOP);
								activity.startActivity(intent);
								activity.finish();
							} else {
								Intent intent = new Intent();
								intent.setClassName(activity,
										MyApplication.userName);
								if (MyApplication.userName.equals(FinanceProductDetailActivity.class
												.getName())) {
									intent.putExtra("product",
											MyApplication.financeManager);
								}
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(intent);
								// Reset so the return target is used only once.
								MyApplication.userName = "";
								activity.finish();
							}
							activity.finish();
						}
						
					} else {
						Logger.error("run", "parent ........................." + activity.parent);
						// Only RegisterAllActivity or Register2Activity as parent leads to
						// requestLogin; any other parent leaves the activity open.
						if(activity.parent.equals(RegisterAllActivity.class.getName()) || activity.parent.equals(Register2Activity.class.getName())){
							activity.requestLogin();
						}
					}

					
				} else {
					// A mismatch keeps selectedCells, so the next try is checked against the same
					// first pattern.
					activity.showToast("两遍输入不一样哦");

					activity.scheduleClear();
				}
			}
		}
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {

	}

	@Override
	public void onPatternCleared() {
		activity.lockView.removeCallbacks(activity.clearRunnable);
	}

}
