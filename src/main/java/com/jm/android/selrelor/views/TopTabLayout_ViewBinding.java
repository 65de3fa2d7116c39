/*
 * Assigns TopTabLayout's ten @BindView fields and clears them, for ButterKnife. The constructor
 * looks up each id under source and writes the view into the target's package-visible field.
 * unbind nulls them all once; after that, any tab method on the target would hit a null field.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class TopTabLayout_ViewBinding implements Unbinder {
  private TopTabLayout bindingTarget;

  public TopTabLayout_ViewBinding(TopTabLayout target, View source) {
    this.bindingTarget = target;

    target.contentTabText = Utils.findRequiredViewAsType(source, R.id.content_tab_text, "field 'contentTabText'", TextView.class);
    // The line views and dotComment are declared as plain View, so the untyped lookup is enough.
    // It still throws if the id is missing.
    target.contentTabLine = Utils.findRequiredView(source, R.id.content_tab_line, "field 'contentTabLine'");
    target.contentTab = Utils.findRequiredViewAsType(source, R.id.content_tab, "field 'contentTab'", RelativeLayout.class);
    target.detailTabText = Utils.findRequiredViewAsType(source, R.id.detail_tab_text, "field 'detailTabText'", TextView.class);
    target.detailTabLine = Utils.findRequiredView(source, R.id.detail_tab_line, "field 'detailTabLine'");
    target.detailTab = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'detailTab'", RelativeLayout.class);
    target.newCommentTabText = Utils.findRequiredViewAsType(source, R.id.new_comment_tab_text, "field 'newCommentTabText'", TextView.class);
    target.newCommentTabLine = Utils.findRequiredView(source, R.id.new_comment_tab_line, "field 'newCommentTabLine'");
    target.newCommentTab = Utils.findRequiredViewAsType(source, R.id.new_comment_tab, "field 'newCommentTab'", RelativeLayout.class);
    target.dotComment = Utils.findRequiredView(source, R.id.dot_comment, "field 'dotComment'");
  }

  @Override
  public void unbind() {
    TopTabLayout target = this.bindingTarget;
    // A second call throws. bindingTarget is cleared before the fields, so this binder cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.bindingTarget = null;

    target.contentTabText = null;
    target.contentTabLine = null;
    target.contentTab = null;
    target.detailTabText = null;
    target.detailTabLine = null;
    target.detailTab = null;
    target.newCommentTabText = null;
    target.newCommentTabLine = null;
    target.newCommentTab = null;
    target.dotComment = null;
  }
}
