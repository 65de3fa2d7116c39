/*
 * Binds the address list and its empty view onto the select-address activity and routes list item
 * clicks to the activity's onItemClick. Each click is wrapped in NBSEventTraceEngine enter and
 * exit calls. unbind clears both fields and detaches the item listener.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * Keeps the list view so unbind can remove its item listener after the activity's field is
   * nulled.
   */
  private View viewAddressList;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a ListView fails at bind time with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.addressList, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.addressList, "field 'listView'", ListView.class);
    viewAddressList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The enter call receives the clicked item view, its position and this listener before the
        // activity handles the click.
        NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
        target.onItemClick(parent, itemView, position, id);
        NBSEventTraceEngine.onItemClickExit();
      }
    });
    // The empty view is bound as a plain View, with no cast and no listener.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;

    ((AdapterView<?>) viewAddressList).setOnItemClickListener(null);
    // The item listener was cleared through the same AdapterView cast used when it was set, so the
    // list no longer refers to the activity.
    viewAddressList = null;
  }
}
