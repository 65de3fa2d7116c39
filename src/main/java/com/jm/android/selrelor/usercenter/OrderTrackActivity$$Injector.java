/*
 * Copies order_id and shipping_no between a Bundle and OrderTrackActivity's two @Arg fields.
 * toEntity reads them into the fields, and toBundle writes them back under the same keys.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;

public class OrderTrackActivity$$Injector implements ParcelInjector<OrderTrackActivity> {

  @Override
  public void toEntity(OrderTrackActivity target, Bundle source) {
    Object mData;

    // A field is assigned only when the key exists and the value returned by Utils.a is non-null,
    // so an absent key leaves the field as it was.
    if ((mData = source.get("order_id")) != null && (mData = com.lzh.compiler.parceler.Utils.a(mData, String.class)) != null) {
      target.mOrderId = (java.lang.String) mData;
    }
    if ((mData = source.get("shipping_no")) != null && (mData = com.lzh.compiler.parceler.Utils.a(mData, String.class)) != null) {
      target.mShippingNo = (java.lang.String) mData;
    }
  }

  @Override
  public void toBundle(OrderTrackActivity target, Bundle source) {
    // Null fields are skipped, so no key is written for them.
    if (target.mOrderId != null) {
      source.putString("order_id", target.mOrderId);
    }
    if (target.mShippingNo != null) {
      source.putString("shipping_no", target.mShippingNo);
    }
  }

}
