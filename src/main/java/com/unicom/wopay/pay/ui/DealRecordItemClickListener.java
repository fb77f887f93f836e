/*
 * Opens DealDetailActivity for the tapped transaction. Its DealBean is passed as a Parcelable
 * under "paybean" inside a Bundle stored as the "beanbundle" extra.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.pay.bean.DealBean;
import com.unicom.wopay.utils.Logger;

/**
 * 记录点击事件
 */
class DealRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final DealRecordActivity activity;
	
	DealRecordItemClickListener(DealRecordActivity paymentActivity){
		activity = paymentActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
    	Logger.debug("bean","datas size is ====" + activity.dealList.size()+",position====" + position);   	
		
    	// Positions are shifted by one: position 1 reads dealList.get(0), so position 0 has no
    	// matching item.
    	DealBean bean = activity.dealList.get(position-1);
    	
    	Bundle bundle = new Bundle();
    	bundle.putParcelable("paybean", bean);   
    	
		Intent intent = new Intent(activity, DealDetailActivity.class);
		intent.putExtra("beanbundle", bundle);
		
		activity.startActivity(intent);				
	}

}
