package com.jm.android.selrelor.social.util.media;

import java.io.Serializable;

/**
 * One video row of the media store, as VideoFolderLoader reads it. selected is the grid's
 * selection state; thumbnailPath is the cache file ImageLoader writes for path.
 */
public class MediaItem implements Serializable {
    public String id;
    public String bucketId;
    public String size;
    public String displayName;
    public String title;
    public String path;
    public long duration;
    public String width;
    public String height;
    public String bucketName;
    public boolean selected;
    public String thumbnailPath;
}
