/*
 * Restores and saves PhoneSearchActivity's notice field through a Bundle. Each direction first
 * runs the class-level step that Parceler returns for PhoneSearchActivity, then handles notice.
 * toEntity and toBundle use the same key "notice", so changing the key in only one method breaks
 * the round trip.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PhoneSearchActivityBundleInjector implements ParcelInjector<PhoneSearchActivity>{
	
	@SuppressWarnings({"unchecked"})
	@Override
	public void toEntity(PhoneSearchActivity t, Bundle bundle) {
		
		Parceler.a(PhoneSearchActivity.class).toEntity(t, bundle);
		BundleFactory b = Parceler.a(bundle).a(true );

		Type fieldTypeNotice = CacheManager.a("notice", PhoneSearchActivity.class);
		b.a(null);
		Object fieldNotice = b.a("notice", fieldTypeNotice);
		// Assigns only a non-null result, so a missing entry leaves notice at its current value.
		if(fieldNotice!=null){
			t.notice = Utils.a(fieldNotice);
		}
	}
	
	@SuppressWarnings({"unchecked"})
	@Override
	public void toBundle(PhoneSearchActivity t, Bundle outState) {
		
		Parceler.a(PhoneSearchActivity.class).toBundle(t, outState);
		
		BundleFactory b = Parceler.a(outState).a(true);
		
		b.a(null);
		b.a("notice", t.notice);
		
	}
	
	
    
}
