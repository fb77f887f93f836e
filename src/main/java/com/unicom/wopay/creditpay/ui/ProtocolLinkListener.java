/*
 * Opens the service agreement page: a tap starts CreditWebProtocol with the URL passed in at
 * construction, which CreditSignedFragment builds in onCreateView from UrlBuilder, as the
 * "linkurl" extra.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ProtocolLinkListener implements OnClickListener {
    final CreditSignedFragment fragment;

    final String protocolUrl;

    ProtocolLinkListener(CreditSignedFragment fragment,String url) {
        this.fragment=fragment;
        this.protocolUrl=url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context,
                CreditWebProtocol.class);
        intent.putExtra("linkurl", protocolUrl);
        fragment.startActivity(intent);
    }
}
