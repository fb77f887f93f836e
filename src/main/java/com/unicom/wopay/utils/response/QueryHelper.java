/*
 * Builds an XML query for the fund or shop modules from the signed-in user's details, posts it to
 * the assembled endpoint, and turns the reply into a list of string maps through XmlRowParser.
 * queryData blocks until HttpXmlClient returns. getExecutor hands out one shared cached thread
 * pool, created on first use.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;

import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueryHelper {
	/**
	 * Stays null until getExecutor first runs, so reading the public field directly can see null.
	 */
	public  static ExecutorService executor; 
	/**
	 * 网络请求
	 * @param context
	 * @param session
	 * @param baseType
	 * @param params
	 */
	public static  List<HashMap<String, String>> queryData(Context context,UserSession session,String baseType,String[] params){
		// Only FUND, WANGSHOP and YG99 fill these; any other baseType sends both as empty strings.
		// For the known types params must hold at least one element, since params[0] becomes the
		// query payload.
		String requestUrl="";String requestWord="";
		if("FUND".equals(baseType)){
			requestUrl = UrlBuilder.getAssembleUrl2Url(context);
			String listingtime = session.getUserInfo().getListingTime();
			requestWord = XmlRequestBuilder.buildFundRequest(context,session.getUserInfo().getUserId(), DeviceInfo.getDeviceId2(context),
					session.getUserInfo().getMobile(), session.getUserInfo().getMobile(), "null",
					session.getUserInfo().getRealName(),
					UrlBuilder.getModuleUrl(context, "Fund"), listingtime,
					session.getUserInfo().getUserId(), params[0], "UTF-8");
			Logger.error("fund", "fund word is "+requestWord);
		}else if("WANGSHOP".equals(baseType)||"YG99".equals(baseType)){
			requestUrl = UrlBuilder.getAssembleUrl2Url(context);
			String listingtime = session.getUserInfo().getListingTime();
			requestWord = XmlRequestBuilder
				.buildJhRequestExtended(context,session.getUserInfo().getUserId(), DeviceInfo.getDeviceId2(context),
						session.getUserInfo().getMobile(), session.getUserInfo().getMobile(), "null",
						session.getUserInfo().getRealName(), UrlBuilder.getModuleUrl(context, "WANGSHOP"),
						listingtime, session.getUserInfo().getUserId(), params[0], "UTF-8");
		}
		String xml=HttpXmlClient.sendXmlRequest(context, requestUrl, requestWord);
		List<HashMap<String, String>> rows= XmlRowParser.parseRows(xml, baseType);
		// Guarantees the caller at least one row: a null or empty parse result becomes a single
		// no-network row with the fixed code -6666666.
		if(rows==null||rows.size()==0){
			if(rows==null){
				rows=new ArrayList<HashMap<String,String>>();
			}
			HashMap<String, String> row=new HashMap<String, String>();
				row.put("visitState", "error_no_network");
				row.put("resultcode", "-6666666");
				rows.add(row);
		}
		return rows;
	}
	/**
	 * 获取共享的线程池
	 */
	public static synchronized ExecutorService getExecutor(){
		if(executor==null){
			executor=Executors.newCachedThreadPool();
		}
		return executor;
	}
}
