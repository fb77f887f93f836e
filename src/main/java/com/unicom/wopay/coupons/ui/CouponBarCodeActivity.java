/*
 * Shows a coupon's payment codes: a CODE_128 barcode and a QR code with a logo drawn in its
 * center, both rendered from ZXing bit matrices, and sends server requests whose replies go to
 * separate listener classes. onOpen wires the views and sizes the logo by screen density. onResume
 * sends an order-info request, and onPause stops the refresh timer and cancels every request
 * queued under this class name. The listeners and the refresh task each receive this activity, and
 * package-visible methods such as startRefreshTimer, showMessageAndRefresh and showPaySuccess are
 * callable from this package. startRefreshTimer cancels any earlier timer and task before
 * scheduling CouponBarCodeRefreshTask every 10 seconds.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.unicom.wopay.common.CommonWebActivity;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.ui.MenuItemSelectListener;
import com.unicom.wopay.pay.ui.ScanMenuPopup;
import com.unicom.wopay.pay.ui.ShopsActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.Hashtable;
import java.util.Timer;
import com.android.volley.Request;

public class CouponBarCodeActivity extends BaseTitleActivity
        implements View.OnClickListener, MenuItemSelectListener {

    protected static final String requestTag = null;
    private Button menuButton;
    View qrCodeLayout;
    View errorLayout;
    ImageView qrCodeImage;
    ImageView barCodeImage;
    TextView barCodeNumberText;
    /**
     * Screen width in pixels. It is set in onOpen and set again by createQrCode, and createBarCode
     * reads whatever value was stored last.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    String couponNumber;
    View bottomBar;
    TextView unsuccessText;
    LinearLayout tipLayout;
    TextView smsCodeText;
    private TextView detailText;
    private TextView shopText;
    private TextView mobileText;
    ImageView noBalanceIcon;
    TextView balanceText;
    String barCodeText;
    /**
     * The timer and its task are created, cancelled and cleared together by startRefreshTimer and
     * stopRefreshTimer.
     */
    private Timer refreshTimer;
	private CouponBarCodeRefreshTask refreshTask;

    int currentPage;
    private Button backButton5;
    private View titleLayout;
    private PullToRefreshScrollView refreshLayout;
    /**
     * Starts empty; requestBalance sends it unchanged in its request.
     */
    String orderNo = "";
    /**
     * Half the side, in pixels, of the logo square drawn in the QR code's center. The value 30
     * stays in force for densities that onOpen does not list.
     */
    private int barCodeSize = 30;

    /**
     * Brightness read from UserSession in onOpen and applied again in onDestroy.
     */
    private int originalBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_coupon_barcode);
        onOpen();
    }

    private void onOpen() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        float density = dm.density;
        int densityDpi = dm.densityDpi;

        SystemUtils.setScreenBrightness(this, 200);
        originalBrightness = UserSession.getInstance().getScreenBrightness();
        Logger.error("dpi", "density===" + density + ",densityDpi===" + densityDpi);
        // Maps the standard Android density buckets to the logo half-size. For example, densityDpi
        // 480 gives 60, so the logo fills a 120 by 120 pixel square; 320 and any other unlisted
        // value keep 30.
        if (densityDpi == 120) {
            barCodeSize = 30;
        }
        if (densityDpi == 160) {
            barCodeSize = 30;
        }
        if (densityDpi == 240) {
            barCodeSize = 40;
        }
        if (densityDpi == 480) {
            barCodeSize = 60;
        }

        backButton5 = (Button) findViewById(R.id.wopay_coupon_backBtn);
        titleLayout = findViewById(R.id.titleLay);
        menuButton = (Button) findViewById(R.id.wopay_coupon_menuTitleBtn);
        errorLayout = findViewById(R.id.wopay_coupon_errorRl);
        qrCodeLayout = findViewById(R.id.wopay_coupon_codebar_qrcodeRl);
        barCodeImage = (ImageView) findViewById(R.id.wopay_coupon_code_iv1);
        barCodeNumberText = (TextView) findViewById(R.id.wopay_coupon_codebar_bar_tv);
        qrCodeImage = (ImageView) findViewById(R.id.wopay_coupon_codebar_code_iv2);
        unsuccessText = (TextView) findViewById(R.id.wopay_coupon_barcode_unsuccess);
        tipLayout = (LinearLayout) findViewById(R.id.wopay_coupon_barcode_tip_ll);
        detailText = (TextView) findViewById(R.id.wopay_coupon_codebar_activity_detail);
        smsCodeText = (TextView) findViewById(R.id.coupon_pay_smscode_tv);
        mobileText = (TextView) findViewById(R.id.coupon_pay_mobile_tv);
        mobileText.setText(getText(R.string.wopay_coupon_barcode_mobile_tip) + UserSession.getInstance().getAccountInfo().getMobile());
        shopText = (TextView) findViewById(R.id.wopay_coupon_codebar_shop);
        balanceText = (TextView) findViewById(R.id.wopay_coupon_barcode_balance);
        noBalanceIcon = (ImageView) findViewById(R.id.wopay_coupon_no_banlance_iv);
        bottomBar = findViewById(R.id.bottombar1_rl);

        detailText.setOnClickListener(this);
        shopText.setOnClickListener(this);
        backButton5.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        unsuccessText.setOnClickListener(this);
        
        // Pull-to-refresh works only from the top, and pull events go to
        // CouponBarCodeRefreshListener.
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.wopay_coupon_account_refresh_root);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnPullEventListener(new CouponBarCodeRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routes clicks by view id. The unsuccessful-payment text hides itself and reveals the tip
        // layout, and ids not listed here get only the base class handling.
        if (v.getId() == R.id.wopay_coupon_backBtn) {
            finish();
        } else if (v.getId() == R.id.wopay_coupon_menuTitleBtn) {
            showPopupMenu();
        } else if (v.getId() == R.id.wopay_coupon_barcode_unsuccess) {
            unsuccessText.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.wopay_coupon_codebar_activity_detail) {
            Intent intent = new Intent();
            intent.setClass(this, CommonWebActivity.class);
            intent.putExtra("title", this.getText(R.string.wopay_coupon_barcode_activity_detail));
            startActivity(intent);
        } else if (v.getId() == R.id.wopay_coupon_codebar_shop) {
            Intent intent = new Intent(this, CouponDetailActivity.class);
            // Forwards the coupon this screen was opened with, read from its own intent extras
            // under the same key.
            intent.putExtra("couponbean", getIntent().getExtras().getSerializable("couponbean"));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this class name before restoring the brightness, so
        // their listeners are not handed responses after teardown.
        MyApplication.getInstance().cancelRequestsByTag(getClass().getName());
        SystemUtils.setScreenBrightness(this, originalBrightness);
        super.onDestroy();
    }

    /**
     * Encodes c in the given format into a square matrix about three quarters of the screen width,
     * and overlays a scaled copy of b on its center. Outside the logo square, set modules become
     * opaque black and every other pixel stays 0, which is fully transparent in ARGB_8888.
     */
    public Bitmap createQrCode(String c, Bitmap b, BarcodeFormat type)
            throws WriterException {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        Matrix matrix = new Matrix();
        // Scales b to 2 * barCodeSize pixels per side. With barCodeSize 40 and a 100 by 100 logo,
        // both factors are 0.8, giving 80 by 80.
        matrix.setScale(2f * barCodeSize / b.getWidth(), 2f * barCodeSize / b.getHeight());
        Bitmap mbitMap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);// 把logo图片放入到我们的二维码中间
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符编码
        // The requested size is 0.75 of the screen width, for example 810 by 810 on a 1080-pixel
        // screen. The width and height used below come from the returned matrix.
        BitMatrix matrix2 = writer.encode(c, type, (int) (screenWidth * 0.75),
                (int) (screenWidth * 0.75), hst);
        int width = matrix2.getWidth();
        int height = matrix2.getHeight();
        int x = width / 2;
        int y = height / 2;
        int[] pixels = new int[width * height];

        for (int j = 0; j < height; j++)
            for (int i = 0; i < width; i++) {
                // Strict bounds keep reads inside the scaled logo. With x 405 and barCodeSize 40,
                // i runs from 366 to 444, which maps to logo columns 1 to 79 of the 80-pixel logo.
                if (i > (x - barCodeSize) && i < (x + barCodeSize) && j > (y - barCodeSize) && j < (y + barCodeSize)) {// 该位置用于存放图片信息
                    // 记录图片每个像素信息
                    pixels[j * width + i] = mbitMap.getPixel(i - x + barCodeSize,
                            j - y + barCodeSize);
                } else {
                    if (matrix2.get(i, j)) {// 如果有黑块点，记录信息
                        pixels[j * width + i] = 0xff000000;// 记录黑块信息
                    }
                }

            }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Sends the Dzj08 request only when a network is available; when offline it returns without
     * any visible feedback.
     */
    final void requestBalance() {
        if (SystemUtils.isNetworkAvailable(this)) {
            String mobile = UserSession.getInstance().getAccountInfo().getMobile();
            String u = UrlBuilder.getRecommendDzj08Url(this);
            String user = UserSession.getInstance().getMobile();
            String request = XmlRequestBuilder.buildDzj08Request(this, mobile, user, orderNo);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, u, request,
                    new CouponBarCodeDetailResponseListener(this), new CouponBarCodeSimpleErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
        }
    }

    /**
     * Unlike requestBalance, the offline path shows the error view and hides the loading
     * indicator. Online, it shows loading and posts the Dzj01 request with the mobile and account
     * number.
     */
    final void requestOrderInfo() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorView(getString(R.string.wopay_comm_server_not_responding));
            hideLoading();
        } else {
            showLoading();
            String mobile = UserSession.getInstance().getAccountInfo().getMobile();
            String account = UserSession.getInstance().getAccountInfo().getAccountNo();
            String u = UrlBuilder.getAccountDzj01Url(this);
            String request = XmlRequestBuilder.buildDzj01Request(this, mobile, account);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, u, request,
                    new CouponBarCodeBalanceResponseListener(this), new CouponBarCodeSilentErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
        }
    }

    /**
     * Draws a CODE_128 barcode requested at 0.9 by 0.25 of screenWidth, for example 972 by 270 on
     * a 1080-pixel screen, black on transparent. It relies on screenWidth having been set by
     * onOpen or createQrCode.
     */
    public Bitmap createBarCode(String c) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix2 = writer.encode(c, BarcodeFormat.CODE_128,
                (int) (screenWidth * 0.9f), (int) (screenWidth * 0.25f));
        int width = matrix2.getWidth();
        int height = matrix2.getHeight();
        int[] pixels = new int[width * height];

        for (int j = 0; j < height; j++)
            for (int i = 0; i < width; i++) {
                if (matrix2.get(i, j)) {// 如果有黑块点，记录信息
                    pixels[j * width + i] = 0xff000000;// 记录黑块信息
                }
            }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onMenuItemSelected(int index) {
        // Index 1 opens ShopsActivity and index 2 opens TransrecodActivity; any other index is
        // ignored.
        if (index == 1) {
            Intent intent = new Intent(this, ShopsActivity.class);
            startActivity(intent);
        }
        if (index == 2) {
            Intent intent = new Intent(this, TransrecodActivity.class);
            startActivity(intent);
        }
    }

    ScanMenuPopup popupMenu = null;

    /**
     * The popup is built on first use and reused afterwards, and it is shown below the title
     * layout.
     */
    private void showPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new ScanMenuPopup(this);
            popupMenu.setOnItemSelectListener(this);
        }
        popupMenu.showAsDropDown(titleLayout, 0, 0);
    }

    /**
     * Hides the code area and bottom bar, and clears both bitmaps and the barcode number text.
     */
    public void showErrorView(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        barCodeImage.setImageBitmap(null);
        barCodeNumberText.setText("");
        qrCodeImage.setImageBitmap(null);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * A fresh Timer is created each time because a cancelled java.util.Timer rejects new tasks.
     * Timer(true) runs as a daemon thread, and the task first runs after 10 seconds and then every
     * 10 seconds.
     */
    final void startRefreshTimer() {
        stopRefreshTimer();
        refreshTask = new CouponBarCodeRefreshTask(this);
        if (refreshTimer == null) {
            refreshTimer = new Timer(true);
        }
        refreshTimer.schedule(refreshTask, 10000, 10000);
    }

    /**
     * Cancels the task and the timer and nulls both. If no timer exists, the task field is left
     * untouched.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTimer.cancel();
            refreshTask = null;
            refreshTimer = null;
        }
    }

    /**
     * Stops polling, reloads order info, and posts PayFailureDialogTask with msg through
     * runOnUiThread, so the dialog is shown on the UI thread whichever thread calls this.
     */
    final void showMessageAndRefresh(String msg) {
        stopRefreshTimer();
        refreshTimer = new Timer(true);
        requestOrderInfo();
        runOnUiThread(new PayFailureDialogTask(this, msg));
    }

    /**
     * Stops polling before opening the success screen with the coupon under the "couponbean" key;
     * this activity is not finished here.
     */
    void showPaySuccess(CouponBean couponBean) {
        stopRefreshTimer();
        Intent intent = new Intent(this, CouponPaySucessActivity.class);
        intent.putExtra("couponbean", couponBean);
        startActivity(intent);
    }

    /**
     * Polling and pending requests stop while the screen is not in the foreground, and onResume
     * sends a new order-info request.
     */
    @Override
    protected void onPause() {
    	stopRefreshTimer();
        MyApplication.getInstance().cancelRequestsByTag(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer object is created here without a task, so no polling starts until
        // startRefreshTimer is called.
        refreshTimer = new Timer(true);
        requestOrderInfo();
        // Clears the session's refresh flag when it equals 1; requestOrderInfo has already been
        // sent either way.
        if(UserSession.getInstance().getRefreshFlag() == 1){
        	UserSession.getInstance().clearRefreshFlag();
        }
    }

    /**
     * Sends the Dzj04 request with the mobile, account number and session id, answered by
     * CouponBarCodeResponseListener. When offline, it hides loading and shows the error view.
     */
    final void onClose() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            hideLoading();
            showErrorView(getString(R.string.wopay_comm_server_not_responding));
        } else {
            showLoading();
            String mobile = UserSession.getInstance().getAccountInfo().getMobile();
            String u = UrlBuilder.getAccountDzj04Url(this);
            String accountId = UserSession.getInstance().getAccountInfo().getAccountNo();
            String request = XmlRequestBuilder.buildDzj04Request(this, mobile, accountId, UserSession.getInstance().getSessionId());
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, u, request,
                    new CouponBarCodeResponseListener(this), new CouponBarCodeErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, this.getClass().getName());
        }
    }
}
