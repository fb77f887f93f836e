/*
 * Handles the bind button: it clears the old error tip, then has the dialog request the cipher
 * key, which starts the key-then-submit sequence.
 */
package com.unicom.wopay.usermerge.ui;

import android.view.View;

class PassDialogBindListener implements View.OnClickListener {
  final UlistPassDialog dialog;
  
  PassDialogBindListener(UlistPassDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v) {
    this.dialog.setErrorTip("");
    this.dialog.requestCipherKey();
  }
}
