/*
 * Moves the abCase field of RegularShoppingActivity to and from a Bundle under the key "ab_case",
 * passing the field name abCase to ParcelerManager.a. Both directions first hand target and bundle
 * to the injector object Parceler.a returns for the class.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class RegularShoppingActivity$$Injector implements ParcelInjector<RegularShoppingActivity> {
    @Override
    public void toEntity(RegularShoppingActivity target, Bundle bundle) {
        Parceler.a(RegularShoppingActivity.class).toEntity(target, bundle);
        Object ab_case_ = Parceler.a(bundle).a(true).a("ab_case", ParcelerManager.a("abCase", RegularShoppingActivity.class));
        // A null lookup leaves abCase unchanged.
        if (ab_case_ != null) {
            target.abCase = (String) Utils.a(ab_case_);
        }
    }

    @Override
    public void toBundle(RegularShoppingActivity target, Bundle bundle) {
        Parceler.a(RegularShoppingActivity.class).toBundle(target, bundle);
        Parceler.a(bundle).a(true).a("ab_case", target.abCase);
    }
}
