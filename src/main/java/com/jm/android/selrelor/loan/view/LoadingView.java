/*
 * Loading overlay inflated from a layout with a circular spinner; it starts hidden and is toggled
 * with show and hide.
 */
package com.jm.android.selrelor.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.widget.CircularProgressDrawable;

public class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.loading, this);

        ProgressBar bar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        bar.setIndeterminateDrawable(new CircularProgressDrawable(getContext()));

        // Installs the no-op listener so taps on the visible overlay are swallowed.
        setLoadingClickable(false);

        // Hidden until show is called; GONE also keeps it out of layout.
        hide();
    }

    public void setLoadingClickable(boolean clickable) {
        // Passing true does nothing, so a listener that is already installed stays in place.
        if (!clickable) {
            setOnClickListener(new LoadingClickListener(this));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
