/*
 * Transfers OrderSearchResultActivity's keywords string through a Bundle under the key "keywords".
 * First it passes the target and bundle on through Parceler.a(OrderSearchResultActivity.class).
 * toEntity assigns the field only when the fetched value is non-null, and toBundle writes it under
 * the same key.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class OrderSearchResultActivity$$Injector implements ParcelInjector<OrderSearchResultActivity> {

    @Override
    public void toEntity(OrderSearchResultActivity target, Bundle bundle) {
        Parceler.a(OrderSearchResultActivity.class).toEntity(target, bundle);
        Object value = Parceler.a(bundle).a(true)
                .a("keywords", ParcelerManager.a("keywords", OrderSearchResultActivity.class));
        // With no non-null value, keywords keeps whatever it held before.
        if (value != null) {
            target.keywords = (String) Utils.a(value);
        }

    }

    @Override
    public void toBundle(OrderSearchResultActivity target, Bundle bundle) {
        Parceler.a(OrderSearchResultActivity.class).toBundle(target, bundle);
        Parceler.a(bundle).a(true).a("keywords", target.keywords);
    }
}
