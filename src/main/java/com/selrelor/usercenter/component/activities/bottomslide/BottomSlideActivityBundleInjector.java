/*
 * Copies the items array between a BottomSlideActivity and a Bundle under the key "items", which
 * matches the extra key start() uses. toBundle writes the field under that key, and toEntity reads
 * it back.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public  class BottomSlideActivityBundleInjector implements ParcelInjector<BottomSlideActivity> {
  @Override
  public void toEntity(BottomSlideActivity entity, Bundle bundle) {
    Parceler.a(BottomSlideActivity.class).toEntity(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    Type type;
    Object obj;
    
    type = CacheManager.a("items", BottomSlideActivity.class);
    factory.a(null);
    obj = factory.a("items", type);
    // The field is only assigned on a non-null result, so a missing extra leaves items null and
    // onCreate finishes at once.
    if (obj != null) {
      entity.items = (java.lang.String[]) Utils.a(obj);
    }
  }

  @Override
  public void toBundle(BottomSlideActivity entity, Bundle bundle) {
    Parceler.a(BottomSlideActivity.class).toBundle(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    
    factory.a(null);
    factory.a("items", entity.items);
    
  }
}
