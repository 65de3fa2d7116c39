/*
 * Copies two string arguments, keyed "order_id" and "shipping_no", between an OrderTrackActivity
 * and a Bundle in both directions. toEntity reads them into mOrderId and mShippingNo, and toBundle
 * writes those fields back under the same keys. The key strings here must match each other and the
 * @Arg names on the activity, or a value written by one method is not found by the other.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class OrderTrackActivity$$Injector implements ParcelInjector<OrderTrackActivity> {

    @Override
    public void toEntity(OrderTrackActivity target, Bundle source) {
        Parceler.a(OrderTrackActivity.class).toEntity(target, source);

        BundleFactory factory = Parceler.a(source).a(true);

        Object valueOfmOrderId = factory.a("order_id", ParcelerManager.a("mOrderId", OrderTrackActivity.class));
        // A null lookup leaves the field as it was, so a missing key never clears a value already
        // set.
        if (valueOfmOrderId != null) {
            target.mOrderId = (String) Utils.a(valueOfmOrderId);
        }

        Object valueOfmShippingNo = factory.a("shipping_no", ParcelerManager.a("mShippingNo", OrderTrackActivity.class));
        if (valueOfmShippingNo != null) {
            target.mShippingNo = (String) Utils.a(valueOfmShippingNo);
        }
    }

    @Override
    public void toBundle(OrderTrackActivity target, Bundle source) {
        Parceler.a(OrderTrackActivity.class).toBundle(target, source);

        BundleFactory factory = Parceler.a(source).a(true);

        factory.a("order_id", target.mOrderId);

        factory.a("shipping_no", target.mShippingNo);

    }
}
