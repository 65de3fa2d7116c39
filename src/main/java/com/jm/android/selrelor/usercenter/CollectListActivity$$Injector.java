/*
 * Copies the activity's rawUri to and from a Bundle under "_ROUTER_RAW_URI_KEY_". Each direction
 * first hands the same target and bundle to the injector obtained for CollectListActivity.class.
 */
package com.jm.android.selrelor.usercenter;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class CollectListActivity$$Injector implements ParcelInjector<CollectListActivity> {
    @Override public void toEntity(CollectListActivity target, Bundle source) {
    Parceler.a(CollectListActivity.class).toEntity(target, source);
    Object action = Parceler
        .a(source)
        .a(true)
        .a("_ROUTER_RAW_URI_KEY_", ParcelerManager.a("rawUri", CollectListActivity.class));
    // rawUri is left unchanged when the lookup returns null.
    if (null != action) target.rawUri = Utils.a(action);
  }

    @Override public void toBundle(CollectListActivity target, Bundle source) {
        Parceler.a(CollectListActivity.class).toBundle(target, source);
        Parceler.a(source)
                .a(true)
                .a("_ROUTER_RAW_URI_KEY_", target.rawUri);
    }
}
