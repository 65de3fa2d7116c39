/*
 * Handles the result of sending a chat message. On success the message is added to the adapter, a
 * voice message plays an upload sound, and a send stat event is logged, labelled by burn,
 * emoticon, text or voice and by requestCode. On failure the error code decides between removing
 * the message, refreshing the list and showing a toast.
 */
package com.jm.android.jmchat.view;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.statistics.StatUtils;

class SendMessageCallback implements IJmIM.IMCallBack {
    final IMChatView chatView;

    SendMessageCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Object nullObj) {
        handleSendError(errorCode, errorMessage, (IM) nullObj);
    }

    @Override
    public void onSuccess(Object obj) {
        handleSendSuccess((IM) obj);
    }

    public void handleSendSuccess(IM data) {
        // The cast expects each sent IM to be an IMHeader whose next body holds the content type.
        IMHeader msg = (IMHeader) data;

        boolean isRecord = "SOUND".equals(msg.getNextBody().getType());
        chatView.msgAdapter.addMessage(data);
        chatView.msgAdapter.notifyDataSetChanged();

        if (isRecord) chatView.soundManager.playUploadMsgOK();

        String msgType = "";
        // Burn takes priority; for other levels faceId overrides the text or voice label, e.g. a
        // TEXT body with a faceId reports emoticon_msg.
        if (msg.securityLevel.equals("1")) {
            msgType = "read_burn_msg";
        } else {
            switch (msg.getNextBody().getType()) {
                case "TEXT":
                    msgType = "text_msg";
                    break;
                case "SOUND":
                    msgType = "voice_msg";
                    break;
            }

            if (!TextUtils.isEmpty(msg.faceId)) {
                msgType = "emoticon_msg";
            }
        }

        // Unlike the receive event, the extra string is built even when the label is empty.
        String extra = "sender_uid=" + msg.senderId
                + "&receiver_uid=" + chatView.peerId
                + "&message_type=" + msgType
                + "&message_id=" + msg.faceId;

        // Only requestCodes 20482 and 20481 send the event, each with its own page name, and 20481
        // also records peerExtra as from_page; any other code sends nothing.
        if (chatView.requestCode == 20482) {
            StatUtils.sendTimedEvent2("c_event_send_message", "c_page_live_chat_box",
                                      System.currentTimeMillis(),
                                      extra, "");
        } else if (chatView.requestCode == 20481) {
            StatUtils.sendTimedEvent2("c_event_send_message", "c_page_chat_room",
                                      System.currentTimeMillis(),
                                      extra,
                                      "from_page=" + chatView.peerExtra);
        }
    }

    public void handleSendError(int errorCode, String errorMessage, IM data) {
        JavLogger.error("JmIM.IMChatView", "errorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
        // On 80001 the message is removed from the list and also posted to uiHandler as 9002, the
        // same message a burn receipt success sends.
        if (errorCode == 80001) {
            //发送内容包含敏感词汇
            chatView.msgAdapter.removeMessage(data);
            Message msg = new Message();
            msg.what = 9002;
            msg.obj = data;
            chatView.uiHandler.sendMessage(msg);
            Toast.makeText(chatView.getContext(), "发送失败,您发送的内容包含敏感词汇!", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -200) {
            chatView.msgAdapter.notifyDataSetChanged();
        } else if (errorCode == -500) {
            Toast.makeText(chatView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            chatView.msgAdapter.removeMessage(data);
        } else {
            Toast.makeText(chatView.getContext(), "发送失败", Toast.LENGTH_SHORT).show();
            chatView.msgAdapter.notifyDataSetChanged();
        }
    }
}
