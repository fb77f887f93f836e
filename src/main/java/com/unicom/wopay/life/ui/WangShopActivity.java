/*
 * Shows a web shop in a WebView, reached through a sign-on URL built around a server-supplied
 * address. onCreate sets up the view, both web clients and a JavaScript bridge, then either runs
 * requestFundInfo first (when the Fund module URL is empty) or goes straight to fetchShopUrls.
 * fetchShopUrls queries on a background executor and posts to handler: message 0 carries the
 * decrypted address to wrap and load, message 100 shows the bundled error page. failedUrls is
 * shared by the web client, which records failing loads, and the bridge's refreshOnAndroid, which
 * retries them. File inputs go through openFileChooser, a picker dialog and onActivityResult with
 * request code 100.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Request;

public class WangShopActivity extends BannerWebViewActivity2 {
	protected UserSession userInfo;
	Button backButton;
	TextView titleView;
	WebView webView;
	protected String shopUrl;
	/**
	 * URLs whose loads failed, each kept once, in order of first failure; emptied in onCreate and
	 * walked newest first by refreshOnAndroid.
	 */
	public List<String> failedUrls = new ArrayList<String>();
	/**
	 * Latest value passed to onProgressChanged, from 0 to 100.
	 */
	int progress;
	/**
	 * Callback from the most recent openFileChooser call; onActivityResult answers it with the
	 * picked or captured image Uri, or with null.
	 */
	ValueCallback<Uri> uploadMessage;
	/**
	 * Picker item last chosen: 0 picks an existing image through ACTION_GET_CONTENT, 1 captures
	 * with the camera, -1 until a choice is made.
	 */
	int chooserMode = -1;

	static final String TAG = WangShopActivity.class.getSimpleName();

	/**
	 * Handles the return marker and tel: links itself and replaces failing loads with the bundled
	 * error page.
	 */
	private class WangShopWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.error("wangshop", "overide url is " + url);
			// true tells the WebView the URL was handled here; only URLs that are neither the
			// return marker nor tel: reach the default handling.
			boolean result = true;
			// The return marker ends the screen: MainActivity is started with CLEAR_TOP, which
			// removes activities above an existing instance, and this activity finishes.
			if (url.contains("http://localhost/returnapp")) {
				webView.stopLoading();
				Intent intent = new Intent(WangShopActivity.this,
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				if (url.startsWith("tel:")) {

					// Keeps the text after the first colon, e.g. tel:010-1234 gives 010-1234,
					// shown as is in the dialog and dialled as 0101234 once hyphens are removed.
					final String number = url.split(":")[1];
					AlertDialogBuilder dialog = new AlertDialogBuilder(
							WangShopActivity.this);
					dialog.setTitle("联系客服");
					dialog.setMessage(number);
					dialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
							// ACTION_CALL places the call directly instead of opening the dialler.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + number.replaceAll("-", "")));
							startActivity(intent);
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					dialog.buildDialog().show();
				} else {
					Logger.error("wangshop", "overide url is go super");
					result = super.shouldOverrideUrlLoading(view, url);
				}
			}

			return result;

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The failing URL is recorded once for refreshOnAndroid, then the error page replaces
			// the load and bindWebView runs again for it.
			view.stopLoading();
			if (!failedUrls.contains(failingUrl)) {
				failedUrls.add(failingUrl);

			}

			view.loadUrl("file:///android_asset/webloaderror.html");
			bindWebView(webView, TAG);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Every SSL error cancels the load, so the page is not shown.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// With the network back, the error page is skipped as it starts: the view steps back
			// in history, or leaves to MainActivity when there is none. Offline, the error page
			// loads normally.
			if (url.equals("file:///android_asset/webloaderror.html")
					&& SystemUtils.isNetworkAvailable(WangShopActivity.this)) {
				view.stopLoading();
				if (view.canGoBack()) {

					view.goBack();
				} else {
					Intent intent = new Intent(WangShopActivity.this,
							MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}

			} else {
				super.onPageStarted(view, url, favicon);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

		}

	}

	/**
	 * Created on the activity's thread, so background work posts here to touch the WebView.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 carries the decrypted address from fetchShopUrls; an empty one is
				// ignored and the current page stays.
				String url = msg.obj.toString().trim();
				Logger.error("wangshop", "shopUrl---" + url);
				if (!TextUtils.isEmpty(url)) {
					try {
						// The address is URL-encoded twice into backurl, e.g. 'a b' becomes 'a+b'
						// then 'a%2Bb', and ':' becomes %3A then %253A; the session id goes in as
						// a jsessionid path parameter.
						shopUrl = UrlBuilder
								.getModuleUrl(getApplicationContext(), "paySSO")
								+ ";jsessionid="
								+ userInfo.getSessionId()
								+ "?backurl="
								+ URLEncoder.encode(
										URLEncoder.encode(url, "UTF-8"),
										"UTF-8");
						Logger.error("wangshop", getClass().getSimpleName()
								+ "------" + shopUrl);
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
					Logger.error("wangshop", "urlHome------" + shopUrl);
					// The built address goes to setUrl and to the WebView, and bindWebView runs
					// for the new load.
					setUrl(shopUrl);
					webView.loadUrl(shopUrl);
					bindWebView(webView, TAG);
				}
				break;
			// Message 100 comes from a query with a non-00000 result code or from a failed version
			// request.
			case 100:
				loadErroUrl();
				break;
			}
		}

		private void loadErroUrl() {
			webView.loadUrl("file:///android_asset/webloaderror.html");
			bindWebView(webView, TAG);
		}

	};
	Uri photoUri;
	File photoFile;
	String imageFileName;

	/**
	 * Looks up the shop address off the UI thread, using the YG99 query when the title is 优购 and
	 * WANGSHOP otherwise, with Y or N by whether the login flag is 1. The result reaches the
	 * WebView only through handler.
	 */
	final void fetchShopUrls() {

		QueryHelper.getExecutor().execute(new Runnable() {

			private List<HashMap<String, String>> list;

			@Override
			public void run() {
				if (titleView.getText().toString().equals("优购")) {
					list = QueryHelper.queryData(getApplicationContext(),
							userInfo, "YG99",
							new String[] { userInfo.getLoginFlag().equals("1") ? "Y"
									: "N" });
				} else {
					list = QueryHelper.queryData(getApplicationContext(),
							userInfo, "WANGSHOP",
							new String[] { userInfo.getLoginFlag().equals("1") ? "Y"
									: "N" });
				}
				dealShopUrlList();
			}

			private void dealShopUrlList() {
				// Only the first row is read. An empty visitState posts nothing and the page stays
				// as it is; resultcode 00000 posts the decrypted reason as message 0, any other
				// code posts 100.
				Map<String, String> dataMap = list.get(0);
				if (!TextUtils.isEmpty(dataMap.get("visitState"))) {
					if ("00000".equals(dataMap.get("resultcode").toString())) {
						String url = CryptoUtils.decrypt(dataMap.get("reason"));
						Logger.error("wang", url);
						handler.sendMessage(handler
								.obtainMessage(0, url));
					} else {
						handler.sendEmptyMessage(100);
					}
				}
			}

		});

	}

	@Override
	public void onStop() {

		super.onStop();
	}

	/**
	 * Answers the page's file input for request code 100, using chooserMode set in the picker
	 * dialog to tell a gallery pick from a camera shot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {// 文件选择
			if (chooserMode == 1) {// 拍照

				// Rebuilds the camera file path from imageFileName, the same name the capture
				// intent was given as EXTRA_OUTPUT.
				Uri pic = Uri.parse(Environment.getExternalStorageDirectory()
						+ "/" + imageFileName);

				Logger.error("upload", "pic is " + pic);
				// A cancelled shot writes no file, so the page gets null.
				uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? pic : null);

			} else if (chooserMode == 0) {
				if (uploadMessage != null) {
					Uri uri = null;
					if (data != null && resultCode == Activity.RESULT_OK) {

						uri = data.getData();

					}
					if (uri != null) {
						String path = "";
						if ("content".equals(uri.getScheme())) {

							Cursor cursor = WangShopActivity.this
									.getContentResolver()
									.query(uri,
											new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
											null, null, null);
							if (cursor != null) {
								// Closing in finally releases the cursor even when reading its row
								// throws.
								try {
									if (cursor.moveToFirst()) {
										path = cursor.getString(0);
									}
								} finally {
									cursor.close();
								}
							}
						} else {
							path = uri.getPath();
						}
						// A pick whose path can't be read reports null, as an empty pick does.
						Uri choosedfileUri = TextUtils.isEmpty(path) ? null : Uri.parse(path);
						uploadMessage.onReceiveValue(choosedfileUri);
					} else {
						// A cancelled or empty result still answers the pending callback, with
						// null.
						uploadMessage.onReceiveValue(uri);
					}

				}

			} else {
				// Any other mode drops the callback without answering it.
				uploadMessage = null;
			}

		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		// Each creation starts with no recorded failures.
		failedUrls.clear();
		userInfo = new UserSession(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				handleBack();
			}

		});

		titleView = (TextView) findViewById(R.id.titleTv);

		// The title chosen here also decides which query fetchShopUrls runs.
		if (getIntent().hasExtra("webtitle")) {
			titleView.setText(getIntent().getStringExtra("webtitle"));
		} else {
			titleView.setText(R.string.wopay_life_wangshop_title);
		}
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE sends every load to the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置滚动条不留间隔
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new WangShopWebViewClient());

		WebChromeClient mWebChromeClient = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading indicator is hidden only at 100; every lower value calls onClose.
				progress = newProgress;
				if (100 == newProgress) {
					hideLoading();
				} else {
					onClose();
				}
				super.onProgressChanged(view, newProgress);
			}

			// Three openFileChooser forms are declared because different older WebViews call
			// different signatures for file inputs; none overrides a public method and all three
			// behave alike.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;

				AlertDialog.Builder builder = new AlertDialog.Builder(WangShopActivity.this);
				// The dialog can't be dismissed without choosing, so the user must pick one of the
				// two items.
				builder.setCancelable(false);

				String[] items = new String[] { "相册", "拍照" };
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						chooserMode = which;
						if (chooserMode == 0) {
							Intent i = new Intent(
									Intent.ACTION_GET_CONTENT);
							i.addCategory(Intent.CATEGORY_OPENABLE);
							i.setType("image/*");
							startActivityForResult(
									Intent.createChooser(i, "File Chooser"), 100);
						}
						if (chooserMode == 1) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The file name is the current time in milliseconds, e.g.
							// 123456789.jpg, in the root of external storage.
							imageFileName = System.currentTimeMillis() + ".jpg";
							File file = Environment
									.getExternalStorageDirectory();
							photoFile = new File(file.getAbsolutePath() + "/"
									+ imageFileName);
							Logger.error("upload",
									"photo2 path is "
											+ photoFile.getAbsolutePath());
							photoUri = Uri.fromFile(photoFile);

							intent.putExtra("orientation", 0);
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
									photoUri);
							// Both picks share request code 100; onActivityResult tells them apart
							// by chooserMode.
							startActivityForResult(intent, 100);

						}
					}
				});
				builder.show();

			}

			// Behaves as the one-argument form; acceptType is not used.
			public void openFileChooser(ValueCallback<Uri> filePathCallback,
					String acceptType) {
				uploadMessage = filePathCallback;

				AlertDialog.Builder builder = new AlertDialog.Builder(WangShopActivity.this);
				builder.setCancelable(false);

				String[] items = new String[] { "相册", "拍照" };
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						chooserMode = which;
						if (chooserMode == 0) {
							Intent i = new Intent(
									Intent.ACTION_GET_CONTENT);
							i.addCategory(Intent.CATEGORY_OPENABLE);
							i.setType("image/*");
							startActivityForResult(
									Intent.createChooser(i, "File Chooser"), 100);
						}
						if (chooserMode == 1) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							imageFileName = System.currentTimeMillis() + ".jpg";
							File file = Environment
									.getExternalStorageDirectory();
							photoFile = new File(file.getAbsolutePath() + "/"
									+ imageFileName);
							Logger.error("upload",
									"photo2 path is "
											+ photoFile.getAbsolutePath());
							photoUri = Uri.fromFile(photoFile);

							intent.putExtra("orientation", 0);
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
									photoUri);
							startActivityForResult(intent, 100);

						}
					}
				});
				builder.show();
			}

			// Behaves as the one-argument form; acceptType and capture are not used.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				uploadMessage = uploadMsg;

				AlertDialog.Builder builder = new AlertDialog.Builder(WangShopActivity.this);

				builder.setCancelable(false);
				String[] items = new String[] { "相册", "拍照" };
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						chooserMode = which;
						if (chooserMode == 0) {
							Intent i = new Intent(
									Intent.ACTION_GET_CONTENT);
							i.addCategory(Intent.CATEGORY_OPENABLE);
							i.setType("image/*");
							startActivityForResult(
									Intent.createChooser(i, "File Chooser"), 100);
						}
						if (chooserMode == 1) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							imageFileName = System.currentTimeMillis() + ".jpg";
							File file = Environment
									.getExternalStorageDirectory();
							photoFile = new File(file.getAbsolutePath() + "/"
									+ imageFileName);
							Logger.error("upload",
									"photo2 path is "
											+ photoFile.getAbsolutePath());
							photoUri = Uri.fromFile(photoFile);
							intent.putExtra("orientation", 0);
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
									photoUri);
							startActivityForResult(intent, 100);

						}
					}
				});
				builder.show();
			}

		};
		webView.setWebChromeClient(mWebChromeClient);

		// Exposed to page scripts under the name wo. The WebView calls bridge methods off the UI
		// thread, so the work is posted to the UI thread.
		webView.addJavascriptInterface(new Object() {
			// 供网页调用：重新加载最近一次加载失败的页面
			@JavascriptInterface
			public void refreshOnAndroid() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int k = failedUrls.size();
						if (k > 0) {
							// Walks failures newest first: file URLs such as the error page are
							// skipped, the first other URL is reloaded, and a null entry refetches
							// the shop address. e.g. [A, error page, B] reloads B; a list holding
							// only the error page reloads nothing.
							for (int i = k - 1; i >= 0; i--) {
								if (failedUrls.get(i) != null) {
									if (failedUrls.get(i).startsWith("file")) {
										continue;
									} else {
										webView.loadUrl(failedUrls.get(i));
										break;
									}

								} else {
									fetchShopUrls();
									break;
								}
							}
						} else {
							fetchShopUrls();
						}

					}
				});
			}
		}, "wo");
		// An empty Fund module URL runs requestFundInfo, which saves version rows before calling
		// fetchShopUrls; otherwise the address is fetched at once.
		if (UrlBuilder.getModuleUrl(WangShopActivity.this, "Fund").equals("")) {
			requestFundInfo();
		} else {
			fetchShopUrls();
		}

	}

	/**
	 * Posts an account-detail XML request with empty fields to the version router URL, tagged
	 * fundweb in the app request queue.
	 */
	private void requestFundInfo() {
		String urlHome = UrlBuilder.getVerRouterControlUrl(this);
		String requestData = XmlRequestBuilder.buildAccountDetailRequest(this,
				"", "", "", "", "");

		XmlRequest requestDetailAccount = new XmlRequest(this, Request.Method.POST,
				urlHome, requestData,
				new com.android.volley.Response.Listener<XmlPullParser>() {

					@Override
					public void onResponse(XmlPullParser parser) {

						ResponseResult responseResult = XmlResponseParser
								.parseFullResults(parser);
						// Only result code 0 with at least one row saves the rows and goes on to
						// fetchShopUrls; a null result, any other code or no rows leave the screen
						// as it is.
						if (responseResult != null) {
							if (!TextUtils.isEmpty(responseResult
									.getResultCode())
									&& responseResult.getResultCode().equals(
											"0")) {

								if (responseResult.getRows() != null
										&& responseResult.getRows().size() > 0) {
									new ContentDao(getContentResolver())
											.saveVersions(responseResult
													.getRows());
									fetchShopUrls();
								} else {
									if (!TextUtils.isEmpty(responseResult
											.getReason())) {
										String reason = responseResult
												.getReason();
									}
								}

							} else {
								if (!TextUtils.isEmpty(responseResult
										.getReason())) {
									String reason = responseResult.getReason();

								}
							}
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {

						String statusCode = VolleyErrorHelper.getErrorType(error);
						String errorMsg = ErrorMessages.getMessageMap().get(statusCode);
						// Any network error shows the error page through message 100.
						handler.sendEmptyMessage(100);
					}
				});

		MyApplication.getInstance().addToRequestQueue(requestDetailAccount,
				"fundweb");

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Back steps through WebView history and leaves to MainActivity only at its start. Returning
	 * true for back keeps the default finish from also running; other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.stopLoading();
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
