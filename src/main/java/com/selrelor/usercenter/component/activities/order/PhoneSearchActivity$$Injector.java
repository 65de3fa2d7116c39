/*
 * Copies the notice field of PhoneSearchActivity between the activity and a Bundle. Both
 * directions first hand the same target and bundle to the injector object that Parceler.a returns
 * for the class, and only then handle the "notice" key.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class PhoneSearchActivity$$Injector implements ParcelInjector<PhoneSearchActivity> {
    @Override
    public void toEntity(PhoneSearchActivity target, Bundle bundle) {
        Parceler.a(PhoneSearchActivity.class).toEntity(target, bundle);
        Object notice_ = Parceler.a(bundle).a(true).a("notice", ParcelerManager.a("notice", PhoneSearchActivity.class));
        // A null result leaves target.notice as it was, so a bundle without the key does not clear
        // it.
        if (notice_ != null) {
            target.notice = (String) Utils.a(notice_);
        }
    }

    @Override
    public void toBundle(PhoneSearchActivity target, Bundle bundle) {
        Parceler.a(PhoneSearchActivity.class).toBundle(target, bundle);
        Parceler.a(bundle).a(true).a("notice", target.notice);
    }
}
