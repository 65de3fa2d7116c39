/*
 * Copies ExtLoginActivity's type and scene strings between a Bundle and the activity for the
 * Parceler library. toEntity and toBundle first pass the entity and bundle to the result of
 * Parceler.a(ExtLoginActivity.class), then handle the keys "type" and "scene" themselves. Both
 * methods must use the same key names, or a value written by one will not be found by the other.
 */
package com.selrelor.login.loginbiz.activities.extlogin;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

/**
 * {@link ParcelInjector} for {@link ExtLoginActivity}
 */
public class ExtLoginActivityBundleInjector implements ParcelInjector<ExtLoginActivity> {

    @Override
    public void toEntity(ExtLoginActivity entity, Bundle bundle) {
        Parceler.a(ExtLoginActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Type sType;
        Object sBundle;

        sType = CacheManager.a("type", ExtLoginActivity.class);
        factory.a(null);
        sBundle = factory.a("type", sType);
        // When nothing comes back for the key, the activity's current type is left as it is
        // instead of being set to null; scene below works the same way.
        if (sBundle != null) {
            entity.setType((java.lang.String) Utils.a(sBundle));
        }

        sType = CacheManager.a("scene", ExtLoginActivity.class);
        factory.a(null);
        sBundle = factory.a("scene", sType);
        if (sBundle != null) {
            entity.setScene((java.lang.String) Utils.a(sBundle));
        }
    }

    @Override
    public void toBundle(ExtLoginActivity entity, Bundle bundle) {
        Parceler.a(ExtLoginActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        factory.a(null);
        // Writes under the same "type" and "scene" keys that toEntity reads.
        factory.a("type", entity.getType());
        factory.a(null);
        factory.a("scene", entity.getScene());

    }
}
