/*
 * Holds the message-centre data and merges three sources for the view: horizontal boxes and
 * message boxes from MessageBoxApi, and IM conversations paged from JmChatIM. onCreate logs in to
 * the IM service and registers a main-thread handler. Messages on that handler trigger first-page
 * reloads, new logins or a delayed reload. Each conversation page is appended to datas, the whole
 * list is re-sorted newest first, and a copy goes to the view. getTotalList rebuilds the combined
 * adapter list on every call, and onDestroy unregisters the handler and drops its pending
 * messages.
 */
package com.jm.android.selrelor.usercenter.fragment.chatlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.messagebox.items.SpaceItem;
import com.selrelor.usercenter.component.api.MessageBoxApi;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageBoxChatPresenter extends UserCenterBasePresenter<MessageBoxChatView> {
    private List<IM> datas;
    /**
     * The last page requested; it starts at 0. When a page comes back empty the increment is
     * undone, so the next scroll retries the same page.
     */
    private int pageIndex = 0;
    private JmChatIM mChatIM;
    private List<MessageBoxListResp.MessageBox> message_box;
    private List<MessageBoxListResp.MessageBox> horizontal_box;
    /**
     * One list instance is reused: getTotalList clears and refills it, so any reference handed out
     * changes on the next call.
     */
    private List<Object> total = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mChatIM = JmChatIM.getInstance(AppContextHolder.getApplicationContext());
        mChatIM.registerHandler(imHandler);
        mChatIM.login(new Object[0]);
        datas = new ArrayList<>();
        mChatIM.registerHandler(imHandler);
    }

    /**
     * Success only stores the two box lists; conversations are untouched. Error and failure still
     * push the current datas so the view refreshes and drops any state set before the request.
     */
    public void queryMessageBoxList() {
        getView().showProgressDialog();
        MessageBoxApi.getMessageTypes(getContext(), new SimpleListener<MessageBoxListResp>() {
            @Override
            public void onError(NetError error) {
                super.onError(error);
                getView().onListDataChanged(datas, pageIndex);
            }

            @Override
            public void onFail(BaseJsonData response) {
                super.onFail(response);
                getView().onListDataChanged(datas, pageIndex);
            }

            @Override
            public void onSuccess(MessageBoxListResp messageBoxListResp) {
                if (isViewAttached()) {
                    message_box = messageBoxListResp.message_box;
                    horizontal_box = messageBoxListResp.horizontal_box;
                    getView().onListDataChanged(datas, pageIndex);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mChatIM.unregisterHandler(imHandler);
        imHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from the fragment's scroll listener; the page number moves forward before the query.
     */
    public void queryNextPageMessageList() {
        pageIndex++;
        queryPageMessageList(pageIndex);
    }

    /**
     * Clearing first means a reload replaces the conversations rather than appending duplicates.
     */
    public void queryFirstPageMessageList() {
        pageIndex = 1;
        datas.clear();
        queryPageMessageList(pageIndex);
    }

    private Handler imHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        final static int REQUEST_QUERY_LIST = 1052688;

        @Override
        public boolean handleMessage(Message msg) {
            // Dispatches on arg1. Returning false lets the Handler's own handleMessage also run,
            // as the Callback contract defines.
            switch (msg.arg1) {
                case 0:
                case REQUEST_QUERY_LIST:
                    queryFirstPageMessageList();
                    break;
                case 1:
                case 80:
                    mChatIM.login(new Object[0]);
                    break;
                case 64:
                    // query the list again one second later
                    Message msnDelay = Message.obtain();
                    msnDelay.arg1 = REQUEST_QUERY_LIST;
                    imHandler.sendMessageDelayed(msnDelay, 1000);
                    break;
            }
            return false;
        }
    });

    private void queryPageMessageList(int query) {
        List<IM> foreignlist = mChatIM.getRecentConversations(query);
        List<IM> strangerlist = mChatIM.getStrangerConversations(query);

        // A page that is empty from both sources rolls pageIndex back; for example, paging from 3
        // to 4 returns it to 3. Only page 1 still notifies the view, so an empty list can be
        // shown.
        if(foreignlist.isEmpty() && strangerlist.isEmpty()) {
            pageIndex--;
            if (query == 1) {
                getView().onListDataChanged(new ArrayList<>(datas), query);
            }
        } else {
            datas.addAll(foreignlist);
            datas.addAll(strangerlist);
            Collections.sort(datas, new Comparator<IM>() {
                @Override
                public int compare(IM lhs, IM rhs) {
                    long lhsTimStamp = lhs.getIMTime();
                    long rhsTimeStamp = rhs.getIMTime();
                    // Sorts newest first by getIMTime, since a larger time returns -1.
                    // Collections.sort is stable, so items with equal times keep their insertion
                    // order.
                    return (lhsTimStamp == rhsTimeStamp)?0:(lhsTimStamp<rhsTimeStamp)?1:-1;
                }
            });
            getView().onListDataChanged(new ArrayList<>(datas), query);
        }

    }

    public void deleteMessage(IMHeader im) {
        mChatIM.deleteConversationAndMessages(IJmIM.JmIMType.C2C, im.conversationId);
        // The view is notified with datas itself here, not with a copy as in the paging path.
        datas.remove(im);
        getView().onListDataChanged(datas, pageIndex);
    }

    /**
     * The horizontal group goes in as one element, followed by an 8 spacer, only when it is
     * non-empty. Message boxes are added one by one with a spacer whenever that list exists, even
     * if empty. Conversations come last. For example, 2 horizontal, 3 message boxes and 5 chats
     * give 1 + 1 + 3 + 1 + 5 = 11 elements.
     */
    public List<Object> getTotalList(){
        total.clear();
        if(horizontal_box != null && !horizontal_box.isEmpty()){
            total.add(horizontal_box);
            total.add(new SpaceItem.Space(8));
        }

        if(message_box != null) {
            total.addAll(message_box);
            total.add(new SpaceItem.Space(8));
        }

        if(datas != null){
            total.addAll(datas);
        }
        return total;
    }
}
