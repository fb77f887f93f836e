/*
 * Handles the reply to the credit line query chained from CreditStatusCallback: it hides the
 * activity's loading view, toasts the server's reason on failure, and otherwise writes the
 * available amount and a tier-based greeting into the signing fragment's text views.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import java.util.HashMap;

class CreditQueryCallback implements CreditCallback {
    final CreditSignedFragment fragment;

    CreditQueryCallback(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void hideProgress(){
	    ((CreditPayActivity) fragment.context).hideLoading();
    }

    @Override
    public void showError(String err){
        hideProgress();
        Toast.makeText(fragment.context, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(HashMap<String, String> data){
        hideProgress();
        String head=data.get("return_resultcode");
        // Any result code other than "0" is a failure; the reason is toasted and the views are
        // left unchanged.
        if (!head.equals("0")) {
            showError(data.get("return_reason"));
            return;
        }
        // When the amount key is absent only the welcome text changes; lineTv keeps whatever it
        // showed before.
        if (data.get("201102") == null) {
            fragment.welcomeTv.setText("人品太差，可用额度为零");
        } else {
            fragment.lineTv.setText("" + Float.valueOf(data.get("201102")));
            float moneyF = Float.valueOf(data.get("201102")).floatValue();
            // The amount picks one of four greetings by half-open bands: below 100, 100 to under
            // 300, 300 to under 800, and 800 or more; for example 250 lands in the second band,
            // and the choice is also kept in the fragment's tipMessage.
            if (moneyF < 100.0F) {
                fragment.tipMessage = "您要努力啊！";
            }
            if ((moneyF >= 100.0F) && (moneyF < 300.0F)) {
                fragment.tipMessage = "人品还不错，还要继续努力！";
            }
            if ((moneyF >= 300.0F) && (moneyF < 800.0F)) {
                fragment.tipMessage = "人品很赞呀！";
            }
            if (moneyF >= 800.0F) {
                fragment.tipMessage = "土豪啊，咱们做个朋友吧！";
            }
            fragment.welcomeTv.setText(fragment.tipMessage);
        }
    }
}
