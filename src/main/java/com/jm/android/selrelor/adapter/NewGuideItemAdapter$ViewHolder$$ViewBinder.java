/*
 * Binds the four views of a NewGuideItemAdapter row holder by id and later releases them. For each
 * id, bind looks the view up in the source, fails with the quoted field name if the view is
 * absent, and casts it into the holder field. unbind sets the same four fields to null so that the
 * holder no longer references the views.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class NewGuideItemAdapter$ViewHolder$$ViewBinder<T extends NewGuideItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.tvDiscount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tvDiscount, "field 'tvDiscount'");

    view = finder.findRequiredView(source, R.id.tvDisDesc, "field 'tvDisDesc'");
    target.tvDisDesc = finder.castView(view, R.id.tvDisDesc, "field 'tvDisDesc'");

    view = finder.findRequiredView(source, R.id.tvPromoDesc, "field 'tvPromoDesc'");
    target.tvPromoDesc = finder.castView(view, R.id.tvPromoDesc, "field 'tvPromoDesc'");

    view = finder.findRequiredView(source, R.id.llItemRoot, "field 'llItemRoot'");
    target.llItemRoot = finder.castView(view, R.id.llItemRoot, "field 'llItemRoot'");
  }

  public void unbind(T target) {
    target.tvDiscount = null;
    target.tvDisDesc = null;
    target.tvPromoDesc = null;
    target.llItemRoot = null;
  }
}
