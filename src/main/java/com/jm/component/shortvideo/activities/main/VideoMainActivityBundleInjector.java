/*
 * Copies the activity's category field to and from a Bundle under the key "category". toBundle and
 * toEntity cast the entity and pass it to saveFields and restoreFields. Each of those first calls
 * the object Parceler returns for VideoMainActivity.class, then handles category itself.
 */
package com.jm.component.shortvideo.activities.main;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class VideoMainActivityBundleInjector implements ParcelInjector {

    @Override
    public void toBundle(Object entity, Bundle bundle) {
        saveFields((VideoMainActivity) entity, bundle);
    }

    @Override
    public void toEntity(Object entity, Bundle bundle) {
        restoreFields((VideoMainActivity) entity, bundle);
    }

    public void restoreFields(VideoMainActivity entity, Bundle bundle) {

        Parceler.a(VideoMainActivity.class).toEntity(entity, bundle);

        {
            BundleFactory ins$ = Parceler.a(bundle).a(true);
            Type type$ = CacheManager.a("category", VideoMainActivity.class);
            ins$.a(null);
            Object source$ = ins$.a("category", type$);
            // The field is only overwritten when the lookup yields non-null, so a bundle without
            // "category" leaves the activity's current value in place.
            if (source$ != null)
                entity.category = (int) Utils.a(source$);
        }
    }

    public void saveFields(VideoMainActivity entity, Bundle data) {

        Parceler.a(VideoMainActivity.class).toBundle(entity, data);

        {
            BundleFactory ins$ = Parceler.a(data).a(true);
            ins$.a(null);
            // category is an int, so boxing gives an Integer here and the value written is never
            // null.
            Object source$ = entity.category;
            ins$.a("category", source$);
        }
    }
}
