/*
 * Dismisses the owning NameIdDialog when its confirm button is tapped; the dialog's own onClick
 * does nothing.
 */
package com.unicom.wopay.usermerge.ui;

import android.view.View;

class NameIdDialogClickListener implements View.OnClickListener {
  final NameIdDialog dialog;
  
  NameIdDialogClickListener(NameIdDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
