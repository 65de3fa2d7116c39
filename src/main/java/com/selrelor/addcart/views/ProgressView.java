/*
 * A frame view that inflates a layout holding a progress bar, gives the bar a custom indeterminate
 * drawable, and shows or hides itself by changing its own visibility.
 */
package com.selrelor.addcart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selrelor.addcart.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

public class ProgressView extends FrameLayout{
    private ProgressBar progressBar;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor runs this after super, so the layout is attached to this frame and the bar
     * is styled before first use.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.add_progress_view,this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));
    }

    public void showProgress(){
        setVisibility(VISIBLE);
    }

    public void hideProgress(){
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setVisibility(GONE);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE also reports false.
     */
    public boolean isShowing(){
        return getVisibility()==VISIBLE;
    }
}
