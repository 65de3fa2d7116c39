/*
 * Fills ShopAfterProgressActivity's @Arg fields orderId and shipingNo from the "order_id" and
 * "shipping_no" bundle entries, and toBundle writes them back under the same keys. Both methods
 * start by calling the matching method on the object Parceler returns for the activity class. The
 * key strings must stay equal to the @Arg values and to each other, or a value is lost on a round
 * trip.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class ShopAfterProgressActivityBundleInjector implements ParcelInjector<ShopAfterProgressActivity> {

  @Override public void toEntity(ShopAfterProgressActivity entity, Bundle $bundle) {
    Parceler.a(ShopAfterProgressActivity.class).toEntity(entity, $bundle);
    BundleFactory $bundleFactory = Parceler.a($bundle).a(true);
    Type $orderId = CacheManager.a("orderId", ShopAfterProgressActivity.class);
    $bundleFactory.a(null);
    Object $_orderId = $bundleFactory.a("order_id", $orderId);

    if ($_orderId != null) {
      entity.orderId = (String) Utils.a($_orderId);
    }
    Type $shipingNo = CacheManager.a("shipingNo", ShopAfterProgressActivity.class);
    $bundleFactory.a(null);
    Object $_shipingNo = $bundleFactory.a("shipping_no", $shipingNo);

    // As with orderId, a missing entry leaves shipingNo at its prior value instead of null, and a
    // non-String value makes the cast throw.
    if ($_shipingNo != null) {
      entity.shipingNo = (String) Utils.a($_shipingNo);
    }
  }

  @Override public void toBundle(ShopAfterProgressActivity entity, Bundle $bundle) {
    Parceler.a(ShopAfterProgressActivity.class).toBundle(entity, $bundle);
    BundleFactory $bundleFactory = Parceler.a($bundle).a(true);
    $bundleFactory.a(null);
    $bundleFactory.a("order_id", entity.orderId);
    $bundleFactory.a(null);
    $bundleFactory.a("shipping_no", entity.shipingNo);
  }
}
