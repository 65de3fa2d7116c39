/*
 * Moves the three string arguments of the phone order-tracking page between an activity and a
 * Bundle under the keys "query_params", "order_id" and "shipping_no". toEntity fills the
 * activity's fields from incoming extras, and toBundle writes them back for saving or forwarding,
 * using the same keys in both directions.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Utils;

public class PhoneSearchTrackActivity$$Injector implements ParcelInjector<PhoneSearchTrackActivity> {
    /**
     * Each key is handled alone, so a bundle holding only some keys sets only those fields.
     */
    public void toEntity(PhoneSearchTrackActivity target, Bundle source) {
        Object temp = null;
        temp = source.get("query_params");
        // A missing key leaves the field at whatever value it already had, and it is not reset to
        // null.
        if (temp != null) {
            Object v = Utils.a(temp, String.class);
            // If the converted value is null the field is likewise left unchanged.
            if (v != null) {
                target.mQueryParams = (String) v;
            }
        }
        temp = source.get("order_id");
        if (temp != null) {
            Object v = Utils.a(temp, String.class);
            if (v != null) {
                target.mOrderId = (String) v;
            }
        }
        temp = source.get("shipping_no");
        if (temp != null) {
            Object v = Utils.a(temp, String.class);
            if (v != null) {
                target.mShippingNo = (String) v;
            }
        }
    }

    /**
     * Null fields are left out of the bundle, so they read back as absent in toEntity.
     */
    public void toBundle(PhoneSearchTrackActivity target, Bundle bundle) {
        if (target.mQueryParams != null) {
            bundle.putString("query_params", target.mQueryParams);
        }
        if (target.mOrderId != null) {
            bundle.putString("order_id", target.mOrderId);
        }
        if (target.mShippingNo != null) {
            bundle.putString("shipping_no", target.mShippingNo);
        }
    }
}
