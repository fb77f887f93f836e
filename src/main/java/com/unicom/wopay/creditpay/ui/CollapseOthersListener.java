/*
 * Keeps at most one bill group open: when a group expands, every other group index in the adapter
 * is collapsed.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.ExpandableListView;

/**
 * 展开当前选中的，折叠其它展开的账单
 *
 */
class CollapseOthersListener implements ExpandableListView.OnGroupExpandListener {

    final BillQueryCallback owner;

    CollapseOthersListener(BillQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The fragment is reached through the owning callback, and the count comes from the
        // adapter that BillQueryCallback.onResult set.
        for (int i = 0; i < owner.fragment.billAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {// 展开被选的group时，将其它的折叠起来
                owner.fragment.billListView.collapseGroup(i);
            }
        }
    }
}
