package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.android.volley.Request;

/**
 * bannerwebview
 */
public class BannerWebViewActivity extends BaseActivity {
    // 统一使用类名
    final static String TAG = BannerWebViewActivity.class.getSimpleName();
    Button backButton;
    TextView titleView;
    WebView webView;
    String url;
    String title;
    UserSession userInfo;
    //modelname的匹配
    String modelName;
    String loginFlag;
    String routeUrl;
    /**
     * Starts at 0; only the Withdrawals branch of routeToModule changes it, setting 2 just before
     * the login dialog is shown.
     */
    int state = 0;
    /**
     * Kept so that showLoginDialog can dismiss the previous dialog before it creates a new one.
     */
    LoginDialog loginDialog = null;

    /**
     * Created on the first showProgressDialog call and reused after that; onDestroy dismisses it.
     */
    LoadingDialog progressDialog = null;
    /**
     * Built along with the activity, but registered for the login-success action only when
     * onCreate finds the network up.
     */
    BroadcastReceiver loginReceiver = new BannerLoginReceiver(this);


    //loginflag==="Y"
    private void showLoginDialog(Intent intent) {
        // Any dialog still showing is dismissed first, so this activity puts at most one login
        // dialog on screen; the intent, which may be null, is handed to LoginDialog as given.
        dismissLoginDialog();
        loginDialog = new LoginDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.TOP, true, intent);
        loginDialog.show();
    }

    final void parseRoute(String content) {
        String part = content.replace("upclient://", "");
        Logger.error(TAG, "content is ===" + content);
        Logger.error(TAG, "part is ===" + part);
        String pre = null;
        String[] pre2 = null;
        // The test is > 0, so URL= at the very start of the remainder counts as absent; the -1
        // drops the one separator character just before URL=.
        if (part.indexOf("URL=") > 0) {
            pre = part.substring(0, part.indexOf("URL=") - 1);
            routeUrl = part.substring(part.indexOf("URL=") + 4);
            Logger.error(TAG, "route===" + routeUrl);
        } else {
            // routeUrl is not reset on this path, so it keeps whatever an earlier route stored.
            pre = part;
            Logger.error(TAG, "substr===" + routeUrl);
        }
        pre2 = pre.split("&");
        for (int i = 0; i < pre2.length; i++) {
            // Limit -1 keeps empty values, so login= yields an empty loginFlag; a pair with no =
            // has one element and is skipped, and for a repeated key the last one wins.
            String[] key = pre2[i].split("=", -1);
            if (key.length < 2) {
                continue;
            }
            if ("modelname".equals(key[0])) {
                modelName = key[1];
            }
            if ("login".equals(key[0])) {
                loginFlag = key[1];
            }
        }
    }

    final void showToast(String content) {
        WindowToast.makeText(this, content, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Prepares webView for the banner page: JavaScript on, no cache, zoom with wide-viewport
     * fitting, this package's web and chrome clients, and a BannerWebViewOwner that page scripts
     * reach as window.wo. onCreate calls it before any loadUrl so the first page already gets
     * these settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void onClose() {
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.setWebChromeClient(new BannerChromeClient(this));
        webView.addJavascriptInterface(
                new BannerWebViewOwner(this), "wo");
    }

    /**
     * Reads the fields parseRoute fills, so it must run after it; a null modelName throws at the
     * first equals. flag is true only for login exactly Y. TOP_Recharge and agentsRecharge open
     * even with flag false and ask for login only when flag is set and the user is logged out;
     * every other name does nothing unless flag is true, and a name matching no branch starts
     * nothing.
     */
    final void routeToModule() {
        boolean flag = false;
        if ("Y".equals(loginFlag)) {
            flag = true;
        }
        if (modelName.equals("TOP_Recharge")) {
            if (!userInfo.isLoggedIn() && flag) {
                // Logged-out users get the login dialog with no intent here, whereas limitSale,
                // Zhuanzhang and WANGSHOP below hand their target intent to the dialog.
                showLoginDialog(null);
                return;
            }
            Intent intent = new Intent(BannerWebViewActivity.this, RechargeCardActivity.class);
            startActivity(intent);
        } else if (modelName.equals("limitSale") && flag) {
            Intent intent = new Intent(BannerWebViewActivity.this, PurchaseActivity.class);
            if (!userInfo.isLoggedIn()) {
                showLoginDialog(intent);
            } else {
                startActivity(intent);
            }
        } else if (modelName.equals("Zhuanzhang") && flag) {
            // Stores the wallet main screen's class name in the shared static MyApplication.cardNo
            // before the transfer screen is started or the login dialog shown.
            MyApplication.cardNo = WalletMainActivity.class.getName();
            Intent intent = new Intent(this, TransferCheckActivity.class);
            if (!userInfo.isLoggedIn()) {
                showLoginDialog(intent);
            } else {
                startActivity(intent);
            }
        } else if (modelName.equals("Credit") && flag) {
            // Credit and Fund start their screens with no login check at all.
            Intent intent = new Intent(this, CreditPayActivity.class);
            startActivity(intent);
        } else if (modelName.equals("WANGSHOP") && flag) {
            Intent intent = new Intent(this, WangShopActivity.class);
            if (!userInfo.isLoggedIn()) {
                showLoginDialog(intent);
            } else {
                startActivity(intent);
            }
        } else if (modelName.equals("Withdrawals") && flag) {
            if (!userInfo.isLoggedIn()) {
                // The login dialog gets no intent here; a logged-in user goes on to the real-name
                // check instead.
                state = 2;
                showLoginDialog(null);
            } else {
                checkIdentityAndWithdraw();
            }
            /***********话费充值*****/
        } else if (modelName.equals("Bill_Recharge") && flag) {
            Intent intent = new Intent(this, RechargeCardActivity.class);
            if (!userInfo.isLoggedIn()) {
                showLoginDialog(null);
            } else {
                startActivity(intent);
            }
        } else if (modelName.equals("Quick_Recharge") && flag) {
            Intent intent = new Intent(this, RechargeBankBindedActivity.class);
            if (!userInfo.isLoggedIn()) {
                showLoginDialog(null);
            } else {
                startActivity(intent);
            }
        } else if (modelName.equals("agentsRecharge")) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, AgentsRechargeActivity.class);
                // GameActivity reads its page address from this same extra key, spelled rounteUrl;
                // routeUrl can be null or left over from an earlier route when this route had no
                // URL= part.
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("Fund") && flag) {
            Intent intent = new Intent(this, FinanceProductMainActivity.class);
            startActivity(intent);
        } else if (modelName.equals("TXWlottery") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, LotteryTXWActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("lottery") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, LotteryWZLActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("handpayGame") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, GameActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("handpayMarket") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, MarketActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("qBi") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, QbiActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("DYP") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, MovieActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("Tuangou") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, GroupsActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("payWater") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, PayWaterActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        } else if (modelName.equals("TBURL") && flag) {
            if (!userInfo.isLoggedIn() && flag) {
                showLoginDialog(null);
            } else {
                Intent intent = new Intent(this, InsureActivity.class);
                intent.putExtra("rounteUrl", routeUrl);
                startActivity(intent);
            }
        }


    }

    /**
     * loginDialog stays set after dismissing, so a later showLoginDialog dismisses the same dialog
     * again before replacing it.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    final void showErrorPage() {
        // Loads the error page bundled in the app's assets; its file: URL is what handleBack
        // checks for.
        webView.loadUrl("file:///android_asset/webloaderror.html");
    }

    final void showProgressDialog() {
        // Built once, cannot be cancelled by the back key or an outside touch;
        // BannerCancelListener is still attached for any cancel that does occur.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setInverseBackgroundForced(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new BannerCancelListener(this));
        }

        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 处理返回键逻辑
     */

    final void handleBack() {
        // A URL starting with file, such as the bundled error page, just closes the activity, and
        // so does a null URL when nothing has loaded. A URL containing UrlBuilder's Symini URL
        // instead asks whether to give up the current order, with BannerReloadListener on confirm
        // and BannerDismissListener on cancel.
        if (webView.getUrl() != null && webView.getUrl().startsWith("file")) {
            finish();
        } else if (webView.getUrl() != null && webView.getUrl().indexOf(UrlBuilder.getSyminiUrl()) != -1) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("温馨提示").setMessage("您确定要放弃当前订单吗?").setPositiveButton("确定", new BannerReloadListener(this))
                    .setNegativeButton("取消", new BannerDismissListener(this)).buildDialog().show();
        } else {
            finish();
        }
    }

    final void checkIdentityAndWithdraw() {
        // Only a real-name state of exactly 1 goes straight to the withdraw request; any other
        // value, null included, shows a dialog whose positive button goes to
        // BannerIdentifyListener and whose cancel button goes to BannerCloseListener.
        if ("1".equals(userInfo.getAccountInfo().getRealNameState())) {
            requestWithdraw();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(getString(R.string.wopay_comm_warm_remind))
                    .setMessage(getString(R.string.wopay_money_wochange_remind_identification))
                    .setPositiveButton(getString(R.string.wopay_money_wochange_indentification),
                            new BannerIdentifyListener
                                    (this))
                    .setNegativeButton("取消", new BannerCloseListener
                            (this)).buildDialog().show();
        }
    }

    private void requestWithdraw() {
        // Posts the withdraw request as XML built from the session's user id, session token and
        // account path plus fixed arguments, showing the progress dialog before sending;
        // BannerWithdrawResponseListener and BannerErrorListener receive the outcome.
        String userId = userInfo.getUserId();
        String token = userInfo.getSessionId();
        String path = userInfo.getAccountInfo().getPath();
        showProgressDialog();
        showProgressDialog();
        String url = UrlBuilder.getWithdrawUrl(BannerWebViewActivity.this);
        String body = XmlRequestBuilder.buildWithdrawBody(BannerWebViewActivity.this, userId,
                "2", token, path, "7", "FfX3pl2SuPdFwBxQg6QAPA==");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, body,
                new BannerWithdrawResponseListener(this), new BannerErrorListener(this));
        // Queued on the app-wide Volley queue under this class's name as tag.
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void registerLoginReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        // The receiver hears only broadcasts carrying exactly this action string.
        filter.addAction("com.unicom.wopay.utils.broadcast.loginSuccess");
        BannerWebViewActivity.this.registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // onCreate registers the receiver only when online, and Android's unregisterReceiver
        // throws IllegalArgumentException for a receiver that was never registered; the empty
        // catch absorbs that offline case.
        try {
            BannerWebViewActivity.this.unregisterReceiver(loginReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled; returning true keeps that event
        // from the default handling, so handleBack decides whether the activity closes. Repeats
        // and every other key event go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_life_webview);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);
        backButton = (Button) this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new BannerBackClickListener(this));
        titleView = (TextView) this.findViewById(R.id.titleTv);
        webView = (WebView) findViewById(R.id.webView);
        // Settings and clients are applied before any page load, the offline error page included.
        onClose();
        // The starting intent must carry extras holding url and title; getExtras returns null when
        // there are none, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        titleView.setText(title);
        if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorPage();
            showToast("您尚未连接网络.");
        } else {
            webView.loadUrl(url);
            registerLoginReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the WebView is destroyed and the receiver is
        // dropped, so it is not left showing while the activity is torn down.
        dismissProgressDialog();
        webView.destroy();
        unregisterLoginReceiver();
        super.onDestroy();
    }
}
