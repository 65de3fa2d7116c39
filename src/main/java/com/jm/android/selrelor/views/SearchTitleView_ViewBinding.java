/*
 * Binds and clears the child view fields of a SearchTitleView. The constructor looks up each
 * required id in the source view and casts it to the field's type, and ButterKnife reports an
 * error naming the field if a view is missing or of another type. unbind nulls every field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SearchTitleView_ViewBinding implements Unbinder {
  private SearchTitleView target;

  public SearchTitleView_ViewBinding(SearchTitleView target, View source) {
    this.target = target;

    target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.normal_mode, "field 'layoutNormal'", LinearLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.search_mode, "field 'layoutSearch'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.imageview_search, "field 'search'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.imageview_cancel, "field 'cancel'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.textview_confirm, "field 'confirm'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.imageview_delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared first, so the bindings can be released only
    // once.
    SearchTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNormal = null;
    target.layoutSearch = null;
    target.search = null;
    target.cancel = null;
    target.content = null;
    target.confirm = null;
    target.delete = null;
  }
}
