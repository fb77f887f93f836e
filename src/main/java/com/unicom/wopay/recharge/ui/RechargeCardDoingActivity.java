/*
 * Submits a prepaid-card recharge and shows a waiting animation until a result arrives. onCreate
 * reads the card details from the "bundle" extra and, when a network is available, sends the
 * submit request through onClose. requestOrderStatus sends the status query for orderSerial.
 * handleRechargeResult moves on to the fail or success screen. The finished flag is set when the
 * user leaves through the shopping or recharge button, and any result that arrives after that is
 * ignored.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.HashMap;
import com.android.volley.Request;

public class RechargeCardDoingActivity extends BaseActivity {
    static final String logTag = RechargeCardDoingActivity.class.getSimpleName();

    private UserSession userInfoHelper;

    private Button backButton;

    ImageView rechargeIcon;

    private TextView messageText;

    private Button shoppingButton;

    private Button rechargeButton;

    /** 运营商类型 */
    private String supplierType;

    /** 卡密面值 */
    private String cardPrice;

    /** 卡号 */
    private String cardNo;

    /** 卡密 */
    private String cardPassword;

    String orderSerial;

    String orderId;

    /**
     * Passed to the fail screen as "errorMsg" when the result code is "0".
     */
    String errorMessage;

    long requestTime;

    /**
     * 0 while waiting. The shopping and recharge buttons set it to 1, after which
     * handleRechargeResult returns at once.
     */
    private int finished = 0;

    /**
     * Code "0" opens RechargeCardFailActivity with errorMessage. Code "1" copies response fields
     * 201102 to 201106 into a new bundle for RechargeCardSuccessActivity, and each of those fields
     * must be present or toString throws. Any other code leaves the launching intent's target as
     * it was before starting it. The launching intent is reused, so its original extras travel
     * along, and this screen finishes in every case.
     */
    void handleRechargeResult(String error_code, HashMap<String, String> responseMap) {
        if (finished != 0)
            return;

        rechargeIcon.clearAnimation();
        Intent intent = getIntent();

        Bundle bundle = new Bundle();
        if ("0".equals(error_code)) {
            intent.putExtra("errorMsg", errorMessage);
            intent.setClass(this, RechargeCardFailActivity.class);

        } else if ("1".equals(error_code)) {
            bundle.putString("describe", responseMap.get("201102").toString());
            bundle.putString("cardPrice", responseMap.get("201103").toString());
            bundle.putString("rechargePrice", responseMap.get("201104").toString());
            bundle.putString("feesAmount", responseMap.get("201105").toString());
            bundle.putString("balance", responseMap.get("201106").toString());
            intent.putExtra("bundle", bundle);
            intent.setClass(this, RechargeCardSuccessActivity.class);
        }
        this.startActivity(intent);
        this.finish();
    }

    final void showToast(String simpleToastText) {
        WindowToast.makeText(RechargeCardDoingActivity.this, simpleToastText, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * 提交充值卡充值请求
     */
    private void onClose() {
        String url = UrlBuilder.getAccountCz04Url(this);
        // "00" is appended to the price, so a cardPrice of "50" is sent as "5000", matching the
        // divide-by-100 used when the card list is loaded. The user id and session id come from
        // UserSession.
        String bodyXML = XmlRequestBuilder.buildRechargeRequest04(this, supplierType, cardPrice + "00", cardNo, cardPassword, "1", userInfoHelper.getUserId(), userInfoHelper.getSessionId());

        XmlRequest request = new XmlRequest(RechargeCardDoingActivity.this, Request.Method.POST, url, bodyXML, new RechargeCardDoingResponseListener(
                RechargeCardDoingActivity.this), new RechargeCardDoingErrorListener(RechargeCardDoingActivity.this));

        MyApplication.getInstance().addToRequestQueue(request, logTag);

    }

    /**
     * orderSerial (the CZ04 order number) must already be set before this is called.
     */
    final void requestOrderStatus() {
        String url = UrlBuilder.getRechargeStatusUrl(this);
        // Queries the order status with the stored order number, the fixed value "2", and the same
        // user id and session id as the submit.
        String bodyXML = XmlRequestBuilder.buildCz05Request(this, orderSerial, "2", userInfoHelper.getUserId(), userInfoHelper.getSessionId());

        XmlRequest request = new XmlRequest(RechargeCardDoingActivity.this, Request.Method.POST, url, bodyXML, new RechargeCardPollingResponseListener(
                RechargeCardDoingActivity.this), new RechargeCardPollingErrorListener(RechargeCardDoingActivity.this));

        MyApplication.getInstance().addToRequestQueue(request, logTag);
    }

    @Override
    public void onClick(View v) {
        // Any click stops the waiting animation, even one the debounce then ignores.
        rechargeIcon.clearAnimation();
        if (!ClickDebounce.isRepeatedClick()) {
            Intent intent = new Intent();
            if (v.getId() == R.id.wopay_recharge_card_doing_backBtn) {
                this.finish();
            }
            if (v.getId() == R.id.wopay_recharge_card_doing_shopingBtn) {
                // Marks the flow finished before leaving, so a late result does not open another
                // screen.
                finished = 1;

                BroadcastSender.sendMainBroadcast(this, 0);
                intent.setClass(this, MainActivity.class);
                // After a main broadcast with value 0, CLEAR_TOP with SINGLE_TOP brings an
                // existing MainActivity forward rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
            }
            if (v.getId() == R.id.wopay_recharge_card_doing_rechargeBtn) {
                finished = 1;

                // Opens the card screen with a fresh intent, so no "redo" extra and no card
                // details are passed.
                intent.setClass(this, RechargeCardActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.wopay_recharge_card_doing);
        super.onCreate(savedInstanceState);

        userInfoHelper = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_recharge_card_doing_backBtn);
        rechargeIcon = (ImageView) findViewById(R.id.wopay_recharge_card_doing_rechargeIv);
        messageText = (TextView) findViewById(R.id.wopay_recharge_card_doing_messageEdt);
        shoppingButton = (Button) findViewById(R.id.wopay_recharge_card_doing_shopingBtn);
        rechargeButton = (Button) findViewById(R.id.wopay_recharge_card_doing_rechargeBtn);

        backButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        rechargeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wopay_recharge_wait));

        // The bundle and its four strings come from RechargeCardActivity's submit; a missing
        // bundle throws here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        supplierType = bundle.getString("supplierType");
        cardPrice = bundle.getString("cardPrice");
        cardNo = bundle.getString("cardNo");
        cardPassword = bundle.getString("cardPassword");

        // Without a network only a toast appears: no request is sent and the animation keeps
        // running.
        if (SystemUtils.isNetworkAvailable(this)) {
            onClose();
        } else {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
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
