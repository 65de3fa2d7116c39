/*
 * Copies the delivery screen's three string arguments between an Android Bundle and a
 * DeliveryInfoActivity through the Parceler library. toEntity reads "title", "lottery_id" and
 * "user_id" and passes each non-null value to the matching setter. toBundle writes the three
 * getter values back under the same keys. Both methods make the class-level Parceler call before
 * handling the fields.
 */
package com.selrelor.usercenter.component.activities.fanslottery.delivery;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class DeliveryInfoActivityBundleInjector implements ParcelInjector<DeliveryInfoActivity> {
    @Override
    public void toEntity(DeliveryInfoActivity entity, Bundle bundle) {
        Parceler.a(DeliveryInfoActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Type type = null;
        Object obj = null;
        type = CacheManager.a("title", DeliveryInfoActivity.class);
        factory.a(null);
        obj = factory.a("title", type);
        // Only a non-null result reaches the setter, so a key with no value leaves the activity's
        // current field unchanged.
        if (obj != null) {
            entity.setTitle((String) (Utils.a(obj)));
        }
        type = CacheManager.a("lottery_id", DeliveryInfoActivity.class);
        factory.a(null);
        obj = factory.a("lottery_id", type);
        if (obj != null) {
            entity.setLottery_id((String) (Utils.a(obj)));
        }
        type = CacheManager.a("user_id", DeliveryInfoActivity.class);
        factory.a(null);
        obj = factory.a("user_id", type);
        if (obj != null) {
            entity.setUser_id((String) (Utils.a(obj)));
        }
    }

    @Override
    public void toBundle(DeliveryInfoActivity entity, Bundle bundle) {
        Parceler.a(DeliveryInfoActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        factory.a(null);
        // These keys must match the ones read in toEntity, or a round trip will not restore all
        // three values.
        factory.a("title", entity.getTitle());
        factory.a(null);
        factory.a("lottery_id", entity.getLottery_id());
        factory.a(null);
        factory.a("user_id", entity.getUser_id());
    }
}
