package com.jm.android.selrelor.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link CustomServicePicture} back in the order writeToParcel wrote it: URL, caption,
 * bitmap.
 */
class CustomServicePictureCreator implements Parcelable.Creator<CustomServicePicture> {

    @Override
    public CustomServicePicture createFromParcel(Parcel in) {
        String imageUrl = in.readString();
        String caption = in.readString();
        Bitmap bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        return new CustomServicePicture(imageUrl, caption, bitmap);
    }

    @Override
    public CustomServicePicture[] newArray(int size) {
        return new CustomServicePicture[size];
    }
}
