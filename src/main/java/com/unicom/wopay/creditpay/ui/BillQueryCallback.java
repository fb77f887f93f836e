/*
 * Handles the result of the bill-summary request sent by queryBillList. On success it turns the
 * result map into one CreditInfo and keeps it in the fragment's billList only if the 201105 value
 * exceeds the 201106 value. It then rebuilds the adapter and listeners and requests a page of
 * credit lines with the fragment as callback, which appends more groups in onQueryResult. On a
 * non-zero result code it only shows the reason in a toast.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.Gravity;
import android.widget.Toast;

import com.unicom.wopay.creditpay.model.CreditInfo;
import com.unicom.wopay.creditpay.adapter.BillExpandableAdapter;

import java.util.HashMap;

class BillQueryCallback implements CreditCallback {

    final CreditRepayListFragment fragment;

    BillQueryCallback(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public void showError(String error) {
        Toast toast = Toast.makeText(fragment.context, error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onResult(HashMap<String, String> result) {
        // A missing result code throws here; any code other than "0" only shows the reason and
        // leaves the list untouched.
        if (!result.get("return_resultcode").equals("0")) {

            showError(result.get("return_reason"));
        } else {
            CreditInfo info = new CreditInfo();
            // The summary record gets the fixed account id "1" instead of a value from the result.
            info.setAccountId("1");
            info.setAddress(result.get("201105"));
            info.setLimit(result.get("201106"));
            info.setIdCard(result.get("201103"));
            info.setBalance(result.get("201115"));
            info.setStatus(result.get("201116"));
            info.setBankName(result.get("201109"));
            info.setCardType(result.get("201110"));
            info.setPinCode(result.get("201113"));
            info.setSessionId(result.get("201115"));
            // Only bills with a positive difference are kept: 300.50 and 100 give 200.5 and the
            // bill is added, while equal values are dropped. Float.valueOf throws on a null or
            // non-numeric value.
            if (Float.valueOf(result.get("201105"))
                    - Float.valueOf(result.get("201106")) > 0) {
                fragment.billList.add(info);
            }
            com.unicom.wopay.utils.Logger.error("group_list",
                    "first list size is : " + fragment.billList.size());
            // 组装账单列表
            fragment.billAdapter = new BillExpandableAdapter(fragment.context);
            fragment.billAdapter.setGroups(fragment.billList);
            fragment.billListView.setAdapter(fragment.billAdapter);

            // The group listener is attached after the adapter is set, so group taps see the fresh
            // billAdapter.
            fragment.billListView.setOnGroupClickListener(fragment.groupClickListener);
            // 设置展开项监听，仅展开一个
            fragment.billListView
                    .setOnGroupExpandListener(new CollapseOthersListener(this));

            // The second request goes out only with network and an attached activity; its result
            // arrives in the fragment's onQueryResult, which appends credit lines to the same
            // billList.
            if (fragment.checkNetwork(fragment) == true) {
                if (fragment.getActivity() != null) {
                    ((CreditPayActivity) fragment.getActivity()).showLoading();
                    // 查询分期信息
                    fragment.userId = fragment.helper
                            .getUserId();
                    // custNo comes from the fragment arguments while userId comes from the helper;
                    // a fragment created without arguments throws here.
                    fragment.custNo = fragment.getArguments().getString("custNo");
                    fragment.service.requestCreditLineWithCallback(fragment.userId,
                            fragment.custNo, "156", "", "",
                            String.valueOf(fragment.pageIndex), String
                                    .valueOf(fragment.pageSize),
                            fragment);
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        // The activity check avoids casting for a fragment that is already detached.
        if (fragment.getActivity() != null) {
            ((CreditPayActivity) fragment.getActivity()).hideLoading();
        }
    }

}
