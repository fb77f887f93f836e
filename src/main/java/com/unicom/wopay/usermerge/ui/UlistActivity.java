/*
 * Lists the accounts that NameIdActivity found for the entered ID and lets the user pick one; the
 * next button then opens UlistPassDialog for the chosen entry. The name, ID, real-name state and
 * "ulist" beans arrive as intent extras, and selectedIndex names the picked row. UlistAdapter,
 * UlistItemClickListener and UlistClickListener are all built around this activity and its fields.
 */
package com.unicom.wopay.usermerge.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.usermerge.bean.CX20Bean;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class UlistActivity extends BaseTitleActivity {
  ListView listView;
  
  Button nextBtn;
  
  String username;
  
  String userid;
  
  String realNameState;
  
  /**
   * -1 means nothing is picked. onOpen indexes userList with this value, so it must hold a valid
   * position before onOpen runs.
   */
  int selectedIndex = -1;
  
  ArrayList<CX20Bean> userList = new ArrayList<CX20Bean>();
  
  Drawable checkedIcon = null;
  
  Drawable uncheckedIcon = null;
  
  UlistPassDialog passDialog = null;
  
  /**
   * Only an 11-character all-digit string is masked, keeping its first three and last four digits:
   * "13812345678" becomes "138****5678". Anything else is returned unchanged.
   */
  final String maskPhone(String phone) {
    if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
      phone = phone.substring(0, 3) + "****" + phone.substring(7);
      return phone;
    } 
    return phone;
  }
  
  public void onOpen() {
    onClose();
    // The customer code comes from the stored account info; the target ID and account come from
    // the picked bean.
    this.passDialog = new UlistPassDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, 17, true, this.username, this.userid, this.realNameState, this.prefs.getAccountInfo().getCustomerCode(), this.userList.get(this.selectedIndex).getTargetId(), this.userList.get(this.selectedIndex).getAccount());
    this.passDialog.show();
  }
  
  /**
   * The dialog is dismissed whether or not it is showing, but the reference is dropped only when
   * it was showing.
   */
  public void onClose() {
    if (this.passDialog != null) {
      if (this.passDialog.isShowing()) {
        this.passDialog.dismiss();
        this.passDialog = null;
      } else {
        this.passDialog.dismiss();
      } 
    } 
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.wopay_merge_ulist);
    super.onCreate(savedInstanceState);
    setHeaderTitle("客户归并");
    this.checkedIcon = getResources().getDrawable(R.drawable.wopay_audio_checked);
    this.uncheckedIcon = getResources().getDrawable(R.drawable.wopay_audio_uncheck);
    this.username = getIntent().getStringExtra("username");
    this.userid = getIntent().getStringExtra("userid");
    // Without this extra, realNameState stays null and is passed to the dialog as null.
    if (getIntent().hasExtra("userrealnamestate"))
      this.realNameState = getIntent().getStringExtra("userrealnamestate"); 
    this.listView = findViewById(R.id.phonelist_lv);
    this.nextBtn = findViewById(R.id.wopay_merge_next_btn);
    this.nextBtn.setOnClickListener(new UlistClickListener(this));
    // With no extras, userList stays the empty list created with the field, so the adapter starts
    // empty.
    if (getIntent().getExtras() != null) {
      this.userList = getIntent().getExtras().getParcelableArrayList("ulist");
      Logger.error("ulist", "data size ==== " + this.userList.size());
      int i = 0;
      while (i < this.userList.size()) {
        Logger.error("ulist", "data " + i + "  ==== " + this.userList.get(i).getAccount());
        i++;
      } 
      Iterator<CX20Bean> iterator = this.userList.iterator();
      while (iterator.hasNext())
        Logger.error("ulist", "b_201102 is  ==== " + iterator.next().getAccount()); 
    } 
    UlistAdapter ulistAdapter = new UlistAdapter(this);
    this.listView.setAdapter(ulistAdapter);
    this.listView.setOnItemClickListener(new UlistItemClickListener(this));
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
