/*
 * Reacts to gestures drawn on the unlock screen. A detected pattern is checked against the stored
 * one by the app's lock-pattern manager. A match marks the view correct and starts the network
 * check. A miss marks the view wrong, counts failures for patterns of at least four cells, and
 * schedules the error reset or, after three failures, the activity's clearRunnable. Start and
 * clear events cancel any pending hideErrorRunnable so an old delayed reset does not hit a new
 * attempt.
 */
package com.unicom.wopay.account.ui;

import android.graphics.Color;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.diy.lockpattern.Cell;
import com.unicom.wopay.utils.diy.lockpattern.DisplayMode;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;

import java.util.List;

/**
 * 密码回调接口实现，绘制手势后进行密码检测
 */
class PatternCallback implements PatternListener {

    final GesturePassUnlockActivity activity;

    PatternCallback(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    private void onPatternReset() {

    }

    @Override
    public void onPatternStart() {
        // 清除之前的错误状态
        activity.lockView.removeCallbacks(activity.hideErrorRunnable);
        onPatternReset();
    }

    @Override
    public void onPatternCleared() {
        // 清除之前的错误状态
        activity.lockView.removeCallbacks(activity.hideErrorRunnable);
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        // A null pattern is ignored: no display change and no failure counted.
        if (pattern != null) {
            if (MyApplication.getInstance().getLockPatternManager().checkPattern(pattern)) {
                activity.lockView.setDisplayMode(DisplayMode.Correct);
                // The correct-state display is reset after 2 s while checkNetwork proceeds.
                activity.lockView.postDelayed(activity.hideErrorRunnable, 2000);
                activity.checkNetwork();
            } else {
                activity.lockView.setDisplayMode(DisplayMode.Wrong);
                // Patterns under four cells only get a length hint and never raise failCount, so
                // short scribbles cannot trigger the lockout.
                if (pattern.size() >= 4) {
                    activity.failCount++;
                    // With failCount 1, retry is 2; with 2 it is 1. With 3 it is 0, which shows
                    // the three-failures toast and clicks forgetText instead of an error line.
                    // Above 3, retry is negative and no message is shown.
                    int retry = 3
                            - activity.failCount;
                    if (retry >= 0) {
                        if (retry == 0) {
                            activity.showToast("您已3次输错密码，请登录后重新设置手势密码");
                            activity.forgetText.performClick();
                        } else {
                            activity.showError("密码错误，还可以再输入"
                                    + retry + "次",
                                    Color.RED);
                        }
                    }
                } else {
                    activity.showError("输入长度不够，请重试",
                            Color.RED);
                }
                // 连续输错3次后锁定一段时间
                if (activity.failCount >= 3) {
                    activity.handler.postDelayed(activity.clearRunnable, 2000);
                } else {
                    activity.lockView.postDelayed(activity.hideErrorRunnable, 2000);
                }
            }
        }
    }

    @Override
    public void onPatternCellAdded(List<Cell> list) {

    }
}
