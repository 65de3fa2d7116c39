package com.jm.android.selrelor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jm.android.selrelor.pojo.JumpableImage;

/**
 * The home page's "second floor" (call_2f entry): where pulling past the refresh header leads
 * (link) and what the second floor shows while it loads (info). Parsed from the card list with fastjson and handed to SecondFloorActivity as a
 * Parcelable.
 */
public class SecondFloorBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SecondFloorBeanCreator();

    public JumpableImage link;
    public SecondFloorInfo info;

    public SecondFloorBean() {
    }

    SecondFloorBean(Parcel in) {
        link = (JumpableImage) in.readSerializable();
        info = in.readParcelable(SecondFloorInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(link);
        dest.writeParcelable(info, flags);
    }

    /**
     * Images of the second floor page; countdown is in seconds, -1 for none.
     */
    public static class SecondFloorInfo implements Parcelable {

        public static final Parcelable.Creator CREATOR = new SecondFloorInfoCreator();

        public String imageUrl;
        public String backgroundImageUrl;
        public String loadingImageUrl;
        public String pageUrl;
        public int countdown = -1;

        public SecondFloorInfo() {
        }

        SecondFloorInfo(Parcel in) {
            imageUrl = in.readString();
            backgroundImageUrl = in.readString();
            loadingImageUrl = in.readString();
            pageUrl = in.readString();
            countdown = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(backgroundImageUrl);
            dest.writeString(loadingImageUrl);
            dest.writeString(pageUrl);
            dest.writeInt(countdown);
        }
    }

    /**
     * The pull header's second-floor state; it carries no fields of its own.
     */
    public static class RefreshInfo implements Parcelable {

        public static final Parcelable.Creator CREATOR = new RefreshInfoCreator();

        public RefreshInfo() {
        }

        RefreshInfo(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
