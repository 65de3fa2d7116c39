/*
 * Shows a short tip banner on the attention and live tabs. The banner slides in from above and
 * slides back out 3 seconds later. Tips arrive on EventBus when a fragment finishes loading or a
 * hot-live hint is sent. If that fragment is not on screen, the tip is parked in mTips under the
 * fragment's hashCode and shown when its tab is later selected. mHandler holds the pending
 * slide-out and the final hide, and each new show cancels both. The view registers with EventBus
 * at construction and unregisters on an onDestroy activity event.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.selrelor.social.index.event.DynamicNumDismissEvent;
import com.jm.android.selrelor.social.index.event.LoadDataFinishEvent;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.ShowRedHintEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.index.fragment.SocialIndexLiveFragment;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@category 关注/热门中显示的提示UI
 */
public class SocialRedHintLayout extends FrameLayout {
	private final static String TAG = SocialRedHintLayout.class.getSimpleName();
	TextView mHintTextView;
    /**
     * Bound to the Looper of the thread that builds the view; the slide-out and the hide run
     * there.
     */
    Handler mHandler = new Handler();
    /**
     * Parked tips, one per fragment hashCode. A later put for the same fragment overwrites the
     * earlier one, even with null.
     */
    SparseArray<String> mTips = new SparseArray<String>();
	/**
	 * Used for the slide-in, the slide-out, and the wait before hiding.
	 */
	static final int ANIM_DURATION = 500;//ms

	public SocialRedHintLayout(Context context) {
		this(context, null);
	}

	public SocialRedHintLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SocialRedHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.social_dynamic_num_layout, this);
		mHintTextView = (TextView) findViewById(R.id.new_dynamic_count_tv);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionFragmentLoadDataFinish(LoadDataFinishEvent loadDataFinishEvent) {
		if (loadDataFinishEvent == null || loadDataFinishEvent.mSocialIndexData == null) {
			return;
		}
        SocialIndexData data = loadDataFinishEvent.mSocialIndexData;
        SocialIndexBaseFragment socialIndexFragment = loadDataFinishEvent.mSocialIndexBaseFragment;

        String tips = null;
        // Only attention fragments supply tips. A live fragment just updates the hot-live dot
        // flag, so tips stays null and parking it clears any earlier tip.
        if (socialIndexFragment instanceof SocialIndexAttentionFragment && data.mSocialPostsRsp != null) {
            tips = data.mSocialPostsRsp.tips;
        }

		if (socialIndexFragment instanceof SocialIndexLiveFragment && data.mCommonIndexRsp != null) {
			SocialViewPageTitleLayout.isShowHotLiveDot(getContext(), data.mCommonIndexRsp.display_red_dot);
		}

		// A tip loaded while its fragment is visible is shown at once; otherwise it waits for that
		// tab's selection.
		if (loadDataFinishEvent.isCurrentShow) {   //加载完成时是否可见
			showText(tips);
		} else {
			mTips.put(socialIndexFragment.hashCode(), tips);
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRedHint(ShowRedHintEvent showRedHintEvent) {
        String popular_live_count_tips = showRedHintEvent.mSocialIndexData.mCommonIndexRsp.popular_live_count_tips;
        if (showRedHintEvent.mShow) {
            showText(popular_live_count_tips);
        } else {
            mTips.put(showRedHintEvent.mSocialIndexBaseFragment.hashCode(), popular_live_count_tips);
        }
    }

	private void showText(String text) {
        JavLogger.info(TAG, "showText, text="+text);
		// Null or empty text does nothing, and any slide-out already scheduled still runs.
		if (null == mHintTextView || TextUtils.isEmpty(text)) {
			return;
		}
		mHintTextView.setVisibility(View.VISIBLE);
		mHintTextView.setText(text);
		// Slides from one full own-height above its place down to its resting position.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(ANIM_DURATION);
		animation.setFillAfter(true);
		mHintTextView.startAnimation(animation);
		// Cancels any pending slide-out or hide, so every new tip gets the full 3000 ms.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(animationRun, 3000);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent eventBusCommon) { //tab切换时的回调
        if (null == eventBusCommon || null == eventBusCommon.mSelectedBaseFragment) {
            return;
        }
		// On the attention or live tab, a parked tip is shown once and then removed. For the live
		// tab, today's date, formatted by SocialViewPageTitleLayout, is also stored in preferences
		// and a dot-dismiss event is posted. Any other tab slides the banner out at once.
		if (eventBusCommon.mSelectedBaseFragment instanceof SocialIndexAttentionFragment
				|| eventBusCommon.mSelectedBaseFragment instanceof SocialIndexLiveFragment) {
			int key = eventBusCommon.mSelectedBaseFragment.hashCode();
			String tips = mTips.get(key);
			if (!TextUtils.isEmpty(tips)) {
				showText(tips);
				mTips.remove(key);
				if (eventBusCommon.mSelectedBaseFragment instanceof SocialIndexLiveFragment) {
					SharedPreferences sharedPreferences = getContext().getSharedPreferences("social_sp_info",Context.MODE_PRIVATE);
					sharedPreferences.edit().putString("social_live_dot_and_hint_show_key",
							SocialViewPageTitleLayout.mSimpleDateFormat.format(new Date())).apply();
					EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
				}
			}
		} else {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(animationRun, 0);
		}
    }

	/**
	 * Slides the banner up by its own height. After ANIM_DURATION it is set to GONE so it no
	 * longer takes space.
	 */
	Runnable animationRun = new Runnable() {
		@Override
		public void run() {
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
			animation.setDuration(ANIM_DURATION);
			animation.setFillAfter(true);
			mHintTextView.startAnimation(animation);

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHintTextView.setVisibility(View.GONE);
				}
			}, ANIM_DURATION);
		}
	};

	/**
	 * Drops a parked tip so that selecting that fragment's tab later shows nothing.
	 */
	public void removeTip(SocialIndexBaseFragment fragment) {
        if (fragment != null) {
            mTips.remove(fragment.hashCode());
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDismissEvent(DynamicNumDismissEvent dynamicDismissEvent) {
		// An animated dismiss replaces pending callbacks with an immediate slide-out; otherwise
		// the banner is hidden with no animation.
		if (dynamicDismissEvent.mAnimate) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(animationRun, 0);
		} else {
			mHintTextView.setVisibility(View.GONE);
		}
	}

	@Subscribe
   public void onActivityEvent(SocialIndexActivityEvent activityEvent) {
        if ("onDestroy".equals(activityEvent.mEventName)) {
            EventBus.getDefault().unregister(this);
			// Pending slide-out and hide callbacks are dropped so they do not run after destroy.
			mHandler.removeCallbacksAndMessages(null);
        }
    }
}
