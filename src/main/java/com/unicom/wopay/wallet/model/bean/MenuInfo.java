/*
 * Describes one menu cell. Every string field is initialized, so a fresh instance has non-null
 * strings, position -1, localImg 0 and isEnable false. MenuAdapter reads name, bitmapUrl,
 * localImg, isHot, textColor and textSzie when drawing. Gson writes all fields under their own
 * names when the layout is saved.
 */
package com.unicom.wopay.wallet.model.bean;

public class MenuInfo {
	private String name="";
	private int position=-1;// 位置
	private String bitmapUrl="";// url
	/**
	 * Drawable resource id that MenuAdapter uses when bitmapUrl is empty or null.
	 */
	private int localImg=0;
	private String rounteURL="";
	/**
	 * MenuAdapter shows the hot badge only when this equals 1, ignoring case.
	 */
	private String isHot="";
	/**
	 * Hex color without the leading #; MenuAdapter prepends it before parsing.
	 */
	private String textColor="";
	/**
	 * Integer string used as the label's horizontal text scale.
	 */
	private String textSzie="";
	private String type = "";					//菜单类型
	private String loginType = "";				//登录类型
	private String moudleName = "";				//模块名称

	/**
	 * The only field without an explicit initializer, so it starts false.
	 */
	private boolean isEnable;

	public String getBitmapUrl() {
		return bitmapUrl;
	}

	public String getIsHot() {
		return isHot;
	}

	public int getLocalImg() {
		return localImg;
	}


	public String getLoginType() {
		return loginType;
	}

	public String getMoudleName() {
		return moudleName;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public String getRounteURL() {
		return rounteURL;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getTextSzie() {
		return textSzie;
	}

	public String getType() {
		return type;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setLocalImg(int localImg) {
		this.localImg = localImg;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setMoudleName(String moudleName) {
		this.moudleName = moudleName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRounteURL(String rounteURL) {
		this.rounteURL = rounteURL;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setTextSzie(String textSzie) {
		this.textSzie = textSzie;
	}

	public void setType(String type) {
		this.type = type;
	}

}
