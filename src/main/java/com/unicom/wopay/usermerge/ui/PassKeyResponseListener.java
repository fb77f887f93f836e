/*
 * Handles the first half of the bind sequence in UlistPassDialog. A good reply supplies the cipher
 * key for the password field and then triggers submitPassword. Any failure leaves the dialog open
 * with a message in its error tip. The key must be set before submitPassword reads the field's
 * output, which is why the last two calls keep this order.
 */
package com.unicom.wopay.usermerge.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class PassKeyResponseListener implements Listener {
  final UlistPassDialog dialog;
  
  PassKeyResponseListener(UlistPassDialog dialog) {
    this.dialog = dialog;
  }
  
  public void handleResponse(XmlPullParser parser) {
    ((UlistActivity)this.dialog.context).hideLoading();
    ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
    if (responseResult != null) {
      if (!responseResult.getResultCode().equals("0")) {
        String str = this.dialog.context.getString(R.string.wopay_comm_server_request_error);
        if (!TextUtils.isEmpty(responseResult.getReason()))
          str = responseResult.getReason(); 
        this.dialog.setErrorTip(str);
        return;
      } 
      // A success code with no rows is treated like an error, again preferring the server's
      // reason.
      if (responseResult.getRows() == null || responseResult.getRows().size() == 0) {
        String str = this.dialog.context.getString(R.string.wopay_comm_server_request_error);
        if (!TextUtils.isEmpty(responseResult.getReason()))
          str = responseResult.getReason(); 
        this.dialog.setErrorTip(str);
        return;
      } 
      HashMap<String, String> hashMap = (HashMap)responseResult.getRows().get(0);
      String cipherKey = "";
      // A missing "201101" key yields an empty cipher key instead of stopping, and the submit
      // still goes ahead.
      if (!hashMap.containsKey("201101")) {
        cipherKey = "";
      } else {
        cipherKey = hashMap.get("201101");
      } 
      this.dialog.passEdt.setCipherKey(cipherKey);
      this.dialog.submitPassword();
    } 
  }
  
  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser)response);
  }
}
