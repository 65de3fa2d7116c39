/*
 * Moves the activity's rawUri between a Bundle and the activity under the key
 * "_ROUTER_RAW_URI_KEY_". Each direction first runs the matching toEntity or toBundle on what
 * Parceler.a returns for the activity class, then handles rawUri itself. On reading, a missing
 * value leaves rawUri as it was rather than overwriting it with null.
 */
package com.selrelor.usercenter.component.activities.help;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class SelreLorHlpActivityBundleInjector implements ParcelInjector<SelreLorHlpActivity> {
  @Override
  public void toEntity(SelreLorHlpActivity entity, Bundle bundle) {
    Parceler.a(SelreLorHlpActivity.class).toEntity(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    Type type;
    Object value;
    type = CacheManager.a("rawUri", SelreLorHlpActivity.class);
    factory.a(null);
    value = factory.a("_ROUTER_RAW_URI_KEY_", type);
    if (value != null)
      entity.rawUri = (Uri) Utils.a(value);
  }

  @Override
  public void toBundle(SelreLorHlpActivity entity, Bundle bundle) {
    Parceler.a(SelreLorHlpActivity.class).toBundle(entity, bundle);
    BundleFactory factory = Parceler.a(bundle).a(true);
    factory.a(null);
    factory.a("_ROUTER_RAW_URI_KEY_", entity.rawUri);
  }
}
