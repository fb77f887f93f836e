/*
 * Enables NameIdActivity's commit button only when the ID field holds at least 15 characters and
 * the trimmed name is longer than one character. While the ID field is under 19 characters, it
 * clears the field if it holds anything other than digits and spaces.
 */
package com.unicom.wopay.usermerge.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NameIdTextWatcher implements TextWatcher {
  final NameIdActivity activity;
  
  NameIdTextWatcher(NameIdActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // Clearing fires this callback again with empty text. Afterwards the loop bound re-reads a
    // length of 0, so the loop stops.
    if (s == this.activity.idNumberEdt.getText() && s.toString().length() < 19)
      for (int i = 0; i < s.toString().length(); i++) {
        if (!TextUtils.isDigitsOnly(s.subSequence(i, i + 1)) && !s.subSequence(i, i + 1).toString().equals(" "))
          s.clear(); 
      }  
    // Spaces count toward the length: "1101 0119 9003" is 14 characters and keeps the button
    // disabled.
    if (this.activity.idNumberEdt.getText().toString().length() >= 15 && this.activity.realNameEdt.getText().toString().trim().length() > 1) {
      this.activity.commitBtn.setEnabled(true);
      return;
    } 
    this.activity.commitBtn.setEnabled(false);
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
