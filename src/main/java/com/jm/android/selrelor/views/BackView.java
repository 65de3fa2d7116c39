/*
 * Fixed back-arrow ImageView stretched to its bounds with FIT_XY that attaches a
 * BackViewClickListener wrapping itself. Both shorter constructors chain to the three-argument
 * one, so initView runs exactly once.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jm.android.selrelor.R;

public class BackView extends ImageView {
    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageResource(R.drawable.jm_pro_detail_back_icon);
        setOnClickListener(new BackViewClickListener(BackView.this));

    }
}
