/*
 * Three pull-parser walkers read the reply's resultcode, reason and time into a ResponseResult and
 * collect each row's col values. Each keeps a row only when the enclosing result carries one of
 * its accepted codes. They share the same loop and differ in the accepted codes, in whether
 * resultpage is read, and in what an exception leaves behind.
 */
package com.unicom.wopay.utils.response;

import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class XmlResponseParser {
	private static final String TAG=XmlResponseParser.class.getSimpleName();
	
	/**
	 * 解析xml文件，只保留201和301结果中的行
	 * 
	 * @param xml
	 */
	public static  ResponseResult parseFullResults(XmlPullParser xml){
		// Accepts rows under codes 201 and 301, also reads resultpage, and returns null on any
		// exception, so callers must check for null.
		ResponseResult responseResult=null;
		HashMap<String, String> row = null;
		int evtType = 0;
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String,String>>();
		String result_200 = "";
		if (xml != null) {
			try {
				evtType = xml.getEventType();
				while (evtType != XmlPullParser.END_DOCUMENT) {
					String tagName = xml.getName();
					switch (evtType) {
					case XmlPullParser.START_DOCUMENT:
						// The result object exists only once START_DOCUMENT is seen. A parser
						// handed in past that event leaves it null, and the first setter then
						// throws into the catch below.
						responseResult=new ResponseResult();
						break;
					case XmlPullParser.START_TAG:
					if (tagName.equals("resultcode")) {
							responseResult.setResultCode(xml.nextText());
						}else if(tagName.equals("reason")){
							responseResult.setReason(xml.nextText());
						}else if(tagName.equals("time")){
							responseResult.setTime(xml.nextText());
						}else if(tagName.equals("resultpage")){
							responseResult.setResultPage(xml.nextText());
						}
						if (tagName.equals("results")) {
							break ;
						} else if (tagName.equals("result")) {
							// The accepted-code check reads the third attribute by position, not
							// by name, and holds it until </result> clears it, so rows outside any
							// result are dropped.
							result_200 = xml.getAttributeValue(2);
							break;
						} else if (tagName.equals("row")) {
							row = new HashMap<String, String>();
						} else if (tagName.equals("col")) {
							// The column key is the second attribute by position. nextText leaves
							// the parser on </col>, and the next() at the loop end steps past it.
							row.put(xml.getAttributeValue(1), xml.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if (tagName.equals("col")) {
						} else if (tagName.equals("row")) {
							if(result_200.equals("201")){
									Logger.error("xml_analyz", "___201101"+"+++++++++++"+row.get("201101"));
									rows.add(row);
							}
							if(result_200.equals("301")){
									Logger.error("xml_analyz", "___301101"+"-----------"+row.get("301101"));
									rows.add(row);
							}
							row = null;
						} else if (tagName.equals("result")) {
							result_200 = "";
						} else if (tagName.equals("results")) {
							// Rows are attached only here; a reply with no results element yields
							// a result whose getRows is null.
							responseResult.setRows(rows);
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						break ;
					}
					evtType = xml.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
				responseResult = null;
			}
		}
		return responseResult;
	}
	/**
	 * 解析xml文件
	 * 
	 * @param xml
	 */
	public static  ResponseResult parseFilteredResults(XmlPullParser xml){
		// Accepts rows under codes 201 and 202 and does not read resultpage. On an exception it
		// returns whatever was filled in so far, which may be null.
		ResponseResult responseResult=null;
		HashMap<String, String> row = null;
		int evtType = 0;
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String,String>>();
		String result_200 = "";
		if (xml != null) {
			try {
				evtType = xml.getEventType();
				while (evtType != XmlPullParser.END_DOCUMENT) {
					String tagName = xml.getName();
					switch (evtType) {
					case XmlPullParser.START_DOCUMENT:
						responseResult=new ResponseResult();
						break;
					case XmlPullParser.START_TAG:
					if (tagName.equals("resultcode")) {
							responseResult.setResultCode(xml.nextText());
						}else if(tagName.equals("reason")){
							responseResult.setReason(xml.nextText());
						}else if(tagName.equals("time")){
							responseResult.setTime(xml.nextText());
						}
						if (tagName.equals("results")) {
							break ;
						} else if (tagName.equals("result")) {
							result_200 = xml.getAttributeValue(2);
							break;
						} else if (tagName.equals("row")) {
							row = new HashMap<String, String>();
						} else if (tagName.equals("col")) {
							row.put(xml.getAttributeValue(1), xml.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if (tagName.equals("col")) {
						} else if (tagName.equals("row")) {
							if(result_200.equals("201")||result_200.equals("202")){
								rows.add(row);
							}
							row = null;
						} else if (tagName.equals("result")) {
							result_200 = "";
						} else if (tagName.equals("results")) {
							responseResult.setRows(rows);
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						break ;
					}
					evtType = xml.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseResult;
	}
	/**
	 * 解析扩展字段xml文件
	 * 
	 * @param xml
	 */
	public static  ResponseResult parseExtendedResults(XmlPullParser xml){
		// Accepts rows under codes 201, 202, 301, 401 and 501 and logs each column. As in
		// parseFilteredResults, an exception returns the partly filled result.
		ResponseResult responseResult=null;
		HashMap<String, String> row = null;
		int evtType = 0;
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String,String>>();
		String result_200 = "";
		if (xml != null) {
			try {
				evtType = xml.getEventType();
				while (evtType != XmlPullParser.END_DOCUMENT) {
					String tagName = xml.getName();
					switch (evtType) {
					case XmlPullParser.START_DOCUMENT:
						responseResult=new ResponseResult();
						break;
					case XmlPullParser.START_TAG:
					if (tagName.equals("resultcode")) {
							responseResult.setResultCode(xml.nextText());
						}else if(tagName.equals("reason")){
							responseResult.setReason(xml.nextText());
							Logger.error(TAG, "reason="+responseResult.getReason());
						}else if(tagName.equals("time")){
							responseResult.setTime(xml.nextText());
						}
						if (tagName.equals("results")) {
							break ;
						} else if (tagName.equals("result")) {
							result_200 = xml.getAttributeValue(2);
							break;
						} else if (tagName.equals("row")) {
							row = new HashMap<String, String>();
						} else if (tagName.equals("col")) {
								String param_id=xml.getAttributeValue(1);
								String value=xml.nextText();
								row.put(param_id,value);
								Logger.error(TAG,"param_id="+param_id+";"+"value="+value);
						}
						break;
					case XmlPullParser.END_TAG:
						if (tagName.equals("col")) {
						} else if (tagName.equals("row")) {
							if(result_200.equals("201")||result_200.equals("202")||result_200.equals("301")||result_200.equals("401")||result_200.equals("501")){
								rows.add(row);
							}
							row = null;
						} else if (tagName.equals("result")) {
							result_200 = "";
						} else if (tagName.equals("results")) {
							responseResult.setRows(rows);
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						break ;
					}
					evtType = xml.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseResult;
	}
}
