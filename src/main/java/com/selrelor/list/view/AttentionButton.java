/*
 * A text button that keeps a follow status string and, when tapped, sends a follow or unfollow
 * request through FriendshipManager for the uid and object given to setInfo. The click listener
 * installed in the constructor calls attentionAction, which picks the request from the current
 * status. The request callback passes the new status to refreshStatus, which stores it and calls
 * one of the three abstract show methods that subclasses use to draw each state. The registered
 * OnAttentionListener is then told the result. setInfo must be called before any tap, or the
 * request is skipped with only a log line.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.FollowResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关注按钮
 *
 */
public abstract class AttentionButton extends TextView {

    public static final String TAG = "JmIM.Attention";

    /**
     * Starts as not followed, so a tap before any refreshStatus sends a follow request, but the
     * look is not drawn until refreshStatus is called.
     */
    private String attentionStatus = STATUS_NOT_FOLLOW;
    protected Context mContext;
    private Object mObject;
    private String mUid;
    /**
     * Extra click listener for callers; it runs after attentionAction has been called for the same
     * tap.
     */
    private View.OnClickListener mAttentionListener;
    private OnAttentionListener mOnAttentionListener;

    //接口状态
    public static final String STATUS_NOT_FOLLOW = "0";                 //未关注
    public static final String STATUS_HAS_FOLLOW = "1";              //已关注
    public static final String STATUS_FOLLOW_EACH_OTHER = "2";    //互相关注


    /**
     * Result codes passed as the first argument to OnAttentionListener.
     */
    public static final int RESPONSE_SUCCESS = 1;
    public static final int RESPONSE_FAILED = 2;

    public AttentionButton(Context context) {
        this(context, null);
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Every constructor chains here, so the tap handler is always installed; a caller's own
        // setOnClickListener would replace it and stop requests, which is why
        // setOnAttentionButtonClickListener exists.
        setLisenter();

    }


    private void setLisenter() {
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                attentionAction();
                if (mAttentionListener != null) {
                    mAttentionListener.onClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 封装三种状态的文案和样式
     */
    public boolean refreshStatus(String is_attention) {
        // Returns true for followed or mutual and false otherwise; null, empty or unknown values
        // leave attentionStatus and the look unchanged. Example: refreshStatus("2") stores the
        // mutual status, calls showMutualAttention and returns true.
        boolean attention = false;

        if (!TextUtils.isEmpty(is_attention)) {

            switch (is_attention) {
                case STATUS_NOT_FOLLOW:
                    attention = false;
                    attentionStatus = STATUS_NOT_FOLLOW;
                    showAttention();
                    break;
                case STATUS_HAS_FOLLOW:
                    attention = true;
                    attentionStatus = STATUS_HAS_FOLLOW;
                    showHadAttention();
                    break;
                case STATUS_FOLLOW_EACH_OTHER:
                    attention = true;
                    attentionStatus = STATUS_FOLLOW_EACH_OTHER;
                    showMutualAttention();
                    break;
                default:
                    break;
            }

        }
        return attention;
    }

    /**
     * 关注或者取消关注
       */
    public void attentionAction() {
        switch (attentionStatus) {
            case STATUS_NOT_FOLLOW:
                attentionRequest();
                break;
            case STATUS_HAS_FOLLOW:
            // Both followed states lead to an unfollow request.
            case STATUS_FOLLOW_EACH_OTHER:
                cancelAttentionRequest();
                break;

        }
    }

    private void attentionRequest() {
        // Both uid and object are needed; without them no request is made and no listener is
        // called.
        if (mObject == null || TextUtils.isEmpty(mUid)) {
            Log.d(TAG, "AttentionButton attentionRequest status after setting uid !!!");
            return;
        }
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(mUid, "", mObject, new FriendshipManager.FollowCallBack<FollowResponse>() {
            @Override
            public void onFailed(Object msg) {
                if (mOnAttentionListener != null) {
                    // On failure the status passed on is the unchanged one from before the tap.
                    mOnAttentionListener.attention(RESPONSE_FAILED, attentionStatus);
                }
            }

            @Override
            public void onSuccess(FollowResponse resultBean) {
                // A null result refreshes nothing and does not notify the listener.
                if (null != resultBean) {
                    // The server's value sets the new state, so a follow can end as "1" or "2".
                    refreshStatus(resultBean.is_attention);
                    if (mOnAttentionListener != null) {
                        mOnAttentionListener.attention(RESPONSE_SUCCESS, attentionStatus);
                    }
                }
            }
        });

    }

    private void cancelAttentionRequest() {
        if (mObject == null || TextUtils.isEmpty(mUid)) {
            Log.d(TAG, "AttentionButton attentionRequest status after setting uid !!!");
            return;
        }
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(mUid, "", mObject, new FriendshipManager.FollowCallBack<Void>() {
            @Override
            public void onFailed(Object msg) {
                if (mOnAttentionListener != null) {
                    mOnAttentionListener.cancelAttention(RESPONSE_FAILED, attentionStatus);
                }
            }

            @Override
            public void onSuccess(Void resultBean) {
                // Unfollow carries no status back, so the state is set to not followed locally.
                refreshStatus(STATUS_NOT_FOLLOW);
                if (mOnAttentionListener != null) {
                    mOnAttentionListener.cancelAttention(RESPONSE_SUCCESS, attentionStatus);
                }
            }
        });
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setInfo(String uid, Object object) {
        this.mUid = uid;
        this.mObject = object;
    }

    public void setOnAttentionButtonClickListener(View.OnClickListener listener) {
        this.mAttentionListener = listener;
    }

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.mOnAttentionListener = onAttentionListener;
    }

    /**
     * 未关注状态
     */
    abstract void showAttention();

    /**
     * 已关注状态
     */
    abstract void showHadAttention();

    /**
     * 互相关注状态
     */
    abstract void showMutualAttention();

    /**
     * Callback for request results: status is RESPONSE_SUCCESS or RESPONSE_FAILED, followStatus is
     * the status string after the call.
     */
    public interface OnAttentionListener {

        void attention(int status, String followStatus);

        void cancelAttention(int status, String followStatus);

    }

}
