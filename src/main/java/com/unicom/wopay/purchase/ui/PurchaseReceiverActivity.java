/*
 * Lists the user's saved receiver addresses and keeps the list in step with the recipient content
 * provider. onCreate binds views and an initially empty adapter through onClose, shows a
 * non-cancelable loading dialog, starts ReceiverLoadTask, and then registers a ContentObserver on
 * the recipient URI. showReceivers replaces the displayed list and switches between the list and
 * the empty-text view. onDestroy dismisses the dialog and unregisters the observer that onCreate
 * registered.
 */
package com.unicom.wopay.purchase.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.purchase.adapter.ReceiverAdapter;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.database.RecipientContract;

import java.util.ArrayList;

public class PurchaseReceiverActivity extends BaseActivity {
	
	static final String TAG = PurchaseReceiverActivity.class.getSimpleName();
	
	Handler uiHandler;
	ContentDao dbHelper;
	Button backBtn;
	ListView listView;
	ReceiverAdapter adapter;
	ArrayList<ReceiverAddress> receivers;
	Button addCommitBtn;
	TextView emptyTv;
	ReceiverContentObserver dataObserver;
	ReceiverAddress selectedReceiver;
	UserSession helper = null;
    View.OnClickListener clickListener=new PurchaseReceiverButtonListener(this);
    View.OnClickListener itemActionListener=new PurchaseReceiverEditClickListener(this);
	LoadingDialog loadingDialog = null;
	
	/**
	 * A null or empty argument becomes a new empty list, hides the list and shows the empty text.
	 * Otherwise the given list itself is stored and handed to the adapter, without copying.
	 */
	void showReceivers(ArrayList<ReceiverAddress> adrs){
		if(adrs != null && adrs.size() > 0){
			receivers = adrs;
			emptyTv.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			receivers = new ArrayList<ReceiverAddress>();
			listView.setVisibility(View.GONE);
			emptyTv.setVisibility(View.VISIBLE);
		}
		adapter.setReceivers(receivers);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The views are looked up first because both bindListeners and initList dereference them.
	 */
	private void onClose() {
		backBtn = (Button) findViewById(R.id.backBtn);
        listView = (ListView) findViewById(R.id.listView);
        addCommitBtn = (Button) findViewById(R.id.addCommit);
        emptyTv = (TextView)this.findViewById(R.id.listempty_tv);
        
        bindListeners();
        initList();
	}

	private void bindListeners() {
		backBtn.setOnClickListener(clickListener);
		addCommitBtn.setOnClickListener(clickListener);
        // Whole-row taps go to PurchaseReceiverItemClickListener; edit taps inside a row use
        // itemActionListener, which initList passes to the adapter.
        listView.setOnItemClickListener(new PurchaseReceiverItemClickListener(this));
    }
	
	/**
	 * The adapter starts with a new empty list; the visibility check applies the same
	 * list-or-empty rule as showReceivers.
	 */
	private void initList() {
		receivers = new ArrayList<ReceiverAddress>();
		adapter = new ReceiverAdapter(this);
		adapter.setReceivers(receivers);
		adapter.setOnEditClickListener(itemActionListener);
		listView.setAdapter(adapter);
		if (adapter.getCount() < 1) {
			listView.setVisibility(View.GONE);
			emptyTv.setVisibility(View.VISIBLE);
        } else {
        	emptyTv.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }
    }

	final void loadReceivers() {
		ReceiverLoadTask task = new ReceiverLoadTask(this);
		task.execute("");
    }
	
	/**
	 * The dialog is created once and reused on later calls. It ignores back presses and outside
	 * touches, so it stays up until hideLoading dismisses it.
	 */
	private void showLoading(){
    	
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
		}
		loadingDialog.show();
    }
    
    /**
     * Does nothing if showLoading was never called.
     */
    final void hideLoading(){
        if (loadingDialog != null){
        	loadingDialog.dismiss();
        }
    }
    
	/**
	 * Passing true also reports changes to URIs below the recipient URI. Callbacks are delivered
	 * on a Handler created on the thread that calls this, which here is onCreate's main thread.
	 */
	private void registerObserver(){
		dataObserver = new ReceiverContentObserver(this, new Handler());
		this.getContentResolver().registerContentObserver(RecipientContract.getContentUri(), 
				true, dataObserver);
	}
	
	/**
	 * Unregisters the same observer instance that registerObserver stored.
	 */
	private void unregisterObserver(){
		this.getContentResolver().unregisterContentObserver(dataObserver);
	}
	
  	private void closePage() {
  		finish();
  	}
      	
  	/**
  	 * Only the first back-key press finishes the screen; other key events go to super.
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
	

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_purchase_receiver);;

		super.onCreate(savedInstanceState);
		helper = new UserSession(this);
		// Wraps this activity's ContentResolver.
		dbHelper = new ContentDao(getContentResolver());
		
		uiHandler = new Handler();
		// The order matters: views and adapter first, then the loading dialog, then the load task,
		// and the observer last.
		onClose();
		showLoading();
		loadReceivers();
		registerObserver();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// The dialog is dismissed before the window goes away, and the observer is unregistered
		// before super.onDestroy.
		hideLoading();
		unregisterObserver();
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
