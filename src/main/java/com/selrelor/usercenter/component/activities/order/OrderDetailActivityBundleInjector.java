/*
 * Copies four OrderDetailActivity fields to and from a Bundle under fixed string keys: mOrderId as
 * "orderid", mShippingNo as "packageid", rawUri as "_ROUTER_RAW_URI_KEY_" and mKey as "from".
 * toEntity reads these keys and toBundle writes them, so the two lists must stay in step.
 */
package com.selrelor.usercenter.component.activities.order;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class OrderDetailActivityBundleInjector implements ParcelInjector<OrderDetailActivity> {
	@Override
	public void toEntity(OrderDetailActivity entity, Bundle bundle) {
		Parceler.a(OrderDetailActivity.class).toEntity(entity, bundle);
		BundleFactory bf = Parceler.a(bundle).a(true);
		Type mOrderIdType = CacheManager.a("mOrderId", OrderDetailActivity.class);
		bf.a(null);
		Object mOrderIdIn = bf.a("orderid", mOrderIdType);
		// When the lookup returns null, the field keeps its current value instead of being
		// cleared.
		if (mOrderIdIn != null) {
			entity.mOrderId = Utils.a(mOrderIdIn);
		}
		Type mShippingNoType = CacheManager.a("mShippingNo", OrderDetailActivity.class);
		bf.a(null);
		Object mShippingNoIn = bf.a("packageid", mShippingNoType);
		if (mShippingNoIn != null) {
			entity.mShippingNo = Utils.a(mShippingNoIn);
		}
		Type rawUriType = CacheManager.a("rawUri", OrderDetailActivity.class);
		bf.a(null);
		Object rawUriIn = bf.a("_ROUTER_RAW_URI_KEY_", rawUriType);
		if (rawUriIn != null) {
			entity.rawUri = Utils.a(rawUriIn);
		}
		Type mKeyType = CacheManager.a("mKey", OrderDetailActivity.class);
		bf.a(null);
		Object mKeyIn = bf.a("from", mKeyType);
		if (mKeyIn != null) {
			entity.mKey = Utils.a(mKeyIn);
		}
	}

	@Override
	public void toBundle(OrderDetailActivity entity, Bundle bundle) {
		Parceler.a(OrderDetailActivity.class).toBundle(entity, bundle);
		BundleFactory bf = Parceler.a(bundle).a(true);
		bf.a(null);
		// These keys must match the ones read in toEntity; changing "packageid" on only one side
		// would lose mShippingNo on a round trip.
		bf.a("orderid", entity.mOrderId);
		bf.a(null);
		bf.a("packageid", entity.mShippingNo);
		bf.a(null);
		bf.a("_ROUTER_RAW_URI_KEY_", entity.rawUri);
		bf.a(null);
		bf.a("from", entity.mKey);
	}
}
