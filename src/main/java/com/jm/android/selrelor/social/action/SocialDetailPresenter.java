/*
 * Connects the social detail activity to its network replies. It builds one callback object per
 * request kind; each holds this presenter and reaches the activity through detailActivity. Its
 * uiHandler, driven by MessageHandlerCallback, turns messages 1001 and 1002 into a praise toast
 * and a scroll to the content. The FastJson handlers and praiseHandler hold the parsed reply
 * models, and praiseHandler is replaced by AddPraiseCallback when a praise succeeds.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

public class SocialDetailPresenter extends BaseSocialHandler
{
    /**
     * These equal 1001 and 1002, the what codes MessageHandlerCallback checks. Changing either
     * needs the same change there and in AddPraiseCallback, which sends 1001 as a literal.
     */
    public final int MSG_UPDATE_COPPER;
    public final int MSG_SCROLL_TO_CONTENT;
    public FastJsonCommonHandler<SocialComment> commentHandler;
    public SocialPraiseHandler praiseHandler;
    public FastJsonCommonHandler<SocialComments> commentsHandler;
    public FastJsonCommonHandler forwardsHandler;
    public DelayedTaskRunner uiHandler;
    /**
     * Package-private so the callbacks in this package can reach the activity.
     */
    SocialDetailActivity detailActivity;
    public ApiCallback detailCallback;
    public ApiCallback commentCallback;
    public ApiCallback commentsCallback;
    public ApiCallback praiseCallback;
    public ApiCallback addPraiseCallback;
    public ApiCallback sendCommentCallback;
    public ApiCallback deleteCallback;
    public ApiCallback praiseDelCallback;
    public ApiCallback praiseRequestCallback;
    public ApiCallback delCommentCallback;
    public ApiCallback forwardCallback;

    public SocialDetailPresenter(SocialDetailActivity detailActivity)
    {
        super(detailActivity);
        this.MSG_UPDATE_COPPER = 1001;
        this.MSG_SCROLL_TO_CONTENT = 1002;
        this.commentHandler = new FastJsonCommonHandler<>(SocialComment.class);
        this.praiseHandler = new SocialPraiseHandler();
        this.commentsHandler = new FastJsonCommonHandler<>(SocialComments.class);
        this.forwardsHandler = new FastJsonCommonHandler<>(null);
        // This runner is separate from the base class runner, so its messages go to
        // MessageHandlerCallback instead of handleMessage.
        this.uiHandler = new DelayedTaskRunner(new MessageHandlerCallback(this));
        this.detailActivity = detailActivity;
        // Several field names differ from the class they hold: commentCallback gets
        // SendCommentCallback, sendCommentCallback gets DelCommentCallback, delCommentCallback
        // gets ThumbsCallback, addPraiseCallback gets SocialPraiseCallback, praiseRequestCallback
        // gets AddPraiseCallback, praiseCallback gets ProgressOnlyCallback and deleteCallback gets
        // FinishAfterDeleteCallback.
        this.detailCallback = createDetailCallback();
        this.commentCallback = createCommentCallback();
        this.commentsCallback = createCommentsCallback();
        this.praiseCallback = createProgressOnlyCallback();
        this.addPraiseCallback = createAddPraiseCallback();
        this.sendCommentCallback = createDelCommentCallback();
        this.deleteCallback = createFinishCallback();
        this.praiseDelCallback = createPraiseDelCallback();
        this.praiseRequestCallback = createPraiseRequestCallback();
        this.delCommentCallback = createThumbsCallback();
        this.forwardCallback = createForwardCallback();
    }

    private ApiCallback createForwardCallback()
    {
        return new ForwardsCallback(this);
    }

    private ApiCallback createThumbsCallback()
    {
        return new ThumbsCallback(this);
    }

    private ApiCallback createDetailCallback()
    {
        return new DetailCallback(this);
    }

    private ApiCallback createCommentCallback()
    {
        return new SendCommentCallback(this);
    }

    private ApiCallback createCommentsCallback()
    {
        return new CommentsCallback(this);
    }

    private ApiCallback createProgressOnlyCallback()
    {
        return new ProgressOnlyCallback(this);
    }

    private ApiCallback createPraiseDelCallback()
    {
        return new PraiseDelCallback(this);
    }

    private ApiCallback createPraiseRequestCallback()
    {
        return new AddPraiseCallback(this);
    }

    private ApiCallback createAddPraiseCallback()
    {
        return new SocialPraiseCallback(this);
    }

    private ApiCallback createDelCommentCallback()
    {
        return new DelCommentCallback(this);
    }

    private ApiCallback createFinishCallback()
    {
        return new FinishAfterDeleteCallback(this);
    }
}
