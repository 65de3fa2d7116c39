/*
 * Copies OrderListActivity's two custom-service flags between the activity's fields and a Bundle,
 * in both directions. toEntity reads "INTENT_IS_CS_MODE" into customServiceSendModeFlag and
 * "INTENT_IS_H5_CS_MODE" into isH5CustomService. toBundle writes the same fields under the same
 * keys. Each direction first passes the same entity and bundle to the object obtained for
 * OrderListActivity.class, and only then handles these two fields.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderListActivityBundleInjector implements ParcelInjector<OrderListActivity> {

    @Override
    public void toEntity(OrderListActivity entity, Bundle bundle) {
        Parceler.a(OrderListActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        {
            Type type = CacheManager.a("customServiceSendModeFlag", OrderListActivity.class);
            factory.a(null);
            Object value = factory.a("INTENT_IS_CS_MODE", type);
            // A field is assigned only when a value came back, so an absent key leaves the field's
            // existing value untouched.
            if (value != null) {
                entity.customServiceSendModeFlag = Utils.a(value);
            }
        }
        {
            Type type = CacheManager.a("isH5CustomService", OrderListActivity.class);
            factory.a(null);
            Object value = factory.a("INTENT_IS_H5_CS_MODE", type);
            if (value != null) {
                entity.isH5CustomService = Utils.a(value);
            }
        }
    }

    @Override
    public void toBundle(OrderListActivity entity, Bundle bundle) {
        Parceler.a(OrderListActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        {
            // Keys written here must match those read in toEntity, or a flag is lost on the round
            // trip through the Bundle.
            factory.a(null);
            factory.a("INTENT_IS_CS_MODE", entity.customServiceSendModeFlag);
        }
        {
            factory.a(null);
            factory.a("INTENT_IS_H5_CS_MODE", entity.isH5CustomService);
        }
    }
}
