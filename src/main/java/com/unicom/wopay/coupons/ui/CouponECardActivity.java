/*
 * Shows the user's e-cards in a YListView with pull-to-refresh and automatic load-more, and opens
 * CouponECardDetailActivity for a tapped card. Both list events send a Dzj10 request through
 * requestECardList and then call onClose at once. Because the request is only queued, onClose runs
 * before any reply arrives. ECardCouponListener and ECardCouponErrorListener each receive this
 * activity for the reply.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.adapter.EcardListAdapter;
import com.unicom.wopay.coupons.bean.ECardBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;
import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * Lists the user's e-cards. Refresh asks for the first 10, and load-more for 10 more than the
 * list holds.
 */
public class CouponECardActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener,
		OnLoadListener, OnRefreshListener {

	/**
	 * Tag under which this screen's requests are queued.
	 */
	private static final String TAG = CouponECardActivity.class.getSimpleName();

	YListView listView;
	private EcardListAdapter adapter;

	Integer pageNo;
	ImageView noDataLogo;
	
	/**
	 * Created in onOpen and handed to the adapter; onClose and onItemClick read this same list.
	 */
	ArrayList<ECardBean> eCardList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wopay_coupon_ecard);
		onOpen();
	}

	private void onOpen() {
		setHeaderTitleRes(R.string.wopay_coupon_my_ecard_title);

		listView = (YListView) this.findViewById(R.id.wopay_coupon_ecard_couponlist);
		noDataLogo = (ImageView)findViewById(R.id.wopay_coupon_ecard_nodata_logo_iv);
		listView.setNoDataTips("");
		listView.setNoMoreDataTips("");
		listView.setAutoLoadMore(true);
		adapter = new EcardListAdapter(this);
		eCardList = new ArrayList<ECardBean>();
		adapter.setEcards(eCardList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.refreshDelayed(true, 500);

	}

	/**
	 * Rebinds eCardList to the adapter, redraws it and ends the list's refresh indicator.
	 */
	final void onClose() {
		adapter.setEcards(eCardList);
		adapter.notifyDataSetChanged();
		listView.postRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int itemPosition, long id) {
		// List positions sit one ahead of eCardList indexes, so tapping position 1 opens
		// eCardList.get(0).
		int dataPosition = itemPosition - 1;
		Intent intent = new Intent(this,CouponECardDetailActivity.class);
    	intent.putExtra("CouponECardBean", eCardList.get(dataPosition));
    	startActivity(intent);
	}

	@Override
	public void onLoad() {
		// With 20 cards loaded, this asks for 30 starting at index 0.
		requestECardList(eCardList.size() + 10);
		onClose();
	}

	@Override
	public void onRefresh() {
		requestECardList(10);
		onClose();
	}
	
	private void requestECardList(int count) {
		String mobile = UserSession.getInstance().getAccountInfo().getMobile();
		String id = UserSession.getInstance().getAccountInfo().getAccountNo();
		String u = UrlBuilder.getAccountDzj10Url(this);
		// Asks for count cards from the first, as the listener replaces the whole list.
		String request = XmlRequestBuilder.buildBillRequest10(this, id, mobile, "JD", 0, count);
		XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, u, request,
				new ECardCouponListener(this), new ECardCouponErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	}
}
