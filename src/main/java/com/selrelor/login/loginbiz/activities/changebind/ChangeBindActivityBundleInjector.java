/*
 * Moves ChangeBindActivity's currently bound phone, help notice and help URL between the activity
 * and an Android Bundle, as the Parceler library's ParcelInjector for that class. toEntity fills
 * the activity from the bundle, and toBundle fills the bundle from the activity, using the same
 * three keys in the same order.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

public class ChangeBindActivityBundleInjector implements ParcelInjector<ChangeBindActivity> {
    @SuppressWarnings("unchecked")
    @Override public void toEntity(ChangeBindActivity target, Bundle source) {
        BundleFactory bundleFactory;
        Object value;

        Parceler.a(ChangeBindActivity.class).toEntity(target, source);
        bundleFactory = Parceler.a(source).a(true);
        bundleFactory.a(null);
        value = bundleFactory.a("arg_m_current_bound_phone",
                CacheManager.a("mCurrentBoundPhone", ChangeBindActivity.class));
        if (value != null) target.mCurrentBoundPhone =
                Utils.a(value);
        bundleFactory.a(null);
        value = bundleFactory.a("arg_m_help_notice",
                CacheManager.a("mHelpNotice", ChangeBindActivity.class));
        if (value != null) target.mHelpNotice =
                Utils.a(value);
        bundleFactory.a(null);
        value = bundleFactory.a("arg_m_help_url", CacheManager.a("mHelpUrl", ChangeBindActivity.class));
        if (value != null) target.mHelpUrl =
                Utils.a(value);
    }

    @SuppressWarnings("unchecked")
    @Override public void toBundle(ChangeBindActivity target, Bundle source) {
        BundleFactory bundleFactory;
        Object value;

        // Here source is the bundle being written to, and these keys must stay identical to the
        // ones toEntity reads.
        Parceler.a(ChangeBindActivity.class).toBundle(target, source);
        bundleFactory = Parceler.a(source).a(true);
        bundleFactory.a(null);
        value = target.mCurrentBoundPhone;
        bundleFactory.a("arg_m_current_bound_phone", value);
        bundleFactory.a(null);
        value = target.mHelpNotice;
        bundleFactory.a("arg_m_help_notice", value);
        bundleFactory.a(null);
        value = target.mHelpUrl;
        bundleFactory.a("arg_m_help_url", value);
    }
}
