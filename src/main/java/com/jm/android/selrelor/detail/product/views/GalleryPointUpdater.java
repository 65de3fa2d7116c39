/*
 * Redraws the gallery's page indicator image for one page, and runs after the delay posted by the
 * page-change listener.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.tools.ViewUtils;

class GalleryPointUpdater implements Runnable {
    final GalleryPageChangeListener pageListener;
    final int position;

    GalleryPointUpdater(GalleryPageChangeListener listener,int position) {
        pageListener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // Nothing is drawn until both the video cover bitmap and the goods bitmap are loaded.
        if (pageListener.list.videoCoverBitmap != null
                && pageListener.list.goodsBitmap != null) {
            // The indicator receives the item count and the position wrapped by it, so position 5
            // with 4 items marks index 1.
            pageListener.list.productDetailGalleryPoint.setImageBitmap(ViewUtils.createIndicator(
                    pageListener.list.videoCoverBitmap, pageListener.list.goodsBitmap,
                    pageListener.list.galleryItems.size(), position % pageListener.list.galleryItems.size()));
        }
    }
}
