/*
 * Moves CommonBindActivity's description, help URL and buy-flow flag between the activity and an
 * Android Bundle, as the Parceler library's ParcelInjector for that class. toEntity reads the
 * values and toBundle writes them, under the same keys.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

public class CommonBindActivityBundleInjector implements ParcelInjector<CommonBindActivity> {
    @SuppressWarnings("unchecked")
    @Override public void toEntity(CommonBindActivity target, Bundle source) {
        BundleFactory bundleFactory;
        Object value;

        Parceler.a(CommonBindActivity.class).toEntity(target, source);
        bundleFactory = Parceler.a(source).a(true);
        bundleFactory.a(null);
        // The bundle keys differ from the field names: mDesc is stored as "desc" and mHelpUrl as
        // "help", so callers filling the bundle must use these short keys.
        value = bundleFactory.a("desc", CacheManager.a("mDesc", CommonBindActivity.class));
        if (value != null) target.mDesc =
                Utils.a(value);
        bundleFactory.a(null);
        value = bundleFactory.a("help", CacheManager.a("mHelpUrl", CommonBindActivity.class));
        if (value != null) target.mHelpUrl =
                Utils.a(value);
        bundleFactory.a(null);
        value = bundleFactory.a("isFromBuyFlow", CacheManager.a("isFromBuyFlow", CommonBindActivity.class));
        // Only a non-null read overwrites isFromBuyFlow, so the flag keeps its prior value when
        // the key is absent.
        if (value != null) target.isFromBuyFlow =
                (Boolean) Utils.a(value);
    }

    @SuppressWarnings("unchecked")
    @Override public void toBundle(CommonBindActivity target, Bundle source) {
        BundleFactory bundleFactory;
        Object value;

        // Here source is the bundle being written to, and the keys must stay identical to the ones
        // toEntity reads.
        Parceler.a(CommonBindActivity.class).toBundle(target, source);
        bundleFactory = Parceler.a(source).a(true);
        bundleFactory.a(null);
        value = target.mDesc;
        bundleFactory.a("desc", value);
        bundleFactory.a(null);
        value = target.mHelpUrl;
        bundleFactory.a("help", value);
        bundleFactory.a(null);
        value = target.isFromBuyFlow;
        bundleFactory.a("isFromBuyFlow", value);
    }
}
