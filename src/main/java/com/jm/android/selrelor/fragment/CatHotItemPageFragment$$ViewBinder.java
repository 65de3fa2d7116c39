/*
 * Binds the fragment's grid view field to the layout view with id lv_category_hot_product when
 * bind runs, and sets the field back to null on unbind so the fragment stops holding that view.
 */
package com.jm.android.selrelor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.MGridView;

public class CatHotItemPageFragment$$ViewBinder<T extends CatHotItemPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView reports the field description when the id is not found in the source,
    // instead of leaving the field null.
    target.lvCategoryHotProduct = (MGridView) finder.castView((View) finder.findRequiredView(source, R.id.lv_category_hot_product, "field 'lvCategoryHotProduct'"), R.id.lv_category_hot_product, "field 'lvCategoryHotProduct'");
  }

  @Override
  public void unbind(T target) {
    target.lvCategoryHotProduct = null;
  }
}
