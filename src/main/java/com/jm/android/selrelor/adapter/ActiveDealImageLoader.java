/*
 * Wraps a single image load as a Runnable so it can be posted and run later: run asks the shared
 * ImageLoader instance to load the entity's img address into the held image view.
 */
package com.jm.android.selrelor.adapter;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

class ActiveDealImageLoader implements Runnable {
    final CallHotProductRecyclerAdapter adapter;
    final ActiveDealsEntity entity;
    final CompactImageView imageView;
    ActiveDealImageLoader(CallHotProductRecyclerAdapter adapter, ActiveDealsEntity entity, CompactImageView imageView) {
        this.adapter = adapter;
        this.entity = entity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage(entity.img, imageView);
    }
}
