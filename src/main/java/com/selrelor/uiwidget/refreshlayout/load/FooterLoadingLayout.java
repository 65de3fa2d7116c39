/*
 * Drives the footer at the bottom of a pull-to-load list through its loading states. Each state
 * call (onPull, refreshing, onRelease, reset, resetWithNone) sets one stored label and shows or
 * hides the progress bar. The setters change the stored labels, which take effect on the next
 * state call. The footer's text and spinner come from the inflated foot layout.
 */
package com.selrelor.uiwidget.refreshlayout.load;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelor.uiwidget.R;
import com.selrelor.uiwidget.refreshlayout.LoadingTextSpec;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;

@SuppressLint("ViewConstructor")
public class FooterLoadingLayout extends LoadingLayout implements LoadingTextSpec {
    private CharSequence mPullText;
    private CharSequence mRefreshingText;
    private CharSequence mResetText;
    private CharSequence mResetNoneText;
    private CharSequence mReleaseText;

    protected ProgressBar mHeaderProgress;
    protected TextView mHeaderText;
    protected PullRefreshBaseView.Orientation mScrollDirection;
    /**
     * Default labels are assigned before inflating, and reset() runs last, so the footer starts
     * with the spinner hidden. The layout must contain pull_text and refresh_progress, because
     * every state call uses both views.
     */
    public FooterLoadingLayout(Context context, PullRefreshBaseView.Mode mode, PullRefreshBaseView.Orientation scrollDirection) {
        super(context);
        mPullText = "上拉加载";
        mRefreshingText = "加载中";
        mResetText = "";
        mResetNoneText = "没有更多内容~";
        mReleaseText = "释放刷新";
        mScrollDirection = scrollDirection;
        LayoutInflater.from(context).inflate(R.layout.jmwidget_pull_refresh_foot_layout, this);

        mHeaderText = (TextView) findViewById(R.id.pull_text);
        mHeaderProgress = (ProgressBar) findViewById(R.id.refresh_progress);

        reset();
    }


    @Override
    public void onPull() {
        setHeaderText(mPullText);

        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshing() {

        setHeaderText(mRefreshingText);

        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {

        // Releasing shows the same label and spinner as refreshing().
        refreshing();
    }

    @Override
    public void reset() {
        setHeaderText(mResetText);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public void resetWithNone() {
        setHeaderText(mResetNoneText);
        mHeaderProgress.setVisibility(View.GONE);
    }

    /**
     * A null or empty label is skipped rather than cleared, so the TextView keeps whatever it
     * showed before.
     */
    private void setHeaderText(CharSequence label) {
        if (!TextUtils.isEmpty(label))
            mHeaderText.setText(label);
    }

    /**
     * These setters only store the text. Nothing on screen changes until the matching state method
     * runs again.
     */
    @Override
    public void setRefreshingText(CharSequence noMore) {
        this.mRefreshingText = noMore;
    }

    @Override
    public void setResetText(CharSequence pull) {
        this.mResetText = pull;
    }

    @Override
    public void setResetWithNoneText(CharSequence release) {
        this.mResetNoneText = release;
    }

    @Override
    public void setPullText(CharSequence pulling) {
        this.mPullText = pulling;

    }

    @Override
    public void setOnReleaseText(CharSequence refreshing) {
        this.mReleaseText = refreshing;

    }



}
