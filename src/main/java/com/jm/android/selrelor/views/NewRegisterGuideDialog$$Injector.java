/*
 * Copies the "guideResp" entry of a Bundle into a NewRegisterGuideDialog's guideResp field. A
 * missing entry, or a null result from Utils.a given that value and the NewRegisterGuideResp
 * class, returns early and leaves the field as it was.
 */
package com.jm.android.selrelor.views;

import android.os.Bundle;

import com.jm.android.selrelor.usercenter.bean.NewRegisterGuideResp;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Utils;

public class NewRegisterGuideDialog$$Injector implements ParcelInjector {
  @Override
  public void injectDataToTarget(Object target, Bundle data) {
    injectFields((NewRegisterGuideDialog) target, data);
  }

  public void injectFields(NewRegisterGuideDialog target, Bundle data) {
    Object localObject;
    localObject = data.get("guideResp");
    if (localObject == null)
      return;
    localObject = Utils.a(localObject, NewRegisterGuideResp.class);
    if (localObject == null)
      return;
    target.guideResp = (NewRegisterGuideResp) localObject;
    }
}
