/*
 * Shows a full-screen popup with a rating bar and reports the chosen score as an integer. Each
 * rating change stores the value in mRatingCount and restarts a one-second delayed close. When
 * that close fires, the handler reports the score, dismisses the popup and then notifies the
 * dismiss listener. A tap outside the content area takes the same close path through
 * setRatingCountToMaxAndDismiss, which first turns an unrated popup into a 5. The stored rating
 * survives dismissal, and show() puts it back on the bar each time the popup opens.
 */
package com.selrelor.girls.publish.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.selrelor.uiwidget.RatingBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PublishCommentScorePopupWindow extends PopupWindow {

    /**
     * mRatingCount equal to this value means the user has not rated yet.
     */
    private static final int EMPTY_VALUE = 0;

    private static final int TOTAL_COUNT = 5;

    private static final String TAG = "PublishCommentScorePopupWindow";

    /**
     * Message code for the delayed close; only one is kept queued at a time.
     */
    private static final int WHAT_DISMISS = 100;

    private RatingBar mRatingBar;

    private RatingChangeListener mRatingChangeListener;

    private ScorePopupWindowListener mScorePopupWindowListener;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup, so the
     * delayed close runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_DISMISS:
                    if (mRatingChangeListener != null) {
                        // The cast truncates a fractional rating, so 3.5 is reported as 3.
                        mRatingChangeListener.onRatingChangeListener((int)mRatingCount);
                    }
                    // Dismissal happens before the dismiss listener runs, so the listener is
                    // called after the window has closed.
                    dismiss();
                    if (mScorePopupWindowListener != null){
                        mScorePopupWindowListener.onScorePopupWindowDismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last rating from the bar, with 0 meaning unrated; it is not reset on dismiss, so reopening
     * keeps the previous score.
     */
    private float mRatingCount = 0.0f;

    public PublishCommentScorePopupWindow(Context context){
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the root layout's own size params are dropped, and the MATCH_PARENT
        // width and height set below decide the size.
        View popView = inflater.inflate(R.layout.gb_popup_publish_comment_score, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps on the full-screen root, outside content_ll, close the popup.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setRatingCountToMaxAndDismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        View contentView = popView.findViewById(R.id.content_ll);
        // Swallow clicks on the content so they don't reach the outer view
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mRatingBar = (RatingBar) popView.findViewById(R.id.rating_bar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                LogManager.getInstance().logInfo(TAG, "onRatingChange,ratingCount="+ratingCount);
                // Removing the pending message before queuing a new one restarts the timer, so
                // only the last change in a burst closes the popup: changes at 0 ms and 600 ms
                // close it at about 1600 ms.
                mRatingCount = ratingCount;
                mHandler.removeMessages(WHAT_DISMISS);
                mHandler.sendEmptyMessageDelayed(WHAT_DISMISS, 1000);
            }
        });

    }

    public void show(View rootView){
        // Syncs the bar with the stored score before the window appears.
        mRatingBar.setStar(mRatingCount,false);
        // At offset 0,0 with no gravity, the MATCH_PARENT window covers the root view's window.
        showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    public int getRatingCount(){
        return (int)mRatingCount;
    }

    public void setRatingChangeListener(RatingChangeListener ratingChangeListener){
        mRatingChangeListener = ratingChangeListener;
    }

    public void setRatingCountToMaxAndDismiss() {
        // Only an unrated popup is set to 5 and reported. An existing rating is kept and is
        // reported only if its delayed close was still pending.
        boolean closePending = mHandler.hasMessages(WHAT_DISMISS);
        // Cancelling the pending close here stops the handler from reporting and dismissing a
        // second time later.
        mHandler.removeMessages(WHAT_DISMISS);
        if (mRatingCount == EMPTY_VALUE){
            //首次点击弃权等操作,用户未评分，评分记为5分
            mRatingCount = 5.0f;
            if (mRatingChangeListener != null) {
                mRatingChangeListener.onRatingChangeListener((int)mRatingCount);
            }
        } else if (closePending && mRatingChangeListener != null) {
            mRatingChangeListener.onRatingChangeListener((int)mRatingCount);
        }
        dismiss();
        if (mScorePopupWindowListener != null){
            mScorePopupWindowListener.onScorePopupWindowDismiss();
        }
    }


    /**
     * Receives the truncated integer score each time the popup closes with a result.
     */
    public interface RatingChangeListener {

        void onRatingChangeListener(int rating);

    }

    public void setScorePopupWindowListener(ScorePopupWindowListener scorePopupWindowListener) {
        this.mScorePopupWindowListener = scorePopupWindowListener;
    }

    /**
     * Called after every dismissal made by this class, whether through the timer or a tap outside.
     */
    public interface ScorePopupWindowListener {
        void onScorePopupWindowDismiss();
    }
}
