package com.unicom.wopay.me.model;

import android.graphics.drawable.Drawable;

/**
 * A bank of the bank lists the card-binding and identification screens offer, shown in the bank
 * select popups (me.bank.BankAdapter / BankItemAdapter) and read back when one is picked.
 */
public class Bank {
	private String bankCode;
	private String bankName;
	/** Bank number of the card-binding list (its 201103). */
	private String cardNumber;
	/** Card kind A01 (debit) / A02 (credit); also the bank category of the identification list. */
	private String cardType;
	private String productCode;
	private String contractType;
	private String logo;
	private String bankType;
	private String selectId;
	private String subCode;
	private Drawable icon;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/** 银行分类 A01/A02: the card type the identification list sets. */
	public String getBankCategory() {
		return cardType;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankSelectId() {
		return selectId;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public String getBankSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
