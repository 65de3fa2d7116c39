/*
 * Binding class for StatusCountdownView, built when the two-argument constructor calls
 * ButterKnife.bind. It assigns all nine countdown TextViews by id from the inflated root; each
 * lookup is required and typed, so a layout missing one of these ids fails at construction. Both
 * layouts, the default one and the style 3 one, must therefore contain every id.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class StatusCountdownView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private StatusCountdownView target;

  public StatusCountdownView_ViewBinding(StatusCountdownView target, View source) {
    this.target = target;

    target.beforeText = Utils.findRequiredViewAsType(source, R.id.ct_text, "field 'beforeText'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.ct_day, "field 'dayView'", TextView.class);
    target.separate0 = Utils.findRequiredViewAsType(source, R.id.ct_separate_0, "field 'separate0'", TextView.class);
    target.hourView = Utils.findRequiredViewAsType(source, R.id.ct_hour, "field 'hourView'", TextView.class);
    target.separate1 = Utils.findRequiredViewAsType(source, R.id.ct_separate_1, "field 'separate1'", TextView.class);
    target.minuteView = Utils.findRequiredViewAsType(source, R.id.ct_minute, "field 'minuteView'", TextView.class);
    target.separate2 = Utils.findRequiredViewAsType(source, R.id.ct_separate_2, "field 'separate2'", TextView.class);
    target.msView = Utils.findRequiredViewAsType(source, R.id.ct_ms, "field 'msView'", TextView.class);
    target.separate3 = Utils.findRequiredViewAsType(source, R.id.ct_separate_3, "field 'separate3'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusCountdownView target = this.target;
    // Unbinding twice throws rather than clearing again; after unbind the view's drawing methods
    // would hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beforeText = null;
    target.dayView = null;
    target.separate0 = null;
    target.hourView = null;
    target.separate1 = null;
    target.minuteView = null;
    target.separate2 = null;
    target.msView = null;
    target.separate3 = null;
  }
}
