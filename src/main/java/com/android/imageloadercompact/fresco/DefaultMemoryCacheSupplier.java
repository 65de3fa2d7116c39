package com.android.imageloadercompact.fresco;

import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * get builds new params on every call, so the size follows computeMemoryCacheSize each time.
 */
class DefaultMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
     final FrescoImageLoader imageLoader;

    DefaultMemoryCacheSupplier(FrescoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public MemoryCacheParams get() {
        return createParams();
    }

    public MemoryCacheParams createParams() {
        // Both branches use the same byte limit and differ only in entry count: 56 on Lollipop and
        // older, 256 after. Eviction queue and entry size are unbounded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                    // Max total size of elements in the cache
                    imageLoader.computeMemoryCacheSize(),
                    // Max entries in the cache
                    56,
                    // Max total size of elements in eviction queue
                    Integer.MAX_VALUE,
                    // Max length of eviction queue
                    Integer.MAX_VALUE,
                    // Max cache entry size
                    Integer.MAX_VALUE);
            return bitmapCacheParams;
        } else {
            final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                    // Max total size of elements in the cache
                    imageLoader.computeMemoryCacheSize(),
                    // Max entries in the cache
                    256,
                    // Max total size of elements in eviction queue
                    Integer.MAX_VALUE,
                    // Max length of eviction queue
                    Integer.MAX_VALUE,
                    // Max cache entry size
                    Integer.MAX_VALUE);
            return bitmapCacheParams;
        }

    }
}
