/*
 * Handles a successful bank-list reply. onResponse casts the payload to XmlPullParser, and
 * handleResponse hides the activity's loading indicator, parses the full results and passes them
 * to loadBankList, which appends the rows to the fragment's list.
 */
package com.unicom.wopay.creditpay.ui;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class BindCardResponseListener implements com.android.volley.Response.Listener
{
    final CreditBindCardFragment fragment;

    BindCardResponseListener(CreditBindCardFragment fragment)
    {
        this.fragment = fragment;
    }

    public void handleResponse(XmlPullParser response)
    {
        ((CreditPayActivity) fragment.getActivity()).hideLoading();
        ResponseResult data = XmlResponseParser.parseFullResults(response);
        fragment.loadBankList(data);
        
    }

    @Override
    public void onResponse(Object response)
    {
        handleResponse((XmlPullParser) response);

    }
}
