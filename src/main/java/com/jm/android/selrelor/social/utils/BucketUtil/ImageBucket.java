/*
 * Groups videos under one display name. VideoBucketManager fills one bucket per MediaStore bucket,
 * plus a combined all-videos bucket.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket {
    private String bucketName;
    private List<MediaInfo> images = new ArrayList<MediaInfo>();

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void addImage(MediaInfo image) {
        if (images != null) {
            images.add(image);
        }
    }

    /**
     * Returns the live list, so any change a caller makes also changes the bucket.
     */
    public List<MediaInfo> getImages() {
        return images;
    }

}
