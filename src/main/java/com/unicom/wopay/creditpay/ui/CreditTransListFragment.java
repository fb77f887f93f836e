/*
 * Lists the user's credit transactions from the past three months, one page per request.
 * onActivityCreated sets up the list, adapter and date range, then calls loadTransactions, which
 * advances pageIndex and posts an XML request. TransResponseListener hands the parsed result to
 * showTransactions, which appends rows to the shared transactions list or reports a failure.
 * Failures go through handleError, which shows a toast or a retry dialog whose retry button calls
 * loadTransactions again.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.creditpay.adapter.TransactionAdapter;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequests;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import com.android.volley.Request;

@SuppressLint("ValidFragment")
public class CreditTransListFragment extends BaseCreditFragment implements CreditCallback {
	
	public CreditTransListFragment(Context context) {
		super(context);
	}
	
	public CreditTransListFragment() {}
	
	String logTag = CreditTransListFragment.class.getSimpleName();
	
	@Override
	public void showError(String msg) {
		Toast toast = new Toast(context);
        Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
	    t.show();
	}
	
	@Override
	public void hideProgress() {
		if (getActivity() != null) {
			((CreditPayActivity)getActivity()).hideLoading();
		}
	}
	
	YListView transListView;
	
	/**
	 * Shared with the adapter and TransItemClickListener. Pages are only appended to it, so its
	 * indexes follow the adapter's rows.
	 */
	ArrayList<CX12Bean> transactions;
	
	TransactionAdapter adapter;
	
	@Override
	public void onResult(HashMap<String, String> result) {
		
	}
	
	/**
	 * onActivityCreated sets this to 10 before the first request.
	 */
	int pageSize = 20;
	
	/**
	 * 开始日期
	 */
	String startDate;
	
	/**
	 * 结束日期
	 */
	String endDate;
	
	/**
	 * Holds the page last requested. loadTransactions increments it before building the request,
	 * so the first request asks for page 1, and the failure paths decrement it so that a retry
	 * asks for the same page.
	 */
	int pageIndex = 0;
	
	/**
	 * 用户号码
	 */
	String userNo;
	
	/**
	 * 交易类型
	 */	
	String transType = "06";
		
	/**
	 * 查询条件一
	 */	
	String queryParam1 = "";
		
	/**
	 * 查询条件二
	 */		
	String queryParam2 = "";
		
	/**
	 * 查询条件三
	 */			
	String queryParam3 = "";
	
	/**
	 * 查询条件四
	 */			
	String queryParam4 = "";
	
	String errorMessage;
	
	/**
	 * Codes 0 and 1 show the no-network toast, and codes 2 and 3 open the retry dialog; any other
	 * code only hides the loading indicator. showTransactions passes 2 when the server result code
	 * is "0" but no rows arrived and 3 otherwise, and TransErrorListener passes 3.
	 */
	void handleError(int errorCode) {
		((CreditPayActivity)getActivity()).hideLoading();
		if (errorCode == 0) {
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else if (errorCode == 1) {
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else if (errorCode == 2) {
			showRetryDialog();
		} else if (errorCode == 3) {
			showRetryDialog();
		}
	}
	
	/**
	 * The retry button reloads through loadTransactions, and the cancel button only dismisses.
	 */
	private void showRetryDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		
		builder.setMessage("交易信息查询失败!");
		builder.setPositiveButton("重试", new RetryClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		
		builder.buildDialog().show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle(R.string.credit_tran_title);
		View view = inflater.inflate(R.layout.wopay_credit_pay_common_list, null);
		transListView = (YListView)view.findViewById(R.id.credit_common_list);
		transListView.setNoDataTips("暂无交易明细");
		return view;
	}
	
	Handler messageHandler = new TransListHandler(this);

	/**
	 * Copies fields 201101 to 201117 of each response row into a new CX12Bean and appends it to
	 * transactions.
	 */
	void showTransactions(ResponseResult temp) {

		if (temp != null && temp.getRows() != null && temp.getRows().size() > 0) {
			CX12Bean bean = null;
			for (HashMap<String, String> it : temp.getRows()) {
				bean = new CX12Bean();
				bean.set_201101(it.get("201101"));
				bean.set_201102(it.get("201102"));
				bean.set_201103(it.get("201103"));
				bean.set_201104(it.get("201104"));
				bean.set_201105(it.get("201105"));
				bean.set_201106(it.get("201106"));
				bean.set_201107(it.get("201107"));
				bean.set_201108(it.get("201108"));
				bean.set_201109(it.get("201109"));
				bean.set_201110(it.get("201110"));
				bean.set_201111(it.get("201111"));
				bean.set_201112(it.get("201112"));
				bean.set_201113(it.get("201113"));
				bean.set_201114(it.get("201114"));
				bean.set_201115(it.get("201115"));
				bean.set_201116(it.get("201116"));
				bean.set_201117(it.get("201117"));
				transactions.add(bean);
			}
		}
		
		// This tests the whole accumulated list. An empty later page still refreshes the adapter
		// with the earlier rows, and only a list with no rows at all decrements pageIndex and
		// reports an error.
		if (transactions == null || transactions.size() <= 0) {
			pageIndex--;
			//没有数据返回 判断是否为空
			if (temp != null && AmountFormatter.asString((Object) temp.getResultCode()).equals("0")) {
				handleError(2);
			} else {
				handleError(3);
			}
		} else {
			adapter.setBeans(transactions);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 
		// The list and adapter must exist before loadTransactions runs, because each response
		// appends to transactions and refreshes adapter.
		transactions = new ArrayList<CX12Bean>();
		adapter = new TransactionAdapter(this.context);
		adapter.setBeans(transactions);
		transListView.setAdapter(adapter);
		transListView.setOnItemClickListener(new TransItemClickListener(this));
		
		pageSize = 10;
		pageIndex = 0;
		// The end date is today and the start date is three calendar months earlier, both as
		// yyyyMMdd strings in the default time zone.
		Date endDa = new Date();
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMdd");
		endDate = formatter1.format(endDa).toString();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -3);
		startDate = formatter1.format(calendar.getTime()).toString();
		
		// userNo comes from the "userNo" argument and is sent with every page request.
		userNo = getArguments().getString("userNo");
		loadTransactions();
	}
	
	/**
	 * Posts the body built by XmlRequests.buildXy12Request to the URL from
	 * UrlBuilder.getAccountXy12Url through the app's request queue, tagged with logTag.
	 * TransResponseListener and TransErrorListener report the outcome back to this fragment.
	 */
	public void loadTransactions() {
		pageIndex ++;
		if (!checkNetwork(this)) {
			return;
		}
		if (getActivity() != null) {
			((CreditPayActivity)getActivity()).showLoading();
			
			String url = UrlBuilder.getAccountXy12Url(getActivity());
			
			String cotent = XmlRequests.buildXy12Request(context, 
						userNo,
						startDate,
						endDate,
						transType,
						queryParam1, 
						queryParam2,
						queryParam3,
						queryParam4,
						String.valueOf(pageSize), 
						String.valueOf(pageIndex));
			
			Logger.error(logTag, "url=" + url);
			Logger.error(logTag, "xml=" + cotent);
			
			XmlRequest request = new XmlRequest(
					context,
					Request.Method.POST,
					url, 
		        	cotent,
		        	new TransResponseListener(this), 
		        	new TransErrorListener(this));
			
			MyApplication.getInstance().addToRequestQueue(request,logTag);
		}
	}
	
}
