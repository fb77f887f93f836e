package com.unicom.wopay.usermerge.ui;

import android.view.View;

class NameIdDialogClickListener implements View.OnClickListener {
  final NameIdDialog dialog;
  
  NameIdDialogClickListener(NameIdDialog paramNameIdDialog) {
    this.dialog = paramNameIdDialog;
  }
  
  @Override
  public void onClick(View paramView) {
    // Only dismisses the dialog and leaves the activity's state unchanged.
    this.dialog.dismiss();
  }
}
