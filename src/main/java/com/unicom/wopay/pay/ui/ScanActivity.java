/*
 * Shows a payment barcode and QR code that refresh on a timer, with the pay mode shown beneath
 * them. onCreate raises the screen brightness, holds a wake lock and binds the views. onResume
 * clears the codes, calls loadBalance and starts a 10-second refresh timer. onPause releases the
 * lock, stops the timer and cancels every request tagged TAG. Listener classes reach back into
 * package-visible fields and methods here, such as qrContent, showError and encodeQrCode.
 */
package com.unicom.wopay.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.LoginVerifyDialog;
import com.unicom.wopay.dialog.VerifyResultListener;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.me.ui.BankCardCheckActivity;
import com.unicom.wopay.pay.dialog.PayFailDialog;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.Hashtable;
import java.util.Timer;
import com.android.volley.Request;

public class ScanActivity extends BaseTitleActivity implements View.OnClickListener, VerifyResultListener, MenuItemSelectListener {
	static final String TAG = ScanActivity.class.getSimpleName();

	Button backButton, menuButton;
	RelativeLayout titleLayout, qrCodeLayout, errorLayout;

	/**
	 * qrContent is the last code content from the server and is sent back by queryPaymentInfo;
	 * formattedCode is its display form.
	 */
	String qrContent = "", transactionNo = "", formattedCode;
	ImageView barCodeImage, qrCodeImage, payLogoImage;
	TextView changeTypeText, barcodeText, payModeText;
	View bottomBar;
	/**
	 * screenWidth sizes both codes: encodeQrCode re-reads it, and encodeBarCode uses the stored
	 * value.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * qrSize is half the side, in pixels, of the square logo area in the QR code's centre;
	 * onCreate picks it from densityDpi.
	 */
	int qrSize = 30;
	private PowerManager.WakeLock wakeLock = null;

	Bitmap logoBitmap = null;

	boolean loaded = false;

	ScanMenuPopup menuPopup = null;
	PayFailDialog loadingDialog = null;
	LoginVerifyDialog commonDialog = null;
	PullToRefreshScrollView refreshScrollView;
	private int bizType;

	Handler handler = new LogoutHandler(this);

	@Override
    public void onOpen() {
    }

	/**
	 * Any open PayFailDialog is closed before a new one is shown, so at most one is shown at a
	 * time.
	 */
	public void showLoading(String desc) {
		hideLoading();
		loadingDialog = new PayFailDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.CENTER, true, desc);
		loadingDialog.show();
	}

	/**
	 * The field is nulled only when the dialog was showing; a dialog that exists but is hidden
	 * keeps its reference.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** Closes the base loading dialog, which hideLoading above leaves open. */
	void dismissLoading() {
		super.hideLoading();
	}

	/**
	 * Switches to the error layout: closes the base loading dialog, hides the bottom bar and the
	 * code layout, and clears both code images and the code text.
	 */
	public void showError(String msg) {
		dismissLoading();
		bottomBar.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		qrCodeLayout.setVisibility(View.GONE);
		barCodeImage.setImageBitmap(null);
		barcodeText.setText("");
		qrCodeImage.setImageBitmap(null);
	}

	/**
	 * With deviceId "ok", back goes through returnToMain, which clears that flag; otherwise the
	 * default back behaviour runs.
	 */
	@Override
    public void onBackPressed() {
		if (MyApplication.deviceId.equals("ok")) {
			returnToMain();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The header back button with deviceId "ok" returns before super.onClick; every other click,
	 * including that button without the flag, also reaches super.onClick.
	 */
	@Override
    public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.wopay_header_backBtn: {
				if (MyApplication.deviceId.equals("ok")) {
					returnToMain();
					return;
				}
			} break;
			case R.id.changeTypeTv: {
				changeOrAddCard();
			} break;
			default: break;
		}

		super.onClick(v);
	}

	/**
	 * Resets deviceId so later back presses take the default path, and restores brightness from
	 * the bizType read in onCreate before finishing.
	 */
	final void returnToMain() {
		MyApplication.deviceId = "";
		Intent intent = new Intent(this, MainActivity.class);
		//清除main之上的activity，复用已存在的main
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
		SystemUtils.setScreenBrightness(this, bizType);
		finish();
	}

	@Override
    public void onClose() {
	}

	/**
	 * The label set in onCreate decides the path: "添加卡" opens BankCardCheckActivity with authCode
	 * "scanpay"; any other label starts PaySettingActivity for a result that onActivityResult
	 * reads.
	 */
	private void changeOrAddCard() {
		if (changeTypeText.getText().toString().equals("添加卡")) {
			Intent addCardIntent = new Intent();
			MyApplication.authCode = "scanpay";
			addCardIntent.setClass(this, BankCardCheckActivity.class);
			startActivity(addCardIntent);
		} else {
			startActivityForResult(new Intent(this, PaySettingActivity.class), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("scanpay", "onActivityResult....");
		if (data != null) {
			if (resultCode == RESULT_OK) {
				Logger.d("scanpay", "default type is ===" + data.getStringExtra("defaulttype"));
				// defaulttype "wopay" shows the balance pay label and icon; "bank" shows the
				// returned bank name and icon.
				if (data.getStringExtra("defaulttype").equals("wopay")) {
					payModeText.setText(R.string.wopay_balance_pay);
					payLogoImage.setImageResource(R.drawable.wopay_wo_icon);
				}
				if (data.getStringExtra("defaulttype").equals("bank")) {
					payModeText.setText(data.getStringExtra("bankname"));
					payLogoImage.setImageDrawable(BankIcons.getBankIcon(getResources(), data.getStringExtra("banklogo")));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int brightness = 200;
		setContentView(R.layout.wopay_pay_qrcode_main);
		super.onCreate(savedInstanceState);
		// Brightness is set to 200 here; returnToMain applies the stored bizType value instead.
		SystemUtils.setScreenBrightness(this, brightness);
		bizType = prefs.getBizType();
		//保持屏幕常亮
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is acquired only here and released in onPause, so after a pause and resume the
		// window flags alone keep the screen on.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
		wakeLock.acquire();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//keeps screen on

		//获取屏幕dpi
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		Logger.d("dpi", "density===" + density + ",densityDpi===" + densityDpi);

		// Densities not listed keep the default of 30; for example, 320 dpi keeps 30, while 480
		// dpi gives 60, a 120-pixel logo square.
		if (densityDpi == 120) {
			qrSize = 30;
		}
		if (densityDpi == 160) {
			qrSize = 30;
		}
		if (densityDpi == 240) {
			qrSize = 40;
		}
		if (densityDpi == 480) {
			qrSize = 60;
		}

		titleLayout = (RelativeLayout) findViewById(R.id.titleLay);
		qrCodeLayout = (RelativeLayout) findViewById(R.id.wopay_qrcodeRl);
		qrCodeLayout.setVisibility(View.GONE);
		errorLayout = (RelativeLayout) findViewById(R.id.wopay_errorRl);
		errorLayout.setVisibility(View.GONE);
		barcodeText = (TextView) findViewById(R.id.bar_tv);
		payModeText = (TextView) findViewById(R.id.wopay_paymode_tv);
		payModeText.setText("");
		payLogoImage = (ImageView) findViewById(R.id.woapy_logo_iv);
		payLogoImage.setImageBitmap(null);
		changeTypeText = (TextView) findViewById(R.id.changeTypeTv);
		Logger.d("scan", "bind card state====" + prefs.getAccountInfo().getBindCardState());
		bottomBar = findViewById(R.id.bottombar1_rl);
		// Bind card state "1" gives the label "更换"; any other value gives "添加卡", which
		// changeOrAddCard tests.
		if (prefs.getAccountInfo().getBindCardState().equals("1")) {
			changeTypeText.setText("更换");
		} else {
			changeTypeText.setText("添加卡");
		}
		changeTypeText.setOnClickListener(this);

		// The logo is decoded once and scaled again on each encodeQrCode call.
		logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wopay_icon_qrcode_logo);
		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new ScanBackClickListener(this));
		barCodeImage = (ImageView) findViewById(R.id.wopay_code_iv1);
		qrCodeImage = (ImageView) findViewById(R.id.wopay_code_iv2);
		menuButton = (Button) findViewById(R.id.menuTitleBtn);
		menuButton.setOnClickListener(new ScanClickListener(this));
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.wopay_money_wochange_account_refresh_root);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnPullEventListener(new PullEventListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		stopRefreshTimer();
		// Cancelling by TAG drops the pending requests from this screen, so Volley delivers no
		// replies to their listeners while paused.
		MyApplication.getInstance().cancelRequestsByTag(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts from a blank, hidden code area until a reply fills it.
		qrCodeLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		barCodeImage.setImageBitmap(null);
		barcodeText.setText("");
		qrCodeImage.setImageBitmap(null);
		loadBalance();
		// A new Timer is needed because stopRefreshTimer cancels and drops the old one, and a
		// cancelled Timer cannot schedule again.
		refreshTimer = new Timer(false);
		startRefreshTimer();
	}

	/**
	 * Posts the Kjcz02 request with the user id, the session id and the fixed arguments "2" and
	 * "1"; CardInfoResponseListener handles the reply.
	 */
	final void requestPayInfo() {
		String accountId = prefs.getUserId();
		String sessionToken = prefs.getSessionId();

		Context context = getApplicationContext();
		String url = UrlBuilder.getAccountKjcz02Url(context);
		String postBody = XmlRequestBuilder.buildKjcz02Request(context, accountId, sessionToken, "2", "1");
		XmlRequest req = new XmlRequest(context, Request.Method.POST, url, postBody,
				new CardInfoResponseListener(this), new ScanShowErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(req, TAG);
	}

	/**
	 * The popup is built once and reused; selections come back through onMenuItemSelected.
	 */
	final void showMenu() {
		if (menuPopup == null) {
			menuPopup = new ScanMenuPopup(this);
			menuPopup.setOnItemSelectListener(this);
		}
		menuPopup.showAsDropDown(titleLayout, 0, 0);
	}

	Timer refreshTimer = null;
	RefreshTimerTask refreshTask = null;
	private void startRefreshTimer() {
		refreshTask = new RefreshTimerTask(this);
		// First run after 10 seconds, then every 10 seconds, on the timer's own thread.
		refreshTimer.schedule(refreshTask, 10000L, 10000L);
	}

	/**
	 * With no timer it does nothing, so a second call is harmless.
	 */
	private void stopRefreshTimer() {
		if (refreshTimer != null) {
			if (refreshTask != null) {
				refreshTask.cancel();
			}
			refreshTimer.cancel();
			refreshTimer = null;
			refreshTask = null;
		}
	}

	/**
	 * The dialog is built once and dismissed before each show.
	 */
	final void showTopDialog() {
		if (commonDialog == null) {
			commonDialog = new LoginVerifyDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.TOP, true, null);
			commonDialog.setOnDismissListener(new ScanDismissListener(this));
		}
		dismissTopDialog();
		commonDialog.show();
	}

	private void dismissTopDialog() {
		if (commonDialog != null) {
			commonDialog.dismiss();
		}
	}

	/**
	 * Index 1 opens ShopsActivity and 2 opens DealRecordActivity; other indexes do nothing.
	 */
	@Override
    public void onMenuItemSelected(int itemIndex) {
		if (itemIndex == 1) {
			startActivity(new Intent(this, ShopsActivity.class));
		}
		if (itemIndex == 2) {
			startActivity(new Intent(this, DealRecordActivity.class));
		}
	}

	/**
	 * Without a network connection the error layout is shown and nothing is sent; otherwise the
	 * base loading indicator appears and YEZF01 carries the mobile number and the account number.
	 */
	public void loadBalance() {
		if (!SystemUtils.isNetworkAvailable(this)) {
			showError(getString(R.string.wopay_comm_network_not_connected));
		} else {
			Logger.d(TAG, "YEZF01");
			showLoading();
			String url = UrlBuilder.getAccountYezf01Url(this);
			String postBody = XmlRequestBuilder.buildBalanceRequest01(this, prefs.getAccountInfo().getMobile(), "", prefs.getAccountInfo().getAccountNo());
			XmlRequest req = new XmlRequest(this, Request.Method.POST, url, postBody,
					new BalanceResponseListener(this), new ScanClearErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(req, TAG);
		}
	}

	/**
	 * Sends the current qrContent with the mobile number; DealResultResponseListener handles the
	 * reply.
	 */
	public void queryPaymentInfo() {
		String url = UrlBuilder.getRecommendYezf06Url(this);
		String body = XmlRequestBuilder.buildYezf06Request(this, prefs.getAccountInfo().getMobile(), qrContent);
		XmlRequest req = new XmlRequest(this, Request.Method.POST, url, body,
				new DealResultResponseListener(this), new ScanDebugErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(req, TAG);
	}

	/**
	 * Requests new code content with the mobile number, MyApplication.lastMessage, transactionNo
	 * and the session id; QrCodeResponseListener draws the result.
	 */
	public void generateQrCode() {
		Logger.d(TAG, "YEZF04");
		String url = UrlBuilder.getAccountYezf04Url(this);
		String body = XmlRequestBuilder.buildYezf04Request(this, prefs.getAccountInfo().getMobile(),
				MyApplication.lastMessage, transactionNo, prefs.getSessionId());
		XmlRequest req = new XmlRequest(this, Request.Method.POST, url, body,
				new QrCodeResponseListener(this), new QrCodeErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(req, TAG);
	}

	private void exitSession() {
		Context context = ScanActivity.this;
		String url = UrlBuilder.getAccountDc02Url(context);
		Logger.d("session", "exit session === " + prefs.getSessionId());
		String postBody = XmlRequestBuilder.buildDcRequest02(this, prefs.getSessionId());
		XmlRequest req = new XmlRequest(context, Request.Method.POST, url, postBody,
				new ScanStatusResponseListener(this), new ScanLogErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(req, TAG);
	}

	/**
	 * Clears stored login state and the static user fields on MyApplication, then sends the DC02
	 * session exit request.
	 */
	public void logout() {
		prefs.clearLoginState();
		prefs.clearLoginState();
		MyApplication.userId = "";
		MyApplication.userName = "";
		MyApplication.financeManager = null;
		MyApplication.mobile = "";
		MyApplication.accountId = "";
		MyApplication.cardNo = "";
		MyApplication.balance = "";
		MyApplication.orderId = "";
		MyApplication.orderNo = "";
		MyApplication.appVersion = "";
		MyApplication.channelId = "";
		// 退出session
		exitSession();
	}

	/**
	 * Scales the logo to a 2*qrSize square and encodes url at 0.75 of the screen width with UTF-8
	 * hints. It then fills an ARGB pixel array with black modules and pastes the logo into the
	 * centre. Example: a 1080-pixel screen gives an 810-pixel code; with qrSize 60, the logo fills
	 * the pixels strictly between 345 and 465 on each axis, 119 per side, read from logo offsets 1
	 * to 119.
	 */
	public Bitmap encodeQrCode(String url, Bitmap bitmap, BarcodeFormat qrCode) throws WriterException {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		Matrix m = new Matrix();
		float sx = (float) 2 * qrSize / bitmap.getWidth();
		float sy = (float) 2 * qrSize / bitmap.getHeight();
		m.setScale(sx, sy); // 设置缩放比例
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);

		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = writer.encode(url, qrCode, (int) (screenWidth * 0.75), (int) (screenWidth * 0.75), hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int halfW = width / 2;
		int halfH = height / 2;
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// 二维码中心区域绘制缩放后的logo
				if (x > halfW - qrSize && x < halfW + qrSize && y > halfH - qrSize && y < halfH + qrSize) {
					pixels[y * width + x] = bitmap.getPixel(x - halfW + qrSize, y - halfH + qrSize);
				} else {
					// Unset pixels stay 0, which is fully transparent in ARGB_8888, so the light
					// modules show the view's background.
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
		}

		Bitmap bitmapX = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmapX.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmapX;
	}

	/**
	 * Draws contents as CODE_128, requesting 0.9 by 0.25 of screenWidth; a 1080-pixel screen
	 * requests 972 by 270. Light modules stay transparent, as in encodeQrCode.
	 */
	public Bitmap encodeBarCode(String contents) throws WriterException {
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128,
				(int)((float)screenWidth * 0.9F), (int)((float)screenWidth * 0.25F));
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
