/*
 * A full-frame loading overlay that inflates its own layout, swaps in a custom spinner drawable,
 * and is shown or hidden only by toggling its own visibility, which isShowing reads back.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

public class ProgressView extends FrameLayout {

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

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this frame, so the
        // layout must be inflated before any lookup.
        LayoutInflater.from(context).inflate(R.layout.jmwidget_progress_view, this);
        // An empty listener still makes the view clickable, so taps are consumed here instead of
        // reaching views underneath while visible.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevents the background from being clicked
            }
        });
        // This lookup depends on the inflation above having added the bar.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // 自定义loading动画
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));
    }

    /**
     * 开始转菊花
     */
    public void showProgress() {
        setVisibility(VISIBLE);
    }

    /**
     * 停止转菊花
     */
    public void hideProgress() {
        // GONE removes the overlay from layout, so isShowing then returns false.
        setVisibility(GONE);
    }

    /**
     * 检测是否正在转菊花（转菊花期间会隐藏其他View和拦截点击事件）
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
