/*
 * Moves the "sign" extra between a Bundle and EditSignActivity.sign, reading it into the field in
 * toEntity and writing it back in toBundle; here the key and the field share a name.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class EditSignActivityBundleInjector implements ParcelInjector<EditSignActivity> {

    @Override
    public void toEntity(EditSignActivity args, Bundle data) {
        Parceler.a(EditSignActivity.class).toEntity(args, data);
        BundleFactory factory = Parceler.a(data).a(true);
        Type type = CacheManager.a("sign", EditSignActivity.class);
        factory.a(null);
        Object value = factory.a("sign", type);
        // An absent value leaves sign with whatever it already held.
        if (value != null) {
            args.sign = (java.lang.String) Utils.a(value);
        }
    }

    @Override
    public void toBundle(EditSignActivity args, Bundle data) {
        Parceler.a(EditSignActivity.class).toBundle(args, data);
        BundleFactory factory = Parceler.a(data).a(true);
        factory.a(null);
        factory.a("sign", args.sign);
    }
}
