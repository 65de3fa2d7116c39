/*
 * A Parcelable byte count that clamps at zero and can report its value in megabytes.
 */
package com.android.imageloadercompact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件大小（字节）
 */
public class Size implements Parcelable {

    private long bytes = 0;

    public Size() {

    }

    /**
     * Reads back the single long that writeToParcel writes.
     */
    public Size(Parcel in) {
        bytes = in.readLong();
    }

    public long getBytes() {
        return bytes;
    }

    /**
     * A negative input is stored as 0.
     */
    public void setBytes(long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        this.bytes = bytes;
    }

    /**
     * Uses binary megabytes, e.g. 1572864 bytes give 1.5.
     */
    public double getSizeMb() {
        return bytes / 1024.0 / 1024.0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(bytes);
    }

    public static final Creator<Size> CREATOR = new SizeCreator();
}
