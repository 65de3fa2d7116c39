/*
 * Connects a VideoListActivity to its inflated layout. The constructor stores the refresh layout,
 * menu view, comment text and input layout in the activity's fields, and routes clicks on the menu
 * and back views to its onClick. The two clickable views are also kept here so unbind can detach
 * their listeners after it nulls the fields.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  private View menuView;

  private View backView;

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id, so the layout must define all four bound
    // ids plus the back view.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.v_menu, "field 'mMenuView' and method 'onClick'");
    target.mMenuView = view;
    menuView = view;
    // Both listeners call the same onClick, which must tell the views apart by the clicked view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentView'", TextView.class);
    target.mInputLayout = Utils.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    // The back view fills no activity field; backView keeps it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.v_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mMenuView = null;
    target.mCommentView = null;
    target.mInputLayout = null;

    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
