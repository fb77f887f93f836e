/*
 * Lists the logged-in user's messages in a pull-to-refresh YListView and sends requests to mark
 * one read or to delete them. A user who is not logged in is sent to WelcomeActivity with
 * message_need_login, and this screen finishes. Network work is XML POSTs queued under TAG: TS02
 * loads the list, TS03 marks one id read, TS05 carries one id with its list position, and TS06
 * carries a list of ids. Separate listener classes receive each reply. onCreate creates messages
 * and selectedMap and shares them with MessageAdapter, whose display mode, 0 or 4, follows the
 * operate button's label.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.WelcomeActivity;
import com.unicom.wopay.me.adapter.MessageAdapter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.util.ArrayList;
import java.util.HashMap;
import com.android.volley.Request;

/**
 * 消息页面	
 *
 */
public class MessageActivity extends BaseActivity {
		

	/**
	 * Serves as the log tag and as the queue tag for every request.
	 */
	final static String TAG = MessageActivity.class.getSimpleName();

	Button backButton;
	Button operateButton;
	
	//参数
	MessageAdapter messageAdapter;
	/**
	 * Created once in onCreate and handed to the adapter; onClose hands it over again with
	 * selectedMap before notifying.
	 */
	ArrayList<TS02Bean> messages;
	/**
	 * Maps string keys to selection flags; onClose passes it to the adapter.
	 */
	HashMap<String,Boolean> selectedMap;
	
	UserSession loginHelper;
	
	//显示操作
	YListView messageListView;
	
	/**
	 * These three listeners are built as field initialisers, before onCreate, and each keeps a
	 * reference to this activity.
	 */
	View.OnClickListener clickListener = new MessageOperateClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	AdapterView.OnItemLongClickListener itemLongClickListener = new MessageItemLongClickListener(this);

	/**
	 * Offline, it only shows a toast: no dialog and no request. Otherwise the loading dialog goes
	 * up, and the TS05 request's listener gets both position and id.
	 */
	void loadMessagePage(final int position,final String id) {
		
		if(!SystemUtils.isNetworkAvailable(this)) {
			showToast(this.getString(R.string.wopay_comm_network_not_power_pull));
			return;
		}

		showLoadingDialog();
		
		String url = UrlBuilder.getPushTs05Url(this);
		String xml = XmlRequestBuilder.buildTs05Request(MessageActivity.this,id);
		
		XmlRequest xmlRequest = new XmlRequest(MessageActivity.this, Request.Method.POST, url,
				xml, new MessageDeleteResponseListener(this, position,id), new MessageDeleteErrorListener2(this));
		
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	}

	/**
	 * ArrayList.toString gives "[12, 34]", and stripping the brackets sends "12, 34", so ids are
	 * separated by a comma and a space.
	 */
	void deleteMessages(ArrayList<String> deleteIds) {
		
		if(!SystemUtils.isNetworkAvailable(this)) {
			showToast(this.getString(R.string.wopay_comm_network_not_power_pull));
			return;
		}
		showLoadingDialog();
		
		String url = UrlBuilder.getPushTs06Url(this);
		String xml = XmlRequestBuilder.buildTs06Request(MessageActivity.this,deleteIds.toString().replace("[", "").replace("]", ""));
		
		Logger.error(TAG, "url="+url);
		Logger.error(TAG,"xml="+xml);

		
		XmlRequest xmlRequest = new XmlRequest(MessageActivity.this, Request.Method.POST, url,
				xml, new MessageDeleteResultListener(this), new MessageDeleteErrorListener(this));
		
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
		
	}
	
	/**
	 * No network check and no dialog; posts TS03 with the id and the flag "Y".
	 */
	final void markMessageRead(String id) {
		String url = UrlBuilder.getPushTs03Url(MessageActivity.this);
		String xml = XmlRequestBuilder.buildTs03Request(MessageActivity.this, id, "Y");

		XmlRequest xmlRequest = new XmlRequest(MessageActivity.this, Request.Method.POST, url,
				xml, new MessageEmptyResponseListener(this), new MessageEmptyErrorListener(this));
		
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	}
	
	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}

	
	/**
	 * While the operate button reads "删除" the adapter is put in mode 0, otherwise in mode 4. The
	 * data is then rebound and the pull-refresh indicator stopped.
	 */
	final void onClose() {
		
		if(operateButton.getText().equals("删除")) {
			messageAdapter.setDisplayMode(0);
		} else {
			messageAdapter.setDisplayMode(4);
		}
		messageAdapter.setMessages(messages);
		messageAdapter.setSelectedMap(selectedMap);
		messageAdapter.notifyDataSetChanged();
		
		messageListView.postRefreshComplete();
	}
	
	
	final void requestMessageList() {

		// When offline the divider is removed and the refresh is marked complete, so the pull
		// indicator does not keep spinning.
		if(!SystemUtils.isNetworkAvailable(this)) {
			showToast(this.getString(R.string.wopay_comm_network_not_power_pull));
			messageListView.setDivider(null); 
			messageListView.setDividerHeight(0);
			messageListView.postRefreshComplete();
			return;
		}
		
		String url = UrlBuilder.getPushTs02Url(MessageActivity.this);
		String xml = XmlRequestBuilder.buildTs02Request(MessageActivity.this, loginHelper.getMobile());
		
		XmlRequest xmlRequest = new XmlRequest(MessageActivity.this, Request.Method.POST, url,
				xml, new MessageListResponseListener(this), new MessageListErrorListener(this));
		
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	}
	
	LoadingDialog loadingDialog = null;
	/**
	 * Each call dismisses the previous dialog and builds a new one, so the field only ever refers
	 * to the latest.
	 */
	private void showLoadingDialog() {
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new MessageDismissCancelListener(this));
		loadingDialog.show();
	}
	
	final void dismissLoadingDialog() {
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * In edit mode, shown by the "删除" label, back returns the adapter to mode 4 and relabels the
	 * button "编辑" without leaving. selectedMap is not cleared. Outside edit mode the activity
	 * finishes.
	 */
	final void handleBackPressed() {
		if(operateButton.getText().equals("删除")) {
			messageAdapter.setDisplayMode(4);
			messageAdapter.notifyDataSetChanged();
			operateButton.setText("编辑");
		} else {
			finish();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the first back ACTION_DOWN is consumed; repeats and every other key event go to
		// super.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN 
				&& event.getRepeatCount()==0) {
			handleBackPressed();
			return true;
		} else {
			return super.dispatchKeyEvent(event);	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.wopay_message);
		
		super.onCreate(savedInstanceState);
		
		loginHelper = new UserSession(this);
		
		// On this path onCreate skips the view setup, so the view fields and lists stay null.
		if(!loginHelper.isLoggedIn()) {
			Intent intent = new Intent(MessageActivity.this,WelcomeActivity.class);
			intent.putExtra("message_need_login", true);
			startActivity(intent);
			finish();
		} else {
			messages = new ArrayList<TS02Bean>();
			selectedMap = new HashMap<String,Boolean>();
			
			backButton = (Button)findViewById(R.id.backBtn);
			operateButton = (Button)findViewById(R.id.operateBtn);
			
			messageAdapter = new MessageAdapter(this);
			messageAdapter.setMessages(messages);
			messageAdapter.setDisplayMode(4);
			messageAdapter.notifyDataSetChanged();
			
			backButton.setOnClickListener(clickListener);
			operateButton.setOnClickListener(clickListener);
	        
			messageListView = (YListView)this.findViewById(R.id.message_yListView);
			messageListView.setNoDataTips("暂无消息");
			messageListView.setNoMoreDataTips("");
			
			messageListView.setAdapter(messageAdapter);
			messageListView.setOnItemClickListener(itemClickListener);
			messageListView.setOnItemLongClickListener(itemLongClickListener);
			messageListView.setOnRefreshListener(new MessageRefreshListener(this));	
	        
			//init load message list
			messageListView.refreshDelayed(true, 500L);
		}
	}
	@Override
	protected void onDestroy() {
		Logger.error(TAG,"onDestroy");
		dismissLoadingDialog();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		Logger.error(TAG,"onPause");
		super.onPause();
	}
	@Override
	protected void onResume() {
		Logger.error(TAG,"onResume");
		super.onResume();
	}
	@Override
	public void onStart() {
		Logger.error(TAG,"onStart");
		super.onStart();
	}
	@Override
	public void onStop() {
		Logger.error(TAG,"onStop");
		super.onStop();
	}
}
