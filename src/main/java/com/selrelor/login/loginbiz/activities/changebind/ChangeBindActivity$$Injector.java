/*
 * Moves three string-keyed extras between a Bundle and a ChangeBindActivity's bound phone, help
 * notice and help link fields. toEntity reads the keys into fields, and toBundle writes the fields
 * out under the same keys, so the key names in both methods must stay identical. Each method first
 * calls the same-named method on the object Parceler.a returns for the activity class, then
 * handles its own keys.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class ChangeBindActivity$$Injector implements ParcelInjector<ChangeBindActivity> {

  @Override
  public void toEntity(ChangeBindActivity target, Bundle bundle) {
    Parceler.a(ChangeBindActivity.class).toEntity(target, bundle);
    BundleFactory _factory = Parceler.a(bundle).a(true);
    Object var;
    
        var = _factory.a("arg_m_current_bound_phone",ParcelerManager.a("mCurrentBoundPhone", ChangeBindActivity.class));
        // When the lookup yields null, the field keeps whatever value it already held.
        if (var != null) {
          target.mCurrentBoundPhone = Utils.a(var);
        }
    
        var = _factory.a("arg_m_help_notice",ParcelerManager.a("mHelpNotice", ChangeBindActivity.class));
        if (var != null) {
          target.mHelpNotice = Utils.a(var);
        }
    
        var = _factory.a("arg_m_help_url",ParcelerManager.a("mHelpUrl", ChangeBindActivity.class));
        if (var != null) {
          target.mHelpUrl = Utils.a(var);
        }
    
  }

  @Override
  public void toBundle(ChangeBindActivity target, Bundle bundle) {
    Parceler.a(ChangeBindActivity.class).toBundle(target, bundle);
    BundleFactory _factory = Parceler.a(bundle).a(true);
    _factory.a("arg_m_current_bound_phone", target.mCurrentBoundPhone);
    _factory.a("arg_m_help_notice", target.mHelpNotice);
    _factory.a("arg_m_help_url", target.mHelpUrl);
  }
}
