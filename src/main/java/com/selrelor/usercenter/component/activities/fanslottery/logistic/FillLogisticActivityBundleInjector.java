/*
 * Copies three FillLogisticActivity string fields to and from a Bundle. lotteryId, addressId and
 * userId are stored under the keys lottery_id, address_id and user_id. In both directions the
 * Parceler injector for FillLogisticActivity.class runs first, then these three fields are handled
 * in the same order. Both directions must use the same keys for a round trip to restore the
 * values.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;

import java.lang.reflect.Type;

public class FillLogisticActivityBundleInjector implements ParcelInjector<FillLogisticActivity> {

    
    @Override
    public void toEntity(final FillLogisticActivity entity, Bundle source) {
        // invoke parent BundleInjector
        Parceler.a(FillLogisticActivity.class).toEntity(entity, source);


        {
            final BundleFactory bundleFactory = Parceler.a(source).a(true);

            // The type lookup uses the field name (lotteryId), while the bundle read uses the
            // underscored key (lottery_id).
            Type type = CacheManager.a("lotteryId", FillLogisticActivity.class);
            bundleFactory.a(null);
            Object object = bundleFactory.a("lottery_id", type);
            // The setter runs only when the bundle yields a non-null value, so a missing key
            // leaves the activity's current field unchanged.
            if(object != null) entity.setLotteryId((java.lang.String) com.lzh.compiler.parceler.Utils.a(object));

            type = CacheManager.a("addressId", FillLogisticActivity.class);
            bundleFactory.a(null);
            object = bundleFactory.a("address_id", type);
            if(object != null) entity.setAddressId((java.lang.String) com.lzh.compiler.parceler.Utils.a(object));

            type = CacheManager.a("userId", FillLogisticActivity.class);
            bundleFactory.a(null);
            object = bundleFactory.a("user_id", type);
            if(object != null) entity.setUserId((java.lang.String) com.lzh.compiler.parceler.Utils.a(object));

        }
    }

    @Override
    public void toBundle(final FillLogisticActivity entity, Bundle target) {
        // invoke parent BundleInjector
        Parceler.a(FillLogisticActivity.class).toBundle(entity, target);


        {
            final BundleFactory bundleFactory = Parceler.a(target).a(true);
            bundleFactory.a(null);
            // Writes the getter's current value under the same key that toEntity reads back.
            bundleFactory.a("lottery_id", entity.getLotteryId());

            bundleFactory.a(null);
            bundleFactory.a("address_id", entity.getAddressId());

            bundleFactory.a(null);
            bundleFactory.a("user_id", entity.getUserId());

        }
    }
    
}
