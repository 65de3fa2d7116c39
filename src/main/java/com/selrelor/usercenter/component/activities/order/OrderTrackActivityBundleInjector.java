/*
 * Moves the order id and shipping number of OrderTrackActivity to and from a Bundle, following the
 * same pattern as the search-result injector. The bundle keys are "order_id" and "shipping_no".
 * The field names mOrderId and mShippingNo are passed only to the call that yields each Type.
 * toEntity and toBundle must keep the same key strings.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderTrackActivityBundleInjector implements ParcelInjector<OrderTrackActivity> {
    @Override
    public void toEntity(OrderTrackActivity entity, Bundle source) {
        final ParcelInjector parceler = Parceler.a(OrderTrackActivity.class);
        parceler.toEntity(entity, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Type type;
        Object obj;

        type = CacheManager.a("mOrderId", OrderTrackActivity.class);
        factory.a(null);
        obj = factory.a("order_id", type);
        // Each field is assigned only when a value comes back, so an absent key keeps the existing
        // value.
        if (obj != null) entity.mOrderId = (String) Utils.a(obj);

        type = CacheManager.a("mShippingNo", OrderTrackActivity.class);
        factory.a(null);
        obj = factory.a("shipping_no", type);
        if (obj != null) entity.mShippingNo = (String) Utils.a(obj);
    }

    @Override
    public void toBundle(OrderTrackActivity entity, Bundle output) {
        Parceler.a(OrderTrackActivity.class).toBundle(entity, output);
        BundleFactory factory = Parceler.a(output).a(true);

        factory.a(null);
        factory.a("order_id", entity.mOrderId);

        factory.a(null);
        factory.a("shipping_no", entity.mShippingNo);
    }
}
