/*
 * Receives the picture loader's results for ImgPickerActivity and writes them straight into that
 * activity's shared fields before asking it to redraw. On success the album with the most images
 * is moved to the front and becomes the selected album. The image list is then rebuilt with a
 * marker entry first, followed by that album's paths. On failure the list holds only the marker.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.imgpicker.AlbumItem;
import com.jm.android.selrelor.social.imgpicker.ImgPickerListener;

class ImgPickerCallback implements ImgPickerListener {
    final ImgPickerActivity activity;

    ImgPickerCallback(ImgPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicturesLoaded() {
        // The loop and get(0) below assume at least one album; an empty list makes get(0) throw.
        activity.folders = activity.imgLoader.albums;
        int localIndex = 0;
        int maxValue = 0;

        // 找出图片最多的相册，放到第一位
        for(int i = 0; i < activity.folders.size(); i++) {
            // Strict greater-than keeps the earliest album on ties: counts [3, 10, 10] give index
            // 1. If every count is 0, the index stays 0 and the swap does nothing.
            if(activity.folders.get(i).getImageCount() > maxValue) {
                maxValue = activity.folders.get(i).getImageCount();
                localIndex = i;
            }
        }
        AlbumItem localItem = activity.folders.get(0);
        AlbumItem localItem2 = activity.folders.get(localIndex);
        activity.folders.set(0, localItem2);
        activity.folders.set(localIndex, localItem);
        activity.selectedFolder = activity.folders.get(0);
        // The marker string always sits at index 0, ahead of the real paths.
        activity.selectedImages.clear();
        activity.selectedImages.add("special_item_social");
        activity.selectedImages.addAll(activity.imgLoader.getImagePaths(activity.selectedFolder));

        activity.refreshCommunityNumber();
        activity.refreshPicker();
    }

    @Override
    public void onLoadFailed() {
        activity.selectedImages.clear();
        activity.selectedImages.add("special_item_social");
        activity.refreshPicker();

    }
}
