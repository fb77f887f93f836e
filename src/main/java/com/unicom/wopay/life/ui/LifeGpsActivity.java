/*
 * Lists life-service regions for coordinates passed in the intent. onCreate wires the list,
 * adapter and back button, then either takes the application's cached life items or posts the
 * coordinates through requestGpsItems. The reply and any error go to separate listener classes
 * that receive this activity. onClose switches between the list and the empty view, depending on
 * whether gpsItems holds entries.
 */
package com.unicom.wopay.life.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.life.adapter.RegionListAdapter;
import com.unicom.wopay.life.model.ItemInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * @description : 根据经纬度展示生活服务列表
 */
public class LifeGpsActivity extends BaseActivity {
	static final String TAG = LifeGpsActivity.class.getSimpleName();
	// 头部活动标题按钮
	Button backButton;
	// 空视图
	TextView emptyView;
	ListView listView;
	RegionListAdapter adapter;
	/**
	 * Starts as an empty list given to the adapter. onCreate may replace it with the application's
	 * cached list, which onClose then hands to the adapter.
	 */
	ArrayList<ItemInfo> gpsItems;
	/**
	 * Both coordinates come from intent extras in onCreate and go into the request body. Each is
	 * null if its extra is absent.
	 */
	String longitude = "";// 经度
	String latitude = "";// 纬度
	/**
	 * Field initializers run before onCreate, so these listeners already hold this activity when
	 * onCreate registers them.
	 */
	View.OnClickListener backClickListener = new GpsBackClickListener(this);

	// 点击列表项事件监听器
	AdapterView.OnItemClickListener itemClickListener = new GpsItemClickListener(this);
	// 全局登陆管理器
	UserSession loginManager;
	LoadingDialog progressDialog = null;

	/*****************************************
	 * 生命周期方法区
	 *****************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_gps);
		super.onCreate(savedInstanceState);
		loginManager = new UserSession(this);
		gpsItems = new ArrayList<>();
		longitude = getIntent().getStringExtra("longitude");
		latitude = getIntent().getStringExtra("latitude");
		Logger.error("gps", "longitude:"+longitude+",latitude:"+latitude);
		// 初始化控件
		backButton = (Button) findViewById(R.id.backBtn);
		emptyView = (TextView) findViewById(R.id.emptyDataTv);
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new RegionListAdapter(this);
		adapter.setItems(gpsItems);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(backClickListener);
		// Any non-null cache is used, even an empty one, which onClose then shows as the empty
		// view. Only a null cache triggers the network request.
		if (MyApplication.getInstance().getLifeItems() != null
				&& MyApplication.getInstance().getLifeItems().size() >= 0) {
			gpsItems = MyApplication.getInstance().getLifeItems();
			onClose();
		} else {
			requestGpsItems();
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed so its window does not outlive
		// it.
		Logger.error(TAG, "onDestroy");
		dismissProgress();
		super.onDestroy();
	}

	/**
	 * These lifecycle overrides only log and then defer to the superclass.
	 */
	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}

	/**************************************** 窗体数据加载方法 ****************************************/

	final void onClose() {
		// A null or empty list hides the list and shows the empty text; otherwise the adapter is
		// refreshed with gpsItems.
		if (gpsItems != null && gpsItems.size() > 0) {
			adapter.setItems(gpsItems);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹出错误提示框
	 * 
	 * @param text
	 */
	final void showToast(String text) {
		WindowToast.makeText(this, text, 4000).setAnimation(R.style.toast_anim)
				.show();

	}

	/************************************* 系统网络请求接口 *************************************/
	private void requestGpsItems() {
		// Without a network only a toast appears; no dialog opens and no request is queued.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast("请先连接您的网络");
		} else {
			showProgress();
			String url = UrlBuilder.getVersionLbsUrl(this);
			String body = XmlRequestBuilder.buildAccountRequest(this,
					longitude, latitude);
			XmlRequest req = new XmlRequest(this, Request.Method.POST, url, body,
					new CityListResponseListener(this), new GpsErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(req, TAG);
		}
	}

	/**
	 * Each call dismisses any earlier dialog before building a new one, so at most one is showing.
	 * It cannot be cancelled by back key or outside touch.
	 */
	private void showProgress() {
		dismissProgress();
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new GpsCancelListener(this));
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/************************************* 处理手机键盘退出按键事件 *************************************/
	final void goBack() {
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled. It is consumed and closes the
		// screen, and every other key goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
