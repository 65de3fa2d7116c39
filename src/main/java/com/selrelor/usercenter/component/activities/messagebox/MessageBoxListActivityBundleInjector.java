/*
 * Copies the three launch arguments between a Bundle and MessageBoxListActivity's fp, ft and fpa
 * fields. toEntity reads each key using the type cached for that field and assigns only non-null
 * results. toBundle writes all three fields back under the same keys. Both methods begin with a
 * Parceler call on the activity class before handling their own keys.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class MessageBoxListActivityBundleInjector implements ParcelInjector<MessageBoxListActivity> {
    @Override
    public void toEntity(MessageBoxListActivity target, Bundle source) {
        Parceler.a(MessageBoxListActivity.class).toEntity(target, source);
        BundleFactory bundleFactory = Parceler.a(source).a(true);
        Type fpType = CacheManager.a("fp", MessageBoxListActivity.class);
        bundleFactory.a(null);
        Object fpSource = bundleFactory.a("fp", fpType);
        // Only a non-null result is assigned, so otherwise the field keeps its current value,
        // which is null on a fresh activity.
        if (fpSource != null) {
            target.fp = (String) Utils.a(fpSource);
        }
        Type ftType = CacheManager.a("ft", MessageBoxListActivity.class);
        bundleFactory.a(null);
        Object ftSource = bundleFactory.a("ft", ftType);
        if (ftSource != null) {
            target.ft = (String) Utils.a(ftSource);
        }
        Type fpaType = CacheManager.a("fpa", MessageBoxListActivity.class);
        bundleFactory.a(null);
        Object fpaSource = bundleFactory.a("fpa", fpaType);
        if (fpaSource != null) {
            target.fpa = (String) Utils.a(fpaSource);
        }
    }

    @Override
    public void toBundle(MessageBoxListActivity target, Bundle source) {
        Parceler.a(MessageBoxListActivity.class).toBundle(target, source);
        BundleFactory bundleFactory = Parceler.a(source).a(true);
        bundleFactory.a(null);
        // These keys must match the ones read in toEntity and the @Arg names on the activity, or
        // values will not round-trip.
        bundleFactory.a("fp", target.fp);
        bundleFactory.a(null);
        bundleFactory.a("ft", target.ft);
        bundleFactory.a(null);
        bundleFactory.a("fpa", target.fpa);
    }
}
