package com.jm.android.jmchat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.UserUtil;

/**
 * 聊天与网络聊天相关的管理
 * 
 */
public final class ChatConnectionManager {

    private boolean loginRequested;
    private int unreadCount;
    private JmChatIM chatIM;

    /**
     * Dispatches on msg.arg1, not msg.what. Cases 0/64 only queue a 272 message one second later,
     * so the unread count is read after the client has settled.
     */
    private static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                case 64:
                    // 延迟1秒刷新未读数
                    Message _msg = Message.obtain();
                    _msg.arg1 = 272;
                    handler.sendMessageDelayed(_msg, 1000);
                    break;
                case 1:
                case 80:
                    // 已请求登录时重新登录
                    if (getInstance().loginRequested)
                        getInstance().updateLoginState(true);
                    break;
                case 272:
                    instance.refreshUnreadCount();
                    break;

            }
            return true;
        }

    });

    /**
     * Must stay below the handler field: the constructor registers the handler, which would still
     * be null if this ran first.
     */
    private static ChatConnectionManager instance = new ChatConnectionManager();

    /**
     * The request is remembered even when nobody is logged in, so a later 1/80 event can retry it.
     */
    public void updateLoginState(boolean loginRequested) {
        this.loginRequested = loginRequested;
        if (loginRequested) {
            if (UserUtil.isLogin(AppContextHolder.getApplicationContext())) {
                chatIM.login(new Object[0]);
            }
        } else {
            chatIM.logout();
        }
    }

    private void refreshUnreadCount() {
        // When logged out the count is not reset and keeps its last value.
        if (UserUtil.isLogin(AppContextHolder.getApplicationContext()))
            unreadCount = (int) (chatIM.getFriendUnreadCount() + chatIM.getStrangerUnreadCount());
    }

    private ChatConnectionManager() {
        chatIM = JmChatIM.getInstance(AppContextHolder.getApplicationContext());
        chatIM.registerHandler(handler);
    }

    public static ChatConnectionManager getInstance() {
        return instance;
    }

}
