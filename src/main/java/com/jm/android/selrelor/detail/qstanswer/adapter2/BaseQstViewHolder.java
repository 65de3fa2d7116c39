/*
 * Base for the question-and-answer row holders; its constructor hands itemView to initViews so
 * each subclass looks up its views once.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseQstViewHolder extends RecyclerView.ViewHolder {

    public BaseQstViewHolder(View itemView) {
        super(itemView);
        // initViews runs before the subclass constructor body and field initializers. Subclass
        // fields it sets must therefore have no initializers, and it must not use fields the
        // subclass assigns later.
        initViews(itemView);
    }

    protected abstract void initViews(View itemView);

}
