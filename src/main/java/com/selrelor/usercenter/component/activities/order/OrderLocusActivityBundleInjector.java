/*
 * Copies OrderLocusActivity's two order identifiers between its fields and a Bundle. shoppingId is
 * read and written under "shipping_no" and orderId under "order_id", the same keys named in the
 * fields' @Arg annotations. Each direction first passes the entity and bundle to the object
 * obtained for OrderLocusActivity.class, then handles these two fields.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderLocusActivityBundleInjector implements ParcelInjector<OrderLocusActivity> {

    @Override
    public void toEntity(OrderLocusActivity entity, Bundle bundle) {
        Parceler.a(OrderLocusActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        {
            Type type = CacheManager.a("shoppingId", OrderLocusActivity.class);
            factory.a(null);
            Object value = factory.a("shipping_no", type);
            // A missing key leaves the field unchanged, null unless set earlier, and the activity
            // then sends that null id in its requests.
            if (value != null) {
                entity.shoppingId = Utils.a(value);
            }
        }
        {
            Type type = CacheManager.a("orderId", OrderLocusActivity.class);
            factory.a(null);
            Object value = factory.a("order_id", type);
            if (value != null) {
                entity.orderId = Utils.a(value);
            }
        }
    }

    @Override
    public void toBundle(OrderLocusActivity entity, Bundle bundle) {
        Parceler.a(OrderLocusActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        {
            factory.a(null);
            // The key must stay "shipping_no" to match toEntity and the @Arg on shoppingId, even
            // though the field is named shoppingId.
            factory.a("shipping_no", entity.shoppingId);
        }
        {
            factory.a(null);
            factory.a("order_id", entity.orderId);
        }
    }
}
