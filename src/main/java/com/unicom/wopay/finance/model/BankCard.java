/*
 * Serializable bag of bank card properties, all public strings except selected. Nothing is
 * validated or defaulted, so unset strings are null and selected starts at 0.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

/**
 * A bank card of the fund screens, filled from the reply rows and passed between screens as an extra.
 */
public class BankCard implements Serializable {

	public String bankName;
	public String bankCode;
	public String bankId;
	public String cardTail;
	public String cardType;
	public String cardId;
	/**
	 * Card numbers, limits and balances are all held as text, so comparing amounts needs parsing
	 * first.
	 */
	public String cardNo;
	public String singleLimit;
	public String limitAmount;
	public String phone;
	public String identityNo;
	public String realName;
	public String limitText;
	public String mobile;
	public String bankAlias;
	public String bankCardNo;
	public String bindId;
	public String bankBranch;
	public String amount;
	public String cardDesc;
	public String cardStatus;
	public String serviceTel;
	public String bankTip;
	public String bankExtra;
	public String cardNumber;
	public String balance;
	public String investable;
	public String redeemable;
	public String bankNo;
	public String canBind;
	public String canSign;
	public String id;
	public String dailyLimit;
	public String branchName;
	public String holderName;
	public String status;
	public String cardTypeCode;
	public String cardTypeName;
	public String state;
	/**
	 * This is the only non-text property. As an int it starts at 0 rather than null, and this
	 * class gives no meaning to particular values.
	 */
	public int selected;

}
