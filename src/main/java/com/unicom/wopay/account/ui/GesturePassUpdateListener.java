/*
 * Drives two-step gesture password entry on GesturePassUpdateActivity. The first pattern of at
 * least four cells is kept in activity.selectedCells, and a second pattern equal to it is saved
 * through the lock pattern manager before the activity finishes. Short or mismatched patterns show
 * a message and schedule a clear, while starting or clearing a pattern cancels any pending clear.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.diy.lockpattern.Cell;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;

import java.util.ArrayList;
import java.util.List;

class GesturePassUpdateListener implements PatternListener {
    final GesturePassUpdateActivity activity;

    GesturePassUpdateListener(GesturePassUpdateActivity activity) {
        this.activity = activity;
    }

    private void showReleaseHint() {
        activity.titleText.setText("完成后松开手指");
    }

    @Override
    public void onPatternCleared() {
        activity.lockView.removeCallbacks(activity.clearRunnable);
        showReleaseHint();
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        if (pattern == null) {
            return;
        }

        // A pattern of 3 cells is rejected; 4 or more passes.
        if (pattern.size() < 4) {
            activity.titleText.setText("最少连接4个点,请重新输入");
            activity.scheduleClear();
            return;
        }

        // A null selectedCells marks the first entry; it stays set after a mismatch, so a later
        // retry is compared with that first pattern.
        if (activity.selectedCells == null) {
            // 第一次输入
            activity.selectedCells = new ArrayList<Cell>(pattern);
            activity.titleText.setText("请再次输入手势密码");
            activity.scheduleClear();
            activity.highlightSelected();
            return;
        }

        // 第二次输入：比较两次是否一致
        if (activity.selectedCells.equals(pattern)) {
            activity.showToast("密码设置成功");
            MyApplication.getInstance().getLockPatternManager().savePattern(activity.selectedCells);

            activity.finish();
        } else {
            activity.titleText.setText("两次手势密码不一致");
            activity.scheduleClear();
        }
    }

    @Override
    public void onPatternStart() {
        activity.lockView.removeCallbacks(activity.clearRunnable);
    }

    @Override
    public void onPatternProgress(List<Cell> pattern) {
        // 不需要处理
    }
}
