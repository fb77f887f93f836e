/*
 * Applies a choice from the bank list to the purchase screen. The broadcast carries a position
 * into activity.banks. The last position is the add-card entry appended by
 * PurchaseBankListListener and opens card binding. Any other position becomes selectedBank and is
 * shown in bankCardText with its bank icon.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.unicom.wopay.me.image.BankIcons;

class BankChoiceReceiver extends BroadcastReceiver {
    final FinanceMammonPurchaseActivity activity;

    BankChoiceReceiver(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action string is handled. Intents with any other action are ignored.
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.bankListChoice2")) {
            Bundle bundle = intent.getExtras();
            int pos = bundle.getInt("wopay_bank_position");
            if (pos == activity.banks.size() - 1) {
                // 添加银行卡按钮, 打开添加银行卡画面
                Intent bindIntent = new Intent(activity, FinanceMammonBankCardBindActivity.class);
                activity.startActivityForResult(bindIntent, 0);
            } else {
                activity.selectedBank = activity.banks.get(pos);
                // The label is the bank name, then " ***", then the card tail, so a tail of "1234"
                // ends in "***1234".
                activity.bankCardText.setText(activity.selectedBank.bankName + " ***" + activity.selectedBank.cardTail);
                try {
                    Drawable icon = BankIcons.getBankIcon(context.getResources(), activity.selectedBank.bankCode);
                    // Each side is 20 pixels smaller than the icon's minimum size, so a 60x60 icon
                    // is drawn at 40x40. Any exception while loading or sizing the icon leaves the
                    // label without an icon.
                    icon.setBounds(0, 0, icon.getMinimumWidth() - 20, icon.getMinimumHeight() - 20);
                    activity.bankCardText.setCompoundDrawables(icon, null, null, null);
                } catch (Exception e) {}
            }
        }
    }
}
