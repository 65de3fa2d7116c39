/*
 * Binds a SelectAddressActivity to its layout. It finds the address list and the empty view under
 * a root view, stores them on the activity's fields, and sends list item clicks to the activity's
 * onItemClick between enter and exit trace calls. unbind undoes this once.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  private View addressListView;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addressList, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.addressList, "field 'listView'", ListView.class);
    // Kept so unbind can remove the click listener after the activity's field has been cleared.
    addressListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
            NBSEventTraceEngine.onItemClickEnter(p1, p2, this);
            target.onItemClick(p0, p1, p2, p3);
              NBSEventTraceEngine.onItemClickExit();
          }
      });
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;

    ((AdapterView<?>) addressListView).setOnItemClickListener(null);
    addressListView = null;
  }
}
