/*
 * Fetches CX13 records for the three months up to today and shows them in a pull-to-refresh list.
 * onActivityCreated sets the date range and page counters and, if a network is available, starts a
 * delayed refresh. BillRefreshListener2 clears dataList and requests page 1, and BillLoadListener
 * increments pageIndex and requests the next page. BillResponseListener2 appends parsed beans to
 * dataList and BillErrorListener2 rolls pageIndex back; both end in refreshList. onCreateView must
 * run before any request so that listView and adapter exist.
 */
package com.unicom.wopay.wallet.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.adapter.CashBillAdapter;
import com.unicom.wopay.wallet.model.bean.CX13Bean;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * Lists CX13 transaction records, loaded page by page.
 */

public class BillFragment extends Fragment {

    private static final String TAG = BillFragment.class.getSimpleName();

    UserSession userSession;
    View rootView;
    YListView listView;
    ArrayList<CX13Bean> dataList;
    CashBillAdapter adapter;
    String startDate;
    String endDate;
    /**
     * pageSize and pageIndex are sent with each request. pageIndex is 1-based: BillLoadListener
     * adds one, BillRefreshListener2 resets it to 1, and BillErrorListener2 subtracts one after a
     * failed page.
     */
    int pageSize = 20;
    int pageIndex = 1;

    AdapterView.OnItemClickListener itemClickListener = new BillItemClickListener2(this);

    void showToast(String msg) {
        WindowToast.makeText(getActivity(), msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Called after every response or error. It rebinds dataList to the adapter, clears the
     * selected row and ends the list's refresh or load state.
     */
    final void refreshList() {
        adapter.setBills(dataList);
        adapter.setSelectedKey("");
        adapter.notifyDataSetChanged();
        listView.postRefreshComplete();
    }

    final void loadData() {
        String url = UrlBuilder.getAccountCx13Url(getActivity());
        // The date strings have their '-' separators removed before sending. pageSize and
        // pageIndex go as decimal strings, so the first page sends "20" and "1".
        String body = XmlRequestBuilder.buildQueryRequest13(getActivity(), "2", userSession.getUserId(), userSession.getAccountNo(), startDate.replaceAll("-", ""),
                endDate.replaceAll("-", ""), "9", "0", "0", "S", pageSize + "", pageIndex + "");
        // The request is queued under TAG in the application's shared request queue, with this
        // fragment's own response and error listeners.
        XmlRequest request = new XmlRequest(getActivity(), Request.Method.POST, url, body, new BillResponseListener2(this), new BillErrorListener2(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.wopay_money_bill_listview, null);

        dataList = new ArrayList<>();
        listView = (YListView) rootView.findViewById(R.id.yListView);
        listView.setNoDataTips("暂无交易明细");
        listView.setNoMoreDataTips("3个月前的数据,请登录wallet.example查询.");
        listView.setAutoLoadMore(true);
        adapter = new CashBillAdapter(getActivity());
        adapter.setBills(dataList);
        listView.setAdapter(adapter);
        // Row taps go to BillItemClickListener2, pull-to-refresh goes to BillRefreshListener2, and
        // load-more goes to BillLoadListener.
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new BillRefreshListener2(this));
        listView.setOnLoadListener(new BillLoadListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.error(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error(TAG, "onCreate");
        userSession = new UserSession(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.error(TAG, "onActivityCreated");
        // This replaces the list created in onCreateView. The adapter keeps the old list until
        // refreshList passes the new dataList to setBills.
        dataList = new ArrayList<>();
        pageIndex = 1;
        pageSize = 20;
        // endDate is today and startDate is three months earlier, both as produced by DateUtils.
        endDate = DateUtils.getCurrentDate();
        startDate = DateUtils.addMonths(endDate, -3);
        // When offline, only a toast is shown, and no request starts until the list is refreshed
        // by hand.
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.wopay_comm_network_not_power_pull));
            return;
        }
        // Begins the list's refresh after a 500 ms delay instead of calling loadData directly.
        listView.refreshDelayed(true, 500L);
    }

    /**
     * The remaining lifecycle callbacks only call super and log through Logger.error.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.error(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.error(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.error(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error(TAG, "onDestroy");
    }
}
