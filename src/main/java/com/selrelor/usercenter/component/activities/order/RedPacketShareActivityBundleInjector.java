/*
 * Copies four RedPacketShareActivity fields, mOrderKey, shippingNo, source and orderId, between
 * the activity and a Bundle. toEntity sets them from the bundle and toBundle writes them into it.
 * Each field is paired with a fixed snake-case key, and both methods must use the same pairs for a
 * round trip to work.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class RedPacketShareActivityBundleInjector implements ParcelInjector<RedPacketShareActivity> {
  /**
   * Each block below handles one field the same way: the CacheManager lookup uses the Java field
   * name (mOrderKey), while the bundle side uses the snake-case key (order_key).
   */
  @Override public void toEntity(RedPacketShareActivity redPacketShareActivity, Bundle bundle) {
    Parceler.a(RedPacketShareActivity.class).toEntity(redPacketShareActivity, bundle);
    Type entityType;
    Object data;
    BundleFactory bundleFactory = Parceler.a(bundle).a(true);
    {
      entityType = CacheManager.a("mOrderKey", RedPacketShareActivity.class);
      bundleFactory.a(null);
      data = bundleFactory.a("order_key", entityType);
      // Only a non-null value is assigned, so a missing entry leaves mOrderKey at whatever it held
      // before; the other three blocks follow the same rule.
      if (data != null) {
        redPacketShareActivity.mOrderKey = Utils.a(data);
      }
    }
    {
      entityType = CacheManager.a("shippingNo", RedPacketShareActivity.class);
      bundleFactory.a(null);
      data = bundleFactory.a("shipping_no", entityType);
      if (data != null) {
        redPacketShareActivity.shippingNo = Utils.a(data);
      }
    }
    {
      entityType = CacheManager.a("source", RedPacketShareActivity.class);
      bundleFactory.a(null);
      data = bundleFactory.a("source", entityType);
      if (data != null) {
        redPacketShareActivity.source = Utils.a(data);
      }
    }
    {
      entityType = CacheManager.a("orderId", RedPacketShareActivity.class);
      bundleFactory.a(null);
      data = bundleFactory.a("order_id", entityType);
      if (data != null) {
        redPacketShareActivity.orderId = Utils.a(data);
      }
    }
  }

  /**
   * Writes each field under the same key that toEntity reads it from; renaming a key here but not
   * there would leave that field unset after a round trip.
   */
  @Override public void toBundle(RedPacketShareActivity redPacketShareActivity, Bundle bundle) {
    Parceler.a(RedPacketShareActivity.class).toBundle(redPacketShareActivity, bundle);
    BundleFactory bundleFactory = Parceler.a(bundle).a(true);
    bundleFactory.a(null);
    bundleFactory.a("order_key", redPacketShareActivity.mOrderKey);
    bundleFactory.a(null);
    bundleFactory.a("shipping_no", redPacketShareActivity.shippingNo);
    bundleFactory.a(null);
    bundleFactory.a("source", redPacketShareActivity.source);
    bundleFactory.a(null);
    bundleFactory.a("order_id", redPacketShareActivity.orderId);
  }
}
