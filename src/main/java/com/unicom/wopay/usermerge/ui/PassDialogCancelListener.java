package com.unicom.wopay.usermerge.ui;

import android.view.View;

class PassDialogCancelListener implements View.OnClickListener {
  final UlistPassDialog dialog;
  
  PassDialogCancelListener(UlistPassDialog paramUlistPassDialog) {
    this.dialog = paramUlistPassDialog;
  }
  
  @Override
  public void onClick(View paramView) {
    // Only dismisses the dialog. No request is sent and the password is not read.
    this.dialog.dismiss();
  }
}
