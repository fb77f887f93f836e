/*
 * Records the payment choice when a list row is tapped. It stores the index, marks that row's
 * account number as selected in the adapter, sets the bank number and pay mode on the activity,
 * logs the choice and notifies the adapter so the list redraws.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.recharge.bank.RechargeBankItem;
import com.unicom.wopay.utils.Logger;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    final PaySettingActivity activity;

    PaymentItemClickListener(PaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.currentIndex = position;
        activity.bankAdapter.selectedId = activity.bankList.get(position).getAccountNo();

        // Row 0 gets mode "01" with an empty bank number; any later row gets mode "02" with that
        // row's getHint value as its bank number, so tapping row 2 uses bankList.get(2).getHint().
        if(position > 0) {
            activity.currentBankNo = activity.bankList.get(position).getHint();
            activity.currentPayMode = "02";
        } else {
            activity.currentBankNo = "";
            activity.currentPayMode = "01";
        }
        Logger.debug(PaySettingActivity.TAG, "tag=======" + activity.bankAdapter.selectedId);
        activity.bankAdapter.notifyDataSetChanged();
    }

}
