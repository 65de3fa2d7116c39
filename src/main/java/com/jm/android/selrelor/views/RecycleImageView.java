/*
 * An ImageView subclass with no added behavior; both constructors pass their arguments straight to
 * ImageView.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    public RecycleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Layout inflation from XML calls this two-argument form.
     */
    public RecycleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
