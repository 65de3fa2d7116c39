/*
 * A load-more footer that inflates its layout into itself and switches between a loading row
 * (spinner plus hint) and an error row with an underlined link text, driven by the RefreshFooter
 * state callbacks. onStateClickable stores a url from ClickViewInfo, and tapping the link passes
 * it to the listener from setFooterClick only when both are present. show resizes the content view
 * later through post, so the change lands after the call returns.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.RefreshFooter;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class XRefreshViewFooter extends LinearLayout implements RefreshFooter {
    private Context context;

    private View footerContent;
    private View progressBar;
    private TextView hintText;
    private TextView clickText;

    /**
     * Written only inside the runnable posted by show, so it lags each show call until that
     * runnable runs.
     */
    private boolean footerShown = false;

    private RelativeLayout loadingLayout;
    private LinearLayout errorLayout;
    /**
     * Url from the last valid ClickViewInfo; the ready and refreshing states reset it to empty,
     * which makes taps on the link do nothing.
     */
    private String clickTarget;
    private FooterClickListener footerClickListener = null;

    public XRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void setRefreshListener(final XRefreshView.RefreshListener2 listener) {

    }

    /**
     * Hides the hint, spinner and error row but leaves the loading row's visibility as it was,
     * then expands the footer.
     */
    @Override
    public void onStateReady() {
        hintText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        show(true);
        clickTarget = "";
    }

    /**
     * Forces the loading row back in place of any error row before showing the spinner.
     */
    @Override
    public void onStateRefreshing() {

        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("正在加载");
        progressBar.setVisibility(View.VISIBLE);
        show(true);
        clickTarget = "";
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        if (hideFooter) {
            hintText.setText("");
        } else {
            hintText.setText("");
        }
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Also the fallback for onStateClickable, swapping the error row back to the loading row with
     * the default hint.
     */
    @Override
    public void onStateComplete() {
        hintText.setText(ResourceIds.Strings.defaultHint);
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateClickable(ClickViewInfo clickViewInfo) {
        // For example, title "Retry" with an empty url is invalid, so the footer shows the default
        // hint and clickTarget keeps its earlier value.
        if (!clickViewInfo.isInvalid()) {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            clickText.setText(clickViewInfo.title);
            clickTarget = clickViewInfo.url;
        } else {
            onStateComplete();
        }
    }

    @Override
    public void show(final boolean show) {
        // Deferred to the view's message queue, so calls in quick succession apply in order and
        // the last one decides the height.
        post(new Runnable() {
            @Override
            public void run() {
                footerShown = show;

                LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
                // Height 0 collapses only the inner content; the footer view itself stays
                // attached.
                lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
                footerContent.setLayoutParams(lp);
            }
        });
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with this as root attaches the children here and returns this, so the layout
        // params below apply to the footer itself.
        ViewGroup moreView = (ViewGroup) LayoutInflater.from(this.context).inflate(ResourceIds.Layouts.footerLayout, this);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        footerContent = moreView.findViewById(ResourceIds.Ids.footerContent);
        progressBar = moreView.findViewById(ResourceIds.Ids.progressBar);
        hintText = (TextView) moreView.findViewById(ResourceIds.Ids.hintText);
        clickText = (TextView) moreView.findViewById(ResourceIds.Ids.clickText);
        clickText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        clickText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Ignores taps until a listener is set and a url has been stored.
                if (footerClickListener != null && !TextUtils.isEmpty(clickTarget)) {
                    footerClickListener.onClick(clickTarget);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Looked up on this, which is the same view as moreView.
        loadingLayout = (RelativeLayout) findViewById(ResourceIds.Ids.loadingLayout);
        errorLayout = (LinearLayout) findViewById(ResourceIds.Ids.errorLayout);

    }

    public void setFooterClick(FooterClickListener footerClick) {
        footerClickListener = footerClick;
    }

    @Override
    public int getFooterHeight() {
        // Measured height, so it is 0 until the footer has been measured.
        return getMeasuredHeight();
    }

    public interface FooterClickListener {
        void onClick(String url);
    }

    public static class ClickViewInfo {
        public String title;
        public String url;

        // Invalid when either the title or the target is missing
        public boolean isInvalid() {
            return TextUtils.isEmpty(title) || TextUtils.isEmpty(url);
        }
    }
}
