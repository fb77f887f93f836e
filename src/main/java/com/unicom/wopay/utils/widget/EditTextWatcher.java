/*
 * Keeps a MyEditText's clear icon in step with its content. When formatType is above zero, it also
 * reformats the text after each edit and places the cursor. beforeTextChanged records the old text
 * and cursor for afterTextChanged to use. Each change ends with a text-change broadcast.
 */
package com.unicom.wopay.utils.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

/**
 * 监听输入框文本变化
 */
class EditTextWatcher implements TextWatcher {
	final MyEditText editText;
	int selectionStart;
    String previousText;
	EditTextWatcher(MyEditText e) {
		editText = e;
		selectionStart = 0;
		previousText = "";
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
		
		selectionStart = editText.getSelectionStart();
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// True when the field holds text, so the icon shows only then.
		boolean isEmpty = editText.getText().toString().length() > 0;
		editText.setClearDrawableVisible(isEmpty);	
		if(editText.formatType>0){
			// Spaces are stripped before formatText so the format alone decides where they go.
			// setText runs this watcher again, which stops changing the text once it equals its
			// formatted form.
			String temp = editText.formatText(editText.getText().toString().replaceAll(" ", ""));
			if(!editText.getText().toString().equals(temp) ){
				editText.setText(temp);
				// If the text grew, the cursor goes to the end. Otherwise it returns to its place
				// before the edit, capped at the new length.
				if(temp.length() > previousText.length()){
					Selection.setSelection(editText.getText(), temp.length());
				}else{
					Selection.setSelection(editText.getText(),selectionStart<temp.length()?selectionStart:temp.length());
				}
			}
			Logger.error(MyEditText.TAG, "getSelectionEnd()="+editText.getSelectionEnd());
			// 光标不停在空格后面
			if(editText.getSelectionEnd()>0 && editText.getText().toString().substring(editText.getSelectionEnd()-1, editText.getSelectionEnd()).equals(" ")){
				Selection.setSelection(editText.getText(),editText.getSelectionEnd()-1);
			}
		}
		BroadcastSender.sendTextChangeBroadcast(editText.getContext());
	}
}
