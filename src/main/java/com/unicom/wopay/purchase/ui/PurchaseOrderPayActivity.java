/*
 * Hosts the payment web page in a WebView and sends the order and payment XML requests. onCreate
 * configures the WebView, exposing ActivityHolder to page scripts as "wo", then posts query
 * request 07, which is handled by the PayUrl listeners. onResume sets goods, invoice and receiver
 * from the Intent extras, or else from the MyApplication singleton. onOpen builds the order-submit
 * request from those three objects, and submitPay posts request DL04 with the payment password.
 * The back key and back button go through handleBack, which chooses between finishing and a
 * confirm dialog based on the WebView's current URL.
 */
package com.unicom.wopay.purchase.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.model.GoodsDetail;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.purchase.model.SelectableOption;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class PurchaseOrderPayActivity extends BaseActivity{
	/**
	 * getName gives the fully qualified name. It also serves as the queue tag for every request
	 * added here, so all of this screen's requests share one tag.
	 */
	static final String TAG = PurchaseOrderPayActivity.class.getName();
	/** 标题文字. */
	TextView titleTv;
	/** 返回按钮. */
	Button backBtn;
	ImageView ivCircle;
	WebView webView;
	ReceiverAddress receiver;
	SelectableOption invoice;
	GoodsDetail goods = null;
	UserSession helper = null;
    int loadState;
    /** 点击返回按键 */
    View.OnClickListener clickListener=new OrderPayBackListener(this);
    String currentUrl = "";
    LoadingDialog loadingDialog = null;
	
	/**
	 * Reads the user id and session id from UserSession and builds request DL04 with fixed "1" and
	 * "" arguments, the password going last. The outcome is handled by PayStateResponseListener
	 * and PayStateErrorListener.
	 */
	final void submitPay(String payPswd){
		String szUid = helper.getUserId();
		String szSessionId = helper.getSessionId(); 
		String url = UrlBuilder.getAccountDl04Url(this);
		String postData = XmlRequestBuilder.buildDlRequest04(this,"1","1",szUid,szSessionId,"", "1", payPswd);
		XmlRequest request = new XmlRequest(this, Request.Method.POST,url,postData,new PayStateResponseListener(this),new PayStateErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	final void showToast(String msg){
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	/** 初始化WebView组件. */
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，则必须设置  
        webView.setWebViewClient(new PurchaseOrderPayWebViewClient(this));
        // 设置Chrome
        webView.setWebChromeClient(new PurchaseOrderPayChromeClient(this));
        webView.addJavascriptInterface(new ActivityHolder(this), "wo");
    }
    
    /**
     * The error page is a file: URL, which makes handleBack finish directly rather than ask for
     * confirmation.
     */
    final void loadErrorPage(){
		webView.loadUrl("file:///android_asset/webloaderror.html");
    }
    
    /**
     * Posts query request 07 with an empty argument; what happens with the result is up to the
     * PayUrl listeners.
     */
    private void loadProfile() {
    	String url = UrlBuilder.getPayUrlQueryUrl(this);
		String postData = XmlRequestBuilder.buildQueryRequest07(this, "");
		XmlRequest request = new XmlRequest(this, Request.Method.POST,url,postData,new PayUrlResponseListener(this),new PayUrlErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
    }
    
    /**
     * Does nothing while loadingDialog is null.
     */
    final void dismissLoading(){
        if (loadingDialog != null){
        	loadingDialog.dismiss();
        }
    }
    
	/**
	 * There are three outcomes. A file: page finishes at once; a page whose URL contains the base
	 * URL asks before abandoning the order; any other page, or a null URL before anything has
	 * loaded, also finishes.
	 */
	final void handleBack(){
		if (webView.getUrl() != null && webView.getUrl().startsWith("file")){
			finish();
		} else if (webView.getUrl() != null && webView.getUrl().indexOf(UrlBuilder.getBaseUrl()) != -1){
			new AlertDialogBuilder(PurchaseOrderPayActivity.this).setTitle("温馨提示")
			.setMessage("您确定要放弃当前订单吗?").setPositiveButton("确定", new BackToPurchaseListener(this))
			.setNegativeButton("取消",new DismissDialogListener(this)).buildDialog().show();
		} else {
			finish();
		}
	}
	
	/**
	 * Routes only the first back-key press to handleBack and consumes it; other events go to
	 * super.
	 */
	@Override 
    public boolean dispatchKeyEvent(KeyEvent event) { 
        boolean status;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
            && event.getAction() == KeyEvent.ACTION_DOWN 
            && event.getRepeatCount() == 0) { 
			handleBack();
            status = true;
        } else {
            status = super.dispatchKeyEvent(event);
        } 
        return status;
    } 
	
	/**
	 * Closes the screen if there is no goods. The total matches the order screen:
	 * parse(getShopName) plus parse(getStatus). invoice and receiver are assigned only in
	 * onResume, so this relies on onResume having run first.
	 */
	public void onOpen() {
		if(goods == null){
			finish();
			return;
		}
		int price = AmountFormatter.parseAmount(goods.getShopName()) + AmountFormatter.parseAmount(goods.getStatus());
		// The invoice flag sent to the server is "1" when an invoice is selected and "0"
		// otherwise.
		String fpbz = "0";
	    if(invoice.isSelected()){
	    	fpbz = "1";
	    }
		String url = UrlBuilder.getOrderSubmitUrl(this);
		String postData = XmlRequestBuilder.buildPayRequest(this,"2",helper.getUserId(), 
				goods.getImageUrl(), goods.getCode(), "1", ""+price, "",
    			receiver.getReceiverName(), receiver.getCityCode(), receiver.getAddress(), 
    			receiver.getReceiverPhone(), "", DateUtils.getCurrentDateTime(), "BS001", fpbz,
    			invoice.getValue(), invoice.getRemark(), "", goods.getSummary(), goods.getTitle());
		XmlRequest request = new XmlRequest(this, Request.Method.POST,url,postData,new PayOrderResponseListener(this),new PurchaseOrderPayErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_purchase_order_pay);;

		// super.onCreate runs after setContentView, and the views are looked up only after both.
		super.onCreate(savedInstanceState);
		helper = new UserSession(this);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(clickListener);
		titleTv = (TextView)findViewById(R.id.perchase_pay_title_tv);
		titleTv.setText("限时抢购");
		ivCircle = (ImageView) findViewById(R.id.iv_circle);
		webView = (WebView) findViewById(R.id.webview);
		// The WebView is configured before the query request is queued, so it is ready when the
		// response arrives.
		setupWebView();
		loadProfile();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// The WebView is destroyed before super.onDestroy.
		webView.destroy();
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
		
		// Runs on every resume, so the objects are reloaded each time the screen returns to the
		// front; the order itself is submitted once, from onCreate. Intent extras take priority,
		// and the singleton is used only when there are none.
		Bundle bundle = getIntent().getExtras();
		// With extras present, all three fields come from them; a missing key leaves that field
		// null instead of falling back to the singleton.
		if(bundle != null){
			goods = (GoodsDetail) bundle.getSerializable("goods");
			invoice = (SelectableOption) bundle.getSerializable("invoice");
			receiver = (ReceiverAddress) bundle.getSerializable("receiver");
		}else{
			goods = MyApplication.getInstance().getGoods();
			invoice = MyApplication.getInstance().getInvoice();
			receiver = MyApplication.getInstance().getReceiver();
		}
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
