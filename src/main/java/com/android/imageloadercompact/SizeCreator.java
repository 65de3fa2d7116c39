package com.android.imageloadercompact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link Size}.
 */
class SizeCreator implements Parcelable.Creator<Size> {

    @Override
    public Size createFromParcel(Parcel in) {
        return new Size(in);
    }

    @Override
    public Size[] newArray(int size) {
        return new Size[size];
    }
}
