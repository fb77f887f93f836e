/*
 * Hosts a WebView for the fund pages and finds the start URL through a background query. At
 * creation the activity sets up the WebView and attaches FundWebViewClient and
 * FundWebChromeClient. It then calls onOpen directly, or first runs onClose when UrlBuilder
 * returns an empty module URL. onOpen posts the decrypted URL to messageHandler, which does the
 * page loads on the main thread. The two clients write into progress, loadingLayout and
 * loadFailedUrls, so the back-key handling and the page's refresh hook depend on what they record.
 */
package com.unicom.wopay.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.QueryHelper;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FundWebActivity extends BaseActivity {
    WebView webView;
    RelativeLayout loadingLayout;
    /**
     * Latest load progress from 0 to 100, written by FundWebChromeClient; the back key does
     * nothing until it reaches 100.
     */
    int progress;
    /**
     * Start page set by handler message 0; the back key reloads it when the view is showing a
     * local file page.
     */
    String currentUrl;
    String initialUrl = null;
    int titleRes = R.string.fund_web_title;
    protected UserSession userInfo;
    /**
     * Failing URLs in order of first failure, added without duplicates by
     * FundWebViewClient.onReceivedError and retried from the newest end by refreshOnAndroid.
     */
    public List<String> loadFailedUrls = new ArrayList<String>();

    @SuppressLint("JavascriptInterface")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webviewfund);
        super.onCreate(savedInstanceState);
        loadFailedUrls.clear();
        userInfo = new UserSession(FundWebActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        webView = (WebView) this.findViewById(R.id.webview);  
        // JavaScript must be on for the "wo" interface below and for the javascript:goback() call
        // made on back.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so a retry after a failure does
        // not replay a cached result.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new FundWebViewClient(FundWebActivity.this));
        webView.setWebChromeClient(new FundWebChromeClient(FundWebActivity.this));
        // progress
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        ImageView iv_circle = (ImageView) findViewById(R.id.iv_circle);
        Animation anim=AnimationUtils.loadAnimation(FundWebActivity.this, R.anim.recharge_wait);
        iv_circle.startAnimation(anim); // 开始动画

        // Page scripts can call refreshOnAndroid on the global "wo". Such calls run on a WebView
        // thread, not the UI thread, so loads are handed to messageHandler.
        webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void refreshOnAndroid() {
				if (loadFailedUrls.size() > 0) {
					for (int i = loadFailedUrls.size() - 1; i >= 0; i--) {
						if (loadFailedUrls.get(i) != null) {
							if (!loadFailedUrls.get(i).startsWith("file")) {
								messageHandler.sendMessage(messageHandler.obtainMessage(1, loadFailedUrls.get(i)));
								break;
							}
						} else {
							onOpen();
							break;
						}
					}
				} else {
					onOpen();
				}
			};
		}, "wo");

    	String lifeUrl = UrlBuilder.getModuleUrl(FundWebActivity.this, "Fund");
		// With an empty Fund module URL, onClose refreshes the stored versions before calling
		// onOpen; any other value opens straight away.
		if (lifeUrl.equals("")) {
			onClose();
		}else {
			onOpen();
		}

    	webView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (!ClickDebounce.isRepeatedClick()) {
					// Every key event is reported as consumed, but only a back press that is not a
					// repeat and comes after a full load takes action.
					if (progress >= 100 && keyCode == KeyEvent.KEYCODE_BACK) {
						Logger.error("fund", "KEYCODE_BACK url is " + webView.getUrl());
						// On either index page, back leaves the fund pages.
						if (webView.getUrl().contains("index.html") || webView.getUrl().contains("index-on.html")) {
							if (MyApplication.userId != null && !"".equals(MyApplication.userId)) {
								Intent intent = getIntent(); // 获取已有的intent对象
								// Reuses this activity's own intent with only the class changed,
								// so its extras go along to the activity named by
								// MyApplication.userId.
								intent.setClassName(FundWebActivity.this, MyApplication.userId);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
							FundWebActivity.this.finish();
						}else if (!webView.getUrl().startsWith("file://")) {
                            // Remote pages handle back themselves through their goback script
                            // function.
                            webView.loadUrl("javascript:goback()");
                        }else {
							// On a local page such as the error page, back reloads the start URL.
							webView.loadUrl(currentUrl);
						}
					}
				}
				return true;
			}
    	});
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void onClose(){
		String dataUrl = UrlBuilder.getVerRouterControlUrl(this);
		// Sends an account-detail request with all fields empty. Only result code "0" with at
		// least one row saves the versions and calls onOpen. Any other reply leaves the page
		// unloaded, and an error shows the local error page.
		String requestXml = XmlRequestBuilder.buildAccountDetailRequest(FundWebActivity.this, "", "", "", "", "");
		XmlRequest request = new XmlRequest(this, 1 /* POST */, dataUrl, requestXml,
                new Listener<XmlPullParser>() {
            @Override
            public void onResponse(XmlPullParser response) {
            	ResponseResult fullResponse = XmlResponseParser.parseFullResults(response);
				if (fullResponse != null) {
					if (!TextUtils.isEmpty(fullResponse.getResultCode())&& fullResponse.getResultCode().equals("0")) {
						if (fullResponse.getRows() != null && fullResponse.getRows().size() > 0) {
							ContentDao contentDao = new ContentDao(getContentResolver());
							contentDao.saveVersions(fullResponse.getRows());
							onOpen();
						} else if (!TextUtils.isEmpty(fullResponse.getReason())) {
							fullResponse.getReason();
						}
					} else if (!TextUtils.isEmpty(fullResponse.getReason())) {
						fullResponse.getReason();
					}
				}
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final String errorCode = VolleyErrorHelper.getErrorType(error);
				String errorMessage = ErrorMessages.getErrorMap().get(errorCode);
				// Any network error shows the bundled error page through message 100.
				messageHandler.sendEmptyMessage(100);
            }
        });
		MyApplication.getInstance().addToRequestQueue(request, "fundweb");
	}

	// Queries the fund page URL in the background and posts it to the handler
	public void onOpen() {
		QueryHelper.getExecutor().execute(new Runnable() {
			private List<HashMap<String, String>> list;
			@Override
			public void run() {
				// The query argument is "Y" when the session's login flag is "1", and "N"
				// otherwise.
				list = QueryHelper.queryData(FundWebActivity.this, userInfo, "FUND", new String[] { userInfo.getLoginFlag().equals("1") ? "Y" : "N" });
				dealShopUrlList();
			}

			private void dealShopUrlList() {
				// Only the first row is read. An empty visitState means there is no usable answer,
				// and nothing is loaded.
				HashMap<String, String> map = list.get(0);
				if (TextUtils.isEmpty(map.get("visitState"))) {
					return;
				} else {
					// Result code "00000" is success: the reason field holds the encrypted page
					// URL, which is decrypted and posted as message 0. Any other code posts 100
					// for the error page.
					if ("00000".equals((map.get("resultcode")).toString())) {
						String reason = map.get("reason");
						String shopUrl = CryptoUtils.decrypt(reason);
						Logger.error("fund", "shopUrl is ======:" + shopUrl);
						messageHandler.sendMessage(messageHandler.obtainMessage(0, shopUrl));
					}else{
						messageHandler.sendEmptyMessage(100);
					}
				}
			}
		});
	}

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
	protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String initUrl = msg.obj.toString().trim();
                    // A blank URL is ignored, so currentUrl keeps its earlier value.
                    if (!TextUtils.isEmpty(initUrl)) {
                        currentUrl = initUrl;
                        webView.loadUrl(currentUrl);
                    }
                    break;
                case 1:
                    // Retries only load the failed URL; currentUrl stays the start page.
                    String updateUrl = msg.obj.toString().trim();
                    webView.loadUrl(updateUrl);
                    break;
                case 100:
                	webView.loadUrl("file:///android_asset/webloaderror.html");
                	break;
                default:
            }
        }
    };// END Handler
}
