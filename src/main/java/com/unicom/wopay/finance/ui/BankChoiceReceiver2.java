/*
 * Applies a bank card choice broadcast to FinanceMammonSignAndGetBonusActivity. For the
 * bankListChoice2 action, it reads the position extra and makes that entry of bankCardList the
 * selected card. It then shows the card's bank name, masked tail and bank icon in bankView.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.me.image.BankIcons;

class BankChoiceReceiver2 extends BroadcastReceiver {
	
    final FinanceMammonSignAndGetBonusActivity activity;
    
    BankChoiceReceiver2 (FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.unicom.wopay.utils.broadcast.bankListChoice2")) {
        	// The position indexes bankCardList directly, so it must lie within that list's range.
        	int index = intent.getExtras().getInt("wopay_bank_position");
                        
        	activity.selectedBankCard = activity.bankCardList.get(index);

        	activity.bankView.setText(activity.selectedBankCard.bankName + " ***" + activity.selectedBankCard.cardTail);
            
            try {
                Drawable drawable = BankIcons.getBankIcon(context.getResources(), activity.selectedBankCard.bankCode);
                // The icon is bounded 20 pixels smaller than its minimum size in each dimension,
                // so a 60x40 icon is drawn at 40x20. setCompoundDrawables uses these bounds, which
                // is why they are set first. Any exception from the lookup or the sizing is
                // swallowed, leaving the text without a new icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth()-20, drawable.getMinimumHeight()-20);
                activity.bankView.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
            }
        }
    }
}
