/*
 * Handles the reply to the signing-status query that CreditSignedFragment.initFromArguments sends
 * for mark 001, and routes the user from it. A failed reply is toasted, and code "-0001" also
 * opens the no-line page. A successful reply records isWoClient and branches on field 201106: "0"
 * leads, by field 201102, to the no-line page or to a follow-up credit line query answered by
 * CreditQueryCallback; "1" pushes CreditSignedLoginFragment with mark 001.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

import java.util.HashMap;

class CreditStatusCallback implements CreditCallback {

    final CreditSignedFragment fragment;

    CreditStatusCallback(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void hideProgress(){
        // The fragment may be detached when the result arrives, so getActivity() is checked first.
        if (fragment.getActivity() != null) {
            ((CreditPayActivity) fragment.getActivity()).hideLoading();
        }
    }

    @Override
    public void showError(String err){
        hideProgress();
        Toast.makeText(fragment.context, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(HashMap<String,String> data){
        hideProgress();
        String head = data.get("return_resultcode");
        if (!head.equals("0")) {
            showError(data.get("return_reason"));
            if (data.get("return_resultcode").equals("-0001")) {
                NoLineFragment noLineFragment = new NoLineFragment(fragment.context);
                fragment.host.setTitle(R.string.credit_title_creditnoline);
                fragment.host.pushFragment(noLineFragment);
            }
        } else {
            fragment.isWoClient = data.get("201104");
            if (data.get("201106").equals("0")) {
                // Example: 201106 "0" with 201102 "0" shows NoLineFragment; with 201102 "1" it
                // queries the line; any other 201102 value leaves the screen as it is.
                if (data.get("201102").equals("0")) {
                    NoLineFragment noLineFragment = new NoLineFragment(fragment.context);
                    fragment.host.setTitle(R.string.credit_title_creditnoline);
                    fragment.host.pushFragment(noLineFragment);
                }else if(data.get("201102").equals("1")){
                    // The follow-up query is skipped when checkNetwork fails or the fragment is no
                    // longer attached to an activity.
                    if(!fragment.checkNetwork(fragment)) {
                        return;
                    }
                    if(fragment.getActivity()==null) {
                        return;
                    }
                    fragment.showLoading();
                    fragment.service.requestCreditLineWithCode(AmountFormatter.normalize(fragment.phone),
                            "0","0","1",fragment.queryCallback);
                }
                fragment.isWoClient = data.get("201104");


            } else if (data.get("201106").equals("1")) {
                // Only 201106 "1" reaches here; any other value changes nothing beyond isWoClient.
                hideProgress();
                CreditSignedLoginFragment loginFragment = new CreditSignedLoginFragment(fragment.context);
                Bundle args = new Bundle();
                args.putString("credit_phone", fragment.phone);
                args.putString("mark", "001");
                loginFragment.setArguments(args);
                fragment.host.pushFragment(loginFragment);
            }
        }

    }
}
