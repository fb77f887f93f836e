/*
 * Handles the reply to a credit signing request sent by the done button or the retry button. On
 * failure it toasts the reason and shows the fragment's fail dialog. On success it stores the
 * account number and user id in UserSession, keeps two returned values on the fragment, then
 * either shows the success dialog for login mode 1 or pushes CreditSignedLoginFragment with
 * arguments chosen by isWoClient.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.unicom.wopay.utils.UserSession;

import java.util.HashMap;

class CreditSignCallback implements CreditCallback {

    final CreditSignedFragment fragment;

    CreditSignCallback(CreditSignedFragment fragment) {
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
    public void onResult(HashMap<String,String> data){
        hideProgress();
        String head=data.get("return_resultcode");
        // The fail dialog is requested with cancelable false, so the back key does not close it;
        // only its own buttons do.
        if(!head.equals("0")){
            showError(data.get("return_reason"));
            fragment.showSignedFailDialog(false,data.get("return_reason"));
            return;
        }
        // With no isWoClient yet, the success reply is dropped before anything is saved to the
        // session.
        if (fragment.isWoClient == null) {
            return;
        }
        UserSession session = new UserSession(fragment.context);
        session.setCreditAccountNo(data.get("201117"));
        session.setCreditUserId(data.get("201101"));

        fragment.combination=data.get("201103");
        fragment.available=data.get("201104");
        // Login mode 1 ends at the success dialog; none of the isWoClient branches below run.
        if(fragment.helper.getLoginMode() ==1){
            fragment.showSignedOkDialog(false);
            return ;
        }
        // Value "1" sends mark 003 plus the phone_show, id and available arguments; "0" sends mark
        // 002 without phone_show or id; any other value pushes nothing.
        if (fragment.isWoClient.equals("1")) {
            fragment.phoneShow = fragment.getArguments().getString("credit_phone_show");
            CreditSignedLoginFragment loginFragment = new CreditSignedLoginFragment(fragment.context);
            Bundle args = new Bundle();
            args.putString("credit_phone", fragment.phone);
            args.putString("credit_phone_show", fragment.phoneShow);
            args.putString("credit_id", fragment.creditId);
            args.putString("credit_iswoclient", fragment.isWoClient);
            args.putString("mCombination", fragment.combination);
            args.putString("mAvailable", fragment.available);
            args.putString("mark", "003");
            loginFragment.setArguments(args);
            fragment.host.pushFragment(loginFragment);
        }
        else if (fragment.isWoClient.equals("0")) {
            CreditSignedLoginFragment loginFragment = new CreditSignedLoginFragment(fragment.context);
            Bundle args = new Bundle();
            args.putString("credit_phone", fragment.phone);
            args.putString("credit_iswoclient", fragment.isWoClient);
            args.putString("mCombination", fragment.combination);
            args.putString("mark", "002");
            args.putString("mAvailable", fragment.available);
            loginFragment.setArguments(args);
            fragment.host.pushFragment(loginFragment);
        }
    }

}
