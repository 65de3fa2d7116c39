/*
 * Moves all sixteen settings of AddressActivity.AddrConfig between a config object and a Bundle.
 * toEntity first calls toEntity on the object Parceler.a returns for the class, then reads each
 * setting under a key equal to its field name and assigns it only when the result is non-null.
 * toBundle mirrors this, writing every field under the same key. AddressActivity$$Injector passes
 * the whole config under its PARAM_ADDR_CONFIG key, and the click handler in AddressActivity$1
 * later reads needBackManager from it.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class AddressActivity$AddrConfig$$Injector implements ParcelInjector<AddressActivity.AddrConfig>  {
    @Override
    public void toEntity(AddressActivity.AddrConfig target, Bundle source) {
        // Called before the per-field reads, so for any setting found below, the read value
        // replaces whatever this call assigned.
        Parceler.a(AddressActivity.AddrConfig.class).toEntity(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        // Both the Bundle key and the name passed to ParcelerManager.a are the field name itself;
        // renaming a field without changing both strings here and the key in toBundle breaks the
        // round trip.
        Object obj$$needCheckCode = factory.a("needCheckCode", ParcelerManager.a("needCheckCode", AddressActivity.AddrConfig.class));
        // Skipping a null result keeps the field's current value instead of overwriting it.
        if (obj$$needCheckCode != null)
            target.needCheckCode = (Boolean) Utils.a(obj$$needCheckCode);
        Object obj$$showEditMode = factory.a("showEditMode", ParcelerManager.a("showEditMode", AddressActivity.AddrConfig.class));
        if (obj$$showEditMode != null)
            target.showEditMode = (Boolean) Utils.a(obj$$showEditMode);
        Object obj$$showAddNewBtn = factory.a("showAddNewBtn", ParcelerManager.a("showAddNewBtn", AddressActivity.AddrConfig.class));
        if (obj$$showAddNewBtn != null)
            target.showAddNewBtn = (Boolean) Utils.a(obj$$showAddNewBtn);
        // directActivePage is the only value cast to Integer; orderId and defaultSelectAddrId are
        // cast to String, resourceInfo to AddressResp.AddressItem, and the other twelve to
        // Boolean. A value of another type makes the cast throw ClassCastException.
        Object obj$$directActivePage = factory.a("directActivePage", ParcelerManager.a("directActivePage", AddressActivity.AddrConfig.class));
        if (obj$$directActivePage != null)
            target.directActivePage = (Integer) Utils.a(obj$$directActivePage);
        Object obj$$orderId = factory.a("orderId", ParcelerManager.a("orderId", AddressActivity.AddrConfig.class));
        if (obj$$orderId != null)
            target.orderId = (String) Utils.a(obj$$orderId);
        Object obj$$defaultSelectAddrId = factory.a("defaultSelectAddrId", ParcelerManager.a("defaultSelectAddrId", AddressActivity.AddrConfig.class));
        if (obj$$defaultSelectAddrId != null)
            target.defaultSelectAddrId = (String) Utils.a(obj$$defaultSelectAddrId);
        Object obj$$defaultEditMode = factory.a("defaultEditMode", ParcelerManager.a("defaultEditMode", AddressActivity.AddrConfig.class));
        if (obj$$defaultEditMode != null)
            target.defaultEditMode = (Boolean) Utils.a(obj$$defaultEditMode);
        Object obj$$defaultIsDefaultMode = factory.a("defaultIsDefaultMode", ParcelerManager.a("defaultIsDefaultMode", AddressActivity.AddrConfig.class));
        if (obj$$defaultIsDefaultMode != null)
            target.defaultIsDefaultMode = (Boolean) Utils.a(obj$$defaultIsDefaultMode);
        Object obj$$isFromConcise = factory.a("isFromConcise", ParcelerManager.a("isFromConcise", AddressActivity.AddrConfig.class));
        if (obj$$isFromConcise != null)
            target.isFromConcise = (Boolean) Utils.a(obj$$isFromConcise);
        Object obj$$editIdCard = factory.a("editIdCard", ParcelerManager.a("editIdCard", AddressActivity.AddrConfig.class));
        if (obj$$editIdCard != null)
            target.editIdCard = (Boolean) Utils.a(obj$$editIdCard);
        // needBackManager decides, in AddressActivity$1, whether confirming the dialog switches
        // fragments or finishes the activity.
        Object obj$$needBackManager = factory.a("needBackManager", ParcelerManager.a("needBackManager", AddressActivity.AddrConfig.class));
        if (obj$$needBackManager != null)
            target.needBackManager = (Boolean) Utils.a(obj$$needBackManager);
        Object obj$$isHaitao = factory.a("isHaitao", ParcelerManager.a("isHaitao", AddressActivity.AddrConfig.class));
        if (obj$$isHaitao != null)
            target.isHaitao = (Boolean) Utils.a(obj$$isHaitao);
        Object obj$$showDefaultAddr = factory.a("showDefaultAddr", ParcelerManager.a("showDefaultAddr", AddressActivity.AddrConfig.class));
        if (obj$$showDefaultAddr != null)
            target.showDefaultAddr = (Boolean) Utils.a(obj$$showDefaultAddr);
        Object obj$$talkingData = factory.a("talkingData", ParcelerManager.a("talkingData", AddressActivity.AddrConfig.class));
        if (obj$$talkingData != null)
            target.talkingData = (Boolean) Utils.a(obj$$talkingData);
        Object obj$$resourceInfo = factory.a("resourceInfo", ParcelerManager.a("resourceInfo", AddressActivity.AddrConfig.class));
        if (obj$$resourceInfo != null)
            target.resourceInfo = (AddressResp.AddressItem) Utils.a(obj$$resourceInfo);
        Object obj$$needFinishAfterDelete = factory.a("needFinishAfterDelete", ParcelerManager.a("needFinishAfterDelete", AddressActivity.AddrConfig.class));
        if (obj$$needFinishAfterDelete != null)
            target.needFinishAfterDelete = (Boolean) Utils.a(obj$$needFinishAfterDelete);
    }

    @Override
    public void toBundle(AddressActivity.AddrConfig target, Bundle source) {
        // Mirrors toEntity: the call on Parceler.a's result comes first, then all sixteen fields
        // are written under the same field-name keys that toEntity reads.
        Parceler.a(AddressActivity.AddrConfig.class).toBundle(target, source);
        BundleFactory factory = Parceler.a(source).a(true);
        factory.a("needCheckCode", target.needCheckCode);
        factory.a("showEditMode", target.showEditMode);
        factory.a("showAddNewBtn", target.showAddNewBtn);
        factory.a("directActivePage", target.directActivePage);
        // Unlike the read side, no null check happens here; null fields are passed to factory.a as
        // they are.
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
        // needFinishAfterDelete is the last setting; a new field needs a write here and a matching
        // read at the end of toEntity.
        factory.a("needFinishAfterDelete", target.needFinishAfterDelete);
    }
}
