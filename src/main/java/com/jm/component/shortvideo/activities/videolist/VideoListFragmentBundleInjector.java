/*
 * Copies two fragment fields to and from a Bundle: mDataFromType under "EXTRA_DATA_FROM" and
 * mExtraParam under "EXTRA_PARAM". toBundle and toEntity cast and forward to saveFields and
 * restoreFields. Each of those first calls the object Parceler returns for
 * VideoListFragment.class, then handles these two fields.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class VideoListFragmentBundleInjector implements ParcelInjector {

    @Override
    public void toBundle(Object entity, Bundle bundle) {
        saveFields((VideoListFragment) entity, bundle);
    }

    @Override
    public void toEntity(Object entity, Bundle bundle) {
        restoreFields((VideoListFragment) entity, bundle);
    }

    public void restoreFields(VideoListFragment entity, Bundle bundle) {

        Parceler.a(VideoListFragment.class).toEntity(entity, bundle);

        // One BundleFactory is reused for both fields, with ins$.a(null) called again before each
        // read and, in saveFields, before each write.
        BundleFactory ins$ = Parceler.a(bundle).a(true);

        {
            // The type lookup passes the Java field name while the bundle read uses the different
            // key "EXTRA_DATA_FROM", so renaming the field means updating this string too.
            Type type$ = CacheManager.a("mDataFromType", VideoListFragment.class);
            ins$.a(null);
            Object source$ = ins$.a("EXTRA_DATA_FROM", type$);
            // An absent key leaves the fragment's existing value untouched; the same holds for
            // mExtraParam below.
            if (source$ != null)
                entity.mDataFromType = (int) Utils.a(source$);
        }

        {
            Type type$ = CacheManager.a("mExtraParam", VideoListFragment.class);
            ins$.a(null);
            Object source$ = ins$.a("EXTRA_PARAM", type$);
            if (source$ != null)
                entity.mExtraParam = (String) Utils.a(source$);
        }
    }

    public void saveFields(VideoListFragment entity, Bundle data) {

        Parceler.a(VideoListFragment.class).toBundle(entity, data);

        BundleFactory ins$ = Parceler.a(data).a(true);

        {
            ins$.a(null);
            Object source$ = entity.mDataFromType;
            ins$.a("EXTRA_DATA_FROM", source$);
        }

        {
            ins$.a(null);
            Object source$ = entity.mExtraParam;
            ins$.a("EXTRA_PARAM", source$);
        }
    }
}
