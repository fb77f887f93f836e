/*
 * Handles a tap on an installment row under an expanded bill. It reads the row's CreditDetail from
 * the fragment's groupedInstallments and turns its amount strings into BigDecimal. Unless the
 * field read as charge is zero, it packs the amounts, due date and order numbers into a Bundle and
 * pushes a BillPaybackFragment on the fragment's host.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.unicom.wopay.creditpay.model.CreditDetail;
import com.unicom.wopay.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 展开具体的分期账单，用户点击子项后，跳转到还款界面
 */
class BillChildClickListener implements
        ExpandableListView.OnChildClickListener {

    final CreditRepayListFragment fragment;

    BillChildClickListener(CreditRepayListFragment f) {
        fragment = f;
    }

    /**
     * Children exist only under the key loadInstallmentBills last stored (selectedGroup), so the
     * lookup relies on the tap coming from that group.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // 如果是分期的还款，跳转到还款页面
        CreditDetail detail = fragment.groupedInstallments
                .get(groupPosition)
                .get(childPosition);
        // The due date is read from the tradeNo field (key 201109 in loadInstallmentBills) as
        // yyyyMMdd.
        Date payDate = DateUtils.parseDate("yyyyMMdd", detail.getTradeNo());
        Bundle data = new Bundle();
        // 本期还款总额为分期的当期应还款与费用之和
        BigDecimal curTotal = new BigDecimal(detail.getPayDate());
        BigDecimal interest = new BigDecimal(detail.getPayType());
        // new BigDecimal throws on null or non-numeric text, so all three fields must hold plain
        // numbers.
        BigDecimal charge = new BigDecimal(detail.getPayStatus());
        // compareTo ignores scale, so "0" and "0.00" both match; returning true consumes the tap
        // and no payback screen opens.
        if (charge.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        BigDecimal sum = curTotal.add(interest).add(charge).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        // 表明此还款为具体的分期账单还款
        data.putString("credit_bill_total_sum", detail.getChannel());
        data.putString("credit_bill_charge", detail.getPayStatus());
        data.putString("credit_bill_interest", detail.getPayType());
        data.putString("credit_bill_all", detail.getChannel());
        data.putString("credit_bill_backday",
                DateUtils.formatDate("yyyy-MM-dd", payDate));
        // "1" marks an installment repayment, while the group listener sends "0" for a whole bill;
        // only this kind adds the order and installment numbers.
        data.putString("credit_bill_install", "1");
        data.putString("credit_bill_install_orderno", detail.getOrderId());
        data.putString("credit_bill_install_installno", detail.getAmount());
        BillPaybackFragment payback = new BillPaybackFragment(fragment.context);
        payback.setArguments(data);
        fragment.host.pushFragment(payback);

        // Returning false leaves the list's default child handling in place after the payback
        // fragment is pushed.
        return false;
    }
}
