/*
 * Copies LoginPresenter's loginType between an Android Bundle and the presenter, stored under the
 * key "logintype". Both directions first hand the same entity and bundle to the matching method on
 * the object that Parceler.a(LoginPresenter.class) returns.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class LoginPresenter$$Injector implements ParcelInjector<LoginPresenter> {
  @Override public void toEntity(LoginPresenter entity, Bundle data) {
    Parceler.a(LoginPresenter.class).toEntity(entity, data);
    BundleFactory factory = Parceler.a(data).a(true);
    // loginType
    Object loginType_ = factory.a("logintype", ParcelerManager.a("loginType",LoginPresenter.class));
    // When the lookup gives null, entity.loginType keeps its current value instead of being
    // overwritten.
    if (loginType_ != null) entity.loginType = (java.lang.Integer) Utils.a(loginType_);
  }

  @Override public void toBundle(LoginPresenter entity, Bundle data) {
    Parceler.a(LoginPresenter.class).toBundle(entity, data);
    BundleFactory factory = Parceler.a(data).a(true);
    // The key must match the "logintype" key read in toEntity.
    factory.a("logintype", entity.loginType);
  }
}
