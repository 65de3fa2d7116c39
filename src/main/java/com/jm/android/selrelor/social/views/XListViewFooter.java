/*
 * Provides a load-more footer for a list, made of a progress view and a hint text inside an
 * inflated layout. setState switches the hint text and progress visibility between
 * ready-to-release, loading and normal. The other methods act on the layout params of the inner
 * foot view: they change its bottom margin, or collapse it to zero height and restore wrap-content
 * height to hide and show it.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 列表底部
 */
public class XListViewFooter extends LinearLayout {

    private Context context;
    private View footView;
    private View progressView;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 1: ready to release, 2: loading, otherwise normal
    public void setState(int state) {
        // Both views are hidden first so each state starts from the same blank footer, e.g.
        // leaving state 2 also hides the progress view.
        hintView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("松开显示更多");
        } else if (state == 2) {
            progressView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("正在加载中");
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("加载更多");
        }
    }

    public int getBottomMargin() {
        // LayoutParams resolves to LinearLayout.LayoutParams, so foot must sit directly inside a
        // LinearLayout in footer_item.
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored; -5, for example, leaves the current margin in place.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        lp.bottomMargin = height;
        footView.setLayoutParams(lp);
    }

    public void hideFooter() {
        LayoutParams params = (LayoutParams) footView.getLayoutParams();
        // A height of zero keeps the view in the hierarchy but takes no space, and showFooter
        // undoes it by going back to wrap-content.
        params.height = 0;
        footView.setLayoutParams(params);
    }

    public void showFooter() {
        LayoutParams params = (LayoutParams) footView.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        footView.setLayoutParams(params);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout's root params are dropped and match-parent width
        // with wrap-content height is set after adding it.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.footer_item, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footView = moreView.findViewById(R.id.foot);
        progressView = moreView.findViewById(R.id.refresh_progress);
        hintView = (TextView) moreView.findViewById(R.id.textView_obtain_more);
    }

}
