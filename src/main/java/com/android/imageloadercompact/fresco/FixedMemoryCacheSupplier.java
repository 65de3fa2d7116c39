/*
 * A supplier that hands Fresco the same memory cache params on every call, so limits computed once
 * in configureMemoryCache never change.
 */
package com.android.imageloadercompact.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class FixedMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
    final MemoryCacheParams params;

    FixedMemoryCacheSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return this.params;
    }
}
