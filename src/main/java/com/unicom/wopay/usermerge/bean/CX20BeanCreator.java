package com.unicom.wopay.usermerge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for CX20Bean. Fields are read as targetId then account, so the writing side must
 * write them in that same order.
 */
final class CX20BeanCreator implements Parcelable.Creator {
  public CX20Bean readBean(Parcel parcel) {
    CX20Bean localCX20Bean = new CX20Bean();
    localCX20Bean.targetId = parcel.readString();
    localCX20Bean.account = parcel.readString();
    return localCX20Bean;
  }
  
  public CX20Bean[] createArray(int paramInt) {
    return new CX20Bean[paramInt];
  }
  
  @Override
  public Object createFromParcel(Parcel parcel) {
    return readBean(parcel);
  }
  
  @Override
  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
