/*
 * Copies an AddressActivity.AddrConfig to and from an Android Bundle, one key per field. toBundle
 * and toEntity use the same sixteen keys in the same order, each spelled exactly like the field it
 * carries, so a renamed or added field needs matching edits in both methods. Both first hand the
 * entity and bundle to the object Parceler.a returns for AddrConfig.class, and only then work
 * through the keys with the BundleFactory from Parceler.a(extra).a(true).
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class AddressActivity$AddrConfigBundleInjector implements ParcelInjector<AddressActivity.AddrConfig> {
    @Override
    public void toEntity(AddressActivity.AddrConfig entity, android.os.Bundle extra) {
        // Runs before the per-key assignments below, so for any key whose lookup is non-null the
        // explicit assignment is the one that sticks.
        Parceler.a(AddressActivity.AddrConfig.class).toEntity(entity, extra);

        BundleFactory factory = Parceler.a(extra).a(true);

        Type type;
        Object value;

        // Every key repeats the same steps: a Type from CacheManager.a for the key on AddrConfig,
        // factory.a(null), then factory.a(key, type). The field is assigned only when that result
        // is non-null; otherwise it keeps the value it already holds.
        type = CacheManager.a("needCheckCode", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("needCheckCode", type);
        if (null != value) {
            // The Boolean cast is unboxed into the boolean field; a result of another class would
            // throw ClassCastException at this line.
            entity.needCheckCode = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("showEditMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("showEditMode", type);
        if (null != value) {
            entity.showEditMode = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("showAddNewBtn", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("showAddNewBtn", type);
        if (null != value) {
            entity.showAddNewBtn = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("directActivePage", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("directActivePage", type);
        if (null != value) {
            // directActivePage is the one int field, so it goes through an Integer cast; a stored
            // 17, for example, sets the page to ADDR_TYPE_DETAIL.
            entity.directActivePage = (Integer) Utils.a(value);
        }

        type = CacheManager.a("orderId", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("orderId", type);
        if (null != value) {
            // For the String keys a null result leaves the field as it is; for example, orderId
            // stays null on an AddrConfig built with its defaults.
            entity.orderId = (String) Utils.a(value);
        }

        type = CacheManager.a("defaultSelectAddrId", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("defaultSelectAddrId", type);
        if (null != value) {
            entity.defaultSelectAddrId = (String) Utils.a(value);
        }

        type = CacheManager.a("defaultEditMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("defaultEditMode", type);
        if (null != value) {
            entity.defaultEditMode = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("defaultIsDefaultMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("defaultIsDefaultMode", type);
        if (null != value) {
            entity.defaultIsDefaultMode = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("isFromConcise", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("isFromConcise", type);
        if (null != value) {
            entity.isFromConcise = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("editIdCard", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("editIdCard", type);
        if (null != value) {
            entity.editIdCard = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("needBackManager", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("needBackManager", type);
        if (null != value) {
            entity.needBackManager = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("isHaitao", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("isHaitao", type);
        if (null != value) {
            entity.isHaitao = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("showDefaultAddr", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("showDefaultAddr", type);
        if (null != value) {
            entity.showDefaultAddr = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("talkingData", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("talkingData", type);
        if (null != value) {
            entity.talkingData = (Boolean) Utils.a(value);
        }

        type = CacheManager.a("resourceInfo", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("resourceInfo", type);
        if (null != value) {
            // The cast to AddressResp.AddressItem needs whatever came back for resourceInfo to be
            // of that class.
            entity.resourceInfo = (AddressResp.AddressItem) Utils.a(value);
        }

        type = CacheManager.a("needFinishAfterDelete", AddressActivity.AddrConfig.class);
        factory.a(null);
        value = factory.a("needFinishAfterDelete", type);
        if (null != value) {
            entity.needFinishAfterDelete = (Boolean) Utils.a(value);
        }
    }

    @Override
    public void toBundle(AddressActivity.AddrConfig entity, android.os.Bundle extra) {
        // Mirrors toEntity: the Parceler object for AddrConfig.class gets the bundle first, and
        // the key-by-key writes follow.
        Parceler.a(AddressActivity.AddrConfig.class).toBundle(entity, extra);

        BundleFactory factory = Parceler.a(extra).a(true);
        factory.a(null);
        // Keys and order match the reads in toEntity one for one, and factory.a(null) comes before
        // every write just as it comes before every read.
        factory.a("needCheckCode", entity.needCheckCode);

        factory.a(null);
        factory.a("showEditMode", entity.showEditMode);

        factory.a(null);
        factory.a("showAddNewBtn", entity.showAddNewBtn);

        factory.a(null);
        factory.a("directActivePage", entity.directActivePage);

        factory.a(null);
        factory.a("orderId", entity.orderId);

        factory.a(null);
        factory.a("defaultSelectAddrId", entity.defaultSelectAddrId);

        factory.a(null);
        factory.a("defaultEditMode", entity.defaultEditMode);

        factory.a(null);
        factory.a("defaultIsDefaultMode", entity.defaultIsDefaultMode);

        factory.a(null);
        factory.a("isFromConcise", entity.isFromConcise);

        factory.a(null);
        factory.a("editIdCard", entity.editIdCard);

        factory.a(null);
        factory.a("needBackManager", entity.needBackManager);

        factory.a(null);
        factory.a("isHaitao", entity.isHaitao);

        factory.a(null);
        factory.a("showDefaultAddr", entity.showDefaultAddr);

        factory.a(null);
        factory.a("talkingData", entity.talkingData);

        factory.a(null);
        // resourceInfo and the two String fields may be null here; they are passed to factory.a as
        // they are, without a check.
        factory.a("resourceInfo", entity.resourceInfo);

        factory.a(null);
        factory.a("needFinishAfterDelete", entity.needFinishAfterDelete);
    }
}
