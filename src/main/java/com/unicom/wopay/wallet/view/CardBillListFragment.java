/*
 * Shows a paged list of CX12Bean records for a date window ending today, using AccountBillAdapter.
 * onActivityCreated resets the window and counters, then starts a delayed list refresh when
 * online. CardBillRefreshListener resets to page 1 and CardBillLoadMoreListener advances
 * pageIndex; both then call requestCardBills. That method sends replies to RecordListListener and
 * NetworkErrorListener. updateList rebinds beans, clears the selection and marks the refresh
 * complete.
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

public class CardBillListFragment extends Fragment {
	private static final String TAG = CardBillListFragment.class
			.getSimpleName();

	UserSession userInfo;
	View rootView;
	YListView listView;
	ArrayList<CX12Bean> beans;
	AccountBillAdapter adapter;
	String startDate;
	String endDate;
	int pageSize = 20;
	/**
	 * pageIndex is the 1-based page to request next, and onActivityCreated resets both counters.
	 */
	int pageIndex = 1;

	void showToast(String msg) {
		WindowToast.makeText(getActivity(), msg, 4000)
				.setAnimation(R.style.toast_anim).show();
	}

	/**
	 * Created with the fragment, before beans and adapter exist. CardBillItemClickListener reads
	 * both only when a row is tapped.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CardBillItemClickListener(this);

	/**
	 * Rebinds beans because onActivityCreated replaces the list given to the adapter in
	 * onCreateView. The empty key pair clears the highlight set by CardBillItemClickListener.
	 */
	final void updateList() {
		adapter.setBills(beans);
		adapter.updateSelectedKey("", "");
		adapter.notifyDataSetChanged();
		listView.postRefreshComplete();
	}

	final void requestCardBills() {
		String interfaceUrl = UrlBuilder.getAccountCxtxUrl(getActivity());
		String start = startDate.replaceAll("-", "");
		String end = endDate.replaceAll("-", "");
		// Counters go out as decimal strings: page 3 of 20-row pages is sent as "20" and "3".
		String xml = XmlRequestBuilder.buildQueryRequestTx(getActivity(),
				userInfo.getUserId(), start, end, "", "", "", "",
				"", pageSize + "", pageIndex + "");
		XmlRequest request = new XmlRequest(getActivity(), Request.Method.POST,
				interfaceUrl, xml, new RecordListListener(this),
				new NetworkErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.error(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.wopay_money_bill_listview, null);
		beans = new ArrayList<CX12Bean>();

		listView = (YListView) rootView.findViewById(R.id.yListView);
		listView.setNoDataTips("暂无交易明细");
		listView.setNoMoreDataTips("3个月之前的交易,请登录wallet.example查询");
		listView.setAutoLoadMore(true);
		adapter = new AccountBillAdapter(getActivity());
		adapter.setBills(beans);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Pull-to-refresh and auto load-more both end in requestCardBills. Before that call,
		// pageIndex is either reset to 1 or raised by one.
		listView.setOnRefreshListener(new CardBillRefreshListener(this));
		listView.setOnLoadListener(new CardBillLoadMoreListener(this));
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
		userInfo = new UserSession(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.error(TAG, "onActivityCreated");
		// Each activity creation restarts with an empty list, page 1, and a start date three
		// months before the current end date.
		beans = new ArrayList<CX12Bean>();
		pageIndex = 1;
		pageSize = 20;
		endDate = DateUtils.getCurrentDate();
		startDate = DateUtils.addMonths(endDate, -3);
		if (!SystemUtils.isNetworkAvailable(getActivity())) {
			showToast(getString(R.string.wopay_comm_network_not_power_pull));
		} else {
			// Online, the first load is started through the list's delayed refresh. Offline, only
			// a toast is shown and no request is queued.
			listView.refreshDelayed(true, 500);
		}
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
