/*
 * Collects a real name and an ID number, checks them locally, and then takes one of two paths.
 * When the stored account's real-name state is "2" it opens IdentificationActivity directly;
 * otherwise it posts a Cx20 query whose reply NameIdResponseListener routes. NameIdTextWatcher
 * enables the commit button as the fields fill. validateInput leaves the cleaned values in
 * realName and idNumber, which onOpen and the response listener read. Before leaving, the two
 * values are also stashed in MyApplication.appVersion and channelId so onResume can refill the
 * fields once on return, and both back paths blank them.
 */
package com.unicom.wopay.usermerge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.IdentificationActivity;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.android.volley.Request;

public class NameIdActivity extends BaseTitleActivity {
  InputMethodManager inputMethodManager;
  
  MyEditText realNameEdt;
  
  MyEditText idNumberEdt;
  
  Button commitBtn;
  
  private TextView errorTipsTV;
  
  private static final String TAG = NameIdActivity.class.getSimpleName();
  
  /**
   * One watcher serves both edit fields, so a change in either re-evaluates the commit button.
   */
  TextWatcher textWatcher = new NameIdTextWatcher(this);
  
  /**
   * Set by NameIdResponseListener just before it calls showDialog.
   */
  String dialogTitle = "";
  
  String dialogMessage = "";
  
  /**
   * At most one tip dialog is kept; showDialog first dismisses a showing one through onClose.
   */
  NameIdDialog tipDialog = null;
  
  /**
   * Written by validateInput as it runs, so after a failed check they may hold partly checked
   * input; read them only after it returns true.
   */
  String idNumber = "";
  
  String realName = "";
  
  final void showError(String message) {
    errorTipsTV.setText(message);
  }
  
  /**
   * Checks run in a fixed order and stop at the first failure, each putting its own message in
   * errorTipsTV; success clears that text. Spaces anywhere in the ID are removed, so "1101 0119
   * 9003 0712 34" becomes an 18-character string before the length checks.
   */
  private boolean validateInput() {
    realName = realNameEdt.getText().toString().trim();
    if (realName.length() == 0) {
      showError(getString(R.string.wopay_me_identification_inputRealName));
      return false;
    } 
    // checkName returns an empty string for an acceptable name; any other text means the name is
    // rejected.
    if (!"".equals(InputValidator2.checkName(realName))) {
      showError(getString(R.string.wopay_me_identification_inputSureRealName));
      return false;
    } 
    idNumber = idNumberEdt.getText().toString().trim();
    idNumber = idNumber.replace(" ", "");
    if (idNumber.length() == 0) {
      showError(getString(R.string.wopay_me_identification_inputIdNumber));
      return false;
    } 
    // A 15-character ID gets its own prompt asking for the 18-character form instead of the
    // generic invalid-ID message.
    if (idNumber.length() == 15) {
      showError(getString(R.string.wopay_me_identification_inputSure18IdNumber));
      return false;
    } 
    if (!InputValidator2.isIdNumber(idNumber)) {
      showError(getString(R.string.wopay_me_identification_inputSureIdNumber));
      return false;
    } 
    // Lowercased before IdCardUtils sees it and before it is sent, so a trailing "X" is carried as
    // "x" from here on.
    idNumber = idNumber.toLowerCase();
    if (!IdCardUtils.isValidIdCard(idNumber)) {
      showError(getString(R.string.wopay_me_identification_inputSureIdNumber));
      return false;
    } 
    showError("");
    return true;
  }
  
  /**
   * A dialog still showing is dismissed before the new one replaces it.
   */
  public void showDialog(String title, String message) {
    onClose();
    tipDialog = new NameIdDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, 17, true, title, message);
    tipDialog.show();
  }
  
  /**
   * When offline, only a toast appears and no request is made. The name goes through
   * CryptoUtils.encrypt while the ID is passed unchanged. The request is tagged with TAG, and both
   * listeners hide the loading indicator shown here.
   */
  public void onOpen() {
    if (!SystemUtils.isNetworkAvailable(getApplicationContext())) {
      showToast(getString(R.string.wopay_comm_network_not_connected));
      return;
    } 
    showLoading();
    String userId = this.prefs.getUserId();
    String url = UrlBuilder.getAccountCx20Url(this);
    String xml = XmlRequestBuilder.buildQueryRequest20(this, CryptoUtils.encrypt(this.realName), this.idNumber, userId);
    XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, xml, new NameIdResponseListener(this), new NameIdErrorListener(this));
    MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
  }
  
  /**
   * The reference is dropped only when the dialog was showing.
   */
  public void onClose() {
    if (this.tipDialog != null && this.tipDialog.isShowing()) {
      this.tipDialog.dismiss();
      this.tipDialog = null;
    } 
  }
  
  /**
   * Clearing the stashed name and ID stops a later onResume of this screen from refilling them.
   */
  @Override
  public void onBackPressed() {
    MyApplication.appVersion = "";
    MyApplication.channelId = "";
    finish();
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View v) {
    // The debounce check runs before validation, so a rapid second tap is dropped without touching
    // the error text.
    if (v.getId() == R.id.wopay_me_identification_commitBtn) {
      if (ClickDebounce.isRepeatedClick())
        return; 
      if (validateInput()) {
        // Stashed before leaving so onResume can restore the fields when the user comes back from
        // the next screen.
        MyApplication.appVersion = this.realName;
        MyApplication.channelId = this.idNumber;
        // With real-name state "2" the server query is skipped. getRealNameState must not return null here.
        if (this.prefs.getAccountInfo().getRealNameState().equals("2")) {
          Intent intent = new Intent(this, IdentificationActivity.class);
          intent.putExtra("realname", this.realName);
          intent.putExtra("realid", this.idNumber);
          startActivity(intent);
        } else {
          onOpen();
        } 
      } 
    } 
    // Commit clicks fall through to super.onClick after being handled; only this back button
    // returns early.
    if (v.getId() == R.id.wopay_header_backBtn) {
      MyApplication.appVersion = "";
      MyApplication.channelId = "";
      finish();
      return;
    } 
    super.onClick(v);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.wopay_merge_nameid);
    super.onCreate(savedInstanceState);
    setHeaderTitle("实名认证");
    this.inputMethodManager = (InputMethodManager)getSystemService("input_method");
    this.realNameEdt = findViewById(R.id.wopay_me_identification_realNameEdt);
    this.realNameEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    this.realNameEdt.addTextChangedListener(this.textWatcher);
    this.idNumberEdt = findViewById(R.id.wopay_me_identification_idNumberEdt);
    this.idNumberEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.idNumberEdt.setRule(MyEditText.RULE_ID_NUMBER);
    this.idNumberEdt.addTextChangedListener(this.textWatcher);
    this.commitBtn = findViewById(R.id.wopay_me_identification_commitBtn);
    this.commitBtn.setOnClickListener(this);
    this.errorTipsTV = findViewById(R.id.wopay_me_identification_errorTipsTV);
    // Extras prefill the fields only when they are non-empty. setText also fires the shared
    // watcher, so the commit button state follows the prefilled text.
    if (getIntent().hasExtra("username")) {
      String str = getIntent().getStringExtra("username");
      if (!TextUtils.isEmpty(str))
        this.realNameEdt.setText(str); 
    } 
    if (getIntent().hasExtra("userid")) {
      String str = getIntent().getStringExtra("userid");
      if (!TextUtils.isEmpty(str))
        this.idNumberEdt.setText(str); 
    } 
    // A "userstate" of "2" locks both fields and removes their compound drawables, so the
    // prefilled values can't be edited.
    if (getIntent().hasExtra("userstate"))
      if (getIntent().getStringExtra("userstate").equals("2")) {
        this.realNameEdt.setReadOnly(true);
        this.realNameEdt.setCompoundDrawables(null, null, null, null);
        this.idNumberEdt.setReadOnly(true);
        this.idNumberEdt.setCompoundDrawables(null, null, null, null);
      }  
  }
  
  @Override
  protected void onPause() {
    // Hides any soft keyboard, using the decor view's window token, before the screen pauses.
    if (this.inputMethodManager != null)
      this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); 
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    // Each stashed value is applied once and then blanked, so the refill happens only on the first
    // resume after it was stored.
    if (!MyApplication.appVersion.equals("")) {
      this.realNameEdt.setText(MyApplication.appVersion);
      MyApplication.appVersion = "";
    } 
    if (!MyApplication.channelId.equals("")) {
      this.idNumberEdt.setText(MyApplication.channelId);
      MyApplication.channelId = "";
    } 
    super.onResume();
  }
}
