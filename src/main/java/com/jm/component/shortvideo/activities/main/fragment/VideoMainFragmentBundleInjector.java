/*
 * Copies VideoMainFragment's category field between the fragment and an Android Bundle under the
 * key "category". toBundle writes the field and toEntity reads it back, and each direction first
 * hands the fragment and bundle to the injector looked up for VideoMainFragment.class before
 * touching category.
 */
package com.jm.component.shortvideo.activities.main.fragment;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class VideoMainFragmentBundleInjector implements ParcelInjector{
	@Override
	public void toBundle(Object entity, Bundle bundle) {
		writeToBundle((VideoMainFragment)entity, bundle);
	}

	@Override
	public void toEntity(Object entity, Bundle bundle) {
		readFromBundle((VideoMainFragment)entity, bundle);
	}

	public void readFromBundle(VideoMainFragment entity, Bundle bundle) {
		Parceler.a(VideoMainFragment.class).toEntity(entity, bundle);
		
		BundleFactory factory = Parceler.a(bundle).a(true);
		Type type = CacheManager.a("category", VideoMainFragment.class);
		factory.a(null);
		Object value = factory.a("category", type);
		// If the bundle holds no category value, the field keeps whatever it already had.
		if (null != value) {
			entity.category = ((Integer) Utils.a(value));
		}
	}
	
	public void writeToBundle(VideoMainFragment entity, Bundle bundle) {
		Parceler.a(VideoMainFragment.class).toBundle(entity, bundle);
		
		BundleFactory factory = Parceler.a(bundle).a(true);
		factory.a(null);
		// category is boxed to Integer, the same type that is unboxed when reading it back.
		factory.a("category", (Integer) entity.category);
	}
	
}
