/*
 * Binds the search activity's view fields to views found by ID under a given root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup requires the view to exist with the expected type, and the quoted field name
 * goes into the error message when it does not.
 */
package com.selrelor.usercenter.component.activities.customerservice.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;

public class CustomerServiceSearchActivity_ViewBinding implements Unbinder {
    private CustomerServiceSearchActivity target;

    public CustomerServiceSearchActivity_ViewBinding(CustomerServiceSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerServiceSearchActivity_ViewBinding(CustomerServiceSearchActivity target, View source) {
        // The target is kept only so that unbind can null the same fields later.
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.customer_search_edit, "field 'mEditText'", SelreLorCompoundEditText.class);
        target.mSearchHistoryLv = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'mSearchHistoryLv'", ListView.class);
        target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mSearchResultLv'", ListView.class);
        target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchTv'", TextView.class);
        target.mSearchHistoryLL = Utils.findRequiredViewAsType(source, R.id.ll_history,"field 'mSearchHistoryLL'", LinearLayout.class);
        target.mHistoryClear = Utils.findRequiredViewAsType(source, R.id.iv_img,"field 'mHistoryClear'", ImageView.class);
        target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.ll_empty,"field 'mEmptyLL'", LinearLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty,"field 'mEmptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerServiceSearchActivity target = this.target;
        // The reference is cleared before the fields, so a second unbind call fails with this
        // exception instead of repeating the work.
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
