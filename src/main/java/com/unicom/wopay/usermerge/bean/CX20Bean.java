package com.unicom.wopay.usermerge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One account found under the user's name and ID number (a CX20 row: 301101 target id, 301102
 * account), passed to the account list screen in a Parcelable list.
 */
public class CX20Bean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CX20BeanCreator();

	String targetId;
	String account;

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setValue301101(String value) {
		setTargetId(value);
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setValue301102(String value) {
		setAccount(value);
	}

	/** The account is the phone number the list shows (masked by the caller). */
	public String getPhone() {
		return account;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as CX20BeanCreator reads them.
		dest.writeString(targetId);
		dest.writeString(account);
	}
}
