/*
 * Binds the search fragment's search bar, edit box, search label and back button onto its fields,
 * on top of the views the parent binding attaches, and clears them on unbind. Each lookup is
 * required, so a layout missing any of these ids fails when the binding is built.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class CollectProductSearchFragment_ViewBinding extends CollectProductFragment_ViewBinding {
    private CollectProductSearchFragment target;

    public CollectProductSearchFragment_ViewBinding(CollectProductSearchFragment target, View source) {
        // The parent binds its own fields first, and only then are the search views looked up from
        // the same source view.
        super(target, source);
        this.target = target;

        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.product_search_edit, "field 'mSearchEditText'", SelreLorCompoundEditText.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollectProductSearchFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchLayout = null;
        target.mSearchEditText = null;
        target.mTvSearch = null;
        target.mBack = null;

        // This class clears its own fields first and then lets the parent clear the fields it
        // bound.
        super.unbind();
    }
}
