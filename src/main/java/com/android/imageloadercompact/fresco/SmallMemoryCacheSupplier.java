package com.android.imageloadercompact.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class SmallMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
    final FrescoImageLoader imageLoader;

    SmallMemoryCacheSupplier(FrescoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public MemoryCacheParams get() {
        return createParams();
    }

    public MemoryCacheParams createParams() {
        // Sizes come from computeSmallMemoryCacheSize. One entry may take half the cache, e.g. 4
        // MB gives 2 MB per entry. The eviction queue is capped at heap/8.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                // Max total size of elements in the cache
                imageLoader.computeSmallMemoryCacheSize(),
                // Max entries in the cache
                Integer.MAX_VALUE,
                // Max total size of elements in eviction queue
                FrescoImageLoader.maxCacheSize,
                // Max length of eviction queue
                Integer.MAX_VALUE,
                // Max cache entry size
                imageLoader.computeSmallMemoryCacheSize() / 2);
        return bitmapCacheParams;
    }
}
