/*
 * Holds connection and request settings as plain string fields filled through setters, and builds
 * a base address from three of them. It is Serializable, so an instance can be passed or stored
 * whole. buildUrl reads only scheme, host and port. The other fields are only stored and, for
 * some, returned by getters.
 */
package com.unicom.wopay.utils.database.model;

import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;

import java.io.Serializable;

public class ServerConfig implements Serializable{
	private static final String TAG = ServerConfig.class.getSimpleName();

	private String title;
	private String desc;
	private String code;
	private String version;
	private String host;
	private String path;
	private String query;
	private String token;
	private String userName;
	private String scheme;
	private String port;
	private String region;
	private String lang;
	private String channel;
	private String deviceId;
	private String sign;
	private String nonce;
	private String timestamp;
	private String method;
	private String format;
	private String extra;
	
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getQuery() {
		return query;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getToken() {
		return token;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSign() {
		return sign;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getNonce() {
		return nonce;
	}
	public void setHost(String host) {
		this.host = host;
	}
	
	public String buildUrl() {
    	String url ="";
    	if (!TextUtils.isEmpty(scheme)) {
    		url += scheme;
    	}  
    	if (!TextUtils.isEmpty(host)) {
    		url +="://"+ host;
    	} 
    	if (!TextUtils.isEmpty(port)) {
    		url +=":"+ port;
    	} 
    	// Logs the built address at error level on every call.
    	Logger.error(TAG, "url="+url);
		return url;
    	
    }

	public void setPort(String port) {
		this.port = port;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
    
}
