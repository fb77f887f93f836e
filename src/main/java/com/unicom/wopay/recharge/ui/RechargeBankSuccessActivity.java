/*
 * Shows the result screen after a bank-card recharge, filled from the "bundle" extra with a masked
 * card number and a formatted amount. The screen leaves by itself after five seconds unless the
 * user acts first. Leaving through onOpen returns to the activity whose class name is held in
 * MyApplication.mobile, or to MainActivity when that name is WalletMainActivity's. Every button
 * click and the back key first remove the pending finishTask, so the timer cannot start a second
 * navigation.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

public class RechargeBankSuccessActivity extends BaseActivity {
    private static final String logTag = RechargeBankSuccessActivity.class.getSimpleName();

    private UserSession userInfoHelper;
    private Button backButton;
    private TextView bankInfoText;
    private TextView rechargeAmountText;
    private Button shoppingButton;
    private Button searchBalanceButton;
    Handler handler = new Handler();

    /**
     * Posted once from onCreate with delayMillis, and removed by onClick and onKeyDown before they
     * navigate.
     */
    Runnable finishTask = new NavigateToAccountRunnable(this);
    private int delayMillis = 5000;

    /**
     * Reuses the launching intent, so its extras carry on to the target. When MyApplication.mobile
     * names WalletMainActivity, a main broadcast with value 2 is sent and MainActivity is brought
     * forward with CLEAR_TOP and SINGLE_TOP, which drops the activities above an existing instance
     * instead of stacking a new one. Otherwise the class named by MyApplication.mobile is started
     * directly. This screen finishes in both cases.
     */
    private void onOpen() {
        Intent intent = getIntent();
        if (MyApplication.mobile.equals(WalletMainActivity.class.getName())) {
            BroadcastSender.sendMainBroadcast(this, 2);
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setClassName(this, MyApplication.mobile);
        }
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps are ignored. removeCallbacksAndMessages(null) clears every pending
        // callback on handler, finishTask included.
        if (!ClickDebounce.isRepeatedClick()) {
            handler.removeCallbacksAndMessages(null);
            Intent intent = getIntent();
            if (v.getId() == R.id.wopay_recharge_bank_success_backBtn) {
                onOpen();
            }
            // Shopping sends the same value-2 broadcast as onOpen but opens MainActivity without
            // the clear-top flags.
            if (v.getId() == R.id.wopay_recharge_bank_success_shoppingBtn) {
                BroadcastSender.sendMainBroadcast(this, 2);
                intent.setClass(this, MainActivity.class);
                this.startActivity(intent);
                finish();
            }
            if (v.getId() == R.id.wopay_recharge_bank_success_searchBalanceBtn) {
                intent.setClass(this, WochangeAcountActivity.class);
                this.startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.wopay_recharge_bank_success);
        super.onCreate(savedInstanceState);

        userInfoHelper = new UserSession(this);
        backButton = (Button) findViewById(R.id.wopay_recharge_bank_success_backBtn);
        bankInfoText = (TextView) findViewById(R.id.wopay_recharge_bank_success_bankInfoEdt);
        rechargeAmountText = (TextView) findViewById(R.id.wopay_recharge_bank_success_rechargeAmountEdt);
        backButton = (Button) findViewById(R.id.wopay_recharge_bank_success_backBtn);
        shoppingButton = (Button) findViewById(R.id.wopay_recharge_bank_success_shoppingBtn);
        searchBalanceButton = (Button) findViewById(R.id.wopay_recharge_bank_success_searchBalanceBtn);

        backButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);
        searchBalanceButton.setOnClickListener(this);

        // The "bundle" extra is required: a missing bundle, or a null cardNo or rechargeAmount,
        // throws here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String rechargeAmount = bundle.getString("rechargeAmount");
        String bankName = bundle.getString("bankName");
        String cardNo = bundle.getString("cardNo");
        // Keeps the last four characters, so cardNo must have at least four. For example,
        // "6222000011112222" becomes "2222", and a bank name of "Bank" is shown as "Bank****",
        // then the card-number label, then "2222".
        cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        bankName = bankName + "****" + getString(R.string.wopay_recharge_bank_success_cardNo) + cardNo;

        bankInfoText.setText(bankName);
        // rechargeAmount must parse as a double. AmountFormatter's result is placed between the
        // amount label and the yuan unit.
        rechargeAmountText.setText(getString(R.string.wopay_recharge_bank_success_rechargeAmount) + AmountFormatter.format(Double.valueOf(rechargeAmount)) + getString(R.string.wopay_comm_yuan));

        handler.postDelayed(finishTask, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes finishTask and then navigates through onOpen. Returning true consumes the
        // key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(finishTask);
            onOpen();
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
