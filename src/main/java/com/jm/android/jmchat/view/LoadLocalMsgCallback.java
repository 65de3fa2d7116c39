/*
 * Callback for loading stored chat history. Results are posted to the UI handler as a
 * DeliverMsgsTask. Errors show a tip or toast, set loadState to 1, log, and post a
 * LoadLocalFallbackTask, so the view is told of the outcome either way. initialLoad is only
 * carried back through those tasks.
 */
package com.jm.android.jmchat.view;

import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

import java.util.List;

class LoadLocalMsgCallback implements IJmIM.IMCallBack {
    final IMChatView chatView;
    final boolean initialLoad;

    LoadLocalMsgCallback(IMChatView chatView, boolean initialLoad) {
        this.chatView = chatView;
        this.initialLoad = initialLoad;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Object childData) {
        onLocalMsgError(errorCode, errorMessage, (List) childData);
    }

    @Override
    public void onSuccess(Object data) {
        onLocalMsgLoaded((List) data);
    }

    public void onLocalMsgLoaded(List<IM> messages) {
        // chat 未就绪时延迟 1s 再交付消息
        chatView.uiHandler.postDelayed(new DeliverMsgsTask(this, messages), chatView.chatReady ? 0L : 1000L);
    }

    public void onLocalMsgError(int errorCode, String errorMessage, List<IM> messages) {
        // Once the chat is ready, the error appears as an in-chat tip; before that it is a plain
        // toast.
        if (chatView.chatReady)
            chatView.showTip("获取历史消息失败", true);
        else
            Toast.makeText(chatView.getContext(), "获取历史消息失败", Toast.LENGTH_SHORT).show();
        chatView.loadState = 1;
        JavLogger.error("JmIM.IMChatView", "loadLocalMsg: onError\nerrorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
        chatView.uiHandler.post(new LoadLocalFallbackTask(this));
    }
}
