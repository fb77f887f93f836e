/*
 * Describes one product offered with a coupon, as text fields with accessors. CouponDetailActivity
 * keeps a list of these and hands it to ShopExpandableAdapter for its expandable list. Unlike
 * CouponBean, it does not implement Serializable.
 */
package com.unicom.wopay.coupons.bean;

public class CouponProductBean {

	String productName;
	String productId;
	String productType;
	String productRemark;
	/**
	 * Price and stock are strings, so they need parsing before any arithmetic or stock check.
	 */
	String productPrice;
	String productUnit;
	String productStock;
	String productDesc;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getProductUnit() {
		return productUnit;
	}
	public void setProductRemark(String productRemark) {
		this.productRemark = productRemark;
	}
	public String getProductStock() {
		return productStock;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}
	public void setProductStock(String productStock) {
		this.productStock = productStock;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
}
