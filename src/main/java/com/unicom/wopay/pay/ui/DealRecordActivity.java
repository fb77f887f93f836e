/*
 * Lists the user's transactions of the last three months in a pull-to-refresh list that loads more
 * pages automatically. onOpen posts one XML page request through the application's Volley queue,
 * and separate listener objects, each given this activity, handle the response, the error,
 * refresh, load-more and item clicks. onClose pushes the shared dealList into the adapter and ends
 * the list's refresh state. The first refresh is started from onCreate after a short delay.
 */
package com.unicom.wopay.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.adapter.DealAdapter;
import com.unicom.wopay.pay.bean.DealBean;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.UserSession;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

/*****************************************************
 * 功能：交易记录Activity
 *****************************************************/
public class DealRecordActivity extends BaseTitleActivity {

	YListView listView;
	DealAdapter dealAdapter;

	/**
	 * The adapter is handed this same list, so onClose re-sets it and notifies the adapter to show
	 * whatever the listeners put in it.
	 */
	List<DealBean> dealList;

	/**
	 * Paging values are sent with every request: a refresh asks for page 1 of 20 records, and
	 * each load-more for the next page.
	 */
	int pageSize = 20;
	int pageNumber = 1;

	View bottomLayout;
	View headerLayout;

	String startDate;
	String endDate;

	/*****************************************************
	 * 功能：用于响应列表行为的行点击监听专用类
	 *****************************************************/
	AdapterView.OnItemClickListener itemClickListener = new DealRecordItemClickListener(this);

	/**
	 * Sends the current pageNumber as it stands; this method does not change it except to step it
	 * back when there is no network.
	 */
	final void onOpen() {
		// Without a network connection it returns before showLoading, so no loading indicator is
		// left hanging. The list's loading state ends, and the page that was not asked for goes
		// back, so the next load-more asks for it again.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			pageNumber--;
			onClose();
			return;
		}

		showLoading();

		// The session is refreshed before getUserId is read for the request body.
		UserSession.getInstance().refresh();
		// The window is recomputed on every request. It ends today in compact form and starts
		// three months earlier, and it is sent with the type code "01" and the paging values.
		endDate = DateUtils.getCurrentDateCompact();
		startDate = DateUtils.addMonthsCompact(endDate, -3);
		String url = UrlBuilder.getAccountYezf05Url(this);
		String body = XmlRequestBuilder.buildBalancePayRequest(
				this,
				UserSession.getInstance().getUserId(),
				"01", pageNumber, pageSize, startDate, endDate);

		XmlRequest request = new XmlRequest(getApplicationContext(),
				Request.Method.POST,
				url,
				body,
				new DealRecordResponseListener(this),
				new DealRecordErrorListener(this));

		// Each request is tagged with this class's name, so all requests from this screen share
		// one tag in the queue.
		MyApplication.getInstance().addToRequestQueue(request, this.getClass().getName());
	}

	/*****************************************************
	 * 功能：刷新列表数据
	 *****************************************************/
	final void onClose() {
		// The filter key is cleared before the list is re-set. postRefreshComplete then ends the
		// pull or load indicator, whether or not data arrived.
		dealAdapter.setFilterKey("");
		dealAdapter.setDeals(dealList);
		dealAdapter.notifyDataSetChanged();
		listView.postRefreshComplete();
	}
	
	/*****************************************************
	 * 功能：第一次创建时调用
	 *****************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_pay_dealrecord);
		super.onCreate(savedInstanceState);
		
		setHeaderTitle("交易记录");

		listView = (YListView) findViewById(R.id.coupon_trans_list);
		bottomLayout = findViewById(R.id.bottom_ll);
		headerLayout = findViewById(R.id.wopay_pay_record_header_ll);

		listView.setNoDataTips("暂无交易明细");
		listView.setNoMoreDataTips("");
		// With auto load-more on, reaching the list's end fires the load listener without a tap.
		listView.setAutoLoadMore(true);
		
		dealAdapter = new DealAdapter(this);
		// The list starts empty and is given to the adapter before any request, so the list view
		// has an adapter from the start.
		dealList = new ArrayList<DealBean>();
		dealAdapter.setDeals(dealList);


		listView.setAdapter(dealAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new DealRecordRefreshListener(this));
		listView.setOnLoadListener(new DealRecordLoadMoreListener(this));
		// The first data load comes from this delayed refresh, 500 ms after creation, rather than
		// from a direct onOpen call.
		listView.refreshDelayed(true, 500);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
