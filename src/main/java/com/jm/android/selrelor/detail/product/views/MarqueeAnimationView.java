/*
 * Shows a list of marquee items one at a time, each with an avatar, a name and two lines of text.
 * Each item slides up into place from 500px below, stays for the interval, slides up out of view,
 * and then waits for the next item's trigger time before it appears. Control passes back and forth
 * between animator end callbacks and delayed Handler messages: message 1 starts the slide-out, and
 * message 2 resets the offset and shows the next item. mIndex is shared across these steps.
 * setMarqueeData must run first, because it inflates and binds the views that every later step
 * uses.
 */
package com.jm.android.selrelor.detail.product.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.ProductDetailMarqueeItemEntity;
import com.jm.android.selrelor.tools.ToolsDefault;

import java.util.List;

public class MarqueeAnimationView extends LinearLayout{

	@BindView(R.id.marquee_photo) CompactImageView mUserPhoto;
	@BindView(R.id.marquee_name) TextView mMarqueeName;
	@BindView(R.id.marquee_timeaction) TextView mMarqueeTimeAction;
	@BindView(R.id.marquee_useraction) TextView mMarqueeUserAction;
	@BindView(R.id.ll_marquee_layout) LinearLayout mLLMarqueeLayout;

	/**
	 * A non-null inflater also marks the layout as already inflated and bound, so repeated
	 * setMarqueeData calls do not inflate a second copy of the layout into this view.
	 */
	private LayoutInflater mInflater = null;

	private ProductDetailMarqueeItemEntity mCurrentItem = null;
	private List<ProductDetailMarqueeItemEntity> marqueeList;

	/**
	 * Once animateIn has run, this points at the item that will be shown next, not the one
	 * currently on screen.
	 */
	int mIndex = 0; // 列表的下标
	/**
	 * The value is in seconds and is multiplied by 1000 when scheduled.
	 */
	Long mInterval;// 每个广播的间隔时间
	private Long mCurrentDelay;// 每个广播消失的时间
	private ObjectAnimator mAnimator;

	public MarqueeAnimationView(Context context) {
		super(context);
	}

	public MarqueeAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the animator and clears pending messages, so nothing scheduled can touch the
		// views after detach.
		stopMarquee();
	}

	/**
	 * Listeners are removed before cancel so that the end callback cannot schedule a new message.
	 * removeCallbacksAndMessages(null) then drops every pending message and posted Runnable,
	 * including the first-item Runnable.
	 */
	private void stopMarquee() {
		if (mAnimator != null) {
			mAnimator.removeAllListeners();
			mAnimator.cancel();
			mAnimator = null;
		}
		mHandler.removeCallbacksAndMessages(null);
	}

	public void setMarqueeData(List<ProductDetailMarqueeItemEntity> marqueeList, String interval) {
		this.marqueeList = marqueeList;
		this.mInterval  = ToolsDefault.parseLong(interval);

		if (mInflater == null) {
			mInflater = LayoutInflater.from(getContext());
			View rootView = mInflater.inflate(R.layout.dialog_detail_marquee, this);

			ButterKnife.bind(this, rootView);
		}

		// Stops any earlier cycle so that it cannot run alongside the new one, then restarts from
		// item 0.
		stopMarquee();

		mIndex = 0;

		// The first item's trigger time, in seconds, delays the first show. For example, "3" gives
		// 3000 ms.
		if(marqueeList != null && marqueeList.size() > 0){
			// mHandler runs the posted step on the thread that created this view; the posted
			// step touches views.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showNextItem();
				}
			}, ToolsDefault.parseLong(marqueeList.get(0).mTriggerTime) * 1000);

			Log.i("wgl", "runAnimationOut---" + "第0个 时间是" + String.valueOf(ToolsDefault.parseLong(marqueeList.get(0).mTriggerTime)) + "秒");
		}
	}

	/**
	 * Does nothing once the list is used up. A null item also ends the cycle, because animateIn,
	 * which advances mIndex and schedules the rest, is never reached.
	 */
	void showNextItem()
	{
        if (marqueeList != null && mIndex < marqueeList.size())
        {
            mCurrentItem = marqueeList.get(mIndex);

            if(mCurrentItem != null){
                if (!TextUtils.isEmpty(mCurrentItem.mAvatarSmall)) {
                    ImageLoader2.getInstance().displayImage(mCurrentItem.mAvatarSmall, mUserPhoto);
                } else {
                    mUserPhoto.setBackgroundResource(R.drawable.marquee_default_bg);
                }

                mMarqueeName.setText(mCurrentItem.mNickName);
                mMarqueeTimeAction.setText(mCurrentItem.mTimeAction);
                mMarqueeUserAction.setText(mCurrentItem.mUserAction);

                animateIn();

            }
        }
	}

	private void animateIn() {

		// The index is advanced before animating so that animateOut reads the following item.
		// After item 0 is shown, mIndex is 1, and item 1's trigger time sets the gap.
		mIndex++;

		float curTranslationY = mLLMarqueeLayout.getTranslationY();
		// Slides from 500px below the current offset back to that offset over 500 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLLMarqueeLayout, "translationY", curTranslationY + 500, curTranslationY)
				.setDuration(500);
		mAnimator = animator;

		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				Log.i("wgl", "runAnimationIn---onAnimationStart---View.VISIBLE第几个" + mIndex);
				mLLMarqueeLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.i("wgl", "runAnimationIn---onAnimationEnd---1,10000");
				// Keeps the item on screen for mInterval seconds; for example, "5" gives 5000 ms
				// before message 1 starts animateOut.
				mHandler.sendEmptyMessageDelayed(1, mInterval * 1000);// 1, 单位毫秒
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Log.i("wgl", "runAnimationIn---onAnimationCancel");
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				Log.i("wgl", "runAnimationIn---onAnimationRepeat");
			}
		});
		animator.start();
	}

	void animateOut() {

		float curTranslationY = mLLMarqueeLayout.getTranslationY();
		// The end value is an absolute -500, so the row always leaves to the same offset and is
		// hidden when the animation ends.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLLMarqueeLayout, "translationY", curTranslationY, -500.0F)
				.setDuration(500);
		mAnimator = animator;
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mLLMarqueeLayout.setVisibility(View.GONE);

                Log.i("wgl", "runAnimationOut---onAnimationEnd---View.GONE");

                // When mIndex equals the size, the last item has been shown and no further message
                // is sent, so the marquee stops after one pass.
                if(mIndex != marqueeList.size()){
                    mCurrentDelay = ToolsDefault.parseLong(marqueeList.get(mIndex).mTriggerTime);
                    Log.i("wgl", "runAnimationOut---" + "第" + mIndex + "个 时间是" + String.valueOf(mCurrentDelay) + "秒");
                    mHandler.sendEmptyMessageDelayed(2, mCurrentDelay * 1000);
                }
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Log.i("wgl", "runAnimationOut---onAnimationCancel");
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				Log.i("wgl", "runAnimationOut---onAnimationRepeat");
			}
		});

		animator.start();
	}
	/**
	 * A Handler built with the no-argument constructor uses the looper of the thread that creates
	 * the view.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){
				case 1:
					animateOut();
					Log.i("wgl", "case 1");
					break;
				case 2:
					Log.i("wgl", "case 2");
					// animateOut left the row at -500, and animateIn starts from the current
					// offset. Without this reset, the next item would slide in to -500 instead of
					// to 0.
					mLLMarqueeLayout.setTranslationY(0);
                    showNextItem();
					break;
				default:
					break;
			}
		}
	};
}
