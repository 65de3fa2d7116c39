/*
 * A RecyclerView that adds no behavior of its own; it passes both constructors and performClick
 * straight through to RecyclerView.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HomeCommentRecyclerView extends RecyclerView {

    /**
     * Layout inflation calls this constructor, with attrs holding the view's XML attributes.
     */
    public HomeCommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCommentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
