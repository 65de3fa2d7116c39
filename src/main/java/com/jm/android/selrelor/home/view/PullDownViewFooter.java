/*
 * Load-more footer for the refresh library. It swaps between a tap-to-load prompt, a progress
 * indicator and a status text by toggling three child views. It collapses or expands its content
 * area by changing that area's height. The click prompt hands control back to the listener it was
 * given and moves straight to the progress state.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Refresh footer for home page.
 */
public class PullDownViewFooter extends LinearLayout implements com.andview.refreshview.a.a_2 {

    private Context context;

    /**
     * Content area whose height b(boolean) sets to 0 or WRAP_CONTENT; the footer itself stays
     * attached.
     */
    View contentView;
    private View progressBar;
    private TextView hintView;
    private TextView clickView;


    private boolean footerShown = false;

    public PullDownViewFooter(Context context) {
        super(context);
        init(context);
    }

    public PullDownViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Sets the prompt text and a click handler; with a null listener, a click does nothing beyond
     * the analytics calls around it.
     */
    @Override
    public void a(final XRefreshView.d listener) {
        clickView.setText("点击加载更多");
        clickView.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics enter and exit calls bracket the handler body, and the click
                // tracking follows it, so the body must stay between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.a(false);
                    // Switches to the progress state right after listener.a(false), which hides
                    // the prompt so it cannot be tapped again while loading.
                    b();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void a() {
        hintView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.VISIBLE);

        // The height change is posted, so it lands on a later queue pass, after these visibility
        // changes.
        b(true);
    }

    @Override
    public void b() {
        hintView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        clickView.setVisibility(View.GONE);

        b(true);
    }

    @Override
    public void a(boolean hideFooter) {
        if (hideFooter) {
            hintView.setText("加载完成");
        } else {
            hintView.setText("加载失败，请重试");
        }
        hintView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        hintView.setText("已无更多数据");
        hintView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int d() {
        return getMeasuredHeight();
    }

    @Override
    public void a(XRefreshViewFooter.ClickViewInfo clickViewInfo) {
    }

    @Override
    public void b(final boolean show) {
        post(new Runnable() {
            @Override
            public void run() {
                // footerShown is set inside the posted task, so it changes together with the
                // height, not when b(boolean) is called.
                footerShown = show;
                LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
                contentView.setLayoutParams(lp);
            }

        });
    }


    private void init(Context context) {
        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);

        // With a non-null root, inflate attaches the layout to this footer and returns the footer
        // itself. The next line therefore sets the footer's own layout params to full width and
        // wrap height.
        ViewGroup moreView = (ViewGroup) layoutInflater.inflate(R.layout.pull_down_refresh_footer_for_home, this);

        moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        contentView = moreView.findViewById(R.id.xrefreshview_footer_content);
        progressBar = moreView.findViewById(R.id.xrefreshview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_hint_textview);
        clickView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_click_textview);
    }


}
