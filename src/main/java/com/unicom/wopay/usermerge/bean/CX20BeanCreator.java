/*
 * Rebuilds CX20Bean objects from a Parcel for Android's Parcelable framework. The typed readBean
 * and createArray do the work, and the two overridden methods only delegate to them.
 */
package com.unicom.wopay.usermerge.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CX20BeanCreator implements Parcelable.Creator {
  public CX20Bean readBean(Parcel parcel) {
    CX20Bean bean = new CX20Bean();
    // Fields are read as targetId then account, so whatever writes the Parcel must put them in
    // that same order.
    bean.targetId = parcel.readString();
    bean.account = parcel.readString();
    return bean;
  }
  
  public CX20Bean[] createArray(int size) {
    return new CX20Bean[size];
  }
  
  @Override
  public Object createFromParcel(Parcel parcel) {
    return readBean(parcel);
  }
  
  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }
}
