/*
 * Copies AddressActivity's three @Arg fields between the activity and a Bundle, after first
 * calling toEntity or toBundle on the object Parceler returns for AddressActivity.class. Reads
 * assign only non-null results, so a missing key keeps the field's default, such as "" for
 * fromPage.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class AddressActivityBundleInjector implements ParcelInjector<AddressActivity> {
    public AddressActivityBundleInjector() {
    }

    @Override
    public void toEntity(AddressActivity target, Bundle source) {
        Parceler.a(AddressActivity.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        // The type is looked up by the field name mConfig, but the bundle key is param_config.
        // That key is the @Arg value, equal to PARAM_ADDR_CONFIG, which toAddrActivity writes.
        Type type = CacheManager.a("mConfig", AddressActivity.class);
        factory.a(null);
        Object data = factory.a("param_config", type);
        if(data != null) {
            target.mConfig = (AddressActivity.AddrConfig)Utils.a(data);
        }

        type = CacheManager.a("version", AddressActivity.class);
        factory.a(null);
        data = factory.a("version", type);
        if(data != null) {
            target.version = (String)Utils.a(data);
        }

        type = CacheManager.a("fromPage", AddressActivity.class);
        factory.a(null);
        data = factory.a("fromPage", type);
        if(data != null) {
            target.fromPage = (String)Utils.a(data);
        }

    }

    @Override
    public void toBundle(AddressActivity target, Bundle source) {
        Parceler.a(AddressActivity.class).toBundle(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        factory.a(null);
        // The whole config is written as one value under param_config, mirroring the key toEntity
        // reads.
        factory.a("param_config", target.mConfig);
        factory.a(null);
        factory.a("version", target.version);
        factory.a(null);
        factory.a("fromPage", target.fromPage);
    }
}
