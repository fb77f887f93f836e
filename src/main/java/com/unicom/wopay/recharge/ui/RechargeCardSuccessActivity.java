/*
 * Shows the result screen for a successful card recharge and offers going back, recharging again
 * or withdrawing. onCreate fills the amount and balance from the intent's "bundle" extra. onResume
 * starts PollingService; when rechargeResult is present, it hides the details and buttons and
 * rebinds back to RechargeCardSuccessFinishListener. Leaving goes through onOpen, which picks the
 * return screen from MyApplication.accountId. Withdrawing needs opState "1" and then posts a
 * request through onClose, using the loading dialog this class creates and hides.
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
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.android.volley.Request;

public class RechargeCardSuccessActivity extends BaseActivity {

    /**
     * TAG
     */
    private static final String TAG = RechargeCardSuccessActivity.class.getSimpleName();

    /**
     * 返回Button
     */
    private Button backButton;

    /**
     * 充值金额
     */
    private TextView amountTextView;

    /**
     * 用户信息
     */
    private UserSession userInfo;

    /**
     * Hidden together with the button row when rechargeResult is present.
     */
    private LinearLayout infoLayout;

    private LinearLayout resultButtonLayout;

    /**
     * 充值后余额
     */
    private TextView balanceTextView;

    /**
     * Starts the withdraw flow, which depends on the account's opState.
     */
    private Button withdrawButton;

    private Button rechargeButton;

    /**
     * Created on first use by showLoading and then reused, so the screen has a single dialog
     * instance.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Toasts last 4000 ms and use the toast_anim style.
     */
    final void showToast(String msg) {
        WindowToast toast = WindowToast.makeText(this, msg, 4000);
        toast.setAnimation(R.style.toast_anim);
        toast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed. Back leaves through onOpen, the same path as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key leaves through onOpen, the same path as the back button.
            onOpen();
        }
        // True is returned for back so the base class does not handle it as well; other keys go to
        // the base class.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    // 确定
    private void onOpen() {
        // The incoming intent is reused as the outgoing one, so its extras go along with it.
        Intent it = getIntent();
        // accountId holds an activity class name. WalletMainActivity's name leads to MainActivity,
        // a null or empty id only finishes, and any other name is started by class name.
        if (WalletMainActivity.class.getName().equals(MyApplication.accountId))
        {

            BroadcastSender.sendMainBroadcast(this, 2);

            it.setClass(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target and removes
            // the screens above it, instead of stacking a new copy.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);
        } else if (MyApplication.accountId == null || "".equals(MyApplication.accountId))
        {

        } else
        {
            BroadcastSender.sendMainBroadcast(this, 2);
            it.setClassName(this, MyApplication.accountId);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);
        }
        // finish runs on every branch, including the empty-id one.
        finish();
    }

    private void onClose() {

        // Without a network only a toast is shown; no dialog is opened and no request is sent.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }

        // The request uses the session's user id, mobile number and real name; getAccountInfo was
        // already used for opState in onClick.
        String userId = userInfo.getUserId();
        String userName = userInfo.getMobile();
        String nickName = userInfo.getAccountInfo().getRealName();

        showLoading();

        // Both calls use the one reused dialog instance.
        showLoading();
        String url = UrlBuilder.getNestedAccountTx01Url(this);

        // Besides the user fields, the withdraw request carries fixed arguments.
        String requestXml = XmlRequestBuilder.buildWithdrawRequest(this, userId, "2", userName, nickName,
                "7", "FfX3pl2SuPdFwBxQg6QAPA==");

        // 服务接口地址
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestXml,
                new RechargeCardSuccessWithdrawListener(this),
                new RechargeCardSuccessErrorListener(this));

        // 添加到RequestQueue
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it stays until hideLoading;
     * the cancel listener is set only when the dialog is first created.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);

            this.loadingDialog.setOnCancelListener(new RechargeCardSuccessCancelListener(this));
        }
        this.loadingDialog.show();
    }

    final void hideLoading() {
        // Does nothing if showLoading never ran.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ClickDebounce's window are dropped.
        if (ClickDebounce.isRepeatedClick())
        { return; }

        // The recharge branch reuses this intent, so its extras, including "bundle", go to the
        // recharge screen.
        Intent intent = getIntent();
        if (v.getId() == R.id.wopay_recharge_card_success_backBtn) {
            onOpen();
        }

        if (v.getId() == R.id.wopay_recharge_card_success_withdrawBtn) {
            AccountInfo accountInfo = userInfo.getAccountInfo();

            String opState = accountInfo.getOpState();

            // Only opState "1" goes straight to the withdraw request. Any other value, null
            // included, opens a reminder whose confirm button passes opState and accountInfo to
            // RechargeCardSuccessNameIdListener.
            if ("1".equals(opState))
            {
                onClose();
            } else
            {
                (new AlertDialogBuilder(this))
                        .setTitle(getString(R.string.wopay_comm_warm_remind))
                        .setMessage(getString(R.string.wopay_money_wochange_remind_identification))
                        .setPositiveButton(getString(R.string.wopay_money_wochange_indentification),
                                new RechargeCardSuccessNameIdListener(this, opState, accountInfo))
                        .setNegativeButton(getString(R.string.wopay_comm_cancel), new DismissOnClickListener(this))
                        .buildDialog().show();
            }

        }

        // Unlike the fail screen, this uses startActivity with no request code and leaves this
        // screen open.
        if (v.getId() == R.id.wopay_recharge_card_success_rechargeBtn) {// 去充值
            intent.setClass(RechargeCardSuccessActivity.this, RechargeCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_recharge_card_success);
        super.onCreate(savedInstanceState);

        // The session is ready before any click can reach onClose or the withdraw branch.
        userInfo = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_recharge_card_success_backBtn);
        amountTextView = (TextView) findViewById(R.id.wopay_recharge_card_success_rechargeAmountEdt);

        infoLayout = (LinearLayout) findViewById(R.id.recharge_success_info_ll);

        resultButtonLayout = (LinearLayout) findViewById(R.id.recharge_ok_result_btn_ll);

        balanceTextView = (TextView) findViewById(R.id.wopay_recharge_card_success_balanceEdt);

        withdrawButton = (Button) findViewById(R.id.wopay_recharge_card_success_withdrawBtn);

        rechargeButton = (Button) findViewById(R.id.wopay_recharge_card_success_rechargeBtn);

        backButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        // If the intent or its bundle is missing, both text views keep their layout text.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                String supplierType = bundle.getString("supplierType");
                String describe = bundle.getString("describe");
                String cardPrice = bundle.getString("cardPrice");
                String rechargePrice = bundle.getString("rechargePrice");
                String faceAmount = bundle.getString("feesAmount");
                String balance = bundle.getString("balance");

                // Both values pass through formatAmount, then the yuan string is appended for
                // display.
                rechargePrice = AmountFormatter.formatAmount(rechargePrice);
                balance = AmountFormatter.formatAmount(balance);

                amountTextView.setText(rechargePrice + getString(R.string.wopay_comm_yuan));
                balanceTextView.setText(balance + getString(R.string.wopay_comm_yuan));

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent in onResume and onOpen still returns the first
        // intent.
        super.onNewIntent(intent);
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

        // 查询交易
        Intent it = new Intent(this, PollingService.class);
        it.putExtra("isSys", false);
        startService(it);

        Intent intentSuccess = getIntent();
        // 充值结果
        String flage = intentSuccess.getStringExtra("rechargeResult");
        // When rechargeResult is present, details and buttons are hidden and back is rebound;
        // unlike the fail screen, its text is not shown.
        if (null != flage) {
            infoLayout.setVisibility(View.INVISIBLE);
            resultButtonLayout.setVisibility(View.INVISIBLE);
            backButton.setOnClickListener(new RechargeCardSuccessFinishListener(this));
            // If MyApplication.currentActivity is null, the gesture password creation screen is
            // opened on top.
            if (MyApplication.currentActivity == null)
            {
                startActivity(new Intent(RechargeCardSuccessActivity.this, GesturePassCreateActivity.class));
            }
            return;
        }
    }

}
