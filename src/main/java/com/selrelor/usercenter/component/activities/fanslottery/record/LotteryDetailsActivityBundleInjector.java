/*
 * Moves the activity's lottery_id between the activity and a Bundle under the key "lottery_id".
 * toEntity reads the entry from the source bundle into the field, and toBundle writes the field
 * into the target bundle. Each direction begins with the Parceler call for
 * LotteryDetailsActivity.class before handling this field.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class LotteryDetailsActivityBundleInjector implements ParcelInjector<LotteryDetailsActivity> {
    @Override
    public void toEntity(LotteryDetailsActivity owner, Bundle source) {
        Parceler.a(LotteryDetailsActivity.class).toEntity(owner, source);
        BundleFactory factory = Parceler.a(source).a(true);

        Type type;
        Object obj;

        type = CacheManager.a("lottery_id", LotteryDetailsActivity.class);
        factory.a(null);
        obj = factory.a("lottery_id", type);
        // A missing entry leaves the field's current value untouched rather than overwriting it
        // with null.
        if (obj != null) owner.lottery_id = (java.lang.String) Utils.a(obj);
    }

    @Override
    public void toBundle(LotteryDetailsActivity owner, Bundle target) {
        Parceler.a(LotteryDetailsActivity.class).toBundle(owner, target);
        BundleFactory factory = Parceler.a(target).a(true);

        factory.a(null);
        factory.a("lottery_id", owner.lottery_id);
    }

}
