/*
 * Shows one flash-sale item: onCreate reads the FlashSaleGoods and purchaseType from the intent
 * extras, configures the WebView, and onOpen posts an XML request for that goods number. A
 * successful reply is copied into a GoodsDetail, and showGoods then loads the item's web page and
 * sets the buy button's state. The single wait dialog is shared with MyWebViewClient, which shows
 * and dismisses it as pages load; cancelling it cancels this class's queued requests and closes
 * the screen. The buy button passes the GoodsDetail on to PurchaseOrderActivity.
 */
package com.unicom.wopay.purchase.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.purchase.model.GoodsDetail;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Request;

public class PurchaseGoodsDetailActivity extends BaseActivity {

	static final String TAG = PurchaseGoodsDetailActivity.class.getName();

	Button backButton;
	WebView webView;
	Button buyButton;

	int purchaseType = -1;

	UserSession progressHelper = null;

	FlashSaleGoods goods;
	GoodsDetail detail;
	String url;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.backBtn) {
				finish();
			} else if (v.getId() == R.id.buyBtn) {
				Bundle bundle = new Bundle();
				// Sends the GoodsDetail built by onOpen's response under the same "bean" key this
				// screen reads its own input from.
				bundle.putSerializable("bean", detail);
				Intent intent;
				intent = new Intent(PurchaseGoodsDetailActivity.this, PurchaseOrderActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	LoadingDialog waitDialog = null;

	/**
	 * Precondition: detail must already be set, since the button state reads its remark. The goods
	 * number is appended as an extra query parameter, so the base URL is expected to carry a query
	 * string already.
	 */
	final void showGoods(String goodsNO) {
		Logger.error(TAG, "goodsNO=" + goodsNO);
		url = UrlBuilder.getProductWebRespSp02Url(this.getApplicationContext()) + "&goodsNo=" + goodsNO;
		Logger.error(TAG, "urlHome=" + url);
		this.reloadPage();

		// A remaining time of zero or less shows the sold-out label whatever purchaseType is;
		// otherwise 0 and 2 disable the button with the ended and not-started labels, and any
		// other value, including the -1 kept when the intent has no extras, enables buying.
		if (AmountFormatter.getRemainingTime(detail.getRemark()) > 0) {
			if (purchaseType == 0) {
				buyButton.setEnabled(false);
				buyButton.setText("已结束");
			} else if (purchaseType == 2) {
				buyButton.setEnabled(false);
				buyButton.setText("未开始");
			} else {
				buyButton.setEnabled(true);
				buyButton.setText("抢购");
			}
		} else {
			buyButton.setEnabled(false);
			buyButton.setText("抢完了");
		}
	}

	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim)
				.show();
	}

	@SuppressLint({
			"JavascriptInterface",
			"SetJavaScriptEnabled"
	})
	private void initWebView() {
		this.webView.requestFocus();
		this.webView.getSettings().setJavaScriptEnabled(true);
		// 设置缓存
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Both clients receive this activity so page events can drive its wait dialog and error
		// page.
		this.webView.setWebViewClient(new MyWebViewClient(this));
		this.webView.setWebChromeClient(new BaseWebChromeClient(this));
		// 供页面调用的刷新接口
		webView.addJavascriptInterface(new Object() {
			// The annotation exposes the method to page scripts as wo.refreshOnAndroid(); the call
			// arrives off the UI thread, so the reload is posted with runOnUiThread because
			// WebView must be used from the UI thread.
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void refreshOnAndroid() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PurchaseGoodsDetailActivity.this.reloadPage();
					}
				});
			}
		}, "wo");
	}

	final void reloadPage() {
		// Reloads the goods page URL last built by showGoods; before showGoods has run the field
		// is still null.
		this.webView.loadUrl(url);
	}

	final void showErrorPage() {
		// Replaces the page with the bundled error page and disables buying, since no item page is
		// showing.
		this.webView.loadUrl("file:///android_asset/webloaderror.html");
		buyButton.setEnabled(false);
	}

	final void showWaitDialog() {
		// One dialog is created lazily and reused by every later call. Back cancels it but a touch
		// outside does not; cancelling drops all requests queued under TAG, the tag onOpen uses,
		// and finishes the activity.
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(this);
			waitDialog.setCancelable(true);
			waitDialog.setCanceledOnTouchOutside(false);
			waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					MyApplication.getInstance().cancelRequestsByTag(TAG);
					finish();
				}
			});
		}
		waitDialog.show();
	}

	final void dismissWaitDialog() {
		// The null check lets onDestroy and the WebView client call this before any dialog exists.
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_purchase_goodsdetail);
		super.onCreate(savedInstanceState);
		progressHelper = new UserSession(this);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			goods = (FlashSaleGoods) bundle.getSerializable("bean");
			purchaseType = bundle.getInt("purchaseType");
		}

		backButton = (Button) this.findViewById(R.id.backBtn);
		backButton.setOnClickListener(clickListener);
		buyButton = (Button) this.findViewById(R.id.buyBtn);
		buyButton.setOnClickListener(clickListener);
		this.webView = (WebView) findViewById(R.id.webView);
		this.initWebView();
		this.onOpen();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// The dialog is dismissed and the WebView destroyed before the activity goes away so
		// neither outlives its window.
		this.dismissWaitDialog();
		this.webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}

	public void onOpen() {
		// The dialog shown here is closed by the WebView client's onPageFinished once showGoods
		// loads the page. Requires goods from the "bean" extra, since its goods number is read
		// without a null check.
		this.showWaitDialog();
		String url = UrlBuilder.getProductSp02Url(this);
		String xml = XmlRequestBuilder.buildSp02Request(this,
				goods.getGoodsNo());
		XmlRequest xr = new XmlRequest(this, Request.Method.POST, url, xml,
				new com.android.volley.Response.Listener<XmlPullParser>() {

					@Override
					public void onResponse(XmlPullParser response) {
						ResponseResult r = XmlResponseParser
								.parseFullResults(response);

						if (r == null) {
							showToast("系统错误.");
							return;
						}

						// Result code "0" is the success case; only the first row is used, and
						// each numbered key is copied to its field, with an absent key giving an
						// empty string rather than null.
						if (!TextUtils.isEmpty(r.getResultCode())
								&& r.getResultCode().equals("0")) {
							if (r.getRows() != null && r.getRows().size() > 0) {
								HashMap<String, String> map = r
										.getRows().get(0);

								detail = new GoodsDetail();
								detail.setCode(map.containsKey("201101") ? map
										.get("201101") : "");
								detail.setTitle(map.containsKey("201102") ? map
										.get("201102") : "");
								detail.setImageUrl(map.containsKey("201103") ? map
										.get("201103") : "");
								detail.setSummary(map.containsKey("201104") ? map
										.get("201104") : "");
								detail.setSubtitle(map.containsKey("201105") ? map
										.get("201105") : "");
								detail.setStartTime(map.containsKey("201106") ? map
										.get("201106") : "");
								detail.setEndTime(map.containsKey("201107") ? map
										.get("201107") : "");
								detail.setRemark(map.containsKey("201108") ? map
										.get("201108") : "");
								detail.setNote(map.containsKey("201109") ? map
										.get("201109") : "");
								detail.setShopName(map.containsKey("201110") ? map
										.get("201110") : "");
								detail.setShopCode(map.containsKey("201111") ? map
										.get("201111") : "");
								detail.setShopAddress(map.containsKey("201112") ? map
										.get("201112") : "");
								detail.setPhone(map.containsKey("201113") ? map
										.get("201113") : "");
								detail.setContact(map.containsKey("201114") ? map
										.get("201114") : "");
								detail.setEmail(map.containsKey("201115") ? map
										.get("201115") : "");
								detail.setWebsite(map.containsKey("201116") ? map
										.get("201116") : "");
								detail.setStatus(map.containsKey("201117") ? map
										.get("201117") : "");
								// 页面显示
								showGoods(detail.getCode());
							} else {
								// Success without rows shows the server's reason, or a no-data
								// message when the reason is empty.
								String reason;
								if (!TextUtils.isEmpty(r.getReason())) {
									reason = r.getReason();
								} else {
									reason = "系统未返回数据";
								}
								showToast(reason);
							}
						} else {
							String reason;
							if (!TextUtils.isEmpty(r.getReason())) {
								reason = r.getReason();
							} else {
								reason = "系统错误";
							}
							showToast(reason);
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						// The Volley error is reduced to a type key that selects the shown message
						// from ErrorMessages.
						String state = VolleyErrorHelper.getErrorType(error);
						String errorMsg = ErrorMessages.getErrorMessages()
								.get(state);
						Logger.error(TAG, "state:" + state + "===errorMsg:"
								+ errorMsg);
						showToast(errorMsg);
					}
				});

		// Queued under TAG so the wait dialog's cancel handler can cancel it.
		MyApplication.getInstance().addToRequestQueue(xr, TAG);
	}

}
