/*
 * Finds the required content_view footer in the item view and stores it in the holder's
 * mFooterView; unbind nulls that field and throws if called a second time, since the first call
 * clears target.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.R;

public class CustomFooterViewHolder_ViewBinding implements Unbinder {
    private CustomFooterViewHolder target;

    public CustomFooterViewHolder_ViewBinding(CustomFooterViewHolder target, View source) {
        this.target = target;

        target.mFooterView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mFooterView'", XRefreshViewFooter.class);
    }

    @Override
    public void unbind() {
        CustomFooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFooterView = null;
    }
}
