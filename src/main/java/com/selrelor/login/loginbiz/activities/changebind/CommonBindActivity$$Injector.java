/*
 * Moves the description, help link and buy-flow flag between a Bundle and a CommonBindActivity.
 * toEntity reads them back under the same three keys that toBundle writes. Each method first calls
 * the same-named method on the object Parceler.a returns for the activity class.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class CommonBindActivity$$Injector implements ParcelInjector<CommonBindActivity> {

  @Override
  public void toEntity(CommonBindActivity target, Bundle bundle) {
    Parceler.a(CommonBindActivity.class).toEntity(target, bundle);
    BundleFactory _factory = Parceler.a(bundle).a(true);
    Object var;
    
        var = _factory.a("desc",ParcelerManager.a("mDesc", CommonBindActivity.class));
        // A null lookup leaves the field unchanged.
        if (var != null) {
          target.mDesc = Utils.a(var);
        }
    
        // The help link is stored under the key "help", not under its field name, so senders must
        // use that key.
        var = _factory.a("help",ParcelerManager.a("mHelpUrl", CommonBindActivity.class));
        if (var != null) {
          target.mHelpUrl = Utils.a(var);
        }
    
        var = _factory.a("isFromBuyFlow",ParcelerManager.a("isFromBuyFlow", CommonBindActivity.class));
        if (var != null) {
          target.isFromBuyFlow = Utils.a(var);
        }
    
  }

  @Override
  public void toBundle(CommonBindActivity target, Bundle bundle) {
    Parceler.a(CommonBindActivity.class).toBundle(target, bundle);
    BundleFactory _factory = Parceler.a(bundle).a(true);
    _factory.a("desc", target.mDesc);
    _factory.a("help", target.mHelpUrl);
    _factory.a("isFromBuyFlow", target.isFromBuyFlow);
  }
}
