/*
 * Rebuilds DealBean objects from a Parcel for DealBean.CREATOR, reading the 26 strings in exactly
 * the order DealBean.writeToParcel writes them. It implements the raw Creator interface, so
 * createFromParcel and newArray return Object and Object[]. Both delegate to the typed
 * readDealBean and createArray.
 */
package com.unicom.wopay.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DealBeanCreator implements Parcelable.Creator {
    /**
     * Each readString call consumes the next value, so any mismatch with the write order shifts
     * every later field.
     */
    public DealBean readDealBean(Parcel parcel) {
        DealBean bean1 = new DealBean();
        bean1.orderId = parcel.readString();
        bean1.merchantName = parcel.readString();
        bean1.amount = parcel.readString();
        bean1.orderTime = parcel.readString();
        bean1.payType = parcel.readString();
        bean1.payStatus = parcel.readString();
        bean1.productDesc = parcel.readString();
        bean1.productName = parcel.readString();
        bean1.channel = parcel.readString();
        bean1.bankCard = parcel.readString();
        bean1.phone = parcel.readString();
        bean1.balance = parcel.readString();
        bean1.cardNo = parcel.readString();
        bean1.cardType = parcel.readString();
        bean1.bankName = parcel.readString();
        bean1.branch = parcel.readString();
        bean1.province = parcel.readString();
        bean1.fee = parcel.readString();
        bean1.settleTime = parcel.readString();
        bean1.refundId = parcel.readString();
        bean1.notifyUrl = parcel.readString();
        bean1.tradeNo = parcel.readString();
        bean1.sign = parcel.readString();
        bean1.extra = parcel.readString();
        bean1.memo = parcel.readString();
        bean1.version = parcel.readString();
        return bean1;
    }

    /**
     * Returns an array of i null slots for the framework to fill; a negative i throws
     * NegativeArraySizeException.
     */
    public DealBean[] createArray(int i) {
        return new DealBean[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readDealBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
