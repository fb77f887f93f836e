/*
 * Form for adding a delivery receiver: name, mobile, street address, and a province, city and area
 * chosen in turn from three drop-downs. A button tap goes through ReceiverInfoClickListener to
 * start a load task for one level; the task clears the lower levels and fills the matching
 * drop-down. A select listener then writes the pick into selectedProvince, selectedCity or
 * selectedArea and onto the button. Saving validates the form, inserts the record through
 * ContentDao and closes the screen. Fields are package-private because these helper classes read
 * and write them directly.
 */
package com.unicom.wopay.purchase.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.callback.OnIndexChangedListener;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.ReceiverAddressPopup;
import com.unicom.wopay.purchase.model.Area;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;

import java.util.ArrayList;

public class PurchaseReceiverInfoActivity extends BaseActivity{
	private static final String TAG = PurchaseReceiverInfoActivity.class.getSimpleName();
	Button backButton;
	Button submitButton;
	MyEditText nameEdit;
	MyEditText mobileEdit;
	MyEditText addressEdit;
	Button provinceButton, cityButton, areaButton;
	
	/**
	 * Each popup is created on its first load, which is why the load tasks null-check them before
	 * clearing.
	 */
	ReceiverAddressPopup provinceDropDown, cityDropDown, areaDropDown;
	ContentDao addressDatabase;
	Handler handler;
	
	TextView errorTips;
	
	ReceiverAddress receiverInfo;
	/**
	 * The current picks. A level is set back to null when its parent list is reloaded, and
	 * saveReceiver refuses to save while any of the three is null.
	 */
	Area selectedProvince, selectedCity, selectedArea;
	UserSession userManager = null;
	
	View.OnClickListener clickListener = new ReceiverInfoClickListener(this);
	OnIndexChangedListener provinceListener = new ProvinceSelectListener(this);
	OnIndexChangedListener cityListener = new CitySelectListener(this);
	OnIndexChangedListener areaListener = new AreaSelectListener(this);
	BroadcastReceiver textChangeReceiver = new ReceiverInfoChangeReceiver(this);
	
	LoadingDialog loadingDialog = null;
		
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				goBack();
				return true;
			}
		}			
		return super.dispatchKeyEvent(event);
	}	
	
	@Override
	public void onCreate(Bundle b) {
		// The layout must be in place before onOpen, which looks up every view by id.
		setContentView(R.layout.wopay_purchase_receiver_info);
		super.onCreate(b);
		userManager = new UserSession(this);
		
		addressDatabase = new ContentDao(getContentResolver());
		handler = new Handler();
		receiverInfo = new ReceiverAddress();
		onOpen();
		// Registered after the views exist. Its unregister in onDestroy tolerates the case where
		// registration never happened.
		registerTextChangeReceiver();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// Cleanup runs before super.onDestroy, so the receiver is detached while the screen is
		// still being torn down.
		dismissLoading();
		unregisterTextChangeReceiver();
		super.onDestroy();
	}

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
	
	void showProvinceList(ArrayList<Area> provinces) {
		// The popup takes the button's width at the moment of creation. Later calls reuse it, so a
		// later change in button width is not applied.
		if (provinceDropDown == null) {
			provinceDropDown = new ReceiverAddressPopup(this);
			provinceDropDown.setWidth(provinceButton.getWidth());
			provinceDropDown.setSelectListener(provinceListener);
		}
		// The province list is offset one pixel below its button, while the city and area lists
		// sit flush. The popup is shown before its contents are replaced.
		provinceDropDown.showAsDropDown(provinceButton, 0, 1);
		provinceDropDown.updateAddresses(provinces);
	}
	
	private void showError(String err) {
		errorTips.setText(err);
		// An empty or null message hides the tip entirely instead of leaving a blank line.
		if (TextUtils.isEmpty(err)) {
			errorTips.setVisibility(View.GONE);
		}
		else {
			errorTips.setVisibility(View.VISIBLE);
		}
	}
	
	void showCityList(ArrayList<Area> cities) {
		if (cityDropDown == null) {
			cityDropDown = new ReceiverAddressPopup(this);
			cityDropDown.setWidth(cityButton.getWidth());
			cityDropDown.setSelectListener(cityListener);
		}
		cityDropDown.showAsDropDown(cityButton, 0, 0);
		cityDropDown.updateAddresses(cities);
	}
	
	void showAreaList(ArrayList<Area> areas) {
		if (areaDropDown == null) {
			areaDropDown = new ReceiverAddressPopup(this);
			areaDropDown.setWidth(areaButton.getWidth());
			areaDropDown.setSelectListener(areaListener);
		}
		areaDropDown.showAsDropDown(areaButton, 0, 0);
		areaDropDown.updateAddresses(areas);
	}
	
	void loadCities(String provinceCode) {
		// Each call starts a fresh task, and each finished task reopens the city list.
		new CityLoadTask(this).execute(provinceCode);
	}
	
	final void loadAreas(String cityCode) {
		new AreaLoadTask(this).execute(cityCode);
	}

	private void showToast(String str) {
		WindowToast.makeText(this, str, 4000).setAnimation(R.style.toast_anim).show();;
	}
	
	private void onOpen() {
		backButton = (Button)findViewById(R.id.backBtn);
		nameEdit = (MyEditText)findViewById(R.id.nameEdt);
		mobileEdit = (MyEditText)findViewById(R.id.mobileEdt);
		// The mobile field gets MyEditText's mobile rule. The address field is allowed to wrap
		// onto several lines.
		mobileEdit.setRule(MyEditText.RULE_MOBILE);
		addressEdit = (MyEditText)findViewById(R.id.addressEdt);
		addressEdit.setSingleLine(false);
		provinceButton = (Button)findViewById(R.id.provinceBtn);
		cityButton = (Button)findViewById(R.id.cityBtn);
		areaButton = (Button)findViewById(R.id.areaBtn);
		errorTips = (TextView)findViewById(R.id.errorTipsTV);
		submitButton = (Button)findViewById(R.id.submitBtn);
		onClose();
	}
	
	/**
	 * Attaches the one shared click listener to all five buttons, which then tells them apart by
	 * view id.
	 */
	private void onClose() {
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		provinceButton.setOnClickListener(clickListener);
		cityButton.setOnClickListener(clickListener);
		areaButton.setOnClickListener(clickListener);
	}	
	
	final void saveReceiver() {
		// Checks run in a fixed order and only the first failure is shown: name, mobile, address,
		// then province, city, area. For example, an empty name together with no province shows
		// only the name message.
		String name, mobile, address;
		name = nameEdit.getText().toString();
		mobile = mobileEdit.getText().toString();
		address = addressEdit.getText().toString();
		if (TextUtils.isEmpty(name)){
			showError("请输入收货人姓名.");
			return;
		}
		else if (TextUtils.isEmpty(mobile)){
			showError("请输入收货人手机号码.");
			return;
		}
		else if (TextUtils.isEmpty(address)){
			showError("请输入详细地址.");
			return;
		}
		else if (selectedProvince == null) {
			showError("请选择省份.");
			return;
		}
		else if (selectedCity == null) {
			showError("请选择市.");
			return;
		}
		else if (selectedArea == null) {
			showError("请选择区/县.");
			return;
		}
		
		receiverInfo.setReceiverName(name);
		// Spaces are removed before storing, so "123 4567 8901" is saved as "12345678901".
		receiverInfo.setReceiverPhone(mobile.replaceAll(" ", ""));
		// PurchaseReceiverInfoEditActivity rebuilds its three selections from these same setter
		// fields. Which field holds each code must therefore stay in step with that screen's
		// onCreate.
		receiverInfo.setPostCode(selectedProvince.getAreaCode());
		receiverInfo.setProvince(selectedProvince.getAreaName());
		receiverInfo.setProvinceCode(selectedCity.getAreaCode());
		receiverInfo.setCity(selectedCity.getAreaName());
		receiverInfo.setCityCode(selectedArea.getAreaCode());
		receiverInfo.setDistrict(selectedArea.getAreaName());
		receiverInfo.setAddress(address);
		receiverInfo.setDefaultFlag(userManager.getAccountInfo().getUserId());
		addressDatabase.insertRecipient(receiverInfo);

		showToast("收货人信息保存成功");
		finish();
	}
	
	final void loadProvinces() {
        // Parent code "0" selects the top level of the area table, which is what the province list
        // shows.
        new ProvinceLoadTask(this).execute("0");
  	}	
	
	final void updateSubmitEnabled() {
		// Tests the button labels rather than the selected objects, so the blank text left by a
		// load task counts as unselected. The result only takes effect when this method is called,
		// for example by a select listener.
		if (!TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(mobileEdit.getText().toString()) &&
				!TextUtils.isEmpty(addressEdit.getText().toString()) && !TextUtils.isEmpty(provinceButton.getText().toString()) &&
				!TextUtils.isEmpty(cityButton.getText().toString()) && !TextUtils.isEmpty(areaButton.getText().toString())) {
			submitButton.setEnabled(true);
		}
		else {
			submitButton.setEnabled(false);
		}
	}
	
	private void registerTextChangeReceiver() {	
		Logger.error(TAG, "registerBroadcastReciver");
	    IntentFilter filter = new IntentFilter();
	    // textChangeReceiver receives only this one action.
	    filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
	    registerReceiver(textChangeReceiver, filter);
	}
	  	
	private void unregisterTextChangeReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
	    // unregisterReceiver throws if the receiver is not registered. The exception is swallowed
	    // so onDestroy still reaches super.onDestroy.
	    try {
	    	unregisterReceiver(textChangeReceiver);
	    }
	    catch (Exception e) {
	    	
	    }
	}
	
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	private void goBack() {
		// Leaves without saving anything that was typed.
		finish();
	}
}
