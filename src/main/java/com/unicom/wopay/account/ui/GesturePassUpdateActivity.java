/*
 * Redraws a gesture on the same layout as the create screen: a lock view whose helper listener
 * uses the preview grid, the highlight helper and the delayed clear, with no network or session
 * work in this class.
 */
package com.unicom.wopay.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.lockpattern.Cell;
import com.unicom.wopay.utils.diy.lockpattern.LockPatternView;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;

import java.util.List;

public class GesturePassUpdateActivity extends Activity {
    protected TextView titleText;
    LockPatternView lockView;
    /**
     * Indexed [row][column] to match Cell coordinates; filled after setContentView.
     */
    private View[][] gridViews = new View[3][3];
    protected List<Cell> selectedCells = null;

    /**
     * Both helpers are built with this activity and use its fields and package-level methods.
     */
    Runnable clearRunnable = new ResetPatternRunnable(this);
    protected PatternListener patternListener = new GesturePassUpdateListener(this);

    /**
     * Row-major mapping, so preview index = row * 3 + column; for example preview_7 is row 2,
     * column 1.
     */
    private void initGridViews() {
        gridViews = new View[3][3];

        gridViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        gridViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        gridViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);

        gridViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        gridViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        gridViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);

        gridViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        gridViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        gridViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    final void showToast(String message) {
        WindowToast.makeText(this, message, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Adds the selected background only and never resets it; a cell outside 0..2 would throw
     * ArrayIndexOutOfBoundsException.
     */
    final void highlightSelected() {
        if (selectedCells != null) {
            for (Cell c : selectedCells) {
                gridViews[c.getRow()][c.getColumn()].setBackgroundResource(R.drawable.wopay_gesture_create_grid_selected);
            }
        }
    }

    /**
     * Unlike the create screen, this disables drawing before scheduling the clear, and nothing in
     * this method re-enables it. Removing first keeps one pending clear, restarting the 1500 ms
     * delay.
     */
    final void scheduleClear() {
        lockView.disableInput();
        lockView.removeCallbacks(clearRunnable);
        lockView.postDelayed(clearRunnable, 1500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the create screen's layout, so the view ids match GesturePassCreateActivity.
        setContentView(R.layout.gesturepassword_create);
        titleText = (TextView) this.findViewById(R.id.gesturepwd_create_text);
        lockView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        lockView.setOnPatternListener(patternListener);
        lockView.setTactileFeedbackEnabled(true);
        titleText.setText("为了保护您的账户安全,请绘制手势密码");
        initGridViews();
    }
}
