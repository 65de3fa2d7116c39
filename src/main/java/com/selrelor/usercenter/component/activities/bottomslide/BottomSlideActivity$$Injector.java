/*
 * Copies the items field of a BottomSlideActivity between the activity and a Bundle in both
 * directions. toEntity fills the field from incoming extras, and toBundle writes it back out under
 * the same "items" key, so the two methods stay symmetric.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class BottomSlideActivity$$Injector implements ParcelInjector<BottomSlideActivity> {

    /**
     * The field is assigned only when the lookup returns non-null, so a missing "items" key leaves
     * the field at its previous value.
     */
    @Override
    public void toEntity(BottomSlideActivity instance, Bundle extras) {
        Parceler.a(BottomSlideActivity.class).toEntity(instance, extras);
        BundleFactory bundleFactory = Parceler.a(extras).a(true);
        Object elements$ = bundleFactory.a("items", ParcelerManager.a("items", BottomSlideActivity.class));
        if (elements$ != null) {
            instance.items = Utils.a(elements$);
        }
    }

    @Override
    public void toBundle(BottomSlideActivity instance, Bundle out) {
        Parceler.a(BottomSlideActivity.class).toBundle(instance, out);
        BundleFactory bundleFactory = Parceler.a(out).a(true);
        bundleFactory.a("items", instance.items);
    }

}
