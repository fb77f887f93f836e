/*
 * Handles the invoice screen's clicks. The two title tabs and the company name field set the
 * invoice title and swap checkbox icons, the two remark tabs set the remark, and submit validates
 * before closing. The invoice object on PurchaseInvoiceActivity is edited in place by every
 * branch, and validation runs only while the invoice switch is on.
 */
package com.unicom.wopay.purchase.ui;

import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;

class InvoiceClickListener implements View.OnClickListener {
    final PurchaseInvoiceActivity activity;

    InvoiceClickListener(PurchaseInvoiceActivity activity) {
        this.activity = activity;
    }
    /**
     * Click操作监听回调
     */
    @Override
    public void onClick(View v) {
        // Back closes without any validation and does not undo the title or remark already set.
        if (v.getId() == R.id.backBtn) {
            activity.onClose();
        } else if (v.getId() == R.id.personalTv) {
            // The two title tabs act as a radio pair: each branch checks its own icon, unchecks
            // the other, and shows or hides the company name field.
            activity.invoice.setTitle("个人");
            activity.personalTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_checked, 0);
            activity.companyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_unchecked, 0);
            activity.companyEdit.setVisibility(View.GONE);
        } else if (v.getId() == R.id.companyTv) {
            activity.invoice.setTitle("单位");
            activity.personalTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_unchecked, 0);
            activity.companyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_checked, 0);
            activity.companyEdit.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.companyEdt) {
            activity.invoice.setTitle("单位");
            activity.personalTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_unchecked, 0);
            activity.companyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_checked, 0);
            activity.companyEdit.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.detailTv) {
            // The remark tabs form a second radio pair; they leave the title and the company field
            // untouched.
            activity.invoice.setRemark("明细");
            activity.detailTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_checked, 0);
            activity.lifeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_unchecked, 0);
        } else if (v.getId() == R.id.lifeTv) {
            activity.invoice.setRemark("生活用品");
            activity.lifeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_checked, 0);
            activity.detailTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wopay_checkbox_unchecked, 0);
        } else if (v.getId() == R.id.submitBtn) {//发票抬头：单位无单位时弹出提示框，发票内容未勾选时弹出提示框
            // When the invoice switch is off, all checks are skipped and the screen closes with
            // whatever title and remark were set.
            if (activity.invoice.isSelected()) {
                // An empty title means neither title tab has been chosen yet.
                if(activity.invoice.getTitle().equals("")){
                    activity.showError("请勾选发票抬头.");
                    return;
                }else if(activity.invoice.getTitle().equals("单位")&& TextUtils.isEmpty(activity.companyEdit.getText().toString())){
                    activity.showError("请填写单位名称.");
                    return;
                }
                // Each failed check shows one error and returns, so only the first missing item is
                // reported.
                if(activity.invoice.getRemark().equals("")){
                    activity.showError("请勾选品名规则.");
                    return;
                }
            }
            // Reached when the invoice is off or when all three checks pass.
            activity.onClose();
        }
    }
}
