/*
 * Moves the red envelope activity's "type" string between the activity and a Bundle, in both
 * directions. Each direction first calls the injector obtained for RedEnvelopeActivity.class. It
 * then reads or writes only the "type" key through a BundleFactory built on the same Bundle.
 */
package com.selrelor.usercenter.component.activities.redenvelope;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class RedEnvelopeActivityBundleInjector implements ParcelInjector<RedEnvelopeActivity> {
    @Override
    public void toEntity(RedEnvelopeActivity target, Bundle source) {
        Parceler.a(RedEnvelopeActivity.class).toEntity(target, source);
        BundleFactory factoryNew0 = Parceler.a(source).a(true);
        Type typeType0 = CacheManager.a("type", RedEnvelopeActivity.class);
        factoryNew0.a(null);
        Object objectType0 = factoryNew0.a("type", typeType0);
        // A null lookup skips setType. A Bundle without "type" therefore leaves the activity's
        // current value unchanged.
        if (objectType0 != null) {
            target.setType((String) Utils.a(objectType0));
        }
    }

    @Override
    public void toBundle(RedEnvelopeActivity source, Bundle target) {
        Parceler.a(RedEnvelopeActivity.class).toBundle(source, target);
        BundleFactory factoryNew0 = Parceler.a(target).a(true);
        factoryNew0.a(null);{
            // Stores getType() under the same "type" key that toEntity reads back.
            factoryNew0.a("type", source.getType());
        }
    }
}
