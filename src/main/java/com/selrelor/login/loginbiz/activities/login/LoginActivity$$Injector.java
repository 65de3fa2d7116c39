/*
 * Implements ParcelInjector for LoginActivity. toEntity sets the activity's uri and extras fields
 * from values the factory returns for the keys "uri" and "extras", and toBundle passes the same
 * two fields to the factory under the same keys.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;
import com.lzh.nonview.router.extras.RouteBundleExtras;

public class LoginActivity$$Injector implements ParcelInjector<LoginActivity> {

    @Override
    public void toEntity(LoginActivity target, Bundle source) {
        Parceler.a(LoginActivity.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Object _uri = factory.a("uri", ParcelerManager.a("uri", LoginActivity.class));
        // A null result leaves the field at its current value instead of clearing it.
        if (_uri != null) {
            // The cast throws ClassCastException if the value is not a Uri.
            target.uri = (Uri) Utils.a(_uri);
        }
        Object _extras = factory
                .a("extras", ParcelerManager.a("extras", LoginActivity.class));
        if (_extras != null) {
            target.extras = (RouteBundleExtras) Utils.a(_extras);
        }

    }

    @Override
    public void toBundle(LoginActivity target, Bundle source) {
        Parceler.a(LoginActivity.class).toBundle(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        // These keys must match the ones read in toEntity so that both fields are restored.
        factory.a("uri", target.uri);
        factory.a("extras", target.extras);
    }

}
