/*
 * Moves the mQueryParams field of PhoneSearchTrackActivity to and from a Bundle under the key
 * "query_params", passing the field name mQueryParams to ParcelerManager.a. Both directions first
 * hand target and bundle to the injector object Parceler.a returns for the class.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class PhoneSearchTrackActivity$$Injector implements ParcelInjector<PhoneSearchTrackActivity> {
    @Override
    public void toEntity(PhoneSearchTrackActivity target, Bundle bundle) {
        Parceler.a(PhoneSearchTrackActivity.class).toEntity(target, bundle);
        Object query_params_ = Parceler.a(bundle).a(true)
                .a("query_params", ParcelerManager.a("mQueryParams", PhoneSearchTrackActivity.class));
        // When the lookup gives null, mQueryParams keeps its old value.
        if (query_params_ != null) {
            target.mQueryParams = (String) Utils.a(query_params_);
        }
    }

    @Override
    public void toBundle(PhoneSearchTrackActivity target, Bundle bundle) {
        Parceler.a(PhoneSearchTrackActivity.class).toBundle(target, bundle);
        Parceler.a(bundle).a(true).a("query_params", target.mQueryParams);
    }
}
