/*
 * Holds one e-card's code, name, balance, status and number as private strings. It is
 * Serializable, which lets CouponECardActivity put a tapped card into an Intent under the key
 * "CouponECardBean" for CouponECardDetailActivity.
 */
package com.unicom.wopay.coupons.bean;

import java.io.Serializable;

public class ECardBean implements Serializable{

	private String cardCode;
	
	private String cardName;
	
	private String cardBalance;
	
	private String cardStatus;

	private String cardNumber;

	public String getCardCode() {
		return cardNumber;
	}

	public void setCardCode(String cardCode) {
		this.cardNumber = cardCode;
	}

	public String getCardNumber() {
		return cardCode;
	}

	public void setCardNumber(String cardNumber) {
		this.cardCode = cardNumber;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
}
