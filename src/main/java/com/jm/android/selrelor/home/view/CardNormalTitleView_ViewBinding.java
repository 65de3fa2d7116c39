/*
 * Attaches the four child views of a CardNormalTitleView: the constructor looks each one up in
 * source by id and expected type and stores it in the target's fields, and unbind clears those
 * fields again.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CardNormalTitleView_ViewBinding implements Unbinder {
  private CardNormalTitleView boundView;

  public CardNormalTitleView_ViewBinding(CardNormalTitleView target, View source) {
    boundView = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", CompactImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'mRightIconView'", ImageView.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardNormalTitleView target = boundView;
    // A second unbind throws, because the first one nulls boundView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundView = null;

    target.mIconView = null;
    target.mTitleView = null;
    target.mRightIconView = null;
    target.mMoreView = null;
  }
}
