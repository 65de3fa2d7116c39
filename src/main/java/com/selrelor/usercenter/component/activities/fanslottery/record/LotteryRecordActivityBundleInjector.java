/*
 * Copies the activity's tid field between LotteryRecordActivity and a Bundle in both directions,
 * after first handing both the target and the Bundle to Parceler's injector for
 * LotteryRecordActivity. toEntity and toBundle use the same key "tid", so renaming it in only one
 * of them breaks the round trip.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class LotteryRecordActivityBundleInjector implements ParcelInjector<LotteryRecordActivity> {

    @Override
    public void toEntity(LotteryRecordActivity target, Bundle source) {
        Parceler.a(LotteryRecordActivity.class).toEntity(target, source);
        BundleFactory bundleFactory = Parceler.a(source)
                                              .a(true);
        Type cache = CacheManager.a("tid", LotteryRecordActivity.class);
        bundleFactory.a(null);
        Object data = bundleFactory.a("tid", cache);
        // A null result leaves tid at whatever value it already held instead of clearing it.
        if (data != null) target.tid = Utils.a(data);
    }

    @Override
    public void toBundle(LotteryRecordActivity target, Bundle dist) {
        Parceler.a(LotteryRecordActivity.class).toBundle(target, dist);
        BundleFactory bundleFactory = Parceler.a(dist)
                                              .a(true);
        bundleFactory.a(null);
        bundleFactory.a("tid", target.tid);
    }

}
