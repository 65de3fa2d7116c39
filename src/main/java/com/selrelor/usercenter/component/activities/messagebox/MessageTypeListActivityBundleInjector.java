/*
 * Moves the six @Arg values of MessageTypeListActivity between a Bundle and the activity, under
 * the keys named in their annotations. toEntity reads each key in turn and assigns a value only
 * when one is found. A missing key therefore leaves the field as it was, for example type_id at
 * its initial 1. toBundle writes all six keys, boxing the int type_id as an Integer.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class MessageTypeListActivityBundleInjector implements ParcelInjector<MessageTypeListActivity> {
   public void toEntity(MessageTypeListActivity target, Bundle bundle) {
      Parceler.a(MessageTypeListActivity.class).toEntity(target, bundle);
      BundleFactory factory = Parceler.a(bundle).a(true);
      Type type = CacheManager.a("tab", MessageTypeListActivity.class);
      factory.a(null);
      Object value = factory.a("tab", type);
      if (value != null) {
         target.tab = (String) Utils.a(value);
      }
      type = CacheManager.a("type_id", MessageTypeListActivity.class);
      factory.a(null);
      value = factory.a("type_id", type);
      if (value != null) {
         // The value is cast to Integer and unboxed into the int field, so a value of any other
         // type fails with ClassCastException.
         target.type_id = (Integer) Utils.a(value);
      }
      // The type is looked up under the field name "emptyText", while the value is read from the
      // bundle key "empty_text" named in that field's @Arg.
      type = CacheManager.a("emptyText", MessageTypeListActivity.class);
      factory.a(null);
      value = factory.a("empty_text", type);
      if (value != null) {
         target.emptyText = (String) Utils.a(value);
      }
      type = CacheManager.a("fp", MessageTypeListActivity.class);
      factory.a(null);
      value = factory.a("fp", type);
      if (value != null) {
         target.fp = (String) Utils.a(value);
      }
      type = CacheManager.a("ft", MessageTypeListActivity.class);
      factory.a(null);
      value = factory.a("ft", type);
      if (value != null) {
         target.ft = (String) Utils.a(value);
      }
      type = CacheManager.a("fpa", MessageTypeListActivity.class);
      factory.a(null);
      value = factory.a("fpa", type);
      if (value != null) {
         target.fpa = (String) Utils.a(value);
      }
   }

   public void toBundle(MessageTypeListActivity target, Bundle bundle) {
      Parceler.a(MessageTypeListActivity.class).toBundle(target, bundle);
      BundleFactory factory = Parceler.a(bundle).a(true);
      factory.a(null);
      factory.a("tab", target.tab);
      factory.a(null);
      // type_id is a primitive, so it is boxed and written even when it still holds its initial 1.
      factory.a("type_id", Integer.valueOf(target.type_id));
      factory.a(null);
      factory.a("empty_text", target.emptyText);
      factory.a(null);
      factory.a("fp", target.fp);
      factory.a(null);
      factory.a("ft", target.ft);
      factory.a(null);
      factory.a("fpa", target.fpa);
   }
}
