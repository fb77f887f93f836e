/*
 * Shows the transfer confirmation screen and drives its requests. onCreate reads target, amount
 * and options from the "bundle" extra, fills the labels, disables the confirm button and sends the
 * query request built in onClose. A confirm click passes onOpen's password checks and then sends
 * the Mm10 request in querySourceBalance; doTransfer sends the transfer request, and showResult
 * opens the success or failure screen. All requests go through the application request queue under
 * TAG, with their replies handled by the listener objects created here.
 */
package com.unicom.wopay.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class TransferActivity extends BaseActivity {

    private static final String TAG = TransferActivity.class.getSimpleName();

    private String targetUserNumber;
    private String targetAuth;
    private String targetUserName;
    private Button backButton;
    private TextView targetNameText;
    private TextView targetMobileText;
    private TextView amountText;
    private TextView sourceUserText;
    TextView balanceText;
    MyStrengEditText passwordEdit;
    private TextView errorTipsText;
    Button confirmButton;
    /**
     * Password output captured in onOpen and sent in the transfer request.
     */
    String payPassword;
    private Handler handler = new StopKeyboardHandler(this);

    UserSession userManager;
    Double transferAmountValue;
    String transferAmount;
    String errorMessage;
    String targetAccount;

    Boolean saveTarget;

    /**
     * Attached to passwordEdit in onCreate; no amount field gets a watcher.
     */
    private TextWatcher amountWatcher = new PasswordTextWatcher(this);


    LoadingDialog progressDialog = null;


    /**
     * Result "0" leads to TransferFailActivity with errorMessage; any other value, including null,
     * leads to TransferSuccessActivity with transferAmount. The launching intent is reused, so its
     * other extras travel along while its "bundle" extra is replaced, and this screen finishes.
     */
    final void showResult(String result){
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        if("0".equals(result)){
            bundle.putString("errorMsg", errorMessage);
            intent.putExtra("bundle", bundle);
            intent.setClass(this, TransferFailActivity.class);
        }else{
            bundle.putString("transferAmount", transferAmount);
            intent.putExtra("bundle", bundle);
            intent.setClass(this, TransferSuccessActivity.class);
        }

        startActivity(intent);
        this.finish();
    }

    /**
     * An empty or null text hides the tip line; anything else shows it.
     */
    final void showError(String errorStr){
        errorTipsText.setText(errorStr);
        if(TextUtils.isEmpty(errorStr)){
            errorTipsText.setVisibility(View.GONE);
        }else{
            errorTipsText.setVisibility(View.VISIBLE);
        }
    }

    final void showToast(String toastStr){
        WindowToast.makeText(this, toastStr, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Returns true only if all checks pass. getOutput3() is checked as a count: 0 or less asks for
     * input, 1-5 or above 24 reports a length error (e.g. 5 fails), and a regex mismatch reports
     * bad characters. payPassword is captured first, even when validation fails.
     */
    private boolean onOpen(){

        boolean flag = false;
        payPassword = passwordEdit.getOutput4();

        if (passwordEdit.getOutput3() <= 0) {
            showError(this.getString(R.string.wopay_transfer_inputPayPassword));
        } else if (passwordEdit.getOutput3() < 6|| passwordEdit.getOutput3() > 24) {
            showError(this.getString(R.string.wopay_transfer_inputErrorPayPassword));
        } else if (!passwordEdit.checkMatch()) {
            showError(this.getString(R.string.wopay_comm_password_input_punctuation_errror));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Sends the query request of type "1"/"2" for the user's own mobile, with
     * BalanceResponseListener handling the reply; the progress dialog is shown before queueing and
     * nothing here dismisses it.
     */
    private void onClose(){
        showProgress();
        String url = UrlBuilder.getAccountCx01Url(this);
        String queryXml = XmlRequestBuilder.buildQueryRequest01(this, "1", userManager.getMobile(), "2", userManager.getMobile());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, queryXml, new BalanceResponseListener(this), new ErrorResponseListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    final void doTransfer(){
        String sourceMobile = userManager.getMobile();
        // Strips spaces from the stored account, e.g. "1 2 3" becomes "123"; the field itself is
        // overwritten.
        targetAccount = targetAccount.replace(" ", "");
        String outAcc = sourceMobile;
        String businessId = "201";
        String amountFen = AmountFormatter.toFen(transferAmount);

        showProgress();
        String url = UrlBuilder.getAccountZz01Url(this);
        // The source mobile is the out account, businessId is fixed at "201", and the cleaned
        // target account is passed twice.
        String transferXml = XmlRequestBuilder.buildTransferRequest01(this, outAcc, targetAccount, "", businessId, amountFen, payPassword, "Y", "", targetAccount);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, transferXml, new TransferActivityResponseListener(this), new TransferActivityErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }


    private void querySourceBalance(){
        showProgress();
        String url = UrlBuilder.getAccountMm10Url(this);
        String mm10Xml = XmlRequestBuilder.buildMm10Request(this, "6", userManager.getMobile());
        // Validation has already passed when this runs; the reply goes to
        // TransferActivityKeyResponseListener.
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, mm10Xml, new TransferActivityKeyResponseListener(this), new TransferActivityKeyErrorListener(
                this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }


    private void showProgress(){
        // One dialog is built lazily and reused; it cannot be dismissed by the back key or an
        // outside touch, yet a cancel listener is still registered.
        if(progressDialog == null){
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);                                                 //不能用“退格键进行取消”
            progressDialog.setCanceledOnTouchOutside(false);                                     //触摸屏幕不能取消
            progressDialog.setOnCancelListener(new TransferActivityCancelListener(this));
        }
        progressDialog.show();
    }

    final void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }


    public void onClick(View view){
        // Repeated clicks within ClickDebounce's window are dropped before anything else runs.
        if (ClickDebounce.isRepeatedClick())
            return;
        SystemUtils.hideSoftInput(this, view);
        // The soft input and the password keyboard are both closed for any click.
        passwordEdit.StopPassGuardKeyBoard();			//关闭密码键盘
        int viewId = view.getId();
        if(viewId == R.id.wopay_transfer_backBtn){
            this.finish();
        }
        // onOpen runs first, so the network check happens only after the password is valid; the
        // Mm10 request follows.
        if(viewId == R.id.wopay_transfer_confirmBtn && onOpen()){
            if(SystemUtils.isNetworkAvailable(this)){
                querySourceBalance();
            }else{
                showToast(this.getString(R.string.wopay_comm_network_not_connected));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        setContentView(R.layout.wopay_transfer);
        super.onCreate(savedInstanceState);

        userManager = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_transfer_backBtn);

        //键盘license初始化
        MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));

        passwordEdit = (MyStrengEditText) findViewById(R.id.wopay_transfer_payPasswordEdt);
        // Allows letters, digits and `~!@#$%^ only; onOpen relies on this through checkMatch, and
        // on the 24-character limit set next.
        passwordEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");							//设置正则表达式
        passwordEdit.setEncrypt(true);								//密码加密
        passwordEdit.setMaxLength(24);								//密码最大输入长度24位
        passwordEdit.needScrollView(true);
        passwordEdit.setScrollView(findViewById(R.id.wopay_main_layout));		//指定scrollview
        passwordEdit.initPassGuardKeyBoard();						//初始化密码控件及键盘

        targetNameText = (TextView) findViewById(R.id.wopay_transfer_targetUserNameEdt);
        targetMobileText = (TextView) findViewById(R.id.wopay_transfer_targetUserMobileEdt);

        amountText = (TextView) findViewById(R.id.wopay_transfer_transferAmountEdt);
        sourceUserText = (TextView) findViewById(R.id.wopay_transfer_sourceUserEdt);
        balanceText = (TextView) findViewById(R.id.wopay_transfer_balanceEdt);
        errorTipsText = (TextView) findViewById(R.id.wopay_transfer_errorTipsTV);
        confirmButton = (Button) findViewById(R.id.wopay_transfer_confirmBtn);

        backButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(amountWatcher);
        confirmButton.setOnClickListener(this);


        // The launching intent must carry a "bundle" extra, or the following reads throw.
        // transferAmount must also parse as a double for the amount formatting below.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        targetUserNumber = bundle.getString("targetUserNumber");
        targetAccount = bundle.getString("targetAccount");
        targetUserName = bundle.getString("targetUserName");
        saveTarget = bundle.getBoolean("isSaveTarget");
        transferAmount = bundle.getString("transferAmount");
        targetAuth = bundle.getString("targetAuth");

        // When targetAuth is "1" and a name exists, the first character is replaced by an
        // asterisk, e.g. "ABC" shows "*BC" and a one-character name shows "*"; otherwise the name
        // label is left as laid out.
        if (("1".equals(targetAuth) || "1".equals(targetAuth))
                && targetUserName != null && !"".equals(targetUserName)){
            //姓名首字用星号代替
            String preName  = targetUserName.substring(1,targetUserName.length());
            targetNameText.setText("*" + preName);
        }
        targetMobileText.setText(targetAccount);

        String amount = AmountFormatter.formatAmount(Double.valueOf(transferAmount)) + this.getString(R.string.wopay_comm_yuan);
        amountText.setText(amount);         //设置转账金额

        // Confirm stays disabled here; none of this class's own methods enable it again.
        confirmButton.setEnabled(false);
        sourceUserText.setText(userManager.getMobile());

        // Without a network the query is skipped and only a toast is shown.
        if(SystemUtils.isNetworkAvailable(this)){
            onClose();
        }else{
            showToast(this.getString(R.string.wopay_comm_network_not_connected));
        }
    }

    protected void onDestroy(){
        super.onDestroy();
    }

    protected void onPause(){
        super.onPause();
    }

    protected void onResume(){
        super.onResume();

        // Each resume clears the password field, so a typed password does not survive leaving the
        // screen, and then sends message 1 to the keyboard handler.
        passwordEdit.setText("");
        handler.sendEmptyMessage(1);
    }

    public void onStart(){
        super.onStart();
    }

    public void onStop(){
        super.onStop();
    }


}
