/*
 * Carries two activity values, prize and maxNumber, into and out of a Bundle through the
 * activity's getters and setters, after the Parceler injector for PrizeSettingActivity has done
 * its part. Both methods repeat the same steps for each key, in the same order.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PrizeSettingActivityBundleInjector implements ParcelInjector<PrizeSettingActivity> {

    @Override public void toEntity(PrizeSettingActivity target, Bundle source) {
        Parceler.a(PrizeSettingActivity.class).toEntity(target, source);
        BundleFactory bundleFactory = Parceler.a(source).a(true);
        Type cache = CacheManager.a("prize", PrizeSettingActivity.class);
        bundleFactory.a(null);
        Object data = bundleFactory.a("prize", cache);
        if (data != null) target.setPrize(Utils.a(data));
        cache = CacheManager.a("maxNumber", PrizeSettingActivity.class);
        bundleFactory.a(null);
        data = bundleFactory.a("maxNumber", cache);
        // The type argument Integer is given explicitly here. When nothing comes back for
        // maxNumber, setMaxNumber is skipped and the activity keeps its earlier value.
        if (data != null) target.setMaxNumber(Utils.<Integer>a(data));
    }

    @Override public void toBundle(PrizeSettingActivity target, Bundle dist) {
        Parceler.a(PrizeSettingActivity.class).toBundle(target, dist);
        BundleFactory bundleFactory = Parceler.a(dist).a(true);
        bundleFactory.a(null);
        bundleFactory.a("prize", target.getPrize());
        bundleFactory.a(null);
        bundleFactory.a("maxNumber", target.getMaxNumber());
    }
}
