/*
 * Shows a two-line tip with one confirm button. createContentView inflates wopay_namid_dialog,
 * fills the two lines from the constructor's texts, and wires the button to
 * NameIdDialogClickListener, which dismisses the dialog. NameIdActivity creates one per message
 * through showDialog.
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

public class NameIdDialog extends BaseDialog {
  Button confirmBtn;
  
  TextView tipTv;
  
  TextView tipTv2;
  
  String tipText;
  
  String tipText2;
  
  public NameIdDialog(Context context, int theme, int windowAnimations, int gravity, boolean cancelable, String tipText, String tipText2) {
    super(context, theme, windowAnimations, gravity, cancelable);
    this.tipText = tipText;
    this.tipText2 = tipText2;
  }
  
  @Override
  protected View createContentView() {
    View view = LayoutInflater.from(this.context).inflate(R.layout.wopay_namid_dialog, null);
    this.confirmBtn = view.findViewById(R.id.knowBtn);
    this.tipTv = view.findViewById(R.id.security_tip_tv);
    this.tipTv2 = view.findViewById(R.id.security_tip2_tv);
    // The texts replace the layout's defaults only when tipText is non-empty, so the blank title
    // and message passed for a one-row reply leave the layout's own text in place.
    if (!TextUtils.isEmpty(this.tipText) && !TextUtils.isEmpty(this.tipText)) {
      this.tipTv.setText(this.tipText);
      this.tipTv2.setText(this.tipText2);
    } 
    this.confirmBtn.setOnClickListener(new NameIdDialogClickListener(this));
    return view;
  }
  
  @Override
  public void onClick(View v) {}
}
