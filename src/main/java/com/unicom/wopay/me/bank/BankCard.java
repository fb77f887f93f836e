package com.unicom.wopay.me.bank;

import android.graphics.drawable.Drawable;

/**
 * A bound quick-pay card of the card manager: one KJCZ02 row, kept by its column numbers
 * (201101 card kind A01/A02, 201102 card number, 201103 bank code, 201115 kind text, 201116 bank
 * name ...), plus the bank icon chosen for it.
 */
public class BankCard {
	private String protocol201101;
	private String protocol201102;
	private String protocol201103;
	private String protocol201104;
	private String protocol201109;
	private String protocol201110;
	private String protocol201111;
	private String protocol201115;
	private String protocol201116;
	private String protocol201117;
	private Drawable bankIcon;

	public void setProtocol201101(String value) {
		protocol201101 = value;
	}

	public void setProtocol201102(String value) {
		protocol201102 = value;
	}

	public void setProtocol201103(String value) {
		protocol201103 = value;
	}

	public void setProtocol201104(String value) {
		protocol201104 = value;
	}

	public void setProtocol201109(String value) {
		protocol201109 = value;
	}

	public void setProtocol201110(String value) {
		protocol201110 = value;
	}

	public void setProtocol201111(String value) {
		protocol201111 = value;
	}

	public void setProtocol201115(String value) {
		protocol201115 = value;
	}

	public void setProtocol201116(String value) {
		protocol201116 = value;
	}

	public void setProtocol201117(String value) {
		protocol201117 = value;
	}

	/** The bank code the icon is chosen by (201103). */
	public String getBankCode() {
		return protocol201103;
	}

	String getBankName() {
		return protocol201116;
	}

	/** Card kind A01/A02 (201101). */
	String getCardType() {
		return protocol201101;
	}

	String getCardNo() {
		return protocol201102;
	}

	Drawable getBankIcon() {
		return bankIcon;
	}

	public void setBankIcon(Drawable bankIcon) {
		this.bankIcon = bankIcon;
	}
}
