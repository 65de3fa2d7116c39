/*
 * Parcelable creator that rebuilds SecondFloorBean.RefreshInfo through its Parcel constructor and
 * makes typed arrays of the requested size. The raw Creator methods delegate to these typed
 * helpers.
 */
package com.jm.android.selrelor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RefreshInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newRefreshInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newRefreshInfoArray(i);
    }

    public SecondFloorBean.RefreshInfo newRefreshInfo(Parcel parcel) {
        return new SecondFloorBean.RefreshInfo(parcel);
    }

    public SecondFloorBean.RefreshInfo[] newRefreshInfoArray(int i) {
        return new SecondFloorBean.RefreshInfo[i];
    }
}
