/*
 * Holds the response listeners for the detail screen's requests, one public field per request
 * kind, each built once in the constructor and bound to detailActivity. Almost every callback
 * hides the progress dialog and passes the outcome to an activity method or flag; the exceptions
 * are the praise add and praise state success paths. List loads clear their load-more flag and
 * post the list update through the activity's mWeakhandler. A second LeakSafeHandler,
 * messageHandler, shows the copper toast and scrolls the content into view, separately from the
 * base class handler. Praise add and praise state success replace praiseHandler and queue the
 * copper amount on messageHandler.
 */
package com.jm.android.selrelor.social.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.bean.SocialForwards;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class SocialDetailPresenter extends BaseSocialController {
    /**
     * Message codes read by messageHandler's callback, not by this class's handleMessage.
     */
    public final int copperMessageWhat = 1001;
    public final int scrollMessageWhat = 1002;
    public FastJsonCommonHandler<SocialComment> commentHandler = new FastJsonCommonHandler<>(SocialComment.class);
    /**
     * Starts as an empty instance so it is non-null before any praise response; replaced by the
     * parsed body on praise add and praise state success.
     */
    public SocialPraiseHandler praiseHandler = new SocialPraiseHandler();
    /**
     * Built before detailActivity is assigned, but its callback reads detailActivity only when a
     * message arrives, after the constructor has set it.
     */
    public LeakSafeHandler messageHandler;
    public FastJsonCommonHandler<SocialComments> commentsHandler = new FastJsonCommonHandler<>(SocialComments.class);
    public FastJsonCommonHandler forwardsHandler = new FastJsonCommonHandler<>(null);
    SocialDetailActivity detailActivity;
    /**
     * Each listener is created once in the constructor and reused for every request of its kind,
     * so it keeps no per-request state of its own.
     */
    public RspRequestListener detailListener, addCommentListener, commentsListListener, noopListener, praiseStateListener, deleteCommentListener, finishListener, praiseDelListener,
            praiseAddListener, praisesListListener, forwardListener;


    public SocialDetailPresenter(SocialDetailActivity ui) {
        super(ui);
        messageHandler = new LeakSafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case copperMessageWhat:
                        // arg1 carries the copper amount, and zero or less shows nothing. Example:
                        // arg1 5 shows the config's copper text with "5".
                        if (message.arg1 > 0) {
                            PraiseToast.showPraiseToast(detailActivity, SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + message.arg1);
                        }
                        break;
                    case scrollMessageWhat:
                        // scroll so that the content text sits right below the top bar
                        int[] locationEdit = {0, 0};
                        // Only the y entries are used. Example: content at y 900 and top bar at y
                        // 60 with height 120 gives dis 840 and a scroll of 720, moving the text's
                        // top to y 180, the bar's bottom edge.
                        int[] locationTop = {0, 0};
                        detailActivity.mTxtContent.getLocationInWindow(locationEdit);
                        detailActivity.mTopBar.getLocationInWindow(locationTop);
                        int dis = locationEdit[1] - locationTop[1];
                        detailActivity.mScrollView.scrollBy(0, dis - detailActivity.mTopBar.getHeight());
                        break;
                    default:
                        break;
                }
                // False reports the message as unhandled to the handler, even for the codes acted
                // on above.
                return false;
            }
        });
        detailActivity = ui;
        // Each factory returns a new anonymous listener that reaches the screen through
        // detailActivity.
        detailListener = createDetailListener();
        addCommentListener = createAddCommentListener();
        commentsListListener = createCommentsListListener();
        noopListener = createNoopListener();
        praiseStateListener = createPraiseStateListener();
        deleteCommentListener = createDeleteCommentListener();
        finishListener = createFinishListener();
        praiseDelListener = createPraiseDelListener();
        praiseAddListener = createPraiseAddListener();
        praisesListListener = createPraisesListListener();
        forwardListener = createForwardListener();
    }


    /**
     * Load-more listener for forwards. Failure and error clear isLoadMoreForwarding and show the
     * load-more error. Success with a parsed body clears the flag and posts updateForwardList to
     * mWeakhandler, so the list changes later from that handler and not inside this callback.
     */
    private RspRequestListener createForwardListener() {
        return new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMoreForwarding = false;
                detailActivity.setLoadMoreErr();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                final SocialForwards forwards = (SocialForwards) getRsp(data);
                if (forwards != null) {
                    detailActivity.isLoadMoreForwarding = false;
                    // The final local lets the posted Runnable capture the parsed forwards.
                    detailActivity.mWeakhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            detailActivity.updateForwardList(forwards);
                        }
                    });

                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMoreForwarding = false;
                detailActivity.setLoadMoreErr();
            }
        };
    }


    /**
     * Same pattern as the forward listener, for praises: isLoadMorePraiseing is cleared on
     * failure, error or a parsed body, and updatePraiseList runs from mWeakhandler.
     */
    private RspRequestListener createPraisesListListener() {
        return new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMorePraiseing = false;
                detailActivity.setLoadMoreErr();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                final MessageThumbsRsp thumbsRsp = (MessageThumbsRsp) getRsp(data);
                if (thumbsRsp != null) {
                    detailActivity.isLoadMorePraiseing = false;
                    detailActivity.mWeakhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            detailActivity.updatePraiseList(thumbsRsp);
                        }
                    });
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMorePraiseing = false;
                detailActivity.setLoadMoreErr();
            }
        };
    }


    /**
     * Listener for the main detail request. Failure also calls onSocialDetailFailed, while error
     * only stops the dialog and the refresh indicator. On success the indicator stops only when
     * the body parsed, after setSocialDetailSuccess has applied it.
     */
    private RspRequestListener createDetailListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.onSocialDetailFailed();
                // mSwipeRefresh is checked for null on each path before its refresh indicator is
                // turned off.
                if (detailActivity.mSwipeRefresh != null) {
                    detailActivity.mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                SocialDetailRsp detailRsp = (SocialDetailRsp) getRsp(data);
                if (detailRsp != null) {
                    detailActivity.setSocialDetailSuccess(detailRsp);
                    if (detailActivity.mSwipeRefresh != null) {
                        detailActivity.mSwipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                if (detailActivity.mSwipeRefresh != null) {
                    detailActivity.mSwipeRefresh.setRefreshing(false);
                }
            }
        };
        return listener;
    }


    /**
     * On failure or error, the handled comment, the reply target and the @-user list are cleared,
     * so the next comment starts without them. On success with a parsed comment,
     * setSendCommentSuccess receives it.
     */
    private RspRequestListener createAddCommentListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.mToHandleComment = null;
                detailActivity.mReplyComment = null;
                detailActivity.atUsers.clear();
                //返回失败
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                final SocialComment addComment = (SocialComment) getRsp(data);
                if (addComment != null) {
                    detailActivity.setSendCommentSuccess(addComment);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.mToHandleComment = null;
                detailActivity.mReplyComment = null;
                detailActivity.atUsers.clear();
            }
        };

        return listener;
    }


    /**
     * Same load-more pattern for comments: isLoadMoreCommenting is cleared on failure, error or a
     * parsed body, and updateCommentList runs from mWeakhandler.
     */
    private RspRequestListener createCommentsListListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMoreCommenting = false;
                detailActivity.setLoadMoreErr();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                final SocialComments comments = (SocialComments) getRsp(data);
                if (comments != null) {
                    detailActivity.isLoadMoreCommenting = false;
                    detailActivity.mWeakhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            detailActivity.updateCommentList(comments);
                        }
                    });
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.isLoadMoreCommenting = false;
                detailActivity.setLoadMoreErr();
            }
        };
        return listener;
    }

    /**
     * Only hides the progress dialog, for requests whose result needs no handling in this
     * presenter.
     */
    private RspRequestListener createNoopListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
            }
        };
        return listener;
    }


    /**
     * Praise removal: success calls onPraiseDelSuccess, and both failure and error go to
     * onPraiseRequestError.
     */
    private RspRequestListener createPraiseDelListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.onPraiseRequestError();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                detailActivity.cancelProgressDialog();
                detailActivity.onPraiseDelSuccess();
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.onPraiseRequestError();
            }
        };
        return listener;
    }


    /**
     * Praise add: failure and error hide the dialog and call onPraiseRequestError. Success does
     * not hide the dialog here. A parsed body replaces praiseHandler, queues its copper amount on
     * messageHandler, then calls onPraiseAddSuccess; a null body does nothing.
     */
    private RspRequestListener createPraiseAddListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
                detailActivity.onPraiseRequestError();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialPraiseHandler praiseRsp = (SocialPraiseHandler) getRsp(data);

                if (praiseRsp != null) {
                    praiseHandler = praiseRsp;
                    // Example: copper 10 sends arg1 10 and the toast appears once messageHandler
                    // handles it; copper 0 is dropped by the arg1 > 0 check.
                    Message msg = new Message();
                    msg.arg1 = praiseHandler.copper;
                    msg.what = copperMessageWhat;
                    messageHandler.sendMessage(msg);
                    detailActivity.onPraiseAddSuccess();
                }


            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
                detailActivity.onPraiseRequestError();
            }
        };
        return listener;
    }


    /**
     * Praise state: like praise add but without an activity callback on success, so only
     * praiseHandler changes and the copper toast is queued. Failure and error only hide the
     * dialog.
     */
    private RspRequestListener createPraiseStateListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                detailActivity.cancelProgressDialog();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialPraiseHandler praiseRsp = (SocialPraiseHandler) getRsp(data);

                if (praiseRsp != null) {
                    praiseHandler = praiseRsp;
                    Message msg = new Message();
                    msg.arg1 = praiseHandler.copper;
                    msg.what = copperMessageWhat;
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                detailActivity.cancelProgressDialog();
            }
        };
        return listener;
    }


    /**
     * Comment deletion: unlike the other listeners, it does not call the base listener methods.
     * Success calls delCommentRsp; failure and error only hide the dialog.
     */
    private RspRequestListener createDeleteCommentListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {

                detailActivity.cancelProgressDialog();
            }

            @Override
            public void onSuccess(RequestResult data) {

                detailActivity.cancelProgressDialog();
                detailActivity.delCommentRsp();
            }

            @Override
            public void onError(JMNewError error) {

                detailActivity.cancelProgressDialog();
            }
        };
        return listener;
    }


    /**
     * Success returns RESULT_OK with needRefresh set to true and closes the detail screen. Failure
     * and error only hide the dialog and leave the screen open.
     */
    private RspRequestListener createFinishListener() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                detailActivity.cancelProgressDialog();

            }

            @Override
            public void onSuccess(RequestResult data) {

                detailActivity.cancelProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("needRefresh", true);
                detailActivity.setResult(Activity.RESULT_OK, intent);
                detailActivity.finish();

            }

            @Override
            public void onError(JMNewError error) {
                detailActivity.cancelProgressDialog();

            }
        };
        return listener;
    }

}
