/*
 * Plain holder for one album folder: cover image path, display name and image count.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

public class GalleryDirEntity {

    public String galleryCoverLocalPath;
    public String bucket_display_name;
    public int galleryNum;

    public GalleryDirEntity() {
    }
}
