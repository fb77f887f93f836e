/*
 * Lists the current user's saved transfer contacts read through ContentDao. Taps and long presses
 * go to separate listener classes. The package-visible selectedNumber, userList, transferUserDao
 * and showDeleteConfirm are shared with those listeners and with ConfirmDeleteListener, which
 * deletes a contact, replaces userList and calls onClose to redraw.
 */
package com.unicom.wopay.transfer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.transfer.adapter.TransferUserAdapter;
import com.unicom.wopay.transfer.model.TransferUser;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;

import java.util.ArrayList;

public class TransferUserSelectActivity extends BaseActivity {

	private static final String TAG = TransferUserSelectActivity.class.getSimpleName();

    private Button backButton;

    private TextView notDataText;
    
    private ListView listView;
    
    UserSession userInfo;
    
    ContentDao transferUserDao;

    ArrayList<TransferUser> userList;
    
    private TransferUserAdapter adapter;
    
    String selectedNumber;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_transfer_user_select);
		super.onCreate(savedInstanceState);

		userInfo = new UserSession(this);

		transferUserDao = new ContentDao(getContentResolver());

		backButton = (Button) findViewById(R.id.wopay_transfer_user_select_backBtn);
		notDataText = (TextView) findViewById(R.id.wopay_transfer_user_select_notDataEdt);
		listView = (ListView) findViewById(R.id.wopay_transfer_user_listView);

		backButton.setOnClickListener(this);

		// Loaded once here; later changes come only from ConfirmDeleteListener replacing the list.
		userList=transferUserDao.findContactsByUser(userInfo.getUserId());

		if (userList.size() == 0) {
			notDataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		// The adapter and both item listeners are set even when the list is empty and hidden.
		onOpen();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void onOpen() {
		adapter = new TransferUserAdapter(this, userList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TransferUserSelectItemClickListener(this));
		listView.setOnItemLongClickListener(new TransferUserSelectLongClickListener(this));
	}

	/**
	 * A fresh adapter is needed because ConfirmDeleteListener swaps userList for a new object.
	 * Once the list empties, it is replaced by the placeholder, and nothing here shows the list
	 * again.
	 */
	final void onClose(){
		adapter = new TransferUserAdapter(this, userList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		if (userList.size() == 0) {
			notDataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	final void showDeleteConfirm(){
		// Confirm goes to ConfirmDeleteListener, which deletes selectedNumber; the cancel button
		// only closes the dialog.
		new AlertDialogBuilder(this)
		.setTitle(getString(R.string.wopay_comm_warm_remind))
	    .setMessage(getString(R.string.wopay_transfer_user_select_confirmDeleteLink))
	    .setPositiveButton(getString(R.string.wopay_comm_sure), new ConfirmDeleteListener(this))
	    .setNegativeButton("取消", new CancelDeleteListener(this))
	    .buildDialog()
	    .show();
	}

	@Override
	public void onClick(View view) {
		// Repeated clicks within the debounce window are ignored.
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		if (view.getId() == R.id.wopay_transfer_user_select_backBtn) {
			finish();
		}
	}



}
