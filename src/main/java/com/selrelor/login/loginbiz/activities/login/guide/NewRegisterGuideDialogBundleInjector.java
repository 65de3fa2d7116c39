/*
 * Copies the dialog's guideResp field to and from an Android Bundle for the Parceler library. Both
 * directions first delegate to the injector registered for the dialog's parent class, so inherited
 * fields are handled before this one, and both use the same "guideResp" key.
 */
package com.selrelor.login.loginbiz.activities.login.guide;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;


public class NewRegisterGuideDialogBundleInjector
  implements ParcelInjector<NewRegisterGuideDialog>
{
  @Override
  public void toEntity(NewRegisterGuideDialog entity, Bundle in)
  {
    Parceler.getParentInjectorByClass(NewRegisterGuideDialog.class).toEntity(entity, in);
    // Exceptions are ignored while reading, and the field is assigned only on a non-null result,
    // so a missing key leaves the entity's current value unchanged.
    BundleFactory inner = Parceler.createFactory(in).ignoreException(true); Object valuettt = null;
    inner.setConverter(null);
    if ((valuettt = inner.get("guideResp", CacheManager.findType("guideResp", NewRegisterGuideDialog.class))) != null)
      entity.guideResp = ((NewRegisterGuideResp)Utils.wrapCast(valuettt)); 
  }

  @Override
  public void toBundle(NewRegisterGuideDialog entity, Bundle out)
  {
    Parceler.getParentInjectorByClass(NewRegisterGuideDialog.class).toBundle(entity, out);
    BundleFactory inner = Parceler.createFactory(out).ignoreException(true);
    inner.setConverter(null);
    inner.put("guideResp", entity.guideResp);
  }
}
