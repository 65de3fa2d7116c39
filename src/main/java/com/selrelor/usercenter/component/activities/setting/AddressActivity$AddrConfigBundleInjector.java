/*
 * Copies the annotated settings of an AddressActivity.AddrConfig between that object and an
 * Android Bundle, with one string key per field. toEntity fills an existing config from a bundle,
 * and toBundle writes a config's fields into one. Both methods start the same way: they call
 * toEntity or toBundle on the object Parceler returns for AddrConfig.class, then work through a
 * BundleFactory obtained from Parceler for the bundle. Each key is the field's own name. The keys
 * must stay identical in both methods and match the names passed to CacheManager, or a value
 * written by one side is never found by the other.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.selrelor.usercenter.component.pojo.AddressResp;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class AddressActivity$AddrConfigBundleInjector implements ParcelInjector<AddressActivity.AddrConfig> {
    public AddressActivity$AddrConfigBundleInjector() {
    }

    /**
     * Every field goes through the same steps. A Type is fetched from CacheManager by field name
     * and class, factory.a(null) is called, and then factory.a is called with the key and that
     * Type. Only a non-null result is assigned, so a key missing from the bundle leaves the field
     * at whatever the target already holds, such as the AddrConfig default of true for
     * showEditMode.
     */
    @Override
    public void toEntity(AddressActivity.AddrConfig target, Bundle source) {
        Parceler.a(AddressActivity.AddrConfig.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        Type type = CacheManager.a("needCheckCode", AddressActivity.AddrConfig.class);
        factory.a(null);
        Object data = factory.a("needCheckCode", type);
        if(data != null) {
            // The result is cast to Boolean and unboxed into the primitive field, so a result of
            // any other type throws ClassCastException here.
            target.needCheckCode = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("showEditMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("showEditMode", type);
        if(data != null) {
            target.showEditMode = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("showAddNewBtn", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("showAddNewBtn", type);
        if(data != null) {
            target.showAddNewBtn = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("directActivePage", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("directActivePage", type);
        if(data != null) {
            // directActivePage is an int page code, so the Integer is unboxed. For example, a
            // value of 17 (ADDR_TYPE_DETAIL) read back here makes AddressActivity open the detail
            // page in initPages.
            target.directActivePage = (Integer)Utils.a(data);
        }

        type = CacheManager.a("orderId", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("orderId", type);
        if(data != null) {
            // Strings need no unboxing. If the key is absent, the field keeps its prior value,
            // which for orderId is null by default.
            target.orderId = (String)Utils.a(data);
        }

        type = CacheManager.a("defaultSelectAddrId", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("defaultSelectAddrId", type);
        if(data != null) {
            target.defaultSelectAddrId = (String)Utils.a(data);
        }

        type = CacheManager.a("defaultEditMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("defaultEditMode", type);
        if(data != null) {
            target.defaultEditMode = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("defaultIsDefaultMode", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("defaultIsDefaultMode", type);
        if(data != null) {
            target.defaultIsDefaultMode = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("editIdCard", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("editIdCard", type);
        if(data != null) {
            target.editIdCard = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("needBackManager", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("needBackManager", type);
        if(data != null) {
            target.needBackManager = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("isHaitao", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("isHaitao", type);
        if(data != null) {
            target.isHaitao = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("showDefaultAddr", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("showDefaultAddr", type);
        if(data != null) {
            target.showDefaultAddr = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("talkingData", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("talkingData", type);
        if(data != null) {
            target.talkingData = (Boolean)Utils.a(data);
        }

        type = CacheManager.a("resourceInfo", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("resourceInfo", type);
        if(data != null) {
            // resourceInfo holds a whole AddressResp.AddressItem, so whatever comes back for this
            // key must be of that type or the cast fails.
            target.resourceInfo = (AddressResp.AddressItem)Utils.a(data);
        }

        type = CacheManager.a("needFinishAfterDelete", AddressActivity.AddrConfig.class);
        factory.a(null);
        data = factory.a("needFinishAfterDelete", type);
        if(data != null) {
            target.needFinishAfterDelete = (Boolean)Utils.a(data);
        }

    }

    /**
     * Writes the fields in the same order and under the same keys that toEntity reads, calling
     * factory.a(null) before every write. Primitive fields are boxed with valueOf first; a default
     * config, for instance, writes needCheckCode as Boolean.FALSE and directActivePage as Integer
     * 16.
     */
    @Override
    public void toBundle(AddressActivity.AddrConfig target, Bundle source) {
        Parceler.a(AddressActivity.AddrConfig.class).toBundle(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        factory.a(null);
        factory.a("needCheckCode", Boolean.valueOf(target.needCheckCode));
        factory.a(null);
        factory.a("showEditMode", Boolean.valueOf(target.showEditMode));
        factory.a(null);
        factory.a("showAddNewBtn", Boolean.valueOf(target.showAddNewBtn));
        factory.a(null);
        factory.a("directActivePage", Integer.valueOf(target.directActivePage));
        factory.a(null);
        // orderId, defaultSelectAddrId and resourceInfo go in without boxing and are null whenever
        // the caller never set them.
        factory.a("orderId", target.orderId);
        factory.a(null);
        factory.a("defaultSelectAddrId", target.defaultSelectAddrId);
        factory.a(null);
        factory.a("defaultEditMode", Boolean.valueOf(target.defaultEditMode));
        factory.a(null);
        factory.a("defaultIsDefaultMode", Boolean.valueOf(target.defaultIsDefaultMode));
        factory.a(null);
        factory.a("editIdCard", Boolean.valueOf(target.editIdCard));
        factory.a(null);
        factory.a("needBackManager", Boolean.valueOf(target.needBackManager));
        factory.a(null);
        factory.a("isHaitao", Boolean.valueOf(target.isHaitao));
        factory.a(null);
        factory.a("showDefaultAddr", Boolean.valueOf(target.showDefaultAddr));
        factory.a(null);
        factory.a("talkingData", Boolean.valueOf(target.talkingData));
        factory.a(null);
        factory.a("resourceInfo", target.resourceInfo);
        factory.a(null);
        factory.a("needFinishAfterDelete", Boolean.valueOf(target.needFinishAfterDelete));
    }
}
