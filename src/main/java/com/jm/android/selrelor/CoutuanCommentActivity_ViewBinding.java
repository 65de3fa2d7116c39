/*
 * Binds CoutuanCommentActivity's annotated view fields to views inside the given root and sends
 * clicks on the return image to onViewClicked. The constructor looks up each view by id, and a
 * missing view or wrong type fails with a message naming the field. The return image gets a
 * debouncing listener that wraps the call in click instrumentation. unbind clears the fields and
 * that listener and can run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.jm.android.selrelor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CoutuanCommentActivity_ViewBinding implements Unbinder {
  private CoutuanCommentActivity target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View imgReturnView;

  public CoutuanCommentActivity_ViewBinding(final CoutuanCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_return, "field 'imgReturn' and method 'onViewClicked'");
    target.imgReturn = Utils.castView(view, R.id.img_return, "field 'imgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.comment_refreshView, "field 'refreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    CoutuanCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgReturn = null;
    target.title = null;
    target.recycleView = null;
    target.refreshView = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
  }
}
