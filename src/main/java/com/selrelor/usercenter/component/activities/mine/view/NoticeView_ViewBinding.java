/*
 * Fills NoticeView's four annotated fields from its inflated children by id, failing at once if
 * any id is missing or of the wrong class, and clears them again on unbind.
 */
package com.selrelor.usercenter.component.activities.mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class NoticeView_ViewBinding implements Unbinder {
  private NoticeView target;

  /**
   * Uses the view itself as the search root, since its children are inflated inside it.
   */
  public NoticeView_ViewBinding(NoticeView target) {
    this(target, target);
  }

  public NoticeView_ViewBinding(NoticeView target, View source) {
    this.target = target;

    target.mine_card_notice = Utils.findRequiredViewAsType(source, R.id.mine_card_notice, "field 'mine_card_notice'", RelativeLayout.class);
    target.img_notice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'img_notice'", CompactImageView.class);
    target.txt_notice = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    target.notice_divider = Utils.findRequiredView(source, R.id.notice_divider, "field 'notice_divider'");
  }

  @Override
  public void unbind() {
    NoticeView target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_card_notice = null;
    target.img_notice = null;
    target.txt_notice = null;
    target.notice_divider = null;
  }
}
