/*
 * Holds a plain divider row; the constructor looks up the line view, and nothing else is bound to
 * it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.R;

public class DividerCardHolder extends RecyclerView.ViewHolder {

    private View dividerView;

    public DividerCardHolder(View itemView) {
        super(itemView);
        dividerView = itemView.findViewById(R.id.line_view);
    }
}
