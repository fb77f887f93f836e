/*
 * When the bank-list request fails, it only hides the loading indicator that requestBankCards
 * showed; the list keeps its contents and no message appears.
 */
package com.unicom.wopay.creditpay.ui;

class BindCardErrorListener implements com.android.volley.Response.ErrorListener
{
    final CreditBindCardFragment fragment;

    BindCardErrorListener(CreditBindCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        ((CreditPayActivity) fragment.getActivity()).hideLoading();
        
    }
}
