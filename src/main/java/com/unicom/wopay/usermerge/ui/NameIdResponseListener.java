/*
 * Routes the Cx20 reply for NameIdActivity. Depending on the parsed result, it shows an error,
 * moves to IdentificationActivity, shows a tip dialog, or opens UlistActivity with the accounts
 * found for the entered ID. It reads the activity's realName and idNumber, which validateInput set
 * before the request. It writes dialogTitle and dialogMessage before asking the activity to show a
 * dialog.
 */
package com.unicom.wopay.usermerge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.me.ui.IdentificationActivity;
import com.unicom.wopay.usermerge.bean.CX20Bean;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class NameIdResponseListener implements Listener {
  final NameIdActivity activity;
  
  NameIdResponseListener(NameIdActivity activity) {
    this.activity = activity;
  }
  
  public void handleResponse(XmlPullParser parser) {
    // Loading is hidden first, so every branch leaves the screen usable, including a null parse
    // result that does nothing else.
    this.activity.hideLoading();
    ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
    if (responseResult != null) {
      // A non-"0" result code shows the server's reason when there is one, otherwise the generic
      // request-error text.
      if (!responseResult.getResultCode().equals("0")) {
        String str = this.activity.getString(R.string.wopay_comm_server_request_error);
        if (!TextUtils.isEmpty(responseResult.getReason()))
          str = responseResult.getReason(); 
        this.activity.showError(str);
        return;
      } 
      // A null row list goes straight to IdentificationActivity with the entered name and ID. An
      // empty non-null list matches none of the branches below, so nothing else happens.
      if (responseResult.getRows() == null) {
        Intent intent = new Intent(this.activity, IdentificationActivity.class);
        intent.putExtra("realname", this.activity.realName);
        intent.putExtra("realid", this.activity.idNumber);
        this.activity.startActivity(intent);
        return;
      } 
      // A single row must carry the "201101" key, because its value is compared without a null
      // check; "0" shows the tip dialog with blank texts.
      if (responseResult.getRows().size() == 1 && ((String)((HashMap)responseResult.getRows().get(0)).get("201101")).equals("0")) {
        this.activity.dialogTitle = "";
        this.activity.dialogMessage = "";
        this.activity.showDialog(this.activity.dialogTitle, this.activity.dialogMessage);
        return;
      } 
      // This single-row branch has no return, but the size check below then fails, so the method
      // ends here.
      if (responseResult.getRows().size() == 1 && !((String)((HashMap)responseResult.getRows().get(0)).get("201101")).equals("0")) {
        Intent intent = new Intent(this.activity, IdentificationActivity.class);
        intent.putExtra("realname", this.activity.realName);
        intent.putExtra("realid", this.activity.idNumber);
        this.activity.startActivity(intent);
      } 
      // Row 0 is a header whose "201102" value is handed on as userrealnamestate. Rows 1 onward
      // each become a CX20Bean built from their "301101" and "301102" values.
      if (responseResult.getRows().size() > 1) {
        String str = (String)((HashMap)responseResult.getRows().get(0)).get("201102");
        ArrayList<CX20Bean> arrayList = new ArrayList<CX20Bean>();
        for (int b = 1; b < responseResult.getRows().size(); b++) {
          CX20Bean cX20Bean = new CX20Bean();
          cX20Bean.setTargetId((String)((HashMap)responseResult.getRows().get(b)).get("301101"));
          Logger.error("nameid", "301101 _" + b + "_ == " + (String)((HashMap)responseResult.getRows().get(b)).get("301101"));
          cX20Bean.setAccount((String)((HashMap)responseResult.getRows().get(b)).get("301102"));
          Logger.error("nameid", "301102 _" + b + "_ == " + (String)((HashMap)responseResult.getRows().get(b)).get("301102"));
          arrayList.add(cX20Bean);
        } 
        // Only beans count, not the header: 6 rows give 5 beans and show the limit dialog, while 4
        // rows give 3 beans and open UlistActivity.
        if (arrayList.size() >= 5) {
          this.activity.dialogTitle = "输入的证件号下用户数已达上限,";
          this.activity.dialogMessage = "请您更换证件号再进行归并";
          this.activity.showDialog(this.activity.dialogTitle, this.activity.dialogMessage);
          return;
        } 
        for (int i = 0; i < arrayList.size(); i++)
          Logger.error("ulist", "data " + i + "  ==== " + arrayList.get(i).getAccount()); 
        Intent intent = new Intent(this.activity, UlistActivity.class);
        Logger.error("nameid", "username =  " + this.activity.realNameEdt.getText().toString());
        Logger.error("nameid", "userid =  " + this.activity.idNumberEdt.getText().toString());
        intent.putExtra("username", this.activity.realName);
        intent.putExtra("userid", this.activity.idNumber);
        intent.putExtra("userrealnamestate", str);
        // The list travels as a parcelable ArrayList under "ulist", which UlistActivity reads back
        // from the intent extras.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ulist", arrayList);
        intent.putExtras(bundle);
        String headerCode = (String)((HashMap)responseResult.getRows().get(0)).get("201101");
        this.activity.startActivity(intent);
      } 
    } 
  }
  
  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser)response);
  }
}
