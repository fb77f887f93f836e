/*
 * Confirms a completed withdrawal. It shows the withdrawn amount from the intent's "bundle" extra
 * and starts a balance query for the account. onCreate sends the query only when online, through
 * onClose, which shows a loading dialog and queues a CX01 request. WithdrawSuccessResponseListener
 * and WithdrawSuccessErrorListener handle that request, and balanceView is package-visible for
 * other classes here to fill. The back button and back key both finish the screen. The other two
 * buttons forward the original intent either to WithdrawActivity with FLAG_ACTIVITY_CLEAR_TOP or
 * to BillMainActivity with type "withdraw".
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.view.BillMainActivity;
import com.android.volley.Request;

public class WithdrawSuccessActivity extends BaseActivity {
    private Button backButton;
    private Button cashButton;
    private TextView cashAmountView;
    /**
     * Package-visible and assigned only in onCreate. Nothing in this class writes the balance
     * text.
     */
    TextView balanceView;
    private Button searchDetailButton;

    private UserSession userInfo;

    private static final String TAG = WithdrawSuccessActivity.class.getSimpleName();
    LoadingDialog progressDialog = null;

    final void showToast(String info) {
        WindowToast.makeText(this, info, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Finishing is the whole exit path. It is shared by the back button and the hardware back key.
     */
    private void onOpen() {
        this.finish();
    }

    /**
     * Sends the balance query with fixed values "1" and "2" beside the user id and account number.
     * The caller has already checked the network.
     */
    private void onClose() {
        showLoading();
        String url = UrlBuilder.getAccountCx01Url(this);
        String request = XmlRequestBuilder.buildQueryRequest01(this, "1", userInfo.getUserId(),
                "2", userInfo.getAccountNo());
        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                new WithdrawSuccessResponseListener(this), new WithdrawSuccessErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // 绑定取消事件
            progressDialog.setOnCancelListener(new WithdrawSuccessDialogCancelListener(this));
        }
        // 显示进度框
        progressDialog.show();
    }

    final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebounce.isRepeatedClick()) {
            // The starting intent is reused, so its "bundle" extra, including cashAmount, is
            // passed to whichever screen is opened next.
            Intent intent = getIntent();
            if (v.getId() == R.id.wopay_withdraw_success_backBtn) {
                onOpen();
            }
            // 要继续提现按钮
            if (v.getId() == R.id.wopay_withdraw_success_cashBtn) {
                intent.setClass(this, WithdrawActivity.class);
                // 清除中间已开启的Activity堆栈
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // 查看提现记录按钮
            if (v.getId() == R.id.wopay_withdraw_success_searchDetailBtn) {
                intent.setClass(this, BillMainActivity.class);
                intent.putExtra("type", "withdraw");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_withdraw_success);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_withdraw_success_backBtn);
        cashAmountView = (TextView) findViewById(R.id.wopay_withdraw_success_cashAmountEdt);
        balanceView = (TextView) findViewById(R.id.wopay_withdraw_success_balanceEdt);
        cashButton = (Button) findViewById(R.id.wopay_withdraw_success_cashBtn);
        searchDetailButton = (Button) findViewById(R.id.wopay_withdraw_success_searchDetailBtn);

        backButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);
        searchDetailButton.setOnClickListener(this);
        if (SystemUtils.isNetworkAvailable(this)) {
            onClose();
        } else {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }

        // The amount is read after the query is queued. The intent must carry a "bundle" extra
        // whose "cashAmount" parses as a number; otherwise Double.valueOf throws. For example,
        // "100" becomes AmountFormatter.format(100.0) followed by the yuan suffix.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        String cashAmount = bundle.getString("cashAmount");
        cashAmountView.setText(AmountFormatter.format(Double.valueOf(cashAmount)) + getString(R.string.wopay_comm_yuan));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                onOpen();
                break;
            default:
                break;
        }
        return keycode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keycode, event);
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
