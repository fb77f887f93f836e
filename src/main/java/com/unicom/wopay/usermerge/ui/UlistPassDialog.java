/*
 * Asks for the payment password of the account picked in UlistActivity and submits the merge.
 * Tapping bind runs requestCipherKey, and PassKeyResponseListener then sets the password field's
 * cipher key and calls submitPassword. submitPassword sends the Cx21 request with the encrypted
 * name, the space-free ID, the customer code, the target ID and the field's output. Several steps
 * cast context to UlistActivity for its loading and toast helpers, so the dialog must be built
 * from that activity. queryAuthorization is a separate Cx19 query keyed by customer code.
 */
package com.unicom.wopay.usermerge.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.android.volley.Request;

public class UlistPassDialog extends BaseDialog {
  MyStrengEditText passEdt;
  
  TextView errorTipTv;
  
  Button cancelBtn;
  
  Button bindBtn;
  
  String password = "";
  
  TextView securityTipTv;
  
  String username;
  
  String userId;
  
  String realNameState;
  
  String customerCode;
  
  String targetId;
  
  String authAccount;
  
  public UlistPassDialog(Context context, int theme, int windowAnimations, int gravity, boolean cancelable, String username, String userId, String realNameState, String customerCode, String targetId, String authAccount) {
    super(context, theme, windowAnimations, gravity, cancelable);
    this.username = username;
    this.userId = userId;
    this.realNameState = realNameState;
    this.customerCode = customerCode;
    this.targetId = targetId;
    this.authAccount = authAccount;
  }
  
  /**
   * Masks an 11-digit account the same way as UlistActivity.maskPhone, so "13812345678" appears as
   * "138****5678" inside the prompt; other accounts appear as given.
   */
  private String buildAuthTip(String account) {
    String str = "请输入授权账号" + account + "的支付密码";
    if (TextUtils.isDigitsOnly(account) && account.length() == 11) {
      account = account.substring(0, 3) + "****" + account.substring(7);
      str = "请输入授权账号" + account + "的支付密码";
    } 
    return str;
  }
  
  final void setErrorTip(String tip) {
    this.errorTipTv.setText(tip);
  }
  
  /**
   * When offline, a toast appears and no request is sent. The Mm10 request carries the stored
   * mobile number and is tagged with this class's name.
   */
  final void requestCipherKey() {
    if (!SystemUtils.isNetworkAvailable(this.context)) {
      ((UlistActivity)this.context).showToast(this.context.getString(R.string.wopay_comm_network_not_connected));
      return;
    } 
    ((UlistActivity)this.context).showLoading();
    String url = UrlBuilder.getAccountMm10Url(this.context);
    String mobile = this.prefs.getMobile();
    String xml = XmlRequestBuilder.buildMm10Request(this.context, "10", mobile);
    XmlRequest xmlRequest = new XmlRequest(this.context, Request.Method.POST, url, xml, new PassKeyResponseListener(this), new PassKeyErrorListener(this));
    MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
  }
  
  /**
   * Returns without any feedback when offline or when no account info is stored.
   */
  final void queryAuthorization() {
    if (!SystemUtils.isNetworkAvailable(this.context))
      return; 
    if (this.prefs == null || this.prefs.getAccountInfo() == null)
      return; 
    String url = UrlBuilder.getAccountCx19Url(this.context);
    String xml = XmlRequestBuilder.buildQueryRequest19(this.context, this.customerCode);
    XmlRequest xmlRequest = new XmlRequest(this.context, Request.Method.POST, url, xml, new MainJumpResponseListener(this), new ErrorCodeListener(this));
    MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
  }
  
  @Override
  protected View createContentView() {
    // The keyboard license is set before the layout holding the password field is inflated and its
    // keyboard initialized.
    MyStrengEditText.setLicense(this.context.getString(R.string.wopay_keybox_license));
    View view = LayoutInflater.from(this.context).inflate(R.layout.wopay_merge_pass_dialog, null);
    this.passEdt = view.findViewById(R.id.pay_pass_edt);
    this.passEdt.setEncrypt(true);
    this.passEdt.setButtonPress(true);
    this.passEdt.initPassGuardKeyBoard();
    this.securityTipTv = view.findViewById(R.id.security_tip_tv);
    this.securityTipTv.setText(buildAuthTip(this.authAccount));
    this.errorTipTv = view.findViewById(R.id.errtip_tv);
    this.cancelBtn = view.findViewById(R.id.toCancelBtn);
    this.cancelBtn.setOnClickListener(new PassDialogCancelListener(this));
    this.bindBtn = view.findViewById(R.id.tobindBtn);
    this.bindBtn.setOnClickListener(new PassDialogBindListener(this));
    return view;
  }
  
  /**
   * Expects the cipher key to be set already, which PassKeyResponseListener does right before
   * calling this. Loading is shown here for the Cx21 request, and UserMergeResponseListener or
   * UserMergeErrorListener takes over from there.
   */
  public void submitPassword() {
    String url = UrlBuilder.getAccountCx21Url(this.context);
    this.prefs.getMobile();
    this.password = this.passEdt.getOutput4();
    ((UlistActivity)this.context).showLoading();
    // Only the name goes through CryptoUtils. Spaces are stripped from the ID here as well, in
    // case the value handed over still contains them.
    String xml = XmlRequestBuilder.buildQueryRequest21(this.context, CryptoUtils.encrypt(this.username), this.userId.replace(" ", ""), this.customerCode, this.targetId, this.password);
    XmlRequest xmlRequest = new XmlRequest(this.context, Request.Method.POST, url, xml, new UserMergeResponseListener(this), new UserMergeErrorListener(this));
    MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
  }
  
  @Override
  public void onClick(View v) {}
}
