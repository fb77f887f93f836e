/*
 * Turns a check box click in the bank card list into the activity's selectedIndex.
 */
package com.unicom.wopay.recharge.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * 绑定银行卡充值.选择列表适配器.选择监听器
 *
 */
class RechargeBankSelectCheckListener implements View.OnClickListener {

    /**
     * 外围类
     */
    final RechargeBankBindedSelectAdapter adapter;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankSelectCheckListener(RechargeBankBindedSelectAdapter owner) {
        adapter = owner;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        CheckBox box = (CheckBox) v;
        // Reset first, so unchecking a box leaves no selection (-1).
        adapter.activity.selectedIndex = -1;

        if (box.isChecked())
        {
            // The tag must be a String holding the row position, e.g. tag "2" gives selectedIndex
            // 2; Integer.valueOf throws on a non-numeric tag.
            String index = (String) box.getTag();
            adapter.activity.selectedIndex = Integer.valueOf(index);
        }
    }

}
