/*
 * Carries PhoneSearchDetailActivity's mQueryParams into and out of a Bundle, after the class-level
 * step that Parceler returns for the activity. The Bundle key is "query_params", while the type
 * lookup uses the field name "mQueryParams". toEntity and toBundle must keep the key identical for
 * a saved value to come back.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PhoneSearchDetailActivityBundleInjector implements ParcelInjector<PhoneSearchDetailActivity>{

    @SuppressWarnings({"unchecked"})
    @Override
    public void toEntity(PhoneSearchDetailActivity t, Bundle bundle) {

        Parceler.a(PhoneSearchDetailActivity.class).toEntity(t, bundle);
        BundleFactory b = Parceler.a(bundle).a(true );

        Type fieldTypemQueryParams = CacheManager.a("mQueryParams", PhoneSearchDetailActivity.class);
        b.a(null);
        Object fieldmQueryParams = b.a("query_params", fieldTypemQueryParams);
        // When nothing comes back for the key, mQueryParams keeps whatever value it held before.
        if(fieldmQueryParams!=null){
            t.mQueryParams = Utils.a(fieldmQueryParams);
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void toBundle(PhoneSearchDetailActivity t, Bundle outState) {

        Parceler.a(PhoneSearchDetailActivity.class).toBundle(t, outState);

        BundleFactory b = Parceler.a(outState).a(true);

        b.a(null);
        b.a("query_params", t.mQueryParams);

    }



}
