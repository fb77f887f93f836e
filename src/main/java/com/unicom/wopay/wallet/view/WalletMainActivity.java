/*
 * Wallet home screen with a scan-to-pay button, a change-account button, a bill button in the
 * title, a banner label and two menu grids. The grids are filled from WalletPresenter through
 * menuCallback. Actions that need a login either go ahead at once or show a LoginDialog holding
 * the target intent. In the scan case, the wanted action is also stored in the static
 * pendingAction so that refreshMainView or onResume can resume it after login. Pay-info, main-data
 * and balance requests go on the application request queue under TAG, and their replies arrive in
 * listener objects built with this activity. onOpen and onClose show and hide the progress dialog.
 * A broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.unicom.wopay.wallet.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.dialog.BindCardDialog;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.MenuCallback;
import com.unicom.wopay.wallet.model.adapter.MenuAdapter;
import com.unicom.wopay.wallet.model.bean.CX10Bean;
import com.unicom.wopay.wallet.model.bean.MenuInfo;
import com.unicom.wopay.wallet.presenter.WalletPresenter;
import com.unicom.wopay.wallet.view.diy.BannerView;
import com.unicom.wopay.wallet.view.diy.DragableGridView;
import com.unicom.wopay.wallet.view.diy.OnGridItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import com.android.volley.Request;

public class WalletMainActivity extends BaseActivity implements View.OnClickListener, WalletCallback, OnGridItemClickListener {
    static final String TAG = WalletMainActivity.class.getSimpleName();
    /**
     * Static, so all instances share it. refreshMainView acts only on "kjcz02", which is set when
     * pay is tapped while logged out. onPause resets the value to empty.
     */
    static String pendingAction = "";

    Button walletButton;
    BannerView bannerController;
    LinearLayout bannerLayout;

    UserSession userSession;

    private int screenWidth = 0;
    private int screenHeight = 0;


    /**
     * Built on first use in showPendingDialog and reused after that.
     */
    private BindCardDialog pendingDialog = null;

    ArrayList<CX10Bean> cx10Beans = null;

    private Button payButton ,billButton, arrowButton;

    private DragableGridView gridView;
    MenuAdapter gridAdapter;

    //可变区域
    private DragableGridView gridView2;
    MenuAdapter gridAdapter2;


    /**
     * Backs both grids. onGridItemClick indexes it by the clicked position, so positions in the
     * first grid must match this list.
     */
    ArrayList<MenuInfo> menuList = null;

    private HashMap<String, Intent> intentCache = null;

    WalletPresenter menuManager = null;

    private ScrollView scrollView;

    private String couponLabel, payLabel;
    String changeLabel;
    private String billLabel;

    private TextView bannerText;

    int pendingCount = 0;

    /**
     * 显示IntentDialog
     *
     * @param intent
     */
    void showIntentDialog(Intent intent) {
        dismissModuleDialog();
        moduleDialog = new LoginDialog(this,
                R.style.myCommonDimDialog,
                R.style.dialog_top_anim,
                Gravity.TOP,
                true,
                intent);
        moduleDialog.show();
    }

    /**
     * 显示MenuDialog
     *
     * @param menuList
     * @param index
     */
    private void showMenuDialog(Intent intent, ArrayList<MenuInfo> menuList, int index) {
        // Same as showIntentDialog, but the dialog also gets the menu list and the tapped index.
        dismissModuleDialog();
        moduleDialog = new LoginDialog(this,
                R.style.myCommonDimDialog,
                R.style.dialog_top_anim,
                Gravity.TOP,
                true,
                intent,
                menuList,
                index);
        moduleDialog.show();
    }

    final void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Needs userSession and menuManager to be set, which onCreate does before calling this.
        // The current screen brightness is saved into the session.
        Resources res = getResources();

        int birghtness = SystemUtils.getScreenBrightness(this);
        userSession.saveScreenBrightness(birghtness);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        View titleGroup = this.findViewById(R.id.wopay_money_title);
        TextView titlTextView = (TextView) titleGroup.findViewById(R.id.wopay_header_titleTv);
        billButton = (Button) titleGroup.findViewById(R.id.wopay_header_moneyBillBtn);
        arrowButton = (Button) titleGroup.findViewById(R.id.wapay_header_arrow);
        arrowButton.setVisibility(View.GONE);
        billButton.setVisibility(View.VISIBLE);

        titlTextView.setText(res.getString(R.string.wopay_money_title));
        payButton = (Button) this.findViewById(R.id.wopay_money_main_pay);
        walletButton = (Button) this.findViewById(R.id.wopay_money_main_wallet);
        gridView = (DragableGridView) this.findViewById(R.id.wopay_money_mian_grid);
        gridView2 = (DragableGridView) this.findViewById(R.id.wopay_money_mian_grid2);
        scrollView = (ScrollView) this.findViewById(R.id.wopay_money_main_scroll);

        // menuCallback is a field initializer, so it already exists when onCreate reaches this
        // line.
        menuList = menuManager.loadMenus(menuCallback);
        gridAdapter = new MenuAdapter(this, menuList);
        // The second adapter uses the same list with the extra flag set. Its clicks go to
        // MenuItemClickListener rather than onGridItemClick.
        gridAdapter2 = new MenuAdapter(this, menuList, true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnGridItemClickListener(this);

        gridView2.setAdapter(gridAdapter2);

        couponLabel = this.getString(R.string.wopay_money_main_btn_coupon);
        payLabel = this.getString(R.string.wopay_money_main_btn_pay);
        changeLabel = this.getString(R.string.wopay_money_main_btn_change);
        billLabel = this.getString(R.string.wopay_money_main_btn_bill);

        bannerLayout = (LinearLayout) this.findViewById(R.id.moneyBannerLay);
        bannerText = (TextView) findViewById(R.id.moneyBannerTv);
        bannerText.setOnClickListener(this);


        payButton.setOnClickListener(this);
        walletButton.setOnClickListener(this);

        billButton.setOnClickListener(this);

        // Must come after the buttons and labels above are set, since updateButtonTexts uses them.
        refreshMainView();

        //可变区域的点击事件
        gridView2.setOnGridItemClickListener(new MenuItemClickListener(this));

    }

    /**
     * 判断该用户是否已设置扫码支付密码(支付密码标识为空)
     */
    final boolean hasEmptyAccount() {
        // Returns true only when account info exists and its pay-password flag is the empty
        // string. With no account info it returns false.
        AccountInfo accountInfo = userSession.getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getPayPassFlag().equals("");
        } else {
            return false;
        }
    }

    /**
     * 显示BindCardDialog
     */
    final void showPendingDialog() {
        if (pendingDialog == null) {
            pendingDialog = new BindCardDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.CENTER, true);
        }

        // Dismissing before showing lets a dialog that is already visible be shown again.
        this.dismissPendingDialog();
        pendingDialog.show();
    }

    private void dismissPendingDialog() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    /**
     * 请求支付信息
     */
    private void requestPayInfo() {
        // Shows the progress dialog through onOpen before queuing the request. ScanCheckListener
        // handles the reply and WalletErrorListener handles failures. The device id "2" and uuid
        // "1" are sent as fixed strings.
        String phonenumber = userSession.getUserId();
        String token = userSession.getMobile();
        this.onOpen();
        String deviceid = "2";
        String uuidstring = "1";
        String url = UrlBuilder.getPayInfoUrl(this);
        String xmlbody = XmlRequestBuilder.buildPayInfoXml(this, phonenumber, token, deviceid, uuidstring);
        XmlRequest req = new XmlRequest(this, Request.Method.POST, url, xmlbody, new ScanCheckListener(this), new WalletErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    /**
     * 请求数据
     */
    private void requestMainData() {
        // No progress dialog is shown for this request. BannerResponseListener receives the reply
        // and StateErrorListener receives errors.
        String url = UrlBuilder.getMainDataUrl(this);
        String xmlbody = XmlRequestBuilder.buildMainDataXml(this, "main");
        XmlRequest req = new XmlRequest(this, Request.Method.POST, url, xmlbody, new BannerResponseListener(this), new StateErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    /**
     * 刷新主界面
     */
    final void refreshMainView() {
        // The button texts are refreshed in every case. The balance request and any pending pay
        // action run only when logged in and online. With pendingAction "kjcz02", the value is
        // cleared before requestPayInfo, so a later refresh does not send the request again.
        if (!userSession.isLoggedIn() || !SystemUtils.isNetworkAvailable(this)) {
            this.updateButtonTexts();
        } else {
            this.updateButtonTexts();
            this.requestBalance();

            //登录后执行登录前待处理的操作
            if (WalletMainActivity.pendingAction.equals("kjcz02")) {
                WalletMainActivity.pendingAction = "";
                this.requestPayInfo();
            }

        }
    }

    final void updateButtonTexts() {
        // Each button gets two white lines of HTML, a label and a smaller subtitle. The wallet
        // button always uses the not-logged-in subtitle.
        payButton.setText(Html.fromHtml("<font color='#ffffff'>" + payLabel + "</font><br>" +
                "<font color='#ffffff'><small>" + getString(R.string.wopay_money_main_btn_payArea) + "</small></font>"));
        walletButton.setText(Html.fromHtml("<font color='#ffffff'>" + changeLabel + "</font><br>" +
                "<font color='#ffffff'><small>" + getString(R.string.wopay_money_main_btn_changeNoLogin) + "</small></font>"));
    }


    /**
     * 查询当前的余额
     */
    private void requestBalance() {

        // The mobile number is sent with its spaces removed.
        String phone = userSession.getMobile().replace(" ", "");
        String url = UrlBuilder.getBalanceUrl(this);
        String xmlBody = XmlRequestBuilder.buildBalanceXml(this, phone, userSession.getUserId(), "1");
        XmlRequest req = new XmlRequest(this, Request.Method.POST, url, xmlBody, new BalanceResponseListener(this), new BalanceErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    private void registerReceivers() {
        Logger.error(TAG, "registerBroadcastReciver");
        // Listens for three login broadcasts, the main and menu-refresh broadcasts, and
        // connectivity changes. WalletBroadcastReceiver handles all of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.loginVerify");
        filter.addAction("com.unicom.wopay.utils.broadcast.loginSuccess");
        filter.addAction("com.unicom.wopay.utils.broadcast.loginOut");
        filter.addAction("com.unicom.wopay.utils.broadcast.main");
        filter.addAction("com.unicom.wopay.utils.broadcast.menuRefesh");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // unregisterReceiver throws if the receiver is not registered. The exception is swallowed
        // so onDestroy can still finish.
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so the receiver
     * exists when registerReceivers uses it.
     */
    BroadcastReceiver receiver = new WalletBroadcastReceiver(this);

    MenuCallback menuCallback = new MenuDataCallback(this);

    LoadingDialog progressDialog = null;

    LoginDialog moduleDialog = null;

    /**
     * The field keeps pointing to the dismissed dialog until another one replaces it.
     */
    final void dismissModuleDialog() {
        if (moduleDialog != null) {
            moduleDialog.dismiss();
        }
    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while MyApplication.pendingLogin is set.
        if (MyApplication.pendingLogin) {
            return;
        }

        // When logged out, any module except "Fund" and "agentsRecharge" opens the menu login
        // dialog instead. Otherwise a "local" item opens by its module name, an "online" item
        // launches with its name as the URL and its module name as the title, and any other type
        // does nothing.
        if (!userSession.isLoggedIn() && !"Fund".equals(menuList.get(position).getMoudleName()) && !"agentsRecharge".equals(menuList.get(position).getMoudleName())) {
            this.showMenuDialog(null, menuList, position);
        } else {
            String type = menuList.get(position).getType();
            if ("local".equals(type)) {
                String moudleName = menuList.get(position).getMoudleName();
                menuManager.openModule(moudleName);
            } else if ("online".equals(type)) {
                String loadUrl = menuList.get(position).getName();
                String title = menuList.get(position).getMoudleName();
                menuManager.launchMenuItem("", loadUrl, title, position);
            }
        }
    }

    @Override
    public void showAlert(String message, String title, boolean cancelable, final boolean reload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("我知道了", new DismissOnClickListener(this, reload));
        if (cancelable) {
            builder.setNegativeButton("取消", new NoOpClickListener(this));
        }
        builder.show();
    }

    /**
     * Creates a non-cancelable progress dialog once and shows it. onClose hides it again.
     */
    public void onOpen() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new WalletCancelListener(this));
        }

        progressDialog.show();
    }

    public void onClose() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View arg0) {
        // The banner label reloads main data when online, or shows a no-network toast.
        if (arg0.getId() == R.id.moneyBannerTv) {
            if (SystemUtils.isNetworkAvailable(this)) {
                this.requestMainData();
            } else {
                this.showToast(this.getString(R.string.wopay_comm_network_not_connected));
            }

        } else if (arg0.getId() == R.id.wopay_money_main_pay) {
            // When logged out, this records "kjcz02" and shows the login dialog with the scan
            // intent. When logged in, it requests pay info instead of starting ScanActivity
            // directly.
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("gotoscan", true);
            if (!userSession.isLoggedIn()) {
                this.pendingAction = "kjcz02";
                this.showIntentDialog(intent);
            } else {
                this.requestPayInfo();
            }

        } else if (arg0.getId() == R.id.wopay_money_main_wallet) {
            Intent intent = new Intent(this, WochangeAcountActivity.class);
            // The pending tag is set before the login check, so it is recorded in both branches.
            MyApplication.getInstance().setPendingTag("moneychange");
            if (!userSession.isLoggedIn()) {

                this.pendingAction = "moneychange";
                this.showIntentDialog(intent);
            } else {
                this.startActivity(intent);
            }

        } else if (arg0.getId() == R.id.wopay_header_moneyBillBtn) {
            Intent intent = new Intent(this, BillMainActivity.class);
            MyApplication.getInstance().setPendingTag("moneybill");
            if (!userSession.isLoggedIn()) {
                this.pendingAction = "moneybill";
                this.showIntentDialog(intent);
            } else {
                this.startActivity(intent);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session and presenter are created before initViews, which uses both. attachView
        // registers this activity as the presenter's view.
        setContentView(R.layout.wopay_money_main);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        menuManager = new WalletPresenter(this);

        menuManager.attachView(this);

        initViews();
        // Paired with unregisterReceivers in onDestroy.
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        this.dismissModuleDialog();
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Dismisses both dialogs, stops banner autoplay if there is a banner, and clears
        // pendingAction.
        Logger.error(TAG, "onPause");
        this.dismissModuleDialog();
        this.dismissPendingDialog();
        super.onPause();
        if (bannerController != null) {
            bannerController.stopAutoPlay();
        }
        WalletMainActivity.this.pendingAction = "";
    }

    @Override
    protected void onResume() {

        // Every resume refetches main data and refreshes the buttons and balance.
        Logger.error(TAG, "onResume");
        this.dismissModuleDialog();
        super.onResume();

        this.requestMainData();
        if (bannerController != null) {
            bannerController.startAutoPlay();
        }
        this.refreshMainView();

        // If the login dialog's shared intent carries "gotoscan" as true, the intent is cleared.
        // Pay info is then requested if the user is logged in, so the scan flow resumes at most
        // once. A false value leaves the shared intent in place.
        if (LoginDialog.getSharedIntent() != null && LoginDialog.getSharedIntent().hasExtra("gotoscan")) {
            Logger.error("run", "money main run.....gotoscan");

            if (LoginDialog.getSharedIntent().getBooleanExtra("gotoscan", false)) {
                LoginDialog.setSharedIntent(null);
                if (userSession.isLoggedIn()) {
                    Logger.error("run", "money main run.....kjcz02....");
                    this.requestPayInfo();
                } else {
                    Logger.error("run", "money main setnull....");
                    LoginDialog.setSharedIntent(null);
                }
            } else {
                Logger.error("run", "money main run.....gotoscan....false...");
            }
        }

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
}
