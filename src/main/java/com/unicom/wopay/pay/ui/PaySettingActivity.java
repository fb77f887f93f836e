/*
 * Lets the user pick the default payment method from a list. Its first row is always the
 * account-balance entry, and the rest are bound bank cards fetched with a Kjcz02 request.
 * MyApplication.lastMessage holds the mode in effect, and currentPayMode holds a copy taken in
 * onCreate; fillBankList rebuilds the rows and preselects one from these values. Leaving through
 * the header back button goes through onOpen. If the mode and the selected position still match
 * what was loaded, the screen just closes. Otherwise onClose opens a PasswordDialog for mode 01 or
 * 02.
 */
package com.unicom.wopay.pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.pay.adapter.BoundCardAdapter;
import com.unicom.wopay.pay.dialog.Callback;
import com.unicom.wopay.pay.dialog.PasswordDialog;
import com.unicom.wopay.recharge.bank.RechargeBankItem;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.diy.ylistview.RefreshableView;
import com.unicom.wopay.utils.diy.ylistview.ViewUpdateListener;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class PaySettingActivity extends BaseTitleActivity implements
		Callback, ViewUpdateListener {

	static final String TAG = PaySettingActivity.class.getSimpleName();

	RefreshableView refreshView;

	ListView listView;
	BoundCardAdapter bankAdapter = null;
	ArrayList<RechargeBankItem> bankList = new ArrayList<RechargeBankItem>();


	String currentBankNo = "";
	/**
	 * The unequal starting values -4 and -1 keep the currentIndex == recordIndex test in onOpen
	 * false until fillBankList sets both to the same row.
	 */
	public int recordIndex=-4;//记录上次的位置
	public int currentIndex=-1;//记录当前位置
	/**
	 * Copied from MyApplication.lastMessage in onCreate; onOpen and onClose branch on it.
	 */
	public String currentPayMode = "";//记录当前模式

	Handler handler = new ResultHandler(this);


	/**
	 * Rebuilds the whole list: it clears it, puts the account-balance entry back at position 0,
	 * then appends one item per server map in order, so bank i sits at position i+1. bankAdapter
	 * must already exist, which it does once onCreate has run.
	 */
	void fillBankList(List<HashMap<String, String>> list) {//银行列表信息
		bankList.clear();

		RechargeBankItem defaultItem = new RechargeBankItem();
		defaultItem.setBankName("沃账户余额支付");
		defaultItem.setAccountNo("accountpay");
		defaultItem.setIcon(getResources().getDrawable(R.drawable.wopay_wo_icon));
		bankList.add(defaultItem);
		// A lastMessage of 01 preselects the balance row through its accountpay account number.
		if(MyApplication.lastMessage.equals("01")){//默认选中支付方式
			bankAdapter.selectedId = "accountpay";
		}

		for (int i = 0; i < list.size(); i++) {

			HashMap<String, String> map = list.get(i);

			RechargeBankItem item = new RechargeBankItem();
			item.setBranchName(map.get("201101"));
			item.setAccountNo(map.get("201102"));
			item.setTip(map.get("201103"));
			item.setHint(map.get("201104"));
			item.setRemark(map.get("201107"));
			item.setDailyLimit(map.get("201109"));
			item.setLogoUrl(map.get("201110"));
			item.setStatus(map.get("201111"));
			item.setDesc(map.get("201115"));
			item.setBankName(map.get("201116"));
			item.setBankId(map.get("201117"));
			item.setNote(map.get("201118"));

			item.setIcon(BankIcons.getBankIcon(getResources(), item.getTip()));
			Logger.error("kjcz02", "bank no====="+item.getAccountNo());
			// A row whose 201109 value is "1" while currentPayMode is 02 becomes the recorded
			// position: for the third bank, i = 2, so both indexes become 3. If several rows
			// match, the last one wins.
			if ("1".equals(item.getDailyLimit())&&currentPayMode.equals("02")) {
				recordIndex=currentIndex=i+1;
				if(MyApplication.lastMessage.equals("02")){//默认选中支付方式

					bankAdapter.selectedId= item.getAccountNo();
				}else{
					// Any other lastMessage stores the four-letter string "null", not a null
					// reference.
					bankAdapter.selectedId = "null";
				}
				
			}

			bankList.add(item);

		}

		bankAdapter.notifyDataSetChanged();

	}

	/**
	 * Shows loading and queues a Kjcz02 request under the class-name tag, which onCompleted and
	 * onOpen use to cancel it. Responses go to RechargeListResponseListener and errors go to
	 * RequestErrorListener.
	 */
	private void loadBankList() {

		String scAccount = prefs.getAccountNo();
		String userMobile = prefs.getMobile();

		showLoading();
		String url = UrlBuilder.getAccountKjcz02Url(this);			
		String body = XmlRequestBuilder.buildKjcz02Request(this,
				scAccount, userMobile, "2", "1");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				body, new RechargeListResponseListener(this),
				new RequestErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, getClass().getName());
	}

	/**
	 * Cancels this screen's queued requests, hides loading and dismisses any dialog before
	 * finishing.
	 */
	@Override
	public void onCompleted() {

		MyApplication.getInstance().cancelRequestsByTag(getClass().getName());
		hideLoading();


		dismissPayModeDialog();
		finish();
	}

	/**
	 * Pull-to-refresh reloads the list and, 200 ms later, sends message 4 to the handler.
	 */
	@Override
	public void onUpdate(RefreshableView view) {
		loadBankList();

		handler.sendEmptyMessageDelayed(4, 200);
		
	
	}

	public void onOpen(){
		
		Logger.error("setting","currentPayMode==="+currentPayMode);
		Logger.error("setting","paytype==="+MyApplication.lastMessage);
		Logger.error("setting","recordIndex==="+recordIndex);
		Logger.error("setting","currentIndex==="+currentIndex);
		
		// The screen closes without a dialog when both values are 01, or when both are 02 and the
		// selected position still equals the recorded one. Example: after loading, recordIndex =
		// currentIndex = 3; if currentIndex changes to 2, the dialog opens instead.
		if(MyApplication.lastMessage.equals("01")&&currentPayMode.equals("01")){
			MyApplication.getInstance().cancelRequestsByTag(getClass().getName());
			hideLoading();
			
			finish();
			
		}else if(MyApplication.lastMessage.equals("02")&&currentPayMode.equals("02")&&currentIndex==recordIndex){
			MyApplication.getInstance().cancelRequestsByTag(getClass().getName());
			hideLoading();
			finish();
		}else{
			onClose();
		}

	}

	/**
	 * Replaces any current dialog with a new one: mode 01 passes an empty bank number, and every
	 * other mode passes 02 with currentBankNo.
	 */
	public void onClose(){
		dismissPayModeDialog();
		
		
		if(currentPayMode.equals("01")){
			payModeDialog = new PasswordDialog(this,
					R.style.myCommonDimDialog, R.style.dialog_top_anim,
					Gravity.TOP, (int) getResources()
							.getDimension(R.dimen.height_95), true, "01",
					"");
			}else{
				payModeDialog = new PasswordDialog(this,
						R.style.myCommonDimDialog, R.style.dialog_top_anim,
						Gravity.TOP, (int) getResources()
								.getDimension(R.dimen.height_95), true, "02",
						currentBankNo);
			}
			payModeDialog.show();
			
	}
	/**
	 * The dialog's exit callback runs the same check as the back button.
	 */
	@Override
	public void exitPage() {
		onOpen();

	}

	PasswordDialog payModeDialog = null;

	/**
	 * Only a dialog that was showing loses its reference. One that was not showing is dismissed
	 * but kept, so payModeDialog can stay non-null afterwards.
	 */
	public void dismissPayModeDialog() {
		if (payModeDialog != null) {
			if (payModeDialog.isShowing()) {
				payModeDialog.dismiss();
				payModeDialog = null;
			} else {
				payModeDialog.dismiss();

			}
		}
	}

	@Override
	public void onClick(View v) {
		SystemUtils.hideSoftInput(this, v);
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		// The header back button goes through onOpen instead of finishing directly.
		if (v.getId() == R.id.wopay_header_backBtn) {
			onOpen();
		} else {
			super.onClick(v);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_pay_setting);
		super.onCreate(savedInstanceState);
		setHeaderTitleRes(R.string.wopay_default_pay_settings);

		// The balance row is added before the adapter is attached, so it is listed while the bank
		// request is in flight.
		RechargeBankItem defaultItem = new RechargeBankItem();// 默认沃账户
		defaultItem.setBankName("沃账户余额支付");
		defaultItem.setAccountNo("accountpay");
		defaultItem.setIcon(getResources().getDrawable(R.drawable.wopay_wo_icon));
		bankList.add(defaultItem);

		listView = (ListView) findViewById(R.id.banklist);
		bankAdapter = new BoundCardAdapter(this);
		bankAdapter.setItems(bankList);
		listView.setAdapter(bankAdapter);

		listView.setOnItemClickListener(new PaymentItemClickListener(this));
		// Snapshot of the mode at creation; onOpen compares it with the live value.
		currentPayMode = MyApplication.lastMessage;
		
		if(MyApplication.lastMessage.equals("01")){
			bankAdapter.selectedId = "accountpay";
		}
		// The adapter and its preselection are set before loading, because fillBankList writes to
		// bankAdapter.
		loadBankList();

		refreshView = (RefreshableView) findViewById(R.id.wopay_money_wochange_account_refresh_root);

		refreshView.setRefreshListener(this);
	

	}

}
