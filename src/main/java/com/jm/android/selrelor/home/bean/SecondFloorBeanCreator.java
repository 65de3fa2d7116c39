/*
 * Parcelable creator for SecondFloorBean. createFromParcel hands the Parcel to the SecondFloorBean
 * Parcel constructor, and newArray returns an array of the given length with all slots null.
 */
package com.jm.android.selrelor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SecondFloorBeanCreator
        implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newBeanArray(i);
    }

    public SecondFloorBean newBean(Parcel parcel) {
        return new SecondFloorBean(parcel);
    }

    public SecondFloorBean[] newBeanArray(int i) {
        return new SecondFloorBean[i];
    }
}
