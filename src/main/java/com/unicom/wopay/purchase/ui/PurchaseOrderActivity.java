/*
 * Shows the order confirmation for one goods item received in the "bean" extra, with its price,
 * freight and total, and lets the user set a receiver and an invoice before paying. Receiver and
 * invoice choices come back through onActivityResult with result code 100, under request codes 0
 * and 1. After each result, onClose enables the buy button only when goods, receiver and invoice
 * are all non-null. goToPay hands those three objects to PurchaseOrderPayActivity twice, as Intent
 * extras and through the MyApplication singleton. Clicks on the back, receipt edit, invoice edit
 * and buy buttons all go to one OrderClickListener, bound in onOpen.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.model.GoodsDetail;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.purchase.model.SelectableOption;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.widget.WindowToast;

import java.util.ArrayList;

public class PurchaseOrderActivity extends BaseActivity {
	
	private static final String TAG = PurchaseOrderActivity.class.getSimpleName();
	
	TextView invoiceEditBtn;
	TextView invoiceNullTv;
	LinearLayout invoiceHasLay;
	TextView invoiceTypeTv;
	TextView invoiceHeadTv;
	TextView invoiceContentTv;
	TextView errorTipsTv;
	Button buyBtn;
	/**
	 * Starts as an unselected placeholder built in onCreate, so it is non-null before any invoice
	 * result arrives.
	 */
	SelectableOption invoice;
	/**
	 * Null until a receiver is loaded or chosen; while it is null goToPay stops early and onClose
	 * keeps the buy button disabled.
	 */
	ReceiverAddress receiver;
	Handler handler;
	UserSession helper;
	ContentDao dbHelper;
	ArrayList<ReceiverAddress> receivers;
	GoodsDetail goods;
	Button backBtn;
	TextView receiptEditBtn;
	TextView receiptNullTv;
	LinearLayout receiptHasLay;
	TextView receiptAddressTv;
	TextView receiptNameTv;
	TextView receiptPhoneTv;
	TextView goodsNameTv;
	TextView goodsQuantityTv;
	TextView goodsPriceTv;
	TextView freightTv;
	TextView transPriceTv;
    /**
     * One listener instance serves all four buttons bound in onOpen.
     */
    View.OnClickListener clickListener=new OrderClickListener(this);
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so passing either one clears the tip and hides
	 * the row, while any other text shows it.
	 */
	private void showErrorTip(String errorTips){
		errorTipsTv.setText(errorTips);
		if(TextUtils.isEmpty(errorTips)){
			errorTipsTv.setVisibility(View.GONE);
		}else{
			errorTipsTv.setVisibility(View.VISIBLE);
		}
	}
	
	private void showToast(String msg){
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	/**
	 * Must run after the findViewById calls in onCreate, because these fields are null until then.
	 */
	private void onOpen() {
		backBtn.setOnClickListener(clickListener);
        receiptEditBtn.setOnClickListener(clickListener);
        invoiceEditBtn.setOnClickListener(clickListener);
        buyBtn.setOnClickListener(clickListener);
	}

	/**
	 * Example: goods comes from the extra and invoice is the placeholder, so picking a receiver
	 * makes all three non-null and enables the button. A later result whose bundle sets receiver
	 * or invoice to null disables it again.
	 */
	final void onClose(){
		if(goods == null || receiver == null || invoice == null){
			buyBtn.setEnabled(false);
		}else{
			buyBtn.setEnabled(true);
		}
	}
	
    /**
     * The receiver check runs before the network check, so a missing receiver is reported as an
     * inline tip even when offline; only then does a missing network give a toast.
     */
    final void goToPay(){
    	if(receiver == null){
    		showErrorTip("请设置收货人信息");
    		return;
    	}
    	if(!SystemUtils.isNetworkAvailable(this)){
    		showToast(getString(R.string.wopay_comm_network_not_connected));
    		return;
    	}
    	Intent intent = new Intent(PurchaseOrderActivity.this, PurchaseOrderPayActivity.class);
    	Bundle bundle=new Bundle();
		// These log calls dereference goods, so this path depends on goods having been set from
		// the "bean" extra.
		Logger.error("goods", "get_201101" + goods.getCode());
		Logger.error("goods", "get_201102" + goods.getTitle());
		Logger.error("goods", "get_201103" + goods.getImageUrl());
		Logger.error("goods", "get_201104" + goods.getSummary());
		Logger.error("goods", "get_201110" + goods.getShopName());
		Logger.error("goods", "get_201117" + goods.getStatus());
		// The keys "goods", "receiver" and "invoice" are the ones PurchaseOrderPayActivity reads
		// in onResume. It uses the singleton values stored just below only when the Intent has no
		// extras.
		bundle.putSerializable("goods", goods);
    	bundle.putSerializable("receiver", receiver);
    	bundle.putSerializable("invoice", invoice);
    	
    	MyApplication.getInstance().setGoods(goods);
		MyApplication.getInstance().setInvoice(invoice);
		MyApplication.getInstance().setReceiver(receiver);
		receiver = MyApplication.getInstance().getReceiver();
		intent.putExtras(bundle);
    	startActivity(intent);
    	
    }
    
  	private void closePage() {
  		finish();
  	}
  	
  	/**
  	 * Runs an OrderInfoLoadTask bound to this activity with a single empty-string argument; any
  	 * receiver it loads is handled by that task.
  	 */
  	private void loadReceiver() {
        OrderInfoLoadTask task = new OrderInfoLoadTask(this);
		task.execute("");
    }

  	/**
  	 * Only the first ACTION_DOWN of the back key closes the page and is consumed. Key-up events
  	 * and auto-repeats of a held key go to super, so one press finishes the activity only once.
  	 */
  	@Override 
    public boolean dispatchKeyEvent(KeyEvent event) { 
    	boolean status;
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
    	    && event.getAction() == KeyEvent.ACTION_DOWN 
    	    && event.getRepeatCount() == 0) { 
    		closePage();
    		status = true;
    	} else {
    		status = super.dispatchKeyEvent(event); 
    	}
        return status;
    } 
  
    	@Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
    	Logger.error(TAG, "requestCode="+requestCode);
    	Logger.error(TAG, "resultCode="+resultCode);
        // Only result code 100 is handled. Any other code, including the framework's standard
        // results, leaves receiver and invoice unchanged and falls through to super.
        if (resultCode == 100 ){  
            switch(requestCode){  
            case 0:  

            	// If the result carries no extras, receiver keeps its previous value, and that
            	// value is what gets displayed below.
            	Bundle bundle = data.getExtras();
            	if (bundle != null) {
            		receiver = (ReceiverAddress)bundle.getSerializable("receiver");
            	}
            	// The city is appended only when it differs from the province, so the same name is
            	// not shown twice. Example: province P, city P, district D, address A gives "PDA";
            	// city C gives "PCDA".
            	String address = receiver.getProvince();
    			if(!receiver.getCity().equals(receiver.getProvince())){
    				address = address + receiver.getCity();
    			}
    			address = address + receiver.getDistrict() + receiver.getAddress();
    			receiptAddressTv.setText(address);
    			receiptNameTv.setText(receiver.getReceiverName());
    			receiptPhoneTv.setText(receiver.getReceiverPhone());
                
    			// Swaps the empty placeholder for the filled receiver layout.
    			receiptNullTv.setVisibility(View.GONE);
    			receiptHasLay.setVisibility(View.VISIBLE);
    			
                this.onClose();
                break;  
            case 1:  
                Bundle extras = data.getExtras();
                
                if (extras != null) {
                	invoice = (SelectableOption)extras.getSerializable("invoice");
                }
                // Of the two recognised titles, "个人" shows a fixed header, while "单位" shows
                // invoice.getValue() as the header. Any other title leaves the type and header
                // text as they were but still sets the remark and shows the layout.
                if(invoice.isSelected()){
                	if(invoice.getTitle().equals("个人")){
                		invoiceTypeTv.setText("个人");
                		invoiceHeadTv.setText("个人");
                	}else if(invoice.getTitle().equals("单位")){
                		invoiceTypeTv.setText("单位");
                		invoiceHeadTv.setText(invoice.getValue());
                	}
                	invoiceContentTv.setText(invoice.getRemark());
                	
                	invoiceNullTv.setVisibility(View.GONE);
        			invoiceHasLay.setVisibility(View.VISIBLE);
            	}else{
            		invoiceTypeTv.setText("");
                	invoiceHeadTv.setText("");
                	invoiceContentTv.setText("");
                	invoiceNullTv.setVisibility(View.VISIBLE);
        			invoiceHasLay.setVisibility(View.GONE);
            	}
                this.onClose();
                   
                break;  
                default:  
            }  
        }  
        // super is called after either branch, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);  
    }  

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; the views are looked up only after both calls
		// have run.
		setContentView(R.layout.wopay_purchase_order);;

		super.onCreate(savedInstanceState);
		helper = new UserSession(this);
		handler = new Handler();
		
		// goods comes only from the "bean" extra; the price lines later in this method read it
		// directly.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			goods = (GoodsDetail) bundle.getSerializable("bean");
		}
		
		// Empty strings and selected=false make a non-null default. The buy gate then depends only
		// on goods and receiver, and the pay screen sends its invoice flag as "0".
		invoice = new SelectableOption();
		invoice.setSelected(false);
		invoice.setTitle("");
		invoice.setValue("");
		invoice.setRemark("");
		
		backBtn = (Button) findViewById(R.id.backBtn);
		receiptEditBtn = (TextView) findViewById(R.id.receiptEditBtn);
		receiptNullTv = (TextView) findViewById(R.id.receiptNullTv);
		receiptHasLay = (LinearLayout) findViewById(R.id.receiptHasLay);
		receiptAddressTv = (TextView) findViewById(R.id.receiptAddressTv);
		receiptNameTv = (TextView) findViewById(R.id.receiptNameTv);
		receiptPhoneTv = (TextView) findViewById(R.id.receiptPhoneTv);
		goodsNameTv = (TextView) findViewById(R.id.goodsNameTv);
		goodsQuantityTv = (TextView) findViewById(R.id.goodsQuantityTv);
		goodsPriceTv = (TextView) findViewById(R.id.goodsPriceTv);
		freightTv = (TextView) findViewById(R.id.freightTv);
		transPriceTv = (TextView) findViewById(R.id.transPriceTv);
		invoiceEditBtn = (TextView) findViewById(R.id.invoiceEditBtn);
		invoiceNullTv = (TextView) findViewById(R.id.invoiceNullTv);
		invoiceHasLay = (LinearLayout) findViewById(R.id.invoiceHasLay);
		invoiceTypeTv = (TextView) findViewById(R.id.invoiceTypeTv);
		invoiceHeadTv = (TextView) findViewById(R.id.invoiceHeadTv);
		invoiceContentTv = (TextView) findViewById(R.id.invoiceContentTv);
		errorTipsTv = (TextView) findViewById(R.id.errorTipsTV);
		buyBtn = (Button) findViewById(R.id.buyBtn);
		
		onOpen();
		goodsNameTv.setText(goods.getTitle());
		// Quantity is fixed at one; the total below adds no multiplier.
		goodsQuantityTv.setText("1");
		// Price is taken from getShopName and freight from getStatus, both as amount strings for
		// AmountFormatter.
		goodsPriceTv.setText(AmountFormatter.formatAmount(goods.getShopName())+ "元");
		freightTv.setText(AmountFormatter.formatAmount(goods.getStatus()) + "元");
		// The total is computed as integers and turned back into a string for formatting. Example:
		// parse results 1000 and 500 give the string "1500" passed to formatAmount.
		int trans_price = AmountFormatter.parseAmount(goods.getShopName())+AmountFormatter.parseAmount(goods.getStatus());
		transPriceTv.setText(AmountFormatter.formatAmount(""+trans_price) + "元");
		// Receiver loading starts last, after the views and prices are in place.
		loadReceiver();
	}

	/**
	 * These lifecycle overrides only log and delegate to super.
	 */
	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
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
}
