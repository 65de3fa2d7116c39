/*
 * ButterKnife.bind uses this binder for GroupTabHoverLayout. The constructor looks up the three
 * title views in source, assigns them to the target's fields and installs click listeners on the
 * left and share views, and unbind reverses all of that. The two clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class GroupTabHoverLayout_ViewBinding implements Unbinder {
  private GroupTabHoverLayout target;

  private View leftView;
  private View shareView;

  public GroupTabHoverLayout_ViewBinding(GroupTabHoverLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without these views fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.hover_title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = Utils.castView(view, R.id.hover_title_left, "field 'titleLeft'", TextView.class);
    leftView = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled. It
    // then passes the view to target.onClick, which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.hover_title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hover_title_share, "field 'titleShare' and method 'onClick'");
    target.titleShare = Utils.castView(view, R.id.hover_title_share, "field 'titleShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    GroupTabHoverLayout target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleTxt = null;
    target.titleShare = null;

    leftView.setOnClickListener(null);
    leftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
