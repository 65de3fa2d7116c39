/*
 * Moves three strings between a Bundle and PhoneSearchDetailActivity. query_params fills
 * mQueryParams, orderid fills mOrderId and packageid fills mShippingNo. toBundle writes them back
 * under the same keys. The keys differ from the field names, and packageid lands in the
 * shipping-number field.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;

public class PhoneSearchDetailActivity$$Injector implements ParcelInjector<PhoneSearchDetailActivity> {

  @Override
  public void toEntity(PhoneSearchDetailActivity target, Bundle source) {
    Object mData;

    // Each field changes only when its key is present and the value returned by Utils.a is
    // non-null.
    if ((mData = source.get("query_params")) != null && (mData = com.lzh.compiler.parceler.Utils.a(mData, String.class)) != null) {
      target.mQueryParams = (java.lang.String) mData;
    }
    if ((mData = source.get("orderid")) != null && (mData = com.lzh.compiler.parceler.Utils.a(mData, String.class)) != null) {
      target.mOrderId = (java.lang.String) mData;
    }
    if ((mData = source.get("packageid")) != null && (mData = com.lzh.compiler.parceler.Utils.a(mData, String.class)) != null) {
      target.mShippingNo = (java.lang.String) mData;
    }
  }

  @Override
  public void toBundle(PhoneSearchDetailActivity target, Bundle source) {
    // Null fields write no key, so a key absent in the source stays absent in the output.
    if (target.mQueryParams != null) {
      source.putString("query_params", target.mQueryParams);
    }
    if (target.mOrderId != null) {
      source.putString("orderid", target.mOrderId);
    }
    if (target.mShippingNo != null) {
      source.putString("packageid", target.mShippingNo);
    }
  }

}
