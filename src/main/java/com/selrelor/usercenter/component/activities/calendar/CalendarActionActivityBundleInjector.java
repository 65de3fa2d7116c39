/*
 * Copies the seven @Arg fields of CalendarActionActivity between the activity and a Bundle. Each
 * key equals the field name except rowUrl: its type is looked up by the field name, but its value
 * uses the "_ROUTER_RAW_URI_KEY_" alias from its annotation. toBundle writes the same keys that
 * toEntity reads, so a round trip keeps every field.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public  class CalendarActionActivityBundleInjector implements ParcelInjector<CalendarActionActivity> {
  @Override
  public void toEntity(CalendarActionActivity entity, Bundle bundle) {
    Parceler.a(CalendarActionActivity.class).toEntity(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    Type type;
    Object obj;
    
    type = CacheManager.a("scenario", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("scenario", type);
    // Assigning only non-null results leaves missing extras at their defaults: 0 for scenario and
    // the times, and null for the strings and the Uri.
    if (obj != null) {
      // The cast goes through boxed Integer and then unboxes into the int field; a value of
      // another type throws ClassCastException here.
      entity.scenario = (java.lang.Integer) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("title", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("title", type);
    if (obj != null) {
      entity.title = (java.lang.String) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("itemId", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("itemId", type);
    if (obj != null) {
      entity.itemId = (java.lang.String) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("itemLink", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("itemLink", type);
    if (obj != null) {
      entity.itemLink = (java.lang.String) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("startTime", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("startTime", type);
    if (obj != null) {
      // Same boxed-then-unboxed path as scenario, using Long for the long field.
      entity.startTime = (java.lang.Long) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("endTime", CalendarActionActivity.class);
    factory.a(null);
    obj = factory.a("endTime", type);
    if (obj != null) {
      entity.endTime = (java.lang.Long) com.lzh.compiler.parceler.Utils.a(obj);
    }
    type = CacheManager.a("rowUrl", CalendarActionActivity.class);
    factory.a(null);
    // The value key has to match the @Arg alias on rowUrl and the key in toBundle; changing one
    // without the others leaves rowUrl null.
    obj = factory.a("_ROUTER_RAW_URI_KEY_", type);
    if (obj != null) {
      entity.rowUrl = (Uri) com.lzh.compiler.parceler.Utils.a(obj);
    }
  }

  @Override
  public void toBundle(CalendarActionActivity entity, Bundle bundle) {
    Parceler.a(CalendarActionActivity.class).toBundle(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    
    factory.a(null);
    // The primitive fields are boxed when passed here, so the bundle holds a value for them even
    // when they are 0.
    factory.a("scenario", entity.scenario);
    
    factory.a(null);
    factory.a("title", entity.title);
    
    factory.a(null);
    factory.a("itemId", entity.itemId);
    
    factory.a(null);
    factory.a("itemLink", entity.itemLink);
    
    factory.a(null);
    factory.a("startTime", entity.startTime);
    
    factory.a(null);
    factory.a("endTime", entity.endTime);
    
    factory.a(null);
    factory.a("_ROUTER_RAW_URI_KEY_", entity.rowUrl);
    
  }
}
