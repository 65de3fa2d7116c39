/*
 * Drives the header of a pull-to-refresh list. While the user pulls, an arrow image flips between
 * two angles. During refreshing, the arrow is replaced by a progress spinner. On every reset, a
 * background picture is picked at random from a stored URL list and loaded into the background
 * view. All constructors funnel into ini(), which inflates the layout, looks up the views, loads
 * the labels from string resources, builds the two rotations and then calls reset(). The state
 * methods then only swap the label, the visibility and the animation on those shared views.
 */
package com.selrelor.uiwidget.refreshlayout.load;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.uiwidget.R;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Can be used Header and Footer for a Horizontal or Vertical PullToRefresh.
 */
@SuppressLint("ViewConstructor")
public class HeaderLoadingLayout extends LoadingLayout {

    static final String LOG_TAG = "PullToRefresh-LoadingLayout";

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    private TextView mHeaderText;
    protected ProgressBar mHeaderProgress;
    protected ImageView mHeaderImage;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private CompactImageView mBgView;

    protected FrameLayout mInnerLayout;
    protected PullRefreshBaseView.Orientation mScrollDirection;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    public HeaderLoadingLayout(Context context, PullRefreshBaseView.Orientation scrollDirection) {
        super(context);
        ini(context, scrollDirection);
    }


    /**
     * The order matters here: the layout is inflated before any lookup, and reset() runs only
     * after mHeaderProgress and mBgView are found, because reset() uses both.
     */
    public void ini(Context context, PullRefreshBaseView.Orientation scrollDirection) {
        mScrollDirection = scrollDirection;
        LayoutInflater.from(context).inflate(R.layout.jmwidget_pull_refresh_node_layout, this);

        mInnerLayout = (FrameLayout) findViewById(R.id.root_layout);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_text);
        mHeaderProgress = (ProgressBar) mInnerLayout.findViewById(R.id.refresh_progress);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_image);
        mBgView = (CompactImageView) mInnerLayout.findViewById(R.id.pulldown_bg);

        mPullLabel = context.getString(R.string.jmwidget_pull_to_refresh_pull_label);
        mRefreshingLabel = context.getString(R.string.jmwidget_pull_to_refresh_refreshing_label);
        mReleaseLabel = context.getString(R.string.jmwidget_pull_to_refresh_release_label);

        // Both rotations pivot on the image centre (0.5 relative to itself) and run linearly for
        // 250 ms. The forward one turns 0 to -180 degrees and the reverse one turns -180 back to
        // 0. Because of setFillAfter(true), the arrow stays at the end angle after the animation
        // finishes.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250);
        mReverseFlipAnimation.setFillAfter(true);

        reset();

        // loading animation drawables
        ProgressBar twinkle_girl = (ProgressBar) findViewById(R.id.twinkle_girl);
        // The twinkle_girl bar is optional in the layout, so its drawable is only replaced when
        // the view exists.
        if(twinkle_girl!=null){
            Drawable indeterminateDrawable = context.getResources().getDrawable(R.drawable.jmwidget_twinkle_girl);
            twinkle_girl.setIndeterminateDrawable(indeterminateDrawable);
        }
        if(mHeaderProgress!=null){
            Drawable mHeaderProgressDraw= context.getResources().getDrawable(R.drawable.jmwidget_progress_rot_style);
            mHeaderProgress.setIndeterminateDrawable(mHeaderProgressDraw);
        }
    }

    /**
     * Constructors without an orientation argument default to VERTICAL.
     */
    public HeaderLoadingLayout(Context context) {
        super(context);
        ini(context, PullRefreshBaseView.Orientation.VERTICAL);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, PullRefreshBaseView.Orientation.VERTICAL);

    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context, PullRefreshBaseView.Orientation.VERTICAL);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ini(context, PullRefreshBaseView.Orientation.VERTICAL);
    }



    /**
     * Label setters only store the text. It shows on the next onPull, refreshing or onRelease
     * call.
     */
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public final void onPull() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
        mHeaderImage.setVisibility(VISIBLE);
        mHeaderProgress.setVisibility(GONE);

        // Clearing first drops any flip still running or held by fillAfter, so the new animation
        // starts cleanly from its own start angle.
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mReverseFlipAnimation);
    }

    @Override
    public final void refreshing() {
        if (mHeaderText != null) {
            mHeaderText.setText(mRefreshingLabel);
        }

        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(GONE);
        mHeaderProgress.setVisibility(VISIBLE);
    }

    @Override
    public final void onRelease() {
        if (mHeaderText != null) {
            mHeaderText.setText(mReleaseLabel);
        }
        // Always reset and start the flip animation from the first position
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mFlipAnimation);
    }

    @Override
    public final void reset() {
        mHeaderProgress.setVisibility(GONE);
        changeBackGroundView();
    }

    @Override
    public void resetWithNone() {
        this.reset();
    }

    /**
     * Runs only when the context is an Activity. With three stored URLs, nextInt(3) yields 0, 1 or
     * 2, so each reset may show a different one. A null or empty list leaves the background
     * unchanged. Any exception thrown while picking or loading is printed and swallowed, so
     * reset() still completes.
     */
    private void changeBackGroundView() {
        if(getContext() != null && getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            ArrayList<String> bgImageUrls = SelreLorPreference.getInstance(activity)
                    .getPullDownBackgrounds();

            if (bgImageUrls != null)
                try {
                    if (bgImageUrls.size() > 0) {
                        int len = bgImageUrls.size();
                        Random rand = new Random();
                        int next = rand.nextInt(len);
                        ImageLoader2.getInstance().displayImage(bgImageUrls.get(next), mBgView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }


}
