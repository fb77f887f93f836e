/*
 * Applies refresh results on RechargeCardActivity. Message 1 copies each entry of
 * activity.uniqueCards onto the button stored in activity.supplierButtons under its index as a
 * string, then selects the first supplier button. Message 2 stops the refreshable view.
 */
package com.unicom.wopay.recharge.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.recharge.pricing.RechargeItem;

/**
 * 
 * @ClassName: RechargeCardHandler
 * @Description:消息handler
 */
class RechargeCardHandler extends Handler {
    final RechargeCardActivity activity;

    RechargeCardHandler(RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新充值卡
            case 1:
                for (int i = 0; i < activity.uniqueCards
                        .size(); i++) {
                    RechargeItem supplier = activity.uniqueCards
                            .get(i);
                    // Buttons are looked up by the card's index as a string, so card 0 goes to the
                    // button under key "0", card 1 to "1", and so on.
                    Button supplierButton = activity.supplierButtons
                            .get(String.valueOf(i));
                    supplierButton.setText(supplier.getName());
                    // The carrier is kept as the button tag, while the visible text is the item
                    // name; every button is reset to the gray background before the first one is
                    // selected.
                    supplierButton.setTag(supplier.getCarrier());
                    supplierButton
                            .setBackgroundResource(R.drawable.wopay_shape_rectangle_round_gray);
                }

                // 默认选择第一种充值卡<supplier1Btn>
                activity.selectCardButton(
                        R.id.wopay_recharge_card_supplier1Btn);

                break;
            case 2:
                activity.refreshableView.stopRefresh();
                break;
        }
    }
}
