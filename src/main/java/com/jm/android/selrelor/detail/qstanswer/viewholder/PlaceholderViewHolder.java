/*
 * Holds an inflated row without looking up or binding any child views.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.view.View;

public class PlaceholderViewHolder extends BaseViewHolder2 {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindViews(View view) {
        // no operation
    }
}
