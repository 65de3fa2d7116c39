/*
 * Copies OrderDetailActivity's two @Arg fields between the activity and a Bundle, under the keys
 * orderid and packageid. toEntity reads them from the bundle and toBundle writes them into it.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Utils;

public class OrderDetailActivity$$Injector implements ParcelInjector<OrderDetailActivity> {

    @Override
    public void toEntity(OrderDetailActivity target, Bundle data) {
        // A field is set only when its key is present and Utils.a returns non-null. A missing key
        // leaves the field's current value in place.
        java.lang.Object mOrderId$Parcel = data.get("orderid");
        if (mOrderId$Parcel != null) {
            mOrderId$Parcel = Utils.a(mOrderId$Parcel, String.class);
            if (mOrderId$Parcel != null) {
                target.mOrderId = (String) mOrderId$Parcel;
            }
        }
        java.lang.Object mShippingNo$Parcel = data.get("packageid");
        if (mShippingNo$Parcel != null) {
            mShippingNo$Parcel = Utils.a(mShippingNo$Parcel, String.class);
            if (mShippingNo$Parcel != null) {
                target.mShippingNo = (String) mShippingNo$Parcel;
            }
        }
    }

    @Override
    public void toBundle(OrderDetailActivity target, Bundle data) {
        java.lang.Object mOrderId$Parcel;
        // Null fields are skipped, so these keys never get a null entry in the bundle.
        if (target.mOrderId != null) {
            mOrderId$Parcel = target.mOrderId;
            data.putString("orderid", (String) mOrderId$Parcel);
        }
        java.lang.Object mShippingNo$Parcel;
        if (target.mShippingNo != null) {
            mShippingNo$Parcel = target.mShippingNo;
            data.putString("packageid", (String) mShippingNo$Parcel);
        }
    }
}
