/*
 * Copies two AddressActivity fields between the activity and a Bundle in both directions: toEntity
 * reads them from the bundle into the activity, and toBundle writes them back. mConfig travels
 * under the key "param_config" while fromPage uses its own name, so both methods must use the same
 * keys for a round trip to work.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class AddressActivityBundleInjector implements ParcelInjector<AddressActivity> {

    @Override
    public void toEntity(AddressActivity target, Bundle source) {
        Parceler.a(AddressActivity.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Type type1 = CacheManager.a("mConfig", AddressActivity.class);
        factory.a(null);
        Object value1 = factory.a("param_config", type1);
        // A missing key leaves the field at its current value instead of overwriting it with null.
        if (value1 != null) {
            target.mConfig = (AddressActivity.AddrConfig) Utils.a(value1);
        }
        Type type2 = CacheManager.a("fromPage", AddressActivity.class);
        factory.a(null);
        Object value2 = factory.a("fromPage", type2);
        if (value2 != null) {
            target.fromPage = (String) Utils.a(value2);
        }
    }

    @Override
    public void toBundle(AddressActivity source, Bundle target) {
        Parceler.a(AddressActivity.class).toBundle(source, target);
        BundleFactory factory = Parceler.a(target).a(true);
        factory.a(null);
        factory.a("param_config", source.mConfig);
        factory.a(null);
        factory.a("fromPage", source.fromPage);
    }
}
