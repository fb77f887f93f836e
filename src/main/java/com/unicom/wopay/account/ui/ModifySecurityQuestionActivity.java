/*
 * Shows the user's security questions in a pull-to-refresh list and controls the visibility of the
 * security-level panel. The question list is loaded on every resume and after a successful child
 * result. refreshView, called from outside this file, pushes pendingQuestions into the adapter.
 * pointsStatus and tipIndex are static, so every instance shares them. onPause resets them to -1,
 * and any all -1 state hides the level panel. The broadcast receiver is registered only when the
 * network is up at creation.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.diy.ylistview.YListView;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 密保问题列表
 */
public class ModifySecurityQuestionActivity extends BaseTitleActivity {

	YListView questionListView;
	SecurityQuestionAdapter questionAdapter;
	Button backBtn, addQuestionBtn;
	ArrayList<SecurityQuestion> questionList, pendingQuestions;
	LinearLayout securityLevelLayout;
	int pageSize = 20, pageIndex = 1;
	String userSecurityLevel;
	// 密保问题状态，
	static int[] pointsStatus = {-1, -1, -1};
	static int tipIndex = -1;
	/**
	 * Registered in onCreate only when online, for the securityPassSuccess action.
	 */
	BroadcastReceiver securityPassReceiver = new PageWebChromeClient(this);

	// 密保问题列表广播
	private void registerSecurityReceiver() {
		IntentFilter finishSecurityInfo = new IntentFilter();
		finishSecurityInfo.addAction("com.unicom.wopay.utils.broadcast.securityPassSuccess");
		registerReceiver(this.securityPassReceiver, finishSecurityInfo);
	}

	private void unregisterSecurityReceiver() {
		// The try covers the offline start, where onCreate never registered the receiver and
		// unregisterReceiver throws.
		try {
			unregisterReceiver(securityPassReceiver);
		} catch (Exception e) {
		}
	}
	
	// 加载密保问题列表
	final void loadQuestionList() {
		// When offline, only a toast is shown; no loading indicator and no request.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(
					R.string.wopay_comm_network_not_connected));
		} else {
			// 加载提示
			showLoading();
			// xml发送
			String url = UrlBuilder.getSecurityQuestionListUrl(this);
			// 加载密保问题
			String param = XmlRequestBuilder.buildSecurityQuestionListParams(this,
					prefs.getAccountInfo().getUserId());
			XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url,
					param, new SecurityQuestionListListener(this),
					new SecurityQuestionErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(xmlRequest,
					this.getClass().getName());
		}
	}

	// 获取安全信息
	final void loadSecurityInfo() {
		// Uses a different offline message from loadQuestionList and shows no loading indicator.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(
					R.string.wopay_comm_network_not_power_pull));
		} else {
			// 设置xml结构
			String url = UrlBuilder.getSecurityInfoUrl(this);
			String param = XmlRequestBuilder.buildSecurityInfoParams(this,
					prefs.getAccountInfo().getAccountNo());
			XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url,
					param, new SecurityQuestionsResponseListener(this),
					new SecurityQuestionFetchErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(xmlRequest,
					this.getClass().getName());
		}
	}
	
	// 刷新界面
	final void refreshView(){
		// The adapter gets pendingQuestions, not questionList. postRefreshComplete then ends the
		// list's pull state.
		questionAdapter.updateQuestions(pendingQuestions);
		questionAdapter.notifyDataSetChanged();
		questionListView.postRefreshComplete();
		// Both checks lead to onOpen. Example: points {2,-1,-1} with tipIndex -1 still hides the
		// panel through the second check.
		if (pointsStatus[0] == pointsStatus[1] && pointsStatus[1] == pointsStatus[2] && pointsStatus[0] == -1) {
			Logger.error("ques", " update points hide ");
			onOpen();
		}
		Logger.error("ques" , "TIPINDEX update ===" +tipIndex);
		if (tipIndex == -1) {
			Logger.error("ques", " update hide ");
			onOpen();
		}
	}
	
	public void showLevelTip(int safeLevel){
		securityLevelLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the level panel. showLevelTip is what shows it.
	 */
	public void onOpen() {
		securityLevelLayout.setVisibility(View.GONE);
    }
	
	// 加载新密保问题
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK with non-null data triggers a reload; requestCode is ignored. Both
		// lists are cleared first, and pendingQuestions may be null.
		if (data != null && resultCode == RESULT_OK) {
			// 重新请求问题列表
			questionList.clear();
			if (pendingQuestions != null) {
				pendingQuestions.clear();
			}
			loadQuestionList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_security_question_1);
		super.onCreate(savedInstanceState);

		backBtn = (Button) findViewById(R.id.wopay_bankcard_join_backBtn);
		backBtn.setOnClickListener(new ModifySecurityBackListener(this));
		
		addQuestionBtn = (Button) findViewById(R.id.add_question_btn);
		addQuestionBtn.setOnClickListener(new AddQuestionButtonListener(this));
		
		securityLevelLayout = (LinearLayout)findViewById(R.id.ques_security_level_ll);
		
		Logger.error("answer", "un safe is ===" +prefs.getAccountInfo().getUnsafeFlag());
		
		questionList = new ArrayList<SecurityQuestion>();
		questionListView = (YListView) findViewById(R.id.qlistView);
		questionListView.setNoDataTips("暂无密保问题");
		questionListView.setNoMoreDataTips("");
		questionListView.setAutoLoadMore(false);
		// Tapping a row does nothing.
		questionListView.setOnItemClickListener(null);

		// When offline at creation, the receiver is not registered.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(
					R.string.wopay_comm_network_not_power_pull));
		}else {
			registerSecurityReceiver();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		unregisterSecurityReceiver();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		hideLoading();
		// Resetting here means the next onResume hides the level panel before the list reloads.
		pointsStatus[2] = pointsStatus[1] = pointsStatus[0] = -1;
		tipIndex = -1;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (pointsStatus[0] == pointsStatus[1] && pointsStatus[1] == pointsStatus[2] && pointsStatus[0] == -1) {
			Logger.error("ques", " onresume points hide  ");
			onOpen();
		}
		Logger.error("ques" , "TIPINDEX onresume ===" +tipIndex);
		if (tipIndex == -1) {
			Logger.error("ques", " onresume hide  ");
			onOpen();
		}
		// Reloads on every resume, including the first start after onCreate.
		loadQuestionList();
	}
}
