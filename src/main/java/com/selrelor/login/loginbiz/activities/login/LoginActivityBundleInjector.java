/*
 * Copies three LoginActivity fields, uri, extras and showGuideDialog, between the activity and a
 * Bundle. Before that, it calls toEntity or toBundle on the object that Parceler.a returns for
 * LoginActivity.class. Both directions use the same string keys, so renaming a key in one method
 * requires the same change in the other. Reads and writes follow the same field order.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;
import com.lzh.nonview.router.extras.RouteBundleExtras;

import java.lang.reflect.Type;

public class LoginActivityBundleInjector implements ParcelInjector<LoginActivity> {

    @Override
    public void toEntity(LoginActivity entity, Bundle bundle) {
        Parceler.a(LoginActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        // Each field repeats the same steps: obtain a Type for the field name and class, then read
        // by that same name.
        Type type = CacheManager.a("uri", LoginActivity.class);
        factory.a(null);
        Object obj = factory.a("uri", type);
        // When the read yields null, the field keeps the value it already had.
        if (obj != null) {
            entity.uri = (Uri)Utils.a(obj);
        }

        type = CacheManager.a("extras", LoginActivity.class);
        factory.a(null);
        obj = factory.a("extras", type);
        if (obj != null) {
            entity.extras = (RouteBundleExtras)Utils.a(obj);
        }

        type = CacheManager.a("showGuideDialog", LoginActivity.class);
        factory.a(null);
        obj = factory.a("showGuideDialog", type);
        if (obj != null) {
            entity.showGuideDialog = (Boolean)Utils.a(obj);
        }

    }

    @Override
    public void toBundle(LoginActivity entity, Bundle bundle) {
        Parceler.a(LoginActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        // Writes the same keys that toEntity reads, one per field.
        factory.a(null);
        factory.a("uri", entity.uri);
        factory.a(null);
        factory.a("extras", entity.extras);
        factory.a(null);
        factory.a("showGuideDialog", entity.showGuideDialog);
    }


}
