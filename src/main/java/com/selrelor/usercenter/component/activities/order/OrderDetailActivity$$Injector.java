/*
 * Moves OrderDetailActivity's two order fields to and from a Bundle. toEntity fills mOrderId and
 * mShippingNo from the keys "orderid" and "packageid", and toBundle writes the same fields back
 * under the same keys. Both methods first pass the target and bundle on through
 * Parceler.a(OrderDetailActivity.class), then handle these two fields.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class OrderDetailActivity$$Injector implements ParcelInjector<OrderDetailActivity> {

    @Override
    public void toEntity(OrderDetailActivity target, Bundle bundle) {
        Parceler.a(OrderDetailActivity.class).toEntity(target, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Object value = factory.a("orderid", ParcelerManager.a("mOrderId", OrderDetailActivity.class));
        // When the result is null, the assignment is skipped and the field keeps its earlier value
        // instead of being cleared.
        if (value != null) {
            target.mOrderId = (String) Utils.a(value);
        }

        // The bundle key "packageid" feeds the field mShippingNo, so both names must stay matched
        // with the write in toBundle.
        Object shippingValue = factory.a("packageid", ParcelerManager.a("mShippingNo", OrderDetailActivity.class));
        if (shippingValue != null) {
            target.mShippingNo = (String) Utils.a(shippingValue);
        }

    }

    @Override
    public void toBundle(OrderDetailActivity target, Bundle bundle) {
        Parceler.a(OrderDetailActivity.class).toBundle(target, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        factory.a("orderid", target.mOrderId);
        // These key strings must match the ones read in toEntity, or the fields are lost on a
        // round trip.
        factory.a("packageid", target.mShippingNo);
    }
}
