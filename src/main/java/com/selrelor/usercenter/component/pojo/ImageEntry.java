package com.selrelor.usercenter.component.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feedback picture: the uploaded image's URL and the local file it was made from.
 */
public class ImageEntry implements Parcelable {

    public String imageOrgUrl;
    public String localUrl;

    public ImageEntry() {
    }

    public ImageEntry(String url, String local) {
        imageOrgUrl = url;
        localUrl = local;
    }

    protected ImageEntry(Parcel in) {
        imageOrgUrl = in.readString();
        localUrl = in.readString();
    }

    public static final Creator<ImageEntry> CREATOR = new Creator<ImageEntry>() {
        @Override
        public ImageEntry createFromParcel(Parcel in) {
            return new ImageEntry(in);
        }

        @Override
        public ImageEntry[] newArray(int size) {
            return new ImageEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageOrgUrl);
        dest.writeString(localUrl);
    }
}
