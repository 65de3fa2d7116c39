/*
 * Does the same round trip for PhoneSearchTrackActivity. After the class-level step from Parceler,
 * toEntity reads mQueryParams and toBundle writes it, both under the key "query_params". Its type
 * is looked up by the field name rather than by the key, and both methods must use the same key.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PhoneSearchTrackActivityBundleInjector implements ParcelInjector<PhoneSearchTrackActivity>{

	@SuppressWarnings({"unchecked"})
	@Override
	public void toEntity(PhoneSearchTrackActivity t, Bundle bundle) {

		Parceler.a(PhoneSearchTrackActivity.class).toEntity(t, bundle);
		BundleFactory b = Parceler.a(bundle).a(true );

		Type fieldTypemQueryParams = CacheManager.a("mQueryParams", PhoneSearchTrackActivity.class);
		b.a(null);
		Object fieldmQueryParams = b.a("query_params", fieldTypemQueryParams);
		// A null result skips the assignment, leaving mQueryParams unchanged.
		if(fieldmQueryParams!=null){
			t.mQueryParams = Utils.a(fieldmQueryParams);
		}
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public void toBundle(PhoneSearchTrackActivity t, Bundle outState) {

		Parceler.a(PhoneSearchTrackActivity.class).toBundle(t, outState);

		BundleFactory b = Parceler.a(outState).a(true);

		b.a(null);
		b.a("query_params", t.mQueryParams);

	}



}
