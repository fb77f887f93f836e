/*
 * Closes the UlistPassDialog when its cancel button is tapped, without sending anything.
 */
package com.unicom.wopay.usermerge.ui;

import android.view.View;

class PassDialogCancelListener implements View.OnClickListener {
  final UlistPassDialog dialog;
  
  PassDialogCancelListener(UlistPassDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
