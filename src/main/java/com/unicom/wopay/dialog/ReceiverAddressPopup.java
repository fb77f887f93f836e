/*
 * Popup list of areas for choosing a receiver address. initView builds a list that starts empty,
 * and updateAddresses replaces its contents. A click hands the position to the select listener,
 * which can turn it back into an Area with getAddress.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.callback.OnIndexChangedListener;
import com.unicom.wopay.purchase.adapter.AreaAdapter;
import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

public class ReceiverAddressPopup extends PopupWindow {

	private Context context;
	private ListView listView;
	
	private AreaAdapter adapter;
	/**
	 * Package-visible so the item click listener can read it. It may be null, and then a click
	 * only closes the popup.
	 */
	OnIndexChangedListener selectListener;
	
	public ReceiverAddressPopup(Context context){
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_purchase_receiver_address, null);
		setContentView(view);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.setFocusable(true);
		
		// Fully transparent background.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		listView = (ListView)view.findViewById(R.id.listView);
		adapter = new AreaAdapter(context);
		
		// Starts with an empty list, so no rows show until updateAddresses is called.
		adapter.setAreas(new ArrayList<Area>());
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ReceiverAddressItemClickListener(this));
	}
	
	public Area getAddress(int index){
		// index is a list position, as passed to the select listener.
		return adapter.getAreaAt(index);
	}
	
	public void setSelectListener(OnIndexChangedListener selectListener){
		this.selectListener = selectListener;
	}
	
	public void updateAddresses(ArrayList<Area> areas){
		adapter.setAreas(areas);
		adapter.notifyDataSetChanged();
	}

}
