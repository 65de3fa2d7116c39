/*
 * Drives the message-type list screen: it loads pages of messages, runs delete or other operations
 * on messages by id, loads the message type info, and follows users, passing each outcome to the
 * MessageTypeListFragmentView. Each network callback checks isViewAttached first, so replies that
 * arrive after the view is gone are dropped. The isFirstRequest flag is shared across list loads
 * and decides whether a failed or empty result covers the screen with an empty view or is only
 * reported. Following a user rewrites is_attention on every loaded item of that user and then asks
 * the view to refresh.
 */
package com.selrelor.usercenter.component.activities.messagebox.presenter;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.messagebox.view.MessageTypeListFragmentView;
import com.selrelor.usercenter.component.api.MessageBoxApi;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

import java.util.List;
import java.util.Map;

public class MessageTypeListFragmentPresenter extends UserCenterBasePresenter<MessageTypeListFragmentView> {

    private List<MessageTypeListResp> list;
    /**
     * Stays true until the first list response reaches an attached view; while it is true, failed
     * or empty loads show a full empty view with a retry action.
     */
    private boolean isFirstRequest=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param typeId        类型id
     * @param pageCount     分页条数
     * @param timestamp     时间戳
     * @param messageId     信息id
     * @param order         排序
     * @param scrollToStart 是否滑动到第一个
     * @param showProgress  是否显示进度条
     */
    public void getMessageListByTypeId(final long typeId, final int pageCount,
                                       final long timestamp, final long messageId, final String order,
                                       final boolean showProgress, final boolean scrollToStart) {
        // getView() is used here without a check, so this must only be called while a view is
        // attached.
        Context ctx = getView().getContext();
            // Retry reissues the exact same request, with the same timestamp and messageId, so it
            // reloads the same page rather than the next one.
            final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    getMessageListByTypeId(typeId, pageCount, timestamp, messageId, order, showProgress, scrollToStart);
                }
            };
            if (showProgress) getView().showProgressDialog();
            MessageBoxApi.getMessageListByType(ctx, typeId, pageCount, timestamp, messageId, order, new CommonRspHandler<List<MessageTypeListResp>>() {
                @Override
                public void onFail(BaseJsonData errMsg) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // A failure is still passed to the view as an unsuccessful load with a
                        // null list; the NO_CONNECT empty view is added only before the first
                        // successful response.
                        getView().getMessageListSuccess(false, null, scrollToStart);
                        if(isFirstRequest)getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().getMessageListSuccess(false, null, scrollToStart);
                        if(isFirstRequest)getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }

                @Override
                public void onResponse(List<MessageTypeListResp> response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().getMessageListSuccess(true, response, scrollToStart);

                        // Example: the first response has 20 items, so the empty view is dismissed
                        // and isFirstRequest turns false, and a later empty page shows no empty
                        // view. If the very first response is empty or null, NO_DATA is shown and
                        // the flag still turns false.
                        if(response!=null&&!response.isEmpty()){
                            getView().dismissEmptyView();
                        }else if(isFirstRequest)getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                        isFirstRequest = false;
                    }
                }
            });
    }

    /**
     * 删除消息列表
     *
     * @param typeId       类型id
     * @param message_ids  消息id, 多个逗号分隔
     * @param op           操作
     * @param pos          位置
     * @param showProgress 是否显示菊花
     */
    public void deleteMessageByIds(long typeId,final String message_ids, final String op, int pos, boolean showProgress) {
        Context ctx = getView().getContext();
        // Without a network connection, only the not-connected tip is shown and no request is
        // sent.
        if (!checkNetworkConnected(ctx)) {
            getView().showNotConnectTips(true);
        } else {
            getView().showProgressDialog();
            // Each of the three outcomes dismisses the progress dialog and reports success or
            // failure, with op and position -1, to opeMessageSuccess.
            CommonRspHandler operationHandler = new CommonRspHandler() {
                @Override
                public void onResponse(Object response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(true,op,-1);
                    }
                }

                @Override
                public void onFail(BaseJsonData errMsg) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(false,op,-1);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(false,op,-1);
                    }
                }
            };
            // typeId is sent as its decimal string, built by concatenation.
            MessageBoxApi.opeMessageByIds(getView().getContext(), "" + typeId, message_ids, op, operationHandler);
        }
    }

    /**
     * 删除消息列表
     *
     * @param typeId       类型id
     * @param message_ids  消息id, 多个逗号分隔
     * @param op           操作
     * @param item         操作的消息
     * @param showProgress 是否显示菊花
     */
    public void deleteMessageByIds(long typeId,final String message_ids, final String op,
                                   final MessageTypeListResp item, boolean showProgress) {
        Context ctx = getView().getContext();
        if (!checkNetworkConnected(ctx)) {
            getView().showNotConnectTips(true);
        } else {
            getView().showProgressDialog();
            // Same flow as the position-based overload, but each outcome hands the operated item
            // back to the view, which can then find it without a position.
            CommonRspHandler operationHandler = new CommonRspHandler() {
                @Override
                public void onResponse(Object response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(true,op,item);
                    }
                }

                @Override
                public void onFail(BaseJsonData errMsg) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(false,op,item);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().opeMessageSuccess(false,op,item);
                    }
                }
            };
            MessageBoxApi.opeMessageByIds(getView().getContext(), "" + typeId, message_ids, op, operationHandler);
        }
    }

    /**
     * 获取消息类别
     */
    public void getAllType() {
        Context ctx = getView().getContext();
        // As with the delete calls, no request is made when the device is offline.
        if (!checkNetworkConnected(ctx)) {
            getView().showNotConnectTips(true);
        } else {
            MessageBoxApi.getMessageTypes(getView().getContext(), new CommonRspHandler<MessageBoxListResp>() {
                @Override
                public void onResponse(MessageBoxListResp response) {
                    if (isViewAttached()) {
                        // Only the message_box part of the type response is handed to the view.
                        getView().setTitleAndEmpty(response.message_box);
                    }
                }

                @Override
                public void onError(NetError error) {

                }

                @Override
                public void onFail(BaseJsonData errMsg) {

                }
            });
        }
    }

    /**
     * url is the endpoint the follow request goes to; user_id selects which loaded items receive
     * the returned state.
     */
    public void attention(String url, final String user_id){
        getView().showProgressDialog();
        MessageBoxApi.attention(url, new SimpleListener<List<Map<String, String>>>() {
            @Override
            protected void onSuccess(List<Map<String, String>> response) {
                // Only the first map of the response is read; a null or empty response leaves the
                // list unchanged.
                if(response!= null && !response.isEmpty()){
                    String is_attention = response.get(0).get("is_attention");
                    resetAttentions(is_attention,user_id);
                }
            }
        });
    }

    /**
     * 重置同用户的关注状态
     * @param new_is_attention
     * @param user_id
     */
    private void resetAttentions(String new_is_attention, final String user_id) {
        // Works on the view's own list, so the items are changed in place before refreshList
        // redraws them.
        List<MessageTypeListResp> list = getView().getDatas();
        for (MessageTypeListResp item:list) {
            // Every item whose content.user_id matches, ignoring case, is updated, since one user
            // can appear in several messages; if user u1 has two rows and the reply gives
            // is_attention "1", both rows switch together.
            if(user_id.equalsIgnoreCase(item.content.user_id)){
                item.content.is_attention = new_is_attention;
            }
        }
        getView().refreshList();
    }
}
