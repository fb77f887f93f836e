/*
 * Lets the user exchange account balance for a card. onResume loads the balance, and text-change
 * broadcasts update the amount tip and the submit button. A submit click validates the amount and
 * shows a confirm dialog whose confirm button calls submitExchange. A "0" reply to that stores the
 * card fields and posts queryRunnable. queryExchangeResult sends the result query, whose replies
 * QueryResponseListener handles by reposting queryRunnable on handler while retryCount lasts. The
 * package-private fields are the state these listener classes share with the activity.
 */
package com.unicom.wopay.coupons.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class ExchangeECardActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = ExchangeECardActivity.class.getSimpleName();
    /**
     * These fields are package-private so that the listener and receiver classes in this package
     * can read and update them.
     */
    MyEditText moneyEdit; // 兑换金额输入
    TextView balanceView; // 账户余额
    TextView errorView; // 错误提示TextView
    TextView tipView; // 兑换金额提示
    ImageView refreshView; // 获取余额刷新
    Button submitButton; // 兑换按钮
    private TextView myEcardView;
    private WebView tipWebView;

    /**
     * While this is empty, checkAndConfirm treats any amount as exceeding the balance.
     */
    String balance; // 余额
    Resources resources;
    /**
     * ExchangeResponseListener fills these from the first row of a successful exchange reply;
     * queryExchangeResult sends cardNo and the first 8 characters of cardPwd.
     */
    String cardNo; // 卡号
    String cardPwd; // 密码
    String cardAmount; // 领取金额
    /**
     * Created in onCreate. Both response listeners post queryRunnable on it, and onDestroy removes
     * any pending posts.
     */
    Handler handler;
    /**
     * Retry budget for result polling: QueryResponseListener lowers it by one per repost and stops
     * reposting at 0.
     */
    int retryCount = 10;

    // 输入框监听
    private BroadcastReceiver textReceiver = new ExchangeTextChangeReceiver(this);

    private void onOpen() {
        setHeaderTitleRes(R.string.wopay_coupon_exchange_title);
        resources = getResources();
        balanceView = (TextView) findViewById(R.id.wopay_coupon_exchange_balanceTv);
        errorView = (TextView) findViewById(R.id.wopay_coupon_exchange_erroTv);
        errorView.setVisibility(View.GONE);
        myEcardView = (TextView) findViewById(R.id.wopay_coupon_my_ecard);
        myEcardView.setOnClickListener(this);
        refreshView = (ImageView) findViewById(R.id.wopay_coupon_exchange_refeshIv);

        // 兑换金额输入
        moneyEdit = (MyEditText) findViewById(R.id.wopay_coupon_exchange_moneyEdt);
        moneyEdit.setBackgroudLine(true);
        // 兑换按钮
        submitButton = (Button) findViewById(R.id.wopay_coupon_exchange_submitBtn);
        // 兑换金额提示
        tipView = (TextView) findViewById(R.id.wopay_coupon_exchange_tipTv);
        // The tip starts with "0", the same text ExchangeTextChangeReceiver restores when the
        // field is emptied.
        tipView.setText(String.format(resources.getString(R.string.wopay_coupon_exchange_tip), "0"));
        tipWebView = (WebView) findViewById(R.id.wopay_coupon_tip_show_wv);

        refreshView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void onClose() {
        UrlBuilder.getJdEcardPublicityDocUrl(this);
        // Needs the tipWebView that onOpen looks up, so onCreate calls onOpen first.
        tipWebView.loadUrl(UrlBuilder.getJdEcardPublicityDocUrl(this));
    }

    private void registerTextReceiver() {
        IntentFilter filter = new IntentFilter();
        // This action must match the one ExchangeTextChangeReceiver checks, or the receiver
        // ignores the broadcast.
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        registerReceiver(textReceiver, filter);
    }

    // 确认兑换
    private void checkAndConfirm() {
        // Checks run in order: empty, below 1, above balance, and only the first failing one is
        // shown. While balance is still unset the amount counts as above balance; once set it must
        // hold a number, since Float.parseFloat throws on non-numeric text.
        String money = moneyEdit.getText().toString();
        if (TextUtils.isEmpty(money)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText("您提交的金额为空");
        } else if (Float.parseFloat(money) < 1) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText("最少兑换1元哦");
        } else if (TextUtils.isEmpty(balance) || Float.parseFloat(money) > Float.parseFloat(balance)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText("超出可兑换余额啦");
        } else {
            // 弹出Dialog
            String title = "";
            // The message shows the entered amount as typed, and the dialog title is empty.
            String message = String.format(
                    resources.getString(R.string.wopay_coupon_exchange_dialog_msg), money);
            // Confirm leads to submitExchange through ConfirmExchangeClickListener; cancel only
            // dismisses the dialog.
            showConfirmDialog(title, message,
                    resources.getString(R.string.wopay_comm_confirm_exchange),
                    new ConfirmExchangeClickListener(this),
                    resources.getString(R.string.wopay_comm_cancel),
                    new CancelExchangeClickListener(this));
        }
    }

    // 提交兑换
    final void submitExchange() {
        // Loading stays visible until a response or error listener hides it. On a "0" reply it
        // stays up through the result polling.
        showLoading();
        String kpiId = prefs.getAccountInfo().getUserId();
        String mobile = prefs.getAccountInfo().getMobile();
        String timestamp = System.currentTimeMillis() + "";
        // Drops the first five characters of the millisecond count. A 13-digit value such as
        // 1234567890123 keeps 67890123, so the id is the mobile number followed by those 8 digits.
        String transId = mobile + timestamp.substring(5);
        String url = UrlBuilder.getAccountDzj11Url(this);
        // The amount is sent exactly as typed, which is the same text that checkAndConfirm
        // validated.
        String body = XmlRequestBuilder.buildDzjRequest11(this, mobile, kpiId, transId, moneyEdit
                .getText().toString(), prefs.getSessionId(), "JD");// 发送报文
        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, body,
                new ExchangeResponseListener(this), new ExchangeErrorListener(this));
        // The balance, submit and query requests on this screen all share the same TAG.
        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    // 查询兑换结果
    final void queryExchangeResult() {
        String kpiId = prefs.getAccountInfo().getUserId();
        String mobile = prefs.getAccountInfo().getMobile();

        String url = UrlBuilder.getAccountDzj12Url(this);
        // cardPwd must hold at least 8 characters, because substring(0, 8) throws on shorter text;
        // only those 8 are sent. ExchangeResponseListener must already have set both card fields.
        String body = XmlRequestBuilder.buildDzj12Request(this, mobile, kpiId, cardNo,
                cardPwd.substring(0, 8));// 发送报文
        // Failures of this query go to ExchangeECardErrorListener, not to ExchangeErrorListener,
        // which handles submission.
        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, body,
                new QueryResponseListener(this), new ExchangeECardErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    private void loadBalance() {
        // Without a network only a toast is shown: no request is queued and refreshView is left as
        // it is.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            String kpiId = prefs.getAccountInfo().getUserId();
            String mobile = prefs.getAccountInfo().getMobile();
            String url = UrlBuilder.getAccountDzj13Url(this);
            String body = XmlRequestBuilder.buildDzj13Request(this, mobile, kpiId, "JD", "",
                    prefs.getSessionId());// 发送报文
            // If the balance request fails, BalanceErrorListener makes refreshView visible, and
            // tapping it calls loadBalance again through onClick.
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, body,
                    new ExchangeECardResponseListener(this), new BalanceErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wopay_coupon_exchange_refeshIv) { // 刷新余额
            loadBalance();
        } else if (v.getId() == R.id.wopay_coupon_exchange_submitBtn) { // 确认兑换
            checkAndConfirm();
        } else if (v.getId() == R.id.wopay_coupon_my_ecard) {
            startActivity(new Intent(this, CouponECardActivity.class));
        }
        // After this screen's own handling, every click is also passed to the base class.
        super.onClick(v);
    }

    // 查询倒计时
    CountDownTimer countDownTimer = null;
    /**
     * The response listeners post this on handler, and onDestroy removes any pending post.
     */
    Runnable queryRunnable = new ExchangeECardCountdownStarter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before onOpen, whose findViewById lookups depend on it.
        setContentView(R.layout.wopay_coupon_exchange_ecard);
        super.onCreate(savedInstanceState);
        onOpen();
        onClose();

        // Created before any exchange reply can arrive, since ExchangeResponseListener posts on
        // it.
        handler = new Handler();
        registerTextReceiver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerTextReceiver in onCreate.
        unregisterReceiver(textReceiver);
        // Removes pending queryRunnable posts so that no query step runs after the screen is
        // destroyed.
        handler.removeCallbacks(queryRunnable);
        // countDownTimer may still be null if no countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the balance is reloaded
        // each time the screen comes back.
        loadBalance();
    }
}
