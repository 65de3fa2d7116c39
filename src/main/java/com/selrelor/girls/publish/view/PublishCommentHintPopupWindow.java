/*
 * Shows one of three full-screen prompt sections from a single inflated layout, chosen by
 * HintType: leaving, sending (IN_COMPLETE) and feedback on a published comment. show records the
 * type and, for feedback, the PublishComment, makes one section visible and logs a show event.
 * Each button dismisses the window, tells the ConfirmListener and logs its action under the
 * section's analytics event. dismissAndStatistic reuses the stored type to treat a dismissal
 * without a button tap as that section's cancel or wait choice.
 */
package com.selrelor.girls.publish.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.publish.model.PublishComment;

import java.util.HashMap;
import java.util.Map;

public class PublishCommentHintPopupWindow extends PopupWindow {

    private static final String TAG = "PublishCommentHintPopupWindow";
    //leave event
    private View mLeaveRootView;
    private TextView mLeaveTextView;
    private TextView mCancelTextView;

    //in complete send event
    private View mInCompleteRootView;
    private TextView mInCompleteConfirmTextView;
    private TextView mInCompleteCancelTextView;

    //feedback event
    private View mFeedBackRootView;
    private ImageView mFeedBackCloseView;
    private TextView mFeedBackWaitView;
    private TextView mFeedBackCustomerView;

    /**
     * Optional; every callback site checks it for null, so with no listener the buttons only
     * dismiss and log.
     */
    private ConfirmListener mConfirmListener;
    /**
     * Set only by showFeedBackView; it is passed to the feedback callbacks and supplies the scheme
     * for their analytics.
     */
    private PublishComment mPublishComment;
    /**
     * Holds the last type given to show and is read by dismissAndStatistic; null before the first
     * show.
     */
    private HintType mHintType;
    private Context mContext;

    public PublishCommentHintPopupWindow(Context context) {
        super(context);
        mContext = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.gb_popup_publish_comment_hint, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the background
            }
        });
        // All three sections are wired here once; show only toggles their visibility.
        initLeaveView(popupView);
        initInCompleteView(popupView);
        initFeedBackView(popupView);

        // Focusable so the popup receives key events such as back; on older Android versions a
        // PopupWindow also needs a background drawable before it reacts to back or outside
        // touches.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

    }

    private void initLeaveView(View popupView) {
        mLeaveRootView = popupView.findViewById(R.id.leave_root_ll);
        mLeaveTextView = (TextView) popupView.findViewById(R.id.leave_leave_tv);
        mLeaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first, then notifies the listener, then logs, so the
                // window closes whatever the listener does.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onLeaveConfirm();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "confirm");
                AnalyticsTracker.trackSensorsEvent("leave_dialog", params, mContext);
            }
        });
        mCancelTextView = (TextView) popupView.findViewById(R.id.leave_cancel_tv);
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onLeaveCancel();
                }
                // Shared with dismissAndStatistic, so a leave dismissal logs the same cancel
                // event.
                onLeaveCancelStatistic();
            }
        });
    }

    private void onLeaveCancelStatistic() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cancel");
        AnalyticsTracker.trackSensorsEvent("leave_dialog", params, mContext);
    }

    private void initInCompleteView(View popupView) {
        mInCompleteRootView = popupView.findViewById(R.id.in_complete_root_ll);
        mInCompleteConfirmTextView = (TextView) popupView.findViewById(R.id.in_complete_confirm_tv);
        mInCompleteConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onSendConfirm();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "confirm");
                AnalyticsTracker.trackSensorsEvent("normal_comment_dialog", params, mContext);
            }
        });
        mInCompleteCancelTextView = (TextView) popupView.findViewById(R.id.in_complete_cancel_tv);
        mInCompleteCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onSendCancel();
                }
                // Shared with dismissAndStatistic, so a send-prompt dismissal logs the same cancel
                // event.
                onSendCancelStatistic();
            }
        });
    }

    private void onSendCancelStatistic() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cancel");
        AnalyticsTracker.trackSensorsEvent("normal_comment_dialog", params, mContext);
    }

    private void initFeedBackView(View popupView) {
        mFeedBackRootView = popupView.findViewById(R.id.feedback_root_ll);
        mFeedBackCloseView = (ImageView) popupView.findViewById(R.id.feedback_close_iv);
        // The close icon behaves exactly like the wait button: it makes the same callback and logs
        // the same comment_detail event.
        mFeedBackCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onFeedBackWaitClick(mPublishComment);
                }
                onFeedBackWaitStatistic();
            }
        });
        mFeedBackWaitView = (TextView) popupView.findViewById(R.id.feedback_wait_tv);
        mFeedBackWaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onFeedBackWaitClick(mPublishComment);
                }
                onFeedBackWaitStatistic();
            }
        });
        mFeedBackCustomerView = (TextView) popupView.findViewById(R.id.feedback_customer_tv);
        mFeedBackCustomerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onFeedBackCustomerClick(mPublishComment);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "to_custom_service");
                // scheme is added only when a comment is stored and its scheme is non-empty;
                // onFeedBackWaitStatistic applies the same check.
                if( mPublishComment != null && !TextUtils.isEmpty(mPublishComment.scheme)){
                    params.put("scheme",mPublishComment.scheme);
                }
                AnalyticsTracker.trackSensorsEvent("low_comment_dialog",params,mContext);
            }
        });
    }

    private void onFeedBackWaitStatistic() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "comment_detail");
        if( mPublishComment != null && !TextUtils.isEmpty(mPublishComment.scheme)){
            params.put("scheme",mPublishComment.scheme);
        }
        AnalyticsTracker.trackSensorsEvent("low_comment_dialog",params,mContext);
    }

    public void show(View parent, HintType hintType, PublishComment publishComment) {
        mHintType = hintType;
        // Exactly one section ends visible; a null type changes no visibility, still shows the
        // window and logs nothing.
        if (HintType.LEAVE == hintType) {
            mLeaveRootView.setVisibility(View.VISIBLE);
            mInCompleteRootView.setVisibility(View.GONE);
            mFeedBackRootView.setVisibility(View.GONE);
        } else if (HintType.IN_COMPLETE == hintType) {
            mInCompleteRootView.setVisibility(View.VISIBLE);
            mLeaveRootView.setVisibility(View.GONE);
            mFeedBackRootView.setVisibility(View.GONE);
        } else if (HintType.FEEDBACK == hintType) {
            // Only FEEDBACK stores the publishComment argument; the other types ignore it, and any
            // comment stored earlier stays.
            showFeedBackView(publishComment);
            mFeedBackRootView.setVisibility(View.VISIBLE);
            mInCompleteRootView.setVisibility(View.GONE);
            mLeaveRootView.setVisibility(View.GONE);
        }
        // Anchored at the top-left of the parent's window with no gravity; with MATCH_PARENT size
        // it covers the whole window.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        statisticForShow(hintType);
    }

    /**
     * dismiss的时候调用统计方法
     */
    public void dismissAndStatistic() {
        // Maps a dismissal to the section's negative choice. LEAVE only logs the cancel event and
        // does not call onLeaveCancel, IN_COMPLETE calls onSendCancel, and FEEDBACK calls
        // onFeedBackWaitClick with the stored comment.
        if (HintType.LEAVE == mHintType) {
            onLeaveCancelStatistic();
        } else if (HintType.IN_COMPLETE == mHintType) {
            onSendCancelStatistic();
            if (mConfirmListener != null) {
                mConfirmListener.onSendCancel();
            }
        } else if (HintType.FEEDBACK == mHintType) {
            onFeedBackWaitStatistic();
            if (mConfirmListener != null) {
                mConfirmListener.onFeedBackWaitClick(mPublishComment);
            }
        }
        // Runs after the logging and callbacks; with mHintType still null, before any show, only
        // this dismiss happens.
        dismiss();
    }

    /**
     * Show events use the WithoutLastUrl tracker variant, unlike the button events.
     */
    private void statisticForShow(HintType hintType) {
        if (HintType.LEAVE == hintType) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "show");
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("leave_dialog", params, mContext);
        } else if (HintType.IN_COMPLETE == hintType) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "show");
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("normal_comment_dialog", params, mContext);

        } else if (HintType.FEEDBACK == hintType) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "show");
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("low_comment_dialog", params, mContext);
        }
    }

    /**
     * Called from show before the section becomes visible, so the layout is adjusted before
     * display.
     */
    private void showFeedBackView(PublishComment publishComment) {
        mPublishComment = publishComment;
        // The cast requires the wait button to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFeedBackWaitView.getLayoutParams();
        // A null comment counts as allowing customer service: the customer button shows and the
        // wait button has no bottom margin. When custom_service is false, the customer button is
        // hidden and the wait button gets a 20.1dp margin converted to pixels.
        if (publishComment == null || publishComment.custom_service) {
            mFeedBackCustomerView.setVisibility(View.VISIBLE);
            lp.bottomMargin = 0;
            mFeedBackWaitView.setLayoutParams(lp);
        } else {
            mFeedBackCustomerView.setVisibility(View.GONE);
            lp.bottomMargin = ScreenUtils.dpToPx(20.1f);
            mFeedBackWaitView.setLayoutParams(lp);
        }
    }

    /**
     * Replaces any earlier listener; one listener receives the callbacks for all three sections.
     */
    public void setConfirmListener(ConfirmListener leaveConfirmListener) {
        this.mConfirmListener = leaveConfirmListener;
    }

    /**
     * Each section's buttons map to two of these callbacks; the feedback ones receive the comment
     * stored by the last FEEDBACK show, which may be null.
     */
    public interface ConfirmListener {
        void onLeaveConfirm();

        void onLeaveCancel();

        void onSendConfirm();

        void onSendCancel();

        void onFeedBackWaitClick(PublishComment publishComment);

        void onFeedBackCustomerClick(PublishComment publishComment);
    }

    /**
     * Selects which section show makes visible and which analytics events are logged.
     */
    public static enum HintType {LEAVE, IN_COMPLETE, FEEDBACK}
}
