/*
 * Feedback form state passed between Android components as a Parcelable. It holds text fields, the
 * selected images as ImageEntry items, an online url and a contact.
 */
package com.selrelor.usercenter.component.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedBackEntry implements Parcelable {
    public String fbStruct;
    public String comments;
    public String hint;
    public List<ImageEntry> selectImageMaps;
    public String onlineUrl;
    public String contact;

    public FeedBackEntry() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: fbStruct, comments, image list, onlineUrl,
     * contact. Reordering one side alone would shift every later field.
     */
    protected FeedBackEntry(Parcel in) {
        fbStruct = in.readString();
        comments = in.readString();
        // Pairs with writeTypedList and rebuilds each element through ImageEntry.CREATOR.
        selectImageMaps = in.createTypedArrayList(ImageEntry.CREATOR);
        onlineUrl = in.readString();
        contact = in.readString();
    }

    public static final Creator<FeedBackEntry> CREATOR = new Creator<FeedBackEntry>() {
        @Override
        public FeedBackEntry createFromParcel(Parcel in) {
            return new FeedBackEntry(in);
        }

        @Override
        public FeedBackEntry[] newArray(int size) {
            return new FeedBackEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fbStruct);
        dest.writeString(comments);
        dest.writeTypedList(selectImageMaps);
        dest.writeString(onlineUrl);
        dest.writeString(contact);
    }
}
