/*
 * Web screen for the "more links" pages. It reads a title and homeUrl from the launch extras,
 * shows the title and configures a JavaScript-enabled WebView with helper client classes. It loads
 * the URL only when SystemUtils reports a network; otherwise it shows a bundled error page and a
 * toast. A back press finishes the screen at once instead of stepping through WebView history.
 * showLoading and dismissLoading share one lazily created, non-cancelable loading dialog.
 */
package com.unicom.wopay.me.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.WindowToast;

public class MoreLinkWebActivity extends BaseActivity {

    static final String logTag = MoreLinkWebActivity.class.getSimpleName();

    private String homeUrl;
    private String title;
    private TextView titleView;
    private WebView webView;
    LoadingDialog loadingDialog = null;

    private void showToast(String msg) {
        WindowToast.makeText(MoreLinkWebActivity.this, msg, 4000)
                .setAnimation(R.style.toast_anim).show();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new MoreLinkWebViewClient(MoreLinkWebActivity.this));
        webView.setWebChromeClient(new MoreLinkChromeClient(MoreLinkWebActivity.this));

        // The "wo" bridge object is added only from API 17 (JELLY_BEAN_MR1) on, where scripts can
        // reach only @JavascriptInterface methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new MoreLinkWebActivityHolder(MoreLinkWebActivity.this), "wo");
        }
    }


    /**
     * 显示网络错误页面
     */
    final void showErrorPage() {
        webView.loadUrl("file:///android_asset/webloaderror.html");
    }

    final void showLoading() {
        // The dialog is created once and reused; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MoreLinkWebActivity.this);
            // setCancelable(false) stops the back key from cancelling the dialog.
            loadingDialog.setCancelable(false);
            loadingDialog.setInverseBackgroundForced(false);
            loadingDialog.setCanceledOnTouchOutside(false);

            MoreLinkWebActivity.this.loadingDialog.setOnCancelListener(new MoreLinkWebCancelListener(MoreLinkWebActivity.this));
        }

        loadingDialog.show();
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭当前页
     */
    private void finishActivity() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean mKeyDown = false;
        // Only the first down event of the back key is taken here; auto-repeats and the key-up go
        // to default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            finishActivity();
            mKeyDown = true;
        } else {
            mKeyDown = super.dispatchKeyEvent(event);
        }
        return mKeyDown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_me_more_webview);
        super.onCreate(savedInstanceState);

        Bundle info = this.getIntent().getExtras();
        // Requires extras holding "title"; MoreLinksActivity supplies both "title" and "homeUrl"
        // when it starts this screen.
        title = info.getString("title");

        titleView = (TextView) findViewById(R.id.wopay_me_more_web_titleTv);
        titleView.setText(title);

        webView = (WebView) findViewById(R.id.wopay_me_more_webView);
        initWebView();

        if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorPage();
            showToast("您尚未连接网络.");
        } else {
            // homeUrl is read only on the network path, so it stays null while the error page is
            // shown.
            homeUrl = info.getString("homeUrl");
            webView.loadUrl(homeUrl);
        }

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and destroy() releases the
        // WebView's resources before super.onDestroy().
        dismissLoading();
        webView.destroy();
        super.onDestroy();
    }
}
