/*
 * List adapter for picking a bound bank card in RechargeBankBindedActivity. It reuses
 * RechargeBankSelectAdapter's rows and hooks each row's check box to a
 * RechargeBankSelectCheckListener, which writes the picked position into the activity's
 * selectedIndex.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.unicom.wopay.R;

import java.util.ArrayList;

/**
 * 绑定银行卡充值.选择列表适配器
 *
 */
class RechargeBankBindedSelectAdapter extends com.unicom.wopay.recharge.bank.RechargeBankSelectAdapter {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     * @param context
     * @param searchResultList
     * @param itemId
     */
    RechargeBankBindedSelectAdapter(RechargeBankBindedActivity owner, Context context,
                                    ArrayList searchResultList, int itemId) {
        super(context, searchResultList, itemId);
        // The owner is kept so that the check listener can reach the activity through this
        // adapter.
        activity = owner;
    }

    /* (non-Javadoc)
     * @see com.unicom.wopay.recharge.bank.RechargeBankSelectAdapter#bindCheckBox(android.view.View)
     */
    @Override
    public void bindCheckBox(View convertView) {
        // Each call attaches a fresh listener; setOnClickListener replaces any earlier one, so a
        // reused row view keeps a single listener.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.wopay_recharge_bank_select_item_check);
        checkBox.setOnClickListener(new RechargeBankSelectCheckListener(this));
    }

}
