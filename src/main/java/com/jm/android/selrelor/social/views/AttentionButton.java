/*
 * A TextView base class that shows and toggles the follow relationship with one user. The
 * relationship is held as a status string, and applyStatus sets it and asks the subclass to redraw
 * for that state. handleClick reads the status to choose a follow or an unfollow request through
 * FriendshipManager2. setUser must be called first, or requests are skipped.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.jm.android.jmchat.friendship.FriendshipManager2;

public abstract class AttentionButton extends TextView {
    public static final String FOLLOWED = "1";
    public static final String NO_FOLLOW = "0";
    public static final String MUTUAL_FOLLOW = "2";

    protected Context context;
    /**
     * Starts as NO_FOLLOW, so a click before any applyStatus sends a follow request.
     */
    String status = NO_FOLLOW;
    private String userId;
    private Object userTag;
    AttentionListener attentionListener;

    OnClickListener clickListener;

    public AttentionButton(Context context) {
        this(context, null);
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The click listener is installed in the constructor, so every subclass gets it without
        // overriding anything.
        setupClick();
    }

    private void setupClick() {
        setOnClickListener(new AttentionButtonClickListener(this));
    }

    /**
     * Returns true when the status means the user is followed, one way or mutually, and false
     * otherwise; for example "2" sets MUTUAL_FOLLOW, calls showMutual and returns true. Empty,
     * null or unrecognised values return false and leave both status and appearance unchanged.
     */
    public boolean applyStatus(String statusResult) {
        if (TextUtils.isEmpty(statusResult)) return false;

        switch (statusResult) {
            case FOLLOWED:
                status = FOLLOWED;
                showFollowed();
                return true;
            case NO_FOLLOW:
                status = NO_FOLLOW;
                showUnfollowed();
                return false;
            case MUTUAL_FOLLOW:
                status = MUTUAL_FOLLOW;
                showMutual();
                return true;
        }

        return false;
    }

    /**
     * Status is not changed here, and a status other than the three constants does nothing.
     */
    public void handleClick() {
        switch (status) {
            case NO_FOLLOW:
                sendAttention();
                break;
            case FOLLOWED:
            case MUTUAL_FOLLOW:
                sendCancelAttention();
                break;
        }
    }

    abstract void showUnfollowed();

    abstract void showFollowed();

    abstract void showMutual();

    private void sendAttention() {

        // Without a non-null tag and a non-empty id from setUser, the request is skipped with only
        // a debug log, so the button keeps its current state.
        if (userTag == null || TextUtils.isEmpty(userId)) {
            Log.d("JmIM.Attention", "AttentionButton attentionRequest status after setting uid !!!");
            return;
        }
        // The second argument is passed as an empty string, and AttentionFollowCallback receives
        // this button for the response.
        FriendshipManager2.getInstance(getContext()).followUser(userId, "", userTag, new AttentionFollowCallback(this));
    }

    private void sendCancelAttention() {
        if (userTag == null || TextUtils.isEmpty(userId)) {
            Log.d("JmIM.Attention", "AttentionButton attentionRequest status after setting uid !!!");
            return;
        }
        FriendshipManager2.getInstance(getContext()).unfollowUser(userId, "", userTag, new AttentionCancelCallback(this));
    }

    public String getStatus() {
        return status;
    }

    /**
     * Must be called before a click can send any request, and both values are passed to
     * FriendshipManager2 as given.
     */
    public void setUser(String userId, Object userTag) {
        this.userId = userId;
        this.userTag = userTag;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public interface AttentionListener {
        void attention(int position, String uid);

        void cancelAttention(int position, String uid);
    }

}
