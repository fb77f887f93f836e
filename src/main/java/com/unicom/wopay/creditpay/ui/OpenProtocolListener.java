/*
 * Opens the agreement page: a click starts CreditWebProtocol with the URL given at construction in
 * the "linkurl" extra.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 *	查看协议点击事件处理
 *
 */

class OpenProtocolListener implements OnClickListener{
	final CreditUserInfoFragment fragment;
	final String url;
	OpenProtocolListener(CreditUserInfoFragment f,String s){this.fragment=f;url=s;}
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, CreditWebProtocol.class);
        intent.putExtra("linkurl",url);
        fragment.startActivity(intent);
    }
}
