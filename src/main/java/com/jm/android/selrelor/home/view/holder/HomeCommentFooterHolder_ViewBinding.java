package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Looks up comment_more in the source view. ButterKnife throws if it is absent or not a
 * LinearLayout.
 */
public class HomeCommentFooterHolder_ViewBinding implements Unbinder {
  private HomeCommentFooterHolder target;

  public HomeCommentFooterHolder_ViewBinding(HomeCommentFooterHolder target, View source) {
    this.target = target;

    target.more = Utils.findRequiredViewAsType(source, R.id.comment_more, "field 'more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCommentFooterHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
  }
}
