/*
 * Copies the activity's rawUri field to and from a Bundle under the router raw URI key: toEntity
 * sets the field from the bundle and toBundle writes it back.
 */
package com.selrelor.usercenter.component.activities.collect;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class CollectListActivityBundleInjector implements ParcelInjector<CollectListActivity> {
	@Override
	public void toEntity(CollectListActivity entity, Bundle data) {
		Parceler.a(CollectListActivity.class).toEntity(entity, data);
						BundleFactory factory = Parceler.a(data).a(true);
		Type type = CacheManager.a("rawUri", CollectListActivity.class);
					factory.a(null);
		Object rawUri = factory.a("_ROUTER_RAW_URI_KEY_", type);
					// Only a stored value overwrites the field; a missing key leaves rawUri as it
					// was.
					if (rawUri != null) {
						entity.rawUri = (Uri) Utils.a(rawUri);
		}
	}

	@Override
	public void toBundle(CollectListActivity entity, Bundle data) {
		Parceler.a(CollectListActivity.class).toBundle(entity, data);
							BundleFactory factory = Parceler.a(data).a(true);
					factory.a(null);
					factory.a("_ROUTER_RAW_URI_KEY_", entity.rawUri);
	}
}
