/*
 * Finds the activity's account list in the given view tree, stores it in the activity's lv field
 * and forwards its item clicks to the activity's onItemClick with the clicked position. unbind
 * releases these references.
 */
package com.selrelor.login.loginbiz.activities.bindaccount;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View lvAccountView;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if lv_account is absent; the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.lv_account, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv_account, "field 'lv'", ListView.class);
    // Kept separately so unbind can still remove the listener after target.lv is cleared.
    lvAccountView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The trace enter and exit calls bracket the forwarding call; only the position reaches
        // the activity.
        NBSEventTraceEngine.onItemClickEnter(itemView,position,this);
        target.onItemClick(position);
        NBSEventTraceEngine.onItemClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    ((AdapterView<?>) lvAccountView).setOnItemClickListener(null);
    lvAccountView = null;
  }
}
