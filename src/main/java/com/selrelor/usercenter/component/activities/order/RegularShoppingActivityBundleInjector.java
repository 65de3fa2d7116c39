/*
 * Copies the single abCase field of RegularShoppingActivity between the activity and a Bundle
 * under the key ab_case: toEntity sets the field and toBundle writes it.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class RegularShoppingActivityBundleInjector implements ParcelInjector<RegularShoppingActivity> {
  @Override public void toEntity(RegularShoppingActivity regularShoppingActivity, Bundle bundle) {
    Parceler.a(RegularShoppingActivity.class).toEntity(regularShoppingActivity, bundle);
    Type entityType;
    Object data;
    BundleFactory bundleFactory = Parceler.a(bundle).a(true);
    {
      entityType = CacheManager.a("abCase", RegularShoppingActivity.class);
      bundleFactory.a(null);
      data = bundleFactory.a("ab_case", entityType);
      // A null result leaves abCase at its previous value, so a bundle without ab_case keeps the
      // activity's default.
      if (data != null) {
        regularShoppingActivity.abCase = Utils.a(data);
      }
    }
  }

  @Override public void toBundle(RegularShoppingActivity regularShoppingActivity, Bundle bundle) {
    Parceler.a(RegularShoppingActivity.class).toBundle(regularShoppingActivity, bundle);
    BundleFactory bundleFactory = Parceler.a(bundle).a(true);
    bundleFactory.a(null);
    // Uses the same ab_case key that toEntity reads, which the round trip depends on.
    bundleFactory.a("ab_case", regularShoppingActivity.abCase);
  }
}
