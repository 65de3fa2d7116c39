/*
 * A holder for a row with no content; it looks up no views and binds nothing.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.view.View;

public class EmptyViewHolder2 extends BaseQstViewHolder {

    public EmptyViewHolder2(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View itemView) {

    }

}
