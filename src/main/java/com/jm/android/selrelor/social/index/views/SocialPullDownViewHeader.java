/*
 * Pull-down refresh header for the social page. It inflates a layout holding an arrow, a spinner,
 * hint and time texts, and a background image. The state callbacks switch which of these is shown
 * and flip the arrow with two rotate animations. The background is picked once, at construction,
 * at random from URLs stored in preferences.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.andview.refreshview.a.b;
import com.andview.refreshview.c.a_2;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * 社区下拉刷新背景
 */
public class SocialPullDownViewHeader extends LinearLayout implements b {
	ImageView mArrowImageView;
	ProgressBar mProgressBar;
	TextView mHintTextView;
	CompactImageView pulldown_bg;
	/**
	 * Length of each arrow rotation in milliseconds.
	 */
	final static int ROTATE_ANIM_DURATION = 180;
	Animation mRotateUpAnim;
	Animation mRotateDownAnim;
	TextView mHeaderTimeTextView;
	ViewGroup mContent;

	public SocialPullDownViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public SocialPullDownViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this view as root attaches the layout and returns this view, so mContent
		// is the header itself.
		mContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_down_refresh_header_for_home, this);
		pulldown_bg = (CompactImageView) mContent.findViewById(R.id.pulldown_bg);

		mArrowImageView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
		mHeaderTimeTextView = (TextView) findViewById(R.id.xrefreshview_header_time);
		mProgressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);
		// The up rotation turns the arrow from 0° to -180° about its centre, and the down rotation
		// reverses it. Fill-after keeps each end angle after the animation stops.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);

		changeBackGroundView();
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
		Calendar calendar = Calendar.getInstance();
		// Whole minutes since lastRefreshTime, truncated. For example, 150 minutes falls in the
		// hours branch as 150/60 = 2, and 3000 minutes gives 3000/60/24 = 2 days. A future
		// timestamp gives a negative count and so reads as just now.
		int refreshTime = (int) ((calendar.getTimeInMillis() - lastRefreshTime) / 1000 / 60);
		String time;
		Resources res = getContext().getResources();
		if (refreshTime < 1) {
			time = res.getString(R.string.xrefreshview_refresh_justnow);
		} else if (refreshTime < 60) {
			// The minutes-ago format resource is passed along with the minute count; the hour and
			// day branches do the same with their own resources.
			time = a_2.a(res.getString(R.string.xrefreshview_refresh_minutes_ago), refreshTime);
		} else if (refreshTime < 60 * 24) {
			int hour = refreshTime / 60;
			time = a_2.a(res.getString(R.string.xrefreshview_refresh_hours_ago), hour);
		} else {
			int day = refreshTime / 60 / 24;
			time = a_2.a(res.getString(R.string.xrefreshview_refresh_days_ago), day);
		}
		mHeaderTimeTextView.setText(time);
	}

	@Override
	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public void onStateNormal() {
		mProgressBar.setVisibility(GONE);
		mArrowImageView.setVisibility(VISIBLE);
		mArrowImageView.startAnimation(mRotateDownAnim);
		mHintTextView.setText("下拉刷新...");
		mHintTextView.setVisibility(VISIBLE);
	}

	@Override
	public void onStateReady() {
		mProgressBar.setVisibility(GONE);
		mArrowImageView.setVisibility(VISIBLE);
		// Any running rotation is cleared first, so the up rotation starts from a fresh animation.
		mArrowImageView.clearAnimation();
		mArrowImageView.startAnimation(mRotateUpAnim);

		mHintTextView.setText("松开刷新...");
		mHintTextView.setVisibility(VISIBLE);
		mHeaderTimeTextView.setVisibility(GONE);
	}

	@Override
	public void onSecondFloor() {

	}

	@Override
	public void onStateRefreshing() {
		mArrowImageView.clearAnimation();
		mArrowImageView.setVisibility(GONE);
		mProgressBar.setVisibility(VISIBLE);
		mHintTextView.setText("正在加载...");
		// The hint text is updated but hidden, so only the spinner shows while refreshing.
		mHintTextView.setVisibility(GONE);
	}

	@Override
	public void onStateFinish() {
		// Finish hides the arrow, the spinner, the hint and the time, leaving only the background
		// visible.
		mArrowImageView.setVisibility(GONE);
		mProgressBar.setVisibility(GONE);
		mHintTextView.setText("加载完成");
		mHintTextView.setVisibility(GONE);
		mHeaderTimeTextView.setVisibility(GONE);
	}

	@Override
	public void onHeaderMove(double ratio, int offset, int footerHeight) {
	}

	@Override
	public int getHeaderHeight() {
		// Measured height; this is 0 until the header has been measured.
		return getMeasuredHeight();
	}

	@Override
	public void setSecondFloorEnable(boolean enable) {
	}

	@Override
	public void setSecondFloorInfo(com.andview.refreshview.a_2 info) {
	}

	@Override
	public boolean isHome() {
		return false;
	}

	/**
	 * Chooses one stored URL uniformly: with 3 URLs, nextInt(3) yields 0 to 2. A null or empty
	 * list leaves the image unchanged, and any exception during the load is printed and ignored.
	 */
	public void changeBackGroundView() {
		Context ctx = getContext();
		if (ctx != null) {
			ArrayList<String> BackImgUrls = AppPreferences.getInstance(ctx).getPullDownBackgrounds();
			if (BackImgUrls != null) {
				try {
					if (BackImgUrls.size() > 0) {
						int count = BackImgUrls.size();
						Random random = new Random();
						int targetIndex = random.nextInt(count);
						String url = BackImgUrls.get(targetIndex);
						com.android.imageloadercompact.ImageLoader.getInstance().loadImage(url, pulldown_bg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
}
