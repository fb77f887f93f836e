/*
 * Requests the user's DF01 records for the three months up to today and shows them in a
 * pull-to-refresh list. onActivityCreated sets the date range and, when a network is available,
 * starts a delayed refresh. TransactionRefreshListener then clears dataList and calls loadData,
 * whose reply goes to BillMainResponseListener or BillMainErrorListener. Unlike BillFragment, no
 * load listener is registered and no page number is sent. Tapping a row toggles its highlight
 * through TransactionItemClickListener.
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
import com.unicom.wopay.wallet.model.adapter.TransactionAdapter;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * Lists the "DF01" transaction records in a single request.
 */

public class TransactionFragment extends Fragment {

    private static final String TAG = TransactionFragment.class.getSimpleName();

    UserSession userSession;
    View rootView;
    YListView listView;
    ArrayList<CX12Bean> dataList;
    TransactionAdapter adapter;
    String startDate;
    String endDate;

    AdapterView.OnItemClickListener itemClickListener = new TransactionItemClickListener(this);

    void showToast(String msg) {
        WindowToast.makeText(getActivity(), msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Rebinds dataList to the adapter, clears the selected order id and ends the list's refresh.
     * The list is passed again because onActivityCreated may have replaced dataList.
     */
    final void refreshList() {
        adapter.setBeans(dataList);
        adapter.setSelectedOrderId("");
        adapter.notifyDataSetChanged();
        listView.postRefreshComplete();
    }

    final void loadData() {
        String url = UrlBuilder.getAccountDfcxUrl(getActivity());
        // Only the account number, the "DF01" code and the dash-free start and end dates are
        // filled in; the four trailing arguments are sent empty.
        String body = XmlRequestBuilder.buildDfQueryRequest(getActivity(), userSession.getAccountNo(), "DF01", startDate.replaceAll("-", ""),
                endDate.replaceAll("-", ""), "", "", "", "");
        // The request is queued under TAG, and the reply is handed to BillMainResponseListener or
        // BillMainErrorListener.
        XmlRequest request = new XmlRequest(getActivity(), Request.Method.POST, url, body, new BillMainResponseListener(this), new BillMainErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.wopay_money_bill_listview, null);

        dataList = new ArrayList<>();
        listView = (YListView) rootView.findViewById(R.id.yListView);
        listView.setNoDataTips("暂无交易明细");
        listView.setNoMoreDataTips("3个月之前的交易,请登录wallet.example查询");
        listView.setAutoLoadMore(true);
        adapter = new TransactionAdapter(getActivity());
        adapter.setBeans(dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Only a refresh listener is set here; unlike BillFragment, there is no OnLoadListener.
        listView.setOnRefreshListener(new TransactionRefreshListener(this));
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
        // A fresh list replaces the one from onCreateView, and the adapter receives it at the next
        // refreshList.
        dataList = new ArrayList<>();
        // The range ends today and starts three months earlier, as produced by DateUtils.
        endDate = DateUtils.getCurrentDate();
        startDate = DateUtils.addMonths(endDate, -3);
        // When offline, a toast is shown and no request starts until the list is refreshed by
        // hand.
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.wopay_comm_network_not_power_pull));
            return;
        }
        // Begins the list's refresh after 500 ms instead of calling loadData directly.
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
