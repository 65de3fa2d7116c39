/*
 * Connects the search fragment's four extra views to the layout, on top of the bindings it
 * inherits. On unbind it clears them again. The parent constructor runs first so inherited fields
 * are bound before these.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;

public class CollectProductSearchFragment_ViewBinding extends CollectProductFragment_ViewBinding {
  private CollectProductSearchFragment target;

  public CollectProductSearchFragment_ViewBinding(CollectProductSearchFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has the wrong type, so the layout
    // must contain all four ids.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.product_search_edit, "field 'mSearchEditText'", SelreLorCompoundEditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectProductSearchFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mSearchEditText = null;
    target.mTvSearch = null;
    target.mBack = null;

    // The subclass fields are nulled before the parent clears its own bindings.
    super.unbind();
  }
}
