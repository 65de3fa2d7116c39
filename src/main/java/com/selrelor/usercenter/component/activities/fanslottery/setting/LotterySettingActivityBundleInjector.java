/*
 * Moves the activity's top_id value between LotterySettingActivity and a Bundle, after first
 * passing both directions to Parceler's injector for that class. Unlike the record injector, it
 * goes through getTop_id and setTop_id, so any logic in those accessors runs on every transfer.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class LotterySettingActivityBundleInjector implements ParcelInjector<LotterySettingActivity> {

    @Override public void toEntity(LotterySettingActivity target, Bundle source) {
        Parceler.a(LotterySettingActivity.class).toEntity(target, source);
        BundleFactory bundleFactory = Parceler.a(source).a(true);
        Type cache = CacheManager.a("top_id", LotterySettingActivity.class);
        bundleFactory.a(null);
        Object data = bundleFactory.a("top_id", cache);
        // When nothing comes back for "top_id", setTop_id is not called at all.
        if (data != null) target.setTop_id(Utils.a(data));
    }

    @Override public void toBundle(LotterySettingActivity target, Bundle dist) {
        Parceler.a(LotterySettingActivity.class).toBundle(target, dist);
        BundleFactory bundleFactory = Parceler.a(dist).a(true);
        bundleFactory.a(null);
        bundleFactory.a("top_id", target.getTop_id());
    }
}
