/*
 * Applies a bank chosen from a list broadcast to the recharge activity. It takes the picked
 * position from the intent, looks up that BankCardItem in the activity's bankList and copies its
 * fields into the activity's shared bank, card and contract fields. It then redraws the bank
 * selector with the bank icon and a right arrow, and asks the activity to recompute whether submit
 * is allowed.
 */
package com.unicom.wopay.recharge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.unicom.wopay.R;
import com.unicom.wopay.recharge.bank.BankCardItem;

class RechargeBankChoiceReceiver extends BroadcastReceiver {

    final RechargeBankActivity activity;

    RechargeBankChoiceReceiver(RechargeBankActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.rechargeBankListChoice")) {
            Bundle extras = intent.getExtras();
            int position = extras.getInt("recharge_wopay_bank_position");
            // The position is an index into activity.bankList, so it must fall within that list's
            // range.
            BankCardItem bankItem = activity.bankList.get(position);

            Drawable drawable = bankItem.getIcon();
            activity.bankName = bankItem.getBankName();
            activity.bankNumber = bankItem.getBranch();
            activity.bankCode = bankItem.getTip();
            activity.productCode = bankItem.getBankCode();
            activity.cardType = bankItem.getCardNo();
            activity.contractType = bankItem.getRemark();
            if (drawable != null) {
                // The icon is sized 20 px below its minimum size on each side, e.g. a 60x60 icon
                // gets bounds 0,0,40,40.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20, drawable.getMinimumHeight() - 20);
                Drawable arrowDrable = context.getResources().getDrawable(R.drawable.wopay_arrow_black_right);
                arrowDrable.setBounds(0, 0, arrowDrable.getMinimumWidth(), arrowDrable.getMinimumHeight());
                activity.selectBankTv.setCompoundDrawables(drawable, null, arrowDrable, null);
            } else {
                Drawable arrowDrable = context.getResources().getDrawable(R.drawable.wopay_arrow_black_right);
                arrowDrable.setBounds(0, 0, arrowDrable.getMinimumWidth(), arrowDrable.getMinimumHeight());
                activity.selectBankTv.setCompoundDrawables(null, null, arrowDrable, null);
            }

            // A leading ideographic space (U+3000) separates the bank name from the icon.
            String showText = "\u3000" + activity.bankName;
            activity.selectBankTv.setText(showText);

            // A null bankNumber becomes an empty string, so the form checks can compare it with ""
            // directly.
            if (activity.bankNumber == null) {
                activity.bankNumber = "";
            }
            activity.updateSubmitState();
        }
    }
}
