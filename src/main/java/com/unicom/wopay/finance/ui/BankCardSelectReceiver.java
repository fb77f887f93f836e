/*
 * Receives the bank-list choice broadcast on the join screen and applies it. The broadcast's
 * position indexes activity.bankList. The chosen entry takes the activity's card number, ID number
 * and real name plus the card's last four characters, and selectBankTv shows its bank name and
 * icon.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.unicom.wopay.R;
import com.unicom.wopay.me.image.BankIcons;

import java.text.MessageFormat;

/**
 * 银行选择廣播接收器
 */
class BankCardSelectReceiver extends BroadcastReceiver {

    final FinanceBankCardJoinActivity activity;

    BankCardSelectReceiver(FinanceBankCardJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals("com.unicom.wopay.utils.broadcast.bankListChoice")) {
            // 获取得到的Extras数据
            Bundle extras = intent.getExtras();
            // getInt yields 0 when the extra is absent, which picks the first bank. The position
            // must lie within bankList.
            int bankPosition = extras.getInt("wopay_bank_position");
            // 获取所选的银行
            activity.selectedBank = activity.bankList.get(bankPosition);
            activity.selectedBank.cardNo = activity.cardNo;
            activity.selectedBank.identityNo = activity.identityNo;
            activity.selectedBank.realName = activity.realName;
            // Takes the last four characters, so "6222001234" gives "1234". cardNo must have at
            // least four characters.
            activity.selectedBank.cardTail = activity.cardNo.substring(activity.cardNo.length() - 4, activity.cardNo.length());
            activity.selectBankTv.setText(MessageFormat.format(activity.getResources()
                .getString(R.string.wopay_finance_bank_card), activity.selectedBank.bankName));
            try {
                Drawable drawable = BankIcons.getBankIcon(context.getResources(), activity.selectedBank.bankCode);
                // The icon is drawn 20 pixels smaller than its minimum size in each dimension. Any
                // exception leaves the previous drawable in place.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20, drawable.getMinimumHeight() - 20);
                activity.selectBankTv.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
                // 图标加载失败时不显示图标
            }
        }
    }
};
