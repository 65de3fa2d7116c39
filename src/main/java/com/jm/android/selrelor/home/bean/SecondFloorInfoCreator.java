/*
 * Parcelable creator for SecondFloorBean.SecondFloorInfo. The untyped createFromParcel and
 * newArray forward to typed helpers that call the Parcel constructor or allocate an array whose
 * entries start null.
 */
package com.jm.android.selrelor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SecondFloorInfoCreator
        implements
        Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newSecondFloorInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newSecondFloorInfoArray(i);
    }

    public SecondFloorBean.SecondFloorInfo newSecondFloorInfo(Parcel parcel) {
        return new SecondFloorBean.SecondFloorInfo(parcel);
    }

    public SecondFloorBean.SecondFloorInfo[] newSecondFloorInfoArray(int i) {
        return new SecondFloorBean.SecondFloorInfo[i];
    }
}
