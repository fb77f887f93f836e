/*
 * Handles taps on a bill group. Groups that the adapter flags as expandable record their position
 * in selectedGroup and request their installment details. Other groups open the repayment screen
 * directly, with a Bundle built from the CreditInfo fields and install flag "0".
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.unicom.wopay.creditpay.model.CreditInfo;
import com.unicom.wopay.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 点击账单分期列表，根据当前状态进行分期账单查询，或跳转到还款页面
 *
 */
class BillGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CreditRepayListFragment fragment;

    BillGroupClickListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // The flag array is indexed by group position, so it must cover every group the adapter
        // holds.
        if (fragment.billAdapter.getExpandedFlags()[groupPosition] == true) {
            if (fragment.checkNetwork(v)) {
                // Set before queryInstallDetail, which reads billList.get(selectedGroup) and whose
                // response stores the children under this same key.
                fragment.selectedGroup = groupPosition;

                fragment.queryInstallDetail();
                fragment.installDetailRequested = true;
            }
            // Returning false lets the list expand the group as usual, whether or not the request
            // was sent.
            return false;
        } else {
            // 表明要对该未还款账单进行还款操作
            CreditInfo credit = fragment.billList.get(groupPosition);
            // A bankName of "0" is taken as no due date, so today is used; any other value is
            // parsed as yyyyMMdd.
            Date payDate = "0".equals(credit.getBankName()) ? new Date()
                    : DateUtils.parseDate("yyyyMMdd", credit.getBankName());
            Bundle data = new Bundle();
            // 本期还款总额为本期应还款与费用之和
            BigDecimal curTotal = new BigDecimal(credit.getAddress());
            BigDecimal charge = new BigDecimal(credit.getLimit());

            // A zero charge consumes the tap and opens nothing; compareTo ignores scale, so "0.00"
            // counts too.
            if (charge.compareTo(BigDecimal.ZERO) == 0) {
                return true;
            }

            BigDecimal sum = curTotal.subtract(charge);
            sum.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal interest = new BigDecimal(credit.getBalance());
            BigDecimal lating = new BigDecimal(credit.getStatus());
            sum.add(interest).add(lating)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);

            // The total shown comes from the cardType field, rounded half-up to two places:
            // "12.345" becomes "12.35" and "100" becomes "100.00".
            BigDecimal sum1 = new BigDecimal(credit.getCardType());
            sum1 = sum1.setScale(2, BigDecimal.ROUND_HALF_UP);

            data.putString("credit_bill_total_sum", sum1.toString());

            data.putString("credit_bill_charge", credit.getStatus());
            data.putString("credit_bill_interest", credit.getBalance());

            // The all-amount entry carries the pinCode field (key 201113 in onQueryResult).
            data.putString("credit_bill_all", credit.getPinCode());

            data.putString("credit_bill_backday",
                    DateUtils.formatDate("yyyy-MM-dd", payDate));
            // "0" tells the payback screen this is a whole-bill repayment, so no order or
            // installment numbers are added.
            data.putString("credit_bill_install", "0");
            BillPaybackFragment payback = new BillPaybackFragment(
                    fragment.context);
            payback.setArguments(data);
            fragment.host.pushFragment(payback);
            return false;
        }

    }

}
