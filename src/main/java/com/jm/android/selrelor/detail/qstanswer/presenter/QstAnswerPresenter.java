/*
 * Drives the question detail screen. onCreate parses the launch Intent and requests the product's
 * Q&A configuration into infoHandler. Every later request reads its productId from that handler:
 * question detail, answer pages, reply submit and delete, and praise. Each request calls
 * showEmpty, fills a fresh response handler, and on success passes the handler's fields to the
 * view, skipping UI work once the view is gone. The presenter tracks the page index, the answer
 * count and the first-page best answer. After a reply is posted or deleted it broadcasts the new
 * count so the question list can update.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.bean.ReplyNotifyData;
import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastHelper;
import com.jm.android.selrelor.detail.qstanswer.handler.AnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.CommitReplyHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.InfoDetailHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerDetailHandler;
import com.jm.android.selrelor.detail.qstanswer.handler.ReplyDeleteHandler;
import com.jm.android.selrelor.detail.qstanswer.model.QstAnswerRequests;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerListener;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问题详情页管理中心
 */
public class QstAnswerPresenter extends BaseViewPresenter<QstAnswerListener> {

    /**
     * Set in onCreate by casting the view's context, so that context must be an Activity or a
     * ClassCastException is thrown.
     */
    private Activity activity;
    //解析Intent数据的intent对象
    private QuestionIntentData questionIntent;
    //问题详情配置handler
    InfoDetailHandler infoHandler;
    //当前页码
    private int pageIndex = 0;
    //最佳答案内容（用于回复删除时，判断回复是否是最佳回复）
    private String bestAnswerContent;
    //该问题的回复数量
    int answerCount;
    //最新回复不需要加载的id列表
    private List<String> filterAnswerIds;

    public QstAnswerPresenter(QstAnswerListener view) {
        super(view);
        this.infoHandler = new InfoDetailHandler();
    }

    /**
     * questionIntent must be set here before any load or submit method runs, because each of them
     * reads it without a null check.
     */
    @Override
    public void onCreate(Intent intent) {
        this.questionIntent = new QuestionIntentData(intent);
        this.activity = (Activity) getView().getContext();
        loadItemDetail();
    }

    //获取商品详情配置
    private void loadItemDetail() {
        // Without an item id, no config request is made, so no header is shown and infoHandler is
        // never filled.
        if (!TextUtils.isEmpty(questionIntent.itemId)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("item_id", questionIntent.itemId);
            param.put("type", questionIntent.sourceType);
            param.put("selllabel", questionIntent.sellLabel);
            param.put("selltype", questionIntent.sellType);
            param.put("sellparams", questionIntent.sellParams);
            param.put("buried_param", "2");
            // Each request calls showEmpty before sending, and every callback path, including
            // failure and error, calls hideLoading to clear it.
            getView().showEmpty();
            QstAnswerRequests.requestProductQa(param, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData jsonData) {
                    // The response can arrive after the view is detached, so every callback checks
                    // getView first.
                    if (getView() != null) {
                        getView().hideLoading();
                        // headerItem is read from infoHandler, the same object passed as the
                        // response handler below.
                        getView().showHeader(infoHandler.headerItem);
                    }
                }

                @Override
                public void onFail(BaseJsonData jsonData) {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            }, infoHandler, getView().getContext());
        }
    }

    //获取某问题的详情介绍
    public void loadQuestion() {
        // Returns without a request when the view is gone or the launch Intent had no question id.
        if (isNullView() || TextUtils.isEmpty(questionIntent.questionId)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("question_id", questionIntent.questionId);
        String uid = RequestParamUtils.getUserId(activity);
        // uid is sent only when one is available; anonymous users still get the request without
        // it.
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        // The verify code is built from the activity and infoHandler's productId, so it depends on
        // the config response having arrived.
        param.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        param.put("product_id", infoHandler.productId);
        param.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showEmpty();
        // A new handler per request keeps concurrent responses from overwriting each other; it is
        // final so the callback can read it.
        final QstAnswerDetailHandler qstDetailHandler = new QstAnswerDetailHandler();
        QstAnswerRequests.requestQuestionDetail(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showQuestion(qstDetailHandler.quest, qstDetailHandler.answerLabel, qstDetailHandler.answerAuth);
                }
            }

            @Override
            public void onFail(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, qstDetailHandler);
    }

    //加载下一页回复列表
    public void loadNextPage() {
        // The counter advances before the request is sent, whatever the request's outcome; from 0
        // the first call sends "1", then "2", and so on.
        loadAnswerPage("" + (++pageIndex));
    }

    //加载某页回复列表
    private void loadAnswerPage(String pageStart) {
        if (isNullView() || TextUtils.isEmpty(questionIntent.questionId)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("page", pageStart);
        // Fixed page size of 10.
        param.put("page_size", "10");
        String uid = RequestParamUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        param.put("is_pop", "1");
        param.put("question_id", questionIntent.questionId);
        param.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        param.put("product_id", infoHandler.productId);
        param.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showEmpty();
        final AnswerListHandler listHandler = new AnswerListHandler();
        // The current filter list goes to the handler, so answer ids added with addFilter are
        // passed along with each page.
        listHandler.setAnswerFilter(filterAnswerIds);
        QstAnswerRequests.requestAnswerList(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The server's page fields decide paging, for example page 2 of 3 gives
                    // hasMore true and page 3 of 3 gives false.
                    boolean hasMore = (listHandler.pageNumber < listHandler.pageCount);
                    getView().showAnswers(listHandler.totalCount, listHandler.qaItemDataList, hasMore);
                    // Passes the server's pageNumber, not the presenter's counter; the parameter
                    // name below shadows the field.
                    updateStats(listHandler, listHandler.pageNumber);
                }
            }

            @Override
            public void onFail(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, listHandler);
    }

    /**
     * Copies the server total into answerCount, and on page 1 keeps the first row's content as the
     * best answer used by notifyAnswerChanged.
     */
    private void updateStats(AnswerListHandler listHandler, int pageIndex) {
        if (listHandler != null) {
            answerCount = listHandler.totalCount;
            // Only page 1 sets it, so loading later pages never replaces the remembered best
            // answer.
            if (pageIndex == 1) {
                if (listHandler.qaItemDataList != null && listHandler.qaItemDataList.size() > 0 && listHandler.qaItemDataList.get(0) != null) {
                    bestAnswerContent = listHandler.qaItemDataList.get(0).content;
                }
            }
        }
    }

    //发布回复
    public void submitReply(boolean isAnnonmous, String answerContent) {
        // Empty reply text or a missing question id sends nothing.
        if (isNullView() || TextUtils.isEmpty(answerContent) || TextUtils.isEmpty(questionIntent.questionId)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        String uid = RequestParamUtils.getUserId(activity);
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        param.put("question_id", questionIntent.questionId);
        param.put("content", answerContent);
        // Anonymity is sent as "1" or "0".
        param.put("hidden", isAnnonmous ? "1" : "0");
        param.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        param.put("product_id", infoHandler.productId);
        param.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showEmpty();
        final CommitReplyHandler replyHandler = new CommitReplyHandler();
        QstAnswerRequests.requestReply(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The view and count are updated only when the handler parsed a reply item.
                    if (replyHandler != null && replyHandler.itemReply != null) {
                        getView().updateAnswer(replyHandler.itemReply, replyHandler.isFirstReply, replyHandler.url);
                        // Incremented before the broadcast so the payload carries the new count;
                        // reversing the order would send the old one.
                        answerCount++;
                        notifyAnswerChanged(replyHandler.itemReply.content, ReplyNotifyData.FLAG_REPLY);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Failure and error both show the same toast.
                    getView().toastMessage("发布失败~");
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().toastMessage("发布失败~");
                }
            }
        }, replyHandler);
    }

    //删除回复
    public void deleteReply(final AnswerItem itemReply) {
        // The answer id is required because it identifies the reply to the server.
        if (isNullView() || itemReply == null
                || TextUtils.isEmpty(questionIntent.questionId)
                || TextUtils.isEmpty(itemReply.answerId)) {
            return;
        }
        String uid = RequestParamUtils.getUserId(activity);
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        param.put("question_id", questionIntent.questionId);
        param.put("answer_id", itemReply.answerId);
        param.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        param.put("product_id", infoHandler.productId);
        param.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showEmpty();
        final ReplyDeleteHandler replyDeleteHandler = new ReplyDeleteHandler();
        QstAnswerRequests.deleteReply(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The deleted item is handed to the view, and the count is lowered only after
                    // the server confirms.
                    getView().showAnswer(itemReply);
                    // Decremented before notifyAnswerChanged for the same reason as in
                    // submitReply.
                    answerCount--;
                    notifyAnswerChanged(itemReply.content, ReplyNotifyData.FLAG_REPLY_DEL);
                }
            }

            @Override
            public void onFail(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().toastMessage("删除失败~");
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().toastMessage("删除失败~");
                }
            }
        }, replyDeleteHandler);
    }

    //评论点赞 or 取消点赞
    public void togglePraise(final String answerId, final boolean praiseStatus) {
        if (isNullView() || TextUtils.isEmpty(answerId)) {
            return;
        }
        String uid = RequestParamUtils.getUserId(activity);
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        param.put("answer_id", answerId);
        param.put("verify_code", RequestParamUtils.buildVerifyCode(activity, infoHandler.productId));
        param.put("product_id", infoHandler.productId);
        param.put("client_v", RequestParamUtils.getClientVersion(activity));
        getView().showEmpty();
        final ReplyDeleteHandler replyDeleteHandler = new ReplyDeleteHandler();
        QstAnswerRequests.praiseReply(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage(answerId, !praiseStatus);
                }
            }

            @Override
            public void onFail(BaseJsonData jsonData) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }, replyDeleteHandler);
    }

    //添加无需要请求的最新回复Id
    public void addFilter(String filterAnswerId) {
        // Empty ids are ignored and the list is created on first use. Duplicates are kept, because
        // ArrayList.add does not check.
        if (!TextUtils.isEmpty(filterAnswerId)) {
            if (filterAnswerIds == null) {
                filterAnswerIds = new ArrayList<>();
            }
            filterAnswerIds.add(filterAnswerId);
        }
    }

    //移除不需要请求的最新回复Id
    public void removeFilter(String filterAnswerId) {
        if (!TextUtils.isEmpty(filterAnswerId) && filterAnswerIds != null) {
            // List.remove(Object) drops only the first match, so an id added twice and removed
            // once stays filtered.
            filterAnswerIds.remove(filterAnswerId);
        }
    }

    //通知问列Tab页发生数据变化(发布答案|删除答案)
    public void notifyAnswerChanged(String replyContent, int flag) {
        // Sends the payload on action "act_update_qalist_ans" using the current answerCount, so
        // callers must update the count first. It needs a live view for the context; both callers
        // check the view before calling.
        Intent intent = new Intent("act_update_qalist_ans");
        ReplyNotifyData replyNumData = new ReplyNotifyData();
        replyNumData.questionId = questionIntent.questionId;
        replyNumData.replyCount = answerCount;
        replyNumData.replyContent = replyContent;
        replyNumData.flag = flag;
        // Only deletions recompute bestReply. Deleting text equal to the stored best answer clears
        // it to "". Deleting any other reply sends the stored best answer unchanged.
        if (flag == ReplyNotifyData.FLAG_REPLY_DEL) {
            // TextUtils.equals treats two nulls as equal, so if page 1 never set a best answer and
            // the content is null, bestReply becomes "".
            if (TextUtils.equals(replyContent, bestAnswerContent)) {
                replyNumData.bestReply = "";
            } else {
                replyNumData.bestReply = bestAnswerContent;
            }
        }
        intent.putExtra("notify_qstanswerlist", replyNumData);
        BroadcastHelper.getInstance().sendBroadcast(getView().getContext(), intent);
    }

}
