/*
 * Looks up the nine child views of one coupon list row by id, stores them in the row holder's
 * fields, and nulls them again on unbind. Every lookup is required and typed. A layout that lacks
 * one of these ids, or puts a view of another class under it, fails at construction, and the error
 * names the field. Unbinding twice throws, because the first call clears the stored holder.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.resource.R;

public class SCCollarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SCCollarAdapter.ViewHolder viewHolder;

    @UiThread
    public SCCollarAdapter$ViewHolder_ViewBinding(SCCollarAdapter.ViewHolder target, View source) {
        this.viewHolder = target;
        // The holder's fields are written directly, so they must not be private; this class sits
        // in the holder's package for that reason.
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.tv_use_tag = Utils.findRequiredViewAsType(source, R.id.tv_use_tag, "field 'tv_use_tag'", TextView.class);
        target.collarPrice = Utils.findRequiredViewAsType(source, R.id.collar_price, "field 'collarPrice'", AutoFitTextView.class);
        target.textViewCollarRule = Utils.findRequiredViewAsType(source, R.id.collar_rule, "field 'textViewCollarRule'", TextView.class);
        target.textViewCollarDesc = Utils.findRequiredViewAsType(source, R.id.collar_desc, "field 'textViewCollarDesc'", TextView.class);
        target.textViewCollarUseTime = Utils.findRequiredViewAsType(source, R.id.collar_use_time, "field 'textViewCollarUseTime'", TextView.class);
        target.textViewCollarUseBtn = Utils.findRequiredViewAsType(source, R.id.collar_use_btn, "field 'textViewCollarUseBtn'", TextView.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.layout_available = Utils.findRequiredViewAsType(source, R.id.layout_available, "field 'layout_available'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SCCollarAdapter.ViewHolder target = this.viewHolder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference before the fields is what makes a later unbind hit the null
        // check above.
        this.viewHolder = null;
        target.ll_parent = null;
        target.tv_use_tag = null;
        target.collarPrice = null;
        target.textViewCollarRule = null;
        target.textViewCollarDesc = null;
        target.textViewCollarUseTime = null;
        target.textViewCollarUseBtn = null;
        target.tv_temp = null;
        target.layout_available = null;
    }
}
