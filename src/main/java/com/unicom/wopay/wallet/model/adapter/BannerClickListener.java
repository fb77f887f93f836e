/*
 * Click handler bound to one banner page. It holds the adapter and that page's CX10Bean and, on a
 * tap, hands the bean to BannerAdapter.route, which decides where to go.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.view.View;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.wallet.model.bean.CX10Bean;

class BannerClickListener  implements View.OnClickListener {
    final BannerAdapter adapter;
    final CX10Bean bean;

    BannerClickListener(BannerAdapter adapter, CX10Bean bean){
        this.adapter = adapter;
        this.bean  = bean;
    }

    @Override
    public void onClick(View v) {
        Logger.error("banner","click...............click..............click................");
        adapter.route(bean);
    }
}
