/*
 * Shows a paged list of account bill records for the last three months up to the current date,
 * loaded with Volley POST requests. BillListRefreshListener clears bills, resets pageNo to 1 and
 * calls requestBills, while BillListLoadMoreListener raises pageNo and calls it.
 * BillListResponseListener appends parsed rows to bills, and failures roll pageNo back; every path
 * ends in refreshBills. These listeners read and write the package-private fields directly, so the
 * fragment holds all paging state. onCreate must come before any request, because it creates the
 * UserSession that supplies the user id.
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
import com.unicom.wopay.wallet.model.adapter.AccountBillAdapter;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import com.android.volley.Request;

public class BillListFragment2 extends Fragment {
    private static final String TAG = BillListFragment2.class.getSimpleName();
    UserSession userInfo;
    View rootView;
    YListView listView;
    /**
     * Pages accumulate here. Only BillListRefreshListener clears the list, and onActivityCreated
     * replaces it.
     */
    ArrayList<CX12Bean> bills;
    AccountBillAdapter adapter;
    String startDate;
    String endDate;
    /**
     * pageSize and the 1-based pageNo go out as decimal strings, so pageNo 3 with size 20 asks for
     * the third block of 20 records.
     */
    int pageSize = 20;
    int pageNo = 1;

    AdapterView.OnItemClickListener itemClickListener = new BillListItemClickListener(
            this);

    void showToast(String msg) {
        WindowToast.makeText(getActivity(), msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Rebinds the adapter to the current bills list each time, because onActivityCreated replaces
     * that list after onCreateView bound the first one. It also clears the row selection and ends
     * the list's refresh state.
     */
    final void refreshBills() {
        adapter.setBills(bills);
        adapter.updateSelectedKey("", "");
        adapter.notifyDataSetChanged();
        listView.postRefreshComplete();
    }

    /**
     * Builds one page request from the current pageNo, pageSize and date range, with every '-'
     * removed from both dates. The request is queued under TAG.
     */
    final void requestBills() {
        String url = UrlBuilder.getAccountCxczUrl(getActivity());

        String requestString = XmlRequestBuilder.buildCxczRequest(
                getActivity(),
                this.userInfo.getUserId(),
                startDate.replaceAll("-", ""),
                endDate.replaceAll("-", ""),
                "", "", "", "", "", pageSize + "", pageNo + "");
        XmlRequest xmlRequest = new XmlRequest(getActivity(), Request.Method.POST, url,
                requestString,
                new BillListResponseListener(this),
                new BillListErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error(TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.wopay_money_bill_listview, null);
        // This list only gives the adapter something to bind until onActivityCreated replaces it.
        this.bills = new ArrayList();
        listView = (YListView) this.rootView.findViewById(R.id.yListView);
        listView.setNoDataTips("暂无交易明细");
        listView.setNoMoreDataTips("3个月之前的交易,请登录wallet.example查询");
        listView.setAutoLoadMore(true);

        this.adapter = new AccountBillAdapter(getActivity());
        this.adapter.setBills(this.bills);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnRefreshListener(new BillListRefreshListener(this));
        this.listView.setOnLoadListener(new BillListLoadMoreListener(this));
        return this.rootView;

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
        this.userInfo = new UserSession(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.error(TAG, "onActivityCreated");

        this.bills = new ArrayList();
        this.pageNo = 1;
        this.pageSize = 20;
        this.endDate = DateUtils.getCurrentDate();
        //默认是最近三个月的账单
        this.startDate = DateUtils.addMonths(this.endDate, -3);
        // Without network, only a toast is shown and nothing loads. Otherwise loading starts
        // through the list view's refreshDelayed call.
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.wopay_comm_network_not_power_pull));
            return;
        }
        this.listView.refreshDelayed(true, 500L);
    }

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
