/*
 * A Volley request that posts a GB2312-encoded XML body and hands the reply to its listener as an
 * XmlPullParser that has not yet advanced. The body-taking constructor splices device details into
 * the control block, signs the final body and adds an encrypted session header. getHeaders adds
 * the content headers at send time, and parseNetworkResponse picks the reply's charset before
 * building the parser.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils2;
import com.unicom.wopay.utils.crypto.HashUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 用于请求并解析xml文件
 */
public class XmlRequest extends Request<XmlPullParser> {
	private static final String TAG=XmlRequest.class.getSimpleName();
	/**
	 * Session store built from the context in every constructor; it supplies the session id for
	 * the cookie header and the stored longitude and latitude.
	 */
	UserSession deviceInfo = null;
	private final Listener<XmlPullParser> responseListener;
	Context context;
	private String xmlBody;
	/**
	 * 自定义请求头部
	 */
	Map<String, String> headers;

	/**
	 * Leaves context, xmlBody and headers null, so getBody falls back to the superclass and
	 * getHeaders creates the map itself.
	 */
	public XmlRequest(Context context,int method, String url, Listener<XmlPullParser> responseListener,
			ErrorListener errorListener) {
		super(method, url, errorListener);
		this.responseListener = responseListener;
		deviceInfo=new UserSession(context);
	}


	public XmlRequest(Context context,int method, String url, String xmlBody,
			Listener<XmlPullParser> responseListener,
			ErrorListener errorListener) {
		this(context,method, url, responseListener, errorListener);
		// Must be set before getAttachXml runs below, because the MAC, operator and channel
		// lookups all read this field.
		this.context=context;
		this.xmlBody = xmlBody;
		// Inserts <isnfc>1</isnfc> and the attach XML right after the opening control tag, e.g.
		// <a><controlinfo><x/> becomes <a><controlinfo><isnfc>1</isnfc>…<x/>. Only split pieces 0
		// and 1 are rejoined, so this assumes a single such tag. xmlBody must not be null here.
		if (this.xmlBody.indexOf("<controlinfo>") != -1) {
			String controlxml = this.xmlBody.split("<controlinfo>")[0] +
			"<controlinfo>"+
			"<isnfc>1</isnfc>"+getAttachXml()+ this.xmlBody
			.split("<controlinfo>")[1];
			this.xmlBody=controlxml;
			Logger.error("newword", "getAttachXML() is" + getAttachXml());
		}
		headers = new HashMap<String, String>(); 
		// The signature is hash(hash("2" + app version) + trimmed body). It is computed after the
		// splice, so it covers the injected fields, while getBody sends the untrimmed text.
		String signature = HashUtils.hash((HashUtils.hash("2" + DeviceInfo.getAppVersion(context)))
				+ (this.xmlBody.trim()));
		headers.put("SignatureCharacter", signature);
		Logger.error(TAG, "SignatureCharacter="+signature);
		String cookieSafeStr=CryptoUtils2.encrypt(deviceInfo.getSessionId(), true);
		headers.put("CookieSafeStr", cookieSafeStr);
		// 设置超时时间
		this.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		Logger.error(TAG, "url="+url);
		Logger.error(TAG, "word="+this.xmlBody);
	}
	
	/**
	 * 手机型号
	 */
	public String getPhoneModel(){
		return "<pm>"+android.os.Build.MODEL+"</pm>"+"<pf>"+android.os.Build.MANUFACTURER+"</pf>";
	}
	/**
	 * 手机定位的经纬度
	 */
	public String getLocationInfo(){
		return "<lng>"+deviceInfo.getLongitude()+"</lng><lat>"+deviceInfo.getLatitude()+"</lat>";
	}
	/**
	 * 渠道号
	 */
	public String getChannelInfo(){
		return "<ch>"+DeviceInfo.getChannelId(context)+"</ch>";
	}
	/**
	 * 返回附加的xml文件
	 */
	public String getAttachXml(){
		return getOsVersion()+getMacAddress2()+getOperatorInfo()+getPhoneModel()
				+getLocationInfo()+getChannelInfo();
	}
	/**
	 * 在解析网络请求返回的结果
	 */
	@Override
	protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
		try {
			// The GB2312 decode is used only to look for a GBK declaration; without one, the bytes
			// are decoded again as UTF-8.
			String xmlString = new String(response.data, "GB2312");
			if(xmlString.indexOf("encoding=\"GBK\"") == -1){
				try{
					xmlString = new String(response.data, "UTF-8");
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}
			}
			Logger.error(TAG, "xmlString="+xmlString.replaceAll("null", "").replaceAll("NULL", ""));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			// Every literal "null" and "NULL" substring is removed before parsing, including
			// inside values and tag names; for example, the text "nullable" becomes "able".
			xmlPullParser.setInput(new StringReader(xmlString.replaceAll("null", "").replaceAll("NULL", "")));
			return Response.success(xmlPullParser,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (XmlPullParserException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(XmlPullParser response) {
		responseListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		// Runs on each call and overwrites these three keys in the same map that already carries
		// the signature and cookie headers.
		headers.put("Content-Type", "text/xml; charset=gb2312");
		headers.put("Accept-Charset", "GB2312"); 
		headers.put("Connection", "close");
		return headers;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// A null or empty body falls back to the superclass body; otherwise the GB2312 bytes
			// of the spliced body are sent.
			return xmlBody == null || xmlBody.equals("") ? super.getBody()
					: xmlBody.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return super.getBody();
	}
	/**
	 * 获取操作系统版本
	 */
	public String getOsVersion(){
		return "<osver>"+android.os.Build.VERSION.RELEASE+"</osver>";
	}
	/**
	 * mac地址
	 */
	public String getMacAddress2(){
		WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo mwifi = mWifi.getConnectionInfo();
		String macAddr = mwifi.getMacAddress();
		return "<mac>"+macAddr+"</mac>";
		
	}
	/**
	 * IMEI、IMSI及运营商信息
	 */
	public String getOperatorInfo(){
        // Known IMSI prefixes map to one of three carrier names, any other IMSI is echoed raw in
        // <po>, and a null IMSI gives an unknown-carrier label. IMSI and device id are
        // concatenated as they are, so a null prints as "null".
        TelephonyManager teleManager = (TelephonyManager)context.getSystemService("phone");
        String imsi = teleManager.getSubscriberId();
        String po;
        if(imsi!=null){
            if(imsi.startsWith("46000") || imsi.startsWith("46002"))
                po = "<po>中国移动</po>";
            else if(imsi.startsWith("46001"))
                po = "<po>中国联通</po>";
            else if(imsi.startsWith("46003"))
                po = "<po>中国电信</po>";
            else
                po = "<po>"+imsi+"</po>";
        }else{
            po = "<po>未知运营商</po>";
        }
        String po2=imsi;
	        return "<imei>"+teleManager.getDeviceId()+"</imei>"+"<imsi>"+po2+"</imsi>"+po;
	}
	
}
