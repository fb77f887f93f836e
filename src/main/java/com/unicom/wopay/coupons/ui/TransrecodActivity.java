/*
 * Shows the user's coupon transaction records in a YListView. onCreate connects the list to an
 * adapter over the records list and to separate listener classes for item clicks, pull refresh and
 * load-more, then calls refreshDelayed. onClose sends one request for page pageNum of pageSize
 * records covering the last three months, and its reply and error go to their own listener
 * classes. onOpen posts TransrecodRefreshTask on a new Handler.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.adapter.TransactionListAdapter;
import com.unicom.wopay.coupons.bean.CouponOrderBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

public class TransrecodActivity extends BaseTitleActivity {

    YListView listView;
    TransactionListAdapter adapter;
    List<CouponOrderBean> records;
    String startDate;
    String endDate;

    /**
     * These are only read in this class: onClose sends them unchanged, starting at page 1 with 20
     * records.
     */
    int pageSize = 20;
    int pageNum = 1;

    AdapterView.OnItemClickListener itemClickListener = new TransrecodItemClickListener(this);

    final void onOpen() {
        new Handler().post(new TransrecodRefreshTask(this));
    }

    // 加载数据
    final void onClose() {
        final String kpiId = prefs.getAccountInfo().getUserId();
        final String orderId = "";
        final String orderState = "";
        final String mobile = prefs.getAccountInfo().getMobile();
        // The date window is recomputed on each call: endDate is today's compact date, and
        // startDate is three months earlier via addMonthsCompact(endDate, -3).
        endDate = DateUtils.getCurrentDateCompact();
        startDate = DateUtils.addMonthsCompact(endDate, -3);
        String url = UrlBuilder.getAccountDzj06Url(this);
        String body = XmlRequestBuilder.buildBillRequest06(this, kpiId, orderId, orderState,
                startDate, endDate, pageNum, pageSize, mobile);// 发送报文
        // The request is built with the application context rather than the activity.
        Context context = getApplicationContext();
        XmlRequest xmlRequest = new XmlRequest(context, Request.Method.POST, url, body,
                new TransrecodResponseListener(this), new TransrecodErrorListener(this));
        // The request is tagged with the class name, and Volley can use that tag to cancel these
        // requests as a group.
        MyApplication.getInstance().addToRequestQueue(xmlRequest, getClass().getName());
    }

    View bottomView;
    View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and all the findViewById calls below depend on
        // it.
        setContentView(R.layout.wopay_coupon_trans_record);
        super.onCreate(savedInstanceState);
        setHeaderTitle("交易记录");
        // records is created before the adapter receives it and before the list is asked to
        // refresh.
        records = new ArrayList<CouponOrderBean>();
        listView = (YListView) findViewById(R.id.coupon_trans_list);
        bottomView = findViewById(R.id.wopay_coupon_trans_record_botom);
        headView = findViewById(R.id.wopay_coupon_trans_record_head_ll);
        listView.setNoDataTips("暂无交易明细");
        listView.setNoMoreDataTips("");
        listView.setAutoLoadMore(true);
        adapter = new TransactionListAdapter(this);
        adapter.setTransactions(records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new TransrecodPullRefreshListener(this));
        listView.setOnLoadListener(new TransrecodLoadMoreListener(this));
        listView.refreshDelayed(true, 500);

    }

    /**
     * onPause and onResume only call through to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
