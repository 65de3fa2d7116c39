/*
 * Dispatches the chat view's UI handler messages by what code. 0 and 112 mark the chat ready and
 * load local history, and 113 does the same only when the peer id is in the given list. 64 files a
 * batch of incoming IM messages for the current conversation. 1, 80 and 81 update tips and the
 * reconnect button. Returning false lets the Handler's own handleMessage run as well.
 */
package com.jm.android.jmchat.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmchat.msg.IMBurnMsg;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.List;

class MessageHandlerCallback implements Handler.Callback {
    final IMChatView chatView;

    MessageHandlerCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 112:
                // chatReady is set before loading; LoadLocalMsgCallback reads this flag to pick
                // its delivery delay and how errors are shown.
                chatView.chatReady = true;
                chatView.loadLocalMessages(true);
                break;
            case 1:
                chatView.showTip("初始化登录失败", true);
                break;
            case 64:
                final List<IM> messages = (List<IM>) msg.obj;
                // Items whose conversationId differs from peerId are skipped, and the loop goes on
                // to the next item.
                for (IM data : messages) {
                    IMHeader item = (IMHeader) data;
                    if (TextUtils.equals(chatView.peerId, item.conversationId)) {
                        // A header with at most one body after it is an ordinary message; a longer
                        // chain is a control message, judged by its last body.
                        if (data.getNextBody() == null || data.getNextBody().getNextBody() == null) {
                            // msgType labels the stat event, and later checks override earlier
                            // ones, so a burn message with a faceId still reports read_burn_msg.
                            String msgType = "";
                            // Only securityLevel "0" looks at the body type: TEXT and SOUND map to
                            // labels, and other types stay empty unless faceId is set.
                            if ("0".equals(item.securityLevel)) {
                                IM receivedMessage = (IM) item.getNextBody();
                                if (!TextUtils.isEmpty(receivedMessage.getType())) {
                                    switch (receivedMessage.getType()) {
                                        case "TEXT":
                                            msgType = "text_msg";
                                            break;
                                        case "SOUND":
                                            msgType = "voice_msg";
                                            break;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(item.faceId)) {
                                msgType = "emoticon_msg";
                            }

                            if ("1".equals(item.securityLevel)) {
                                msgType = "read_burn_msg";
                            }

                            // No event is sent when no label applies, e.g. securityLevel "0", a
                            // body that is neither text nor sound, and an empty faceId.
                            if (!TextUtils.isEmpty(msgType)) {
                                String extra = "sender_uid=" + item.senderId
                                        + "&receiver_uid=" + item.receiverId
                                        + "&message_type=" + msgType
                                        + "&message_id=" + item.faceId;

                                StatUtils.sendTimedEvent2("c_event_receive_message", "",
                                                          System.currentTimeMillis(), extra, "");
                            }

                            chatView.addMessage(data);
                        } else {
                            if ("BURN".equals(data.getLastBody().getType())) {
                                // An expired burn notice is handed to chatIM.resend; otherwise it
                                // is parked in pendingBurnMsgs under the id of the message it
                                // targets.
                                if (chatView.msgAdapter.isBurnExpired(data)) {
                                    chatView.chatIM.resend(data);
                                } else {
                                    IMBurnMsg burnMsg = (IMBurnMsg) data.getLastBody();
                                    chatView.pendingBurnMsgs.put(burnMsg.targetMsgId, data);
                                }
                            } else if ("USER_SCREEN_SHOT".equals(data.getLastBody().getType())) {
                                chatView.addMessage(data);
                            }
                        }
                    }
                }
                // 将当前会话的消息标记为已读
                chatView.chatIM.markConversationRead(chatView.peerId, null);
                break;
            case 113:
                // 仅当前聊天对象在列表中时才加载
                if (((List) msg.obj).contains(chatView.peerId)) {
                    chatView.chatReady = true;
                    chatView.loadLocalMessages(true);
                }
                break;
            case 80:
                chatView.showTip(chatView.getContext().getString(R.string.im_disconnect_tip), false);
                break;
            case 81:
                // The reconnect button is hidden and re-enabled together, so it is clickable the
                // next time it is shown.
                chatView.reconnectButton.setVisibility(View.GONE);
                chatView.reconnectButton.setEnabled(true);
                break;
        }
        return false;
    }
}
