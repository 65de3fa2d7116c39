/*
 * Groups media items under a display name; items are appended in call order to a list that starts
 * empty, and getImages hands out that same list rather than a copy.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaBucket {
    private String bucketName;
    private List<MediaInfo> images = new ArrayList<MediaInfo>();

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void addImage(MediaInfo image) {
        if (this.images != null)
            this.images.add(image);
    }

    public List<MediaInfo> getImages() {
        return this.images;
    }

}
