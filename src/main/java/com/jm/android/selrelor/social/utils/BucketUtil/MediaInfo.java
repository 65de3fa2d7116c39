/*
 * Carries one video row from VideoBucketManager's MediaStore query, along with its derived
 * thumbnail and cover PNG paths and, on API 29 and above, a decoded thumbnail.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String mMediaId;
    public String mBucketId;
    public String mSize;
    public String mDisplayName;
    public String mTitle;
    public String mMediaPath;
    public String mThumbnailPath;
    public String mCoverPath;
    public long mDuration;
    public String mHeight;
    /**
     * Holds the WIDTH column as a string, as filled by VideoBucketManager.
     */
    public String mWith;
    public String mBucketDisplayName;
    public Integer mDate;
    public boolean mIsSelected = false;
    public Bitmap thumbnailBitmap;

}
