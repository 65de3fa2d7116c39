/*
 * Copies AddressActivity's two extra fields, mConfig and fromPage, between the activity and a
 * Bundle in both directions: toEntity reads them out of the Bundle into the activity, and toBundle
 * writes them back under the same two key constants.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class AddressActivity$$Injector implements ParcelInjector<AddressActivity>  {
    @Override
    public void toEntity(AddressActivity target, Bundle source) {
        Parceler.a(AddressActivity.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Object obj$$param_config = factory.a(AddressActivity.PARAM_ADDR_CONFIG, ParcelerManager.a("mConfig", AddressActivity.class));
        // A null result leaves the field as it was rather than clearing it.
        if (obj$$param_config != null)
            target.mConfig = (AddressActivity.AddrConfig) Utils.a(obj$$param_config);
        Object obj$$fromPage = factory.a(AddressActivity.PARMA_FROM_PAGE, ParcelerManager.a("fromPage", AddressActivity.class));
        if (obj$$fromPage != null)
            target.fromPage = (String) Utils.a(obj$$fromPage);
    }

    @Override
    public void toBundle(AddressActivity target, Bundle source) {
        Parceler.a(AddressActivity.class).toBundle(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        // These keys must match the ones read in toEntity, or a round trip loses the value.
        factory.a(AddressActivity.PARAM_ADDR_CONFIG, target.mConfig);
        factory.a(AddressActivity.PARMA_FROM_PAGE, target.fromPage);
    }
}
