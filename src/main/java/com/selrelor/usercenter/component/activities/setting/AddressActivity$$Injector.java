/*
 * Moves AddressActivity's three fields to and from an Android Bundle under string keys. toEntity
 * reads each key and assigns the field only when the value read is non-null. toBundle writes the
 * same three fields under the same keys. Both methods first pass target and data to the object
 * that Parceler.a returns for AddressActivity.class, and only then handle their own keys.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class AddressActivity$$Injector implements ParcelInjector<com.selrelor.usercenter.component.activities.setting.AddressActivity>{
	@Override
	public void toEntity(com.selrelor.usercenter.component.activities.setting.AddressActivity target, Bundle data) {
		Parceler.a(com.selrelor.usercenter.component.activities.setting.AddressActivity.class).toEntity(target, data);
		BundleFactory factory = Parceler.a(data).a(true);
		// The key "param_config" differs from the field name mConfig. toBundle writes mConfig
		// under this same key, so renaming the key on one side alone would break the pairing.
		Object param_config = factory.a("param_config", ParcelerManager.a("mConfig",com.selrelor.usercenter.component.activities.setting.AddressActivity.class));
		// A null result skips the assignment, so a missing key leaves whatever value the activity
		// already held in the field.
		if (param_config != null) {
			target.mConfig = Utils.a(param_config);
		}
		Object version = factory.a("version", ParcelerManager.a("version",com.selrelor.usercenter.component.activities.setting.AddressActivity.class));
		if (version != null) {
			target.version = Utils.a(version);
		}
		Object fromPage = factory.a("fromPage", ParcelerManager.a("fromPage",com.selrelor.usercenter.component.activities.setting.AddressActivity.class));
		if (fromPage != null) {
			target.fromPage = Utils.a(fromPage);
		}
	}
	@Override
	public void toBundle(com.selrelor.usercenter.component.activities.setting.AddressActivity target, Bundle data) {
		Parceler.a(com.selrelor.usercenter.component.activities.setting.AddressActivity.class).toBundle(target, data);
		BundleFactory factory = Parceler.a(data).a(true);
		factory.a("param_config", target.mConfig);
		factory.a("version", target.version);
		factory.a("fromPage", target.fromPage);
	}
}
