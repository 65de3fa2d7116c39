/*
 * Assigns PayCenterDeliveryView's text and icon fields from the source view and routes taps on the
 * row to target.click through a debouncing click listener. Each lookup throws if its id is absent
 * or has the wrong type. unbind undoes all of this and may run only once.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterDeliveryView_ViewBinding implements Unbinder {
  private PayCenterDeliveryView target;

  private View receiveLayView;

  public PayCenterDeliveryView_ViewBinding(final PayCenterDeliveryView target, View source) {
    this.target = target;

    View view;
    target.receive_type = Utils.findRequiredViewAsType(source, R.id.receive_type, "field 'receive_type'", TextView.class);
    target.ivUpdateReceiveType = Utils.findRequiredViewAsType(source, R.id.update_receive_type, "field 'ivUpdateReceiveType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.receive_lay, "method 'click'");
    receiveLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayCenterDeliveryView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receive_type = null;
    target.ivUpdateReceiveType = null;

    // The listener is detached so the row no longer holds a path back to the target view.
    receiveLayView.setOnClickListener(null);
    receiveLayView = null;
  }
}
