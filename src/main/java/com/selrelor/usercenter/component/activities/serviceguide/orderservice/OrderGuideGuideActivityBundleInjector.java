/*
 * Copies the order id and shipping number between a Bundle and an OrderGuideGuideActivity.
 * toEntity reads the values stored under "order_id" and "shipping_no" into orderId and shipingNo,
 * and toBundle writes the same two fields back under the same keys. Each method first calls the
 * matching method on the object Parceler returns for the activity class, then uses one
 * BundleFactory for both keys.
 */
package com.selrelor.usercenter.component.activities.serviceguide.orderservice;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderGuideGuideActivityBundleInjector implements ParcelInjector<OrderGuideGuideActivity> {

  @Override public void toEntity(OrderGuideGuideActivity entity, Bundle $bundle) {
    Parceler.a(OrderGuideGuideActivity.class).toEntity(entity, $bundle);
    BundleFactory $bundleFactory = Parceler.a($bundle).a(true);
    Type $orderId = CacheManager.a("orderId", OrderGuideGuideActivity.class);
    $bundleFactory.a(null);
    Object $_orderId = $bundleFactory.a("order_id", $orderId);

    // A missing key leaves orderId unchanged instead of nulling it. A value that is not a String
    // makes the cast throw ClassCastException.
    if ($_orderId != null) {
      entity.orderId = (String) Utils.a($_orderId);
    }
    Type $shipingNo = CacheManager.a("shipingNo", OrderGuideGuideActivity.class);
    $bundleFactory.a(null);
    Object $_shipingNo = $bundleFactory.a("shipping_no", $shipingNo);

    if ($_shipingNo != null) {
      entity.shipingNo = (String) Utils.a($_shipingNo);
    }
  }

  @Override public void toBundle(OrderGuideGuideActivity entity, Bundle $bundle) {
    Parceler.a(OrderGuideGuideActivity.class).toBundle(entity, $bundle);
    BundleFactory $bundleFactory = Parceler.a($bundle).a(true);
    $bundleFactory.a(null);
    $bundleFactory.a("order_id", entity.orderId);
    $bundleFactory.a(null);
    $bundleFactory.a("shipping_no", entity.shipingNo);
  }
}
