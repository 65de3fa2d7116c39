/*
 * Copies LoginActivity's two @Arg fields, uri and extras, between the activity and a Bundle under
 * the keys "uri" and "extras". When reading, toEntity passes each stored value through Utils.a
 * with the field's type and assigns the field only when both the stored value and that result are
 * non-null, so an absent key leaves the field as it was. When writing, toBundle puts only non-null
 * fields.
 */
package com.jm.android.selrelor.usercenter;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Utils;
import com.lzh.nonview.router.route.ActivityRouteBundleExtras;

public class LoginActivity$$Injector implements ParcelInjector<LoginActivity> {

    @Override
    public void toEntity(LoginActivity target, Bundle source) {
        Object tempObj;
        tempObj = source.get("uri");
        if (tempObj != null) {
            tempObj = Utils.a(tempObj, Uri.class);
            if(tempObj != null) target.uri = (Uri)tempObj;
        }
        tempObj = source.get("extras");
        if (tempObj != null) {
            tempObj = Utils.a(tempObj, ActivityRouteBundleExtras.class);
            if(tempObj != null) target.extras = (ActivityRouteBundleExtras)tempObj;
        }
    }

    public void toBundle(LoginActivity source, Bundle target) {
        if (source.uri != null){
            target.putParcelable("uri", source.uri);
        }
        if (source.extras != null){
            target.putParcelable("extras", source.extras);
        }
    }
}
