/*
 * Copies the sixteen AddrConfig settings between an AddrConfig object and an Android Bundle, using
 * each field's own name as its key. toEntity reads the keys in a fixed order and assigns a field
 * only when the value read is non-null. toBundle writes the same sixteen fields under the same
 * keys. Both methods first hand target and data to the object that Parceler.a returns for
 * AddrConfig.class, before touching their own keys.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class AddressActivity$AddrConfig$$Injector implements ParcelInjector<com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig>{
	@Override
	public void toEntity(com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig target, Bundle data) {
		// This call comes before any key below is read. If it also sets one of the fields handled
		// here, the assignment below runs later and its value is the one kept.
		Parceler.a(com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class).toEntity(target, data);
		BundleFactory factory = Parceler.a(data).a(true);
		// Each read passes the key, the field name and AddrConfig.class to ParcelerManager.a. In
		// this class the key and the field name match for every field, unlike the param_config and
		// mConfig pair in the activity injector.
		Object needCheckCode = factory.a("needCheckCode", ParcelerManager.a("needCheckCode",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (needCheckCode != null) {
			target.needCheckCode = Utils.a(needCheckCode);
		}
		Object showEditMode = factory.a("showEditMode", ParcelerManager.a("showEditMode",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (showEditMode != null) {
			target.showEditMode = Utils.a(showEditMode);
		}
		Object showAddNewBtn = factory.a("showAddNewBtn", ParcelerManager.a("showAddNewBtn",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (showAddNewBtn != null) {
			target.showAddNewBtn = Utils.a(showAddNewBtn);
		}
		Object directActivePage = factory.a("directActivePage", ParcelerManager.a("directActivePage",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (directActivePage != null) {
			target.directActivePage = Utils.a(directActivePage);
		}
		Object orderId = factory.a("orderId", ParcelerManager.a("orderId",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		// As with every field here, a null read skips the assignment. A Bundle holding only
		// orderId therefore changes just orderId and leaves the other fifteen fields as they were.
		if (orderId != null) {
			target.orderId = Utils.a(orderId);
		}
		Object defaultSelectAddrId = factory.a("defaultSelectAddrId", ParcelerManager.a("defaultSelectAddrId",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (defaultSelectAddrId != null) {
			target.defaultSelectAddrId = Utils.a(defaultSelectAddrId);
		}
		Object defaultEditMode = factory.a("defaultEditMode", ParcelerManager.a("defaultEditMode",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (defaultEditMode != null) {
			target.defaultEditMode = Utils.a(defaultEditMode);
		}
		Object defaultIsDefaultMode = factory.a("defaultIsDefaultMode", ParcelerManager.a("defaultIsDefaultMode",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (defaultIsDefaultMode != null) {
			target.defaultIsDefaultMode = Utils.a(defaultIsDefaultMode);
		}
		Object isFromConcise = factory.a("isFromConcise", ParcelerManager.a("isFromConcise",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (isFromConcise != null) {
			target.isFromConcise = Utils.a(isFromConcise);
		}
		Object editIdCard = factory.a("editIdCard", ParcelerManager.a("editIdCard",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (editIdCard != null) {
			target.editIdCard = Utils.a(editIdCard);
		}
		Object needBackManager = factory.a("needBackManager", ParcelerManager.a("needBackManager",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (needBackManager != null) {
			target.needBackManager = Utils.a(needBackManager);
		}
		Object isHaitao = factory.a("isHaitao", ParcelerManager.a("isHaitao",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (isHaitao != null) {
			target.isHaitao = Utils.a(isHaitao);
		}
		Object showDefaultAddr = factory.a("showDefaultAddr", ParcelerManager.a("showDefaultAddr",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (showDefaultAddr != null) {
			target.showDefaultAddr = Utils.a(showDefaultAddr);
		}
		Object talkingData = factory.a("talkingData", ParcelerManager.a("talkingData",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		// The same Utils.a call on an Object serves every field here, whatever the field's
		// declared type.
		if (talkingData != null) {
			target.talkingData = Utils.a(talkingData);
		}
		Object resourceInfo = factory.a("resourceInfo", ParcelerManager.a("resourceInfo",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (resourceInfo != null) {
			target.resourceInfo = Utils.a(resourceInfo);
		}
		Object needFinishAfterDelete = factory.a("needFinishAfterDelete", ParcelerManager.a("needFinishAfterDelete",com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class));
		if (needFinishAfterDelete != null) {
			// needFinishAfterDelete is the last key read. Adding a field needs a matching block
			// here and a write in toBundle under the same key.
			target.needFinishAfterDelete = Utils.a(needFinishAfterDelete);
		}
	}
	@Override
	public void toBundle(com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig target, Bundle data) {
		// As in toEntity, the call for AddrConfig.class runs before this class's own sixteen
		// writes.
		Parceler.a(com.selrelor.usercenter.component.activities.setting.AddressActivity.AddrConfig.class).toBundle(target, data);
		BundleFactory factory = Parceler.a(data).a(true);
		// Writes are unconditional: unlike the reads in toEntity, no null check guards them, so
		// each field is passed to the factory whatever its value.
		factory.a("needCheckCode", target.needCheckCode);
		factory.a("showEditMode", target.showEditMode);
		factory.a("showAddNewBtn", target.showAddNewBtn);
		factory.a("directActivePage", target.directActivePage);
		factory.a("orderId", target.orderId);
		factory.a("defaultSelectAddrId", target.defaultSelectAddrId);
		factory.a("defaultEditMode", target.defaultEditMode);
		factory.a("defaultIsDefaultMode", target.defaultIsDefaultMode);
		factory.a("isFromConcise", target.isFromConcise);
		factory.a("editIdCard", target.editIdCard);
		factory.a("needBackManager", target.needBackManager);
		factory.a("isHaitao", target.isHaitao);
		factory.a("showDefaultAddr", target.showDefaultAddr);
		factory.a("talkingData", target.talkingData);
		factory.a("resourceInfo", target.resourceInfo);
		// The write order matches the read order in toEntity, which keeps the two key lists easy
		// to compare when a key changes.
		factory.a("needFinishAfterDelete", target.needFinishAfterDelete);
	}
}
