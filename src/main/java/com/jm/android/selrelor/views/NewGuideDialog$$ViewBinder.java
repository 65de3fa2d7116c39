/*
 * Fills a NewGuideDialog's two TextView fields and its ListView field with views looked up by
 * resource id in a source object, and clears them again on unbind. Bind must run before the dialog
 * uses these fields.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class NewGuideDialog$$ViewBinder<T extends NewGuideDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a missing view makes ButterKnife throw, naming the quoted field;
   * castView then casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvGuideTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guide_title, "field 'tvGuideTitle'"), R.id.tv_guide_title, "field 'tvGuideTitle'");
    target.tvGuideDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guide_desc, "field 'tvGuideDesc'"), R.id.tv_guide_desc, "field 'tvGuideDesc'");
    target.lvDiscount = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvDiscount, "field 'lvDiscount'"), R.id.lvDiscount, "field 'lvDiscount'");
  }

  /**
   * Nulls all three fields so the dialog holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvGuideTitle = null;
    target.tvGuideDesc = null;
    target.lvDiscount = null;
  }
}
