/*
 * Moves the router's raw URI between a Bundle and FansLotteryIndexActivity.rawUri, using the
 * bundle key "_ROUTER_RAW_URI_KEY_" in both directions after the class-level Parceler call.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class FansLotteryIndexActivityBundleInjector implements ParcelInjector<FansLotteryIndexActivity> {
    @Override
    public void toEntity(FansLotteryIndexActivity entity, Bundle bundle) {
        Parceler.a(FansLotteryIndexActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Type type = null;
        Object obj = null;
        // The lookup is passed the field name "rawUri", while the bundle itself is read under the
        // router key; rawUri is assigned only when that read yields a non-null value.
        type = CacheManager.a("rawUri", FansLotteryIndexActivity.class);
        factory.a(null);
        obj = factory.a("_ROUTER_RAW_URI_KEY_", type);
        if (obj != null) {
            entity.rawUri = (Uri) (Utils.a(obj));
        }
    }

    @Override
    public void toBundle(FansLotteryIndexActivity entity, Bundle bundle) {
        Parceler.a(FansLotteryIndexActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        factory.a(null);
        factory.a("_ROUTER_RAW_URI_KEY_", entity.rawUri);
    }
}
