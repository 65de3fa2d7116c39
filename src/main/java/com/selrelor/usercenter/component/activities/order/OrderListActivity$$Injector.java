/*
 * Carries OrderListActivity's two customer-service mode flags through a Bundle under the keys
 * "INTENT_IS_CS_MODE" and "INTENT_IS_H5_CS_MODE". toEntity copies each non-null value into
 * customServiceSendModeFlag and isH5CustomService, and toBundle writes the same fields under the
 * same keys. Each method first passes the target and bundle on through
 * Parceler.a(OrderListActivity.class).
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class OrderListActivity$$Injector implements ParcelInjector<OrderListActivity> {

    @Override
    public void toEntity(OrderListActivity target, Bundle bundle) {
        Parceler.a(OrderListActivity.class).toEntity(target, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Object csModeValue = factory.a("INTENT_IS_CS_MODE", ParcelerManager.a("customServiceSendModeFlag", OrderListActivity.class));
        // A null result leaves the flag unchanged. A non-null result from Utils.a must be a
        // Boolean, or the cast throws ClassCastException.
        if (csModeValue != null) {
            target.customServiceSendModeFlag = (Boolean) Utils.a(csModeValue);
        }

        Object h5CsModeValue = factory.a("INTENT_IS_H5_CS_MODE", ParcelerManager.a("isH5CustomService", OrderListActivity.class));
        if (h5CsModeValue != null) {
            target.isH5CustomService = (Boolean) Utils.a(h5CsModeValue);
        }

    }

    @Override
    public void toBundle(OrderListActivity target, Bundle bundle) {
        Parceler.a(OrderListActivity.class).toBundle(target, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        // These keys must match the ones read in toEntity for the flags to survive a round trip.
        factory.a("INTENT_IS_CS_MODE", target.customServiceSendModeFlag);
        factory.a("INTENT_IS_H5_CS_MODE", target.isH5CustomService);
    }
}
