/*
 * Copies the "gender" extra between a Bundle and EditGenderActivity.genderStr, reading it into the
 * field in toEntity and writing the field back in toBundle. The key is "gender", not the field
 * name, matching the @Arg declaration, so both must change together.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class EditGenderActivityBundleInjector implements ParcelInjector<EditGenderActivity> {

    @Override
    public void toEntity(EditGenderActivity args, Bundle data) {
        Parceler.a(EditGenderActivity.class).toEntity(args, data);
        BundleFactory factory = Parceler.a(data).a(true);
        Type type = CacheManager.a("genderStr", EditGenderActivity.class);
        factory.a(null);
        Object value = factory.a("gender", type);
        // A missing value leaves genderStr as it was, which translateGender then treats as not
        // set.
        if (value != null) {
            args.genderStr = (java.lang.String) Utils.a(value);
        }
    }

    @Override
    public void toBundle(EditGenderActivity args, Bundle data) {
        Parceler.a(EditGenderActivity.class).toBundle(args, data);
        BundleFactory factory = Parceler.a(data).a(true);
        factory.a(null);
        factory.a("gender", args.genderStr);
    }
}
