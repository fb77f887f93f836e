/*
 * Builds chart data from the XML reply and opens FinanceMammonChartActivity with it. Each row goes
 * into one of two lists on the activity, chosen by the key it carries. Rows with the revenue date
 * key become revenue points in redeemList, and every other row becomes a yield-rate point in
 * revenueList. Both lists are shared fields of FinanceMammonAccountActivity and are passed on as
 * serializables, so they are emptied before each fill.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundYield;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ChartDataListener implements Listener {

	final FinanceMammonAccountActivity activity;

	ChartDataListener(FinanceMammonAccountActivity activity) {
        this.activity = activity;
    }

    public void handleChartData(XmlPullParser response) {
        activity.onClose();
        // This reply is read with parseExtendedResults, not parseFullResults as in the account and
        // fund listeners.
        ResponseResult respResult = XmlResponseParser.parseExtendedResults(response);
        
        if (respResult == null) {
            String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showToast(errorMsg);

        } else {
            if (!TextUtils.isEmpty(respResult.getResultCode()) && respResult.getResultCode().equals("0")) {
                // The lists are cleared on every successful result, even one with no rows. In that
                // case both lists stay empty and no chart screen opens.
                activity.redeemList.clear();
    			activity.revenueList.clear();
    			
                if (respResult.getRows() != null && respResult.getRows().size() > 0) {                	
                    // Rows are walked from last to first, so each list ends up in the reverse of
                    // the server's order; rows A, B, C are added as C, B, A.
                    for (int i = respResult.getRows().size() - 1; i >= 0; i--) {
                    	if(((HashMap) respResult.getRows().get(i)).containsKey("301101")){//收益
                    		FundYield yield = new FundYield();
                    		
                    		// The yyyyMMdd value is parsed and then re-formatted as MM.dd, so the
                    		// year is dropped from the label.
                    		yield.date = DateUtils.formatDate("MM.dd" , 
                            		DateUtils.parseDate("yyyyMMdd" , (String) ((HashMap) respResult.getRows().get(i)).get("301101")));
                    		// The value must be numeric text, because parseDouble throws on null
                    		// or non-numeric input.
                    		yield.revenue = Double.parseDouble((String) ((HashMap) respResult.getRows().get(i)).get("301102"));
                    		
                    		activity.redeemList.add(yield);
                    	}else{//收益率
                    		FundYield yield = new FundYield();
                    		yield.date = DateUtils.formatDate("MM.dd" , 
                            		DateUtils.parseDate("yyyyMMdd" , (String) ((HashMap) respResult.getRows().get(i)).get("401101")));
                    		yield.yieldRate = Double.parseDouble((String) ((HashMap) respResult.getRows().get(i)).get("401102"));
                    		Logger.error(FinanceMammonAccountActivity.TAG, "================"+Double.toString(yield.yieldRate));
                    		activity.revenueList.add(yield);
                    	}
                    }
                    
                    Intent intent = new Intent(activity, FinanceMammonChartActivity.class);
                    intent.putExtra("tag", activity.recordsTag);
                    Bundle bundle = new Bundle();
                    // The "yeild" extra holds revenueList, the yield-rate points, and "revenue"
                    // holds redeemList, the revenue points; the chart screen must read them under
                    // these keys.
                    bundle.putSerializable("yeild", activity.revenueList);
                    bundle.putSerializable("revenue", activity.redeemList);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                
            } else {
                String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(respResult.getReason()))
                    errorMsg = respResult.getReason();
                activity.showToast(errorMsg);
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		handleChartData((XmlPullParser) response);
	}

}
