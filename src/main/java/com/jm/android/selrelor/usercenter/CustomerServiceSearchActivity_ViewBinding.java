/*
 * Binder that looks up each annotated view of CustomerServiceSearchActivity by id under a root
 * view, assigns it to the matching field, and clears those fields again on unbind. A lookup that
 * finds no view, or a view of another type, fails with an error naming the field.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class CustomerServiceSearchActivity_ViewBinding implements Unbinder {
  private CustomerServiceSearchActivity target;

  public CustomerServiceSearchActivity_ViewBinding(CustomerServiceSearchActivity target) {
    // With no root given, the window's decor view is used, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceSearchActivity_ViewBinding(CustomerServiceSearchActivity target,
      View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.customer_search_edit, "field 'mEditText'", SelreLorCompoundEditText.class);
    target.mSearchHistoryLv = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'mSearchHistoryLv'", ListView.class);
    target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mSearchResultLv'", ListView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchTv'", TextView.class);
    target.mSearchHistoryLL = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mSearchHistoryLL'", LinearLayout.class);
    target.mHistoryClear = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mHistoryClear'", ImageView.class);
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyLL'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceSearchActivity target = this.target;
    // unbind may run only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mSearchHistoryLv = null;
    target.mSearchResultLv = null;
    target.mSearchTv = null;
    target.mSearchHistoryLL = null;
    target.mHistoryClear = null;
    target.mEmptyLL = null;
    target.mEmptyTv = null;
  }
}
