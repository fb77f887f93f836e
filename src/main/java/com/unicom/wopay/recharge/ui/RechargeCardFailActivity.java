/*
 * Shows the result screen for a failed card recharge. onCreate binds the three buttons to onClick,
 * which reopens the card recharge screen (with "redo" set to "1" for a retry) or the balance
 * screen, reusing the incoming intent and its extras. Each onResume shows the intent's errorMsg
 * and starts PollingService. When the intent carries rechargeResult, that text replaces the
 * message, the button row is hidden and the back button is rebound to FinishOnClickListener.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

public class RechargeCardFailActivity extends BaseActivity {

    /**
     * TAG
     */
    private static final String TAG = RechargeCardFailActivity.class.getSimpleName();

    /**
     * 错误信息
     */
    private TextView msgTextView;

    /**
     * 返回Button
     */
    private Button backButton;

    /**
     * 重新充值Button
     */
    private Button rechargeButton;

    /**
     * Opens WochangeAcountActivity from onClick.
     */
    private Button balanceButton;

    private LinearLayout resultLayout;

    /**
     * Hidden in onResume when a rechargeResult extra is present.
     */
    private LinearLayout buttonLayout;

    /**
     * The system back action only finishes, so no other screen is opened.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here with a plain finish; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // Repeated taps within ClickDebounce's window are dropped, so one tap starts one screen.
        if (ClickDebounce.isRepeatedClick())
        { return; }

        // This is this activity's own intent, changed in place: its extras, such as errorMsg, go
        // to the next screen, and a "redo" added for a retry also stays on this activity's intent.
        Intent intent = getIntent();

        // The checks are separate ifs, but a view has only one id, so at most one branch runs.
        if (v.getId() == R.id.wopay_recharge_card_fail_backBtn) {// 返回
            intent.setClass(RechargeCardFailActivity.this, RechargeCardActivity.class);
            startActivityForResult(intent, 0);
        }

        if (v.getId() == R.id.wopay_recharge_card_fail_rechargeBtn) {
            intent.setClass(RechargeCardFailActivity.this, RechargeCardActivity.class);
            // "redo" set to "1" is the only difference from the back button's path.
            intent.putExtra("redo", "1");
            startActivityForResult(intent, 0);
        }

        if (v.getId() == R.id.wopay_recharge_card_fail_balanceBtn) {
            intent.setClass(RechargeCardFailActivity.this, WochangeAcountActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_recharge_card_fail);
        super.onCreate(savedInstanceState);

        resultLayout = (LinearLayout) findViewById(R.id.recharge_fail_result_ll);

        backButton = (Button) findViewById(R.id.wopay_recharge_card_fail_backBtn);

        buttonLayout = (LinearLayout) findViewById(R.id.recharge_fail_result_btn_ll);

        msgTextView = (TextView) findViewById(R.id.wopay_recharge_card_fail_msgTv);
        rechargeButton = (Button) findViewById(R.id.wopay_recharge_card_fail_rechargeBtn);

        balanceButton = (Button) findViewById(R.id.wopay_recharge_card_fail_balanceBtn);

        backButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        balanceButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the message is read from the intent again and PollingService is
        // started again each time the screen returns.
        Intent intent = getIntent();
        String errorMsg = intent.getStringExtra("errorMsg");
        msgTextView.setText(errorMsg);

        // 查询交易
        Intent it = new Intent(this, PollingService.class);
        it.putExtra("isSys", false);
        startService(it);

        Intent intentFail = getIntent();
        // 充值结果
        String flage = intentFail.getStringExtra("rechargeResult");
        // A rechargeResult extra overrides errorMsg, hides the buttons, and rebinds back to
        // FinishOnClickListener instead of this onClick.
        if (null != flage) {
            msgTextView.setText(intentFail.getStringExtra("rechargeResult"));
            buttonLayout.setVisibility(View.INVISIBLE);
            backButton.setOnClickListener(new FinishOnClickListener(this));
            // If MyApplication.currentActivity is null, the gesture password creation screen is
            // opened on top.
            if (MyApplication.currentActivity == null)
            {
                startActivity(new Intent(RechargeCardFailActivity.this, GesturePassCreateActivity.class));
            }
            return;
        }

    }

}
