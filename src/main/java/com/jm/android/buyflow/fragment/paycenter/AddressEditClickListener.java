/*
 * Handles a tap on an address row's edit control. It opens the address-list page with the tapped
 * AddressItem serialized as JSON, using request code 9876. The handler body is wrapped in paired
 * NBS trace enter and exit calls.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressEditClickListener implements View.OnClickListener {
  final ConciseAddressListFragment fragment;

  AddressEditClickListener(ConciseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The tapped view's tag must hold an AddressItem. A tag of any other type throws
    // ClassCastException here, and the trace exit below is then skipped.
    AddressItem item = (AddressItem) view.getTag();
    Bundle bundle = new Bundle();
    bundle.putBoolean("talkingData", true);
    bundle.putBoolean("needCheckCode", true);
    bundle.putBoolean("needBackManager", false);
    // Both isHaitao and editIdCard take the fragment's config.enabled value, so they are always
    // equal.
    bundle.putBoolean("isHaitao", fragment.config.enabled);
    bundle.putBoolean("editIdCard", fragment.config.enabled);
    bundle.putBoolean("isFromConcise", true);
    bundle.putInt("directActivePage", 17);
    bundle.putString("resourceInfo", JSON.toJSONString(item));
    RouteBuilder.create("jumeimall://page/account/setting/address_list")
        .setRequestCode(9876)
        .putExtras(bundle)
        .start(fragment.getContext());
    NBSEventTraceEngine.onClickEventExit();
  }
}
