/*
 * Copies the keywords extra between a Bundle and OrderSearchResultActivity for its @Arg field.
 * Each direction first passes the entity to the injector obtained for the class, then handles the
 * KEYWORDS key. Reading and writing therefore use the same key.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderSearchResultActivityBundleInjector implements ParcelInjector<OrderSearchResultActivity> {
    @Override
    public void toEntity(OrderSearchResultActivity entity, Bundle source) {
        final ParcelInjector parceler = Parceler.a(OrderSearchResultActivity.class);
        parceler.toEntity(entity, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Type type;
        Object obj;

        type = CacheManager.a(OrderSearchResultActivity.KEYWORDS, OrderSearchResultActivity.class);
        factory.a(null);
        obj = factory.a(OrderSearchResultActivity.KEYWORDS, type);
        // A missing key leaves the field's current value in place rather than clearing it.
        if (obj != null) entity.keywords = (String) Utils.a(obj);
    }

    @Override
    public void toBundle(OrderSearchResultActivity entity, Bundle output) {
        Parceler.a(OrderSearchResultActivity.class).toBundle(entity, output);
        BundleFactory factory = Parceler.a(output).a(true);

        factory.a(null);
        factory.a(OrderSearchResultActivity.KEYWORDS, entity.keywords);
    }
}
