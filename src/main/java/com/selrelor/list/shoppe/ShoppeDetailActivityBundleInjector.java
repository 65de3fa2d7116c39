/*
 * Copies the shoppe_id and location strings between a ShoppeDetailActivity and a Bundle, in both
 * directions. toEntity reads the two keys from the bundle into the activity's fields, and toBundle
 * writes the same two fields back under the same keys. Each method first hands the target and
 * bundle to a class-level step, then handles its own keys.
 */
package com.selrelor.list.shoppe;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class ShoppeDetailActivityBundleInjector implements ParcelInjector<ShoppeDetailActivity>{

    @Override
    public void toEntity(ShoppeDetailActivity target, Bundle b) {
        Parceler.a(ShoppeDetailActivity.class).toEntity(target, b);
        BundleFactory bundleFactory = Parceler.a(b).a(true);
        Type type;
        Object data;

        // A field is assigned only when the bundle yields a non-null value, so a missing key
        // leaves the activity's current value in place.
        type = CacheManager.a("shoppe_id", ShoppeDetailActivity.class);
        bundleFactory.a(null);
        data = bundleFactory.a("shoppe_id", type);
        if (data != null) {
            target.shoppe_id = (java.lang.String) Utils.a(data);
        }
        type = CacheManager.a("location", ShoppeDetailActivity.class);
        bundleFactory.a(null);
        data = bundleFactory.a("location", type);
        if (data != null) {
            target.location = (java.lang.String) Utils.a(data);
        }
    }

    @Override
    public void toBundle(ShoppeDetailActivity target, Bundle b) {
        Parceler.a(ShoppeDetailActivity.class).toBundle(target, b);
        BundleFactory bundleFactory = Parceler.a(b).a(true);
        // The keys written here must match the ones toEntity reads, or the values will not come
        // back on the next read.
        bundleFactory.a(null);
        bundleFactory.a("shoppe_id", target.shoppe_id);
        bundleFactory.a(null);
        bundleFactory.a("location", target.location);
    }
}
