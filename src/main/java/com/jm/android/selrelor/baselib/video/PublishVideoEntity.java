/*
 * Serializable set of public fields describing one video post to publish: local and remote video
 * and cover image, text, labels, location coordinates, music, user id, and flags for original
 * content and Weibo sync.
 */
package com.jm.android.selrelor.baselib.video;

import java.io.Serializable;

public class PublishVideoEntity implements Serializable {
    public String address;
    public String description;
    public String imagePath;
    public String imageUrl;
    public boolean isOriginal;
    public boolean isWeiboSync;
    public String labels;
    public String latitude;
    public String location;
    public String longitude;
    public String mediaUriString;
    public String productId;
    public String videoPath;
    public String videoUrl;
    public String musicId;
    public String musicUrl;
    public String uid;
}
