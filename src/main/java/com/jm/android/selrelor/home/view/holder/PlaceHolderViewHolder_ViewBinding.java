/*
 * Looks up the placeholder's content view by id when the holder is bound, and clears it on unbind.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PlaceHolderViewHolder_ViewBinding implements Unbinder {
    private PlaceHolderViewHolder target;

    public PlaceHolderViewHolder_ViewBinding(PlaceHolderViewHolder target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.card_place_holder_content, "field 'mContentView'");
    }

    @Override
    public void unbind() {
        PlaceHolderViewHolder target = this.target;
        // Target is cleared before the field, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
    }
}
