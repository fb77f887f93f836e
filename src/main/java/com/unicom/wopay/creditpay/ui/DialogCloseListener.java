/*
 * Dismisses the fragment's CVV2 dialog. It is attached to the dialog's close button, which exists
 * only after showCvv2Dialog has built the dialog.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class DialogCloseListener implements View.OnClickListener
{
    final CreditBindCardFragment fragment;

    DialogCloseListener(CreditBindCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
       fragment.cvv2Dialog.dismiss();
       
    }
}
