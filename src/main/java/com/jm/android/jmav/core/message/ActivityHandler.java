/*
 * Handles messages for a live-video activity, switching on the what code. It does nothing unless
 * the held activity is an AvActivity. Depending on the code it resets and rescrolls the chat list
 * and greets, clears the chat list, or sends an IM payload to the handler registered for its type.
 * Another code shows a forced-logout dialog whose exit button ends the live through
 * ExitClickListener.
 */
package com.jm.android.jmav.core.message;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ActivityHandler extends Handler {

    /**
     * When null, handleMessage ignores every message.
     */
    private JavActivity activity = null;

    public ActivityHandler(JavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Other JavActivity types are ignored, so every case can read AvActivity fields directly.
        if (activity != null && activity instanceof AvActivity) {
            AvActivity session = (AvActivity) activity;

            switch (msg.what) {

                case 16: {
                    session.msgInput.setClickable(true);
                    // The clear runs only when both the list and its adapter exist, so an early
                    // message leaves them untouched.
                    if (session.messageList != null && session.messageAdapter != null) {
                        session.messageList.clear();
                        session.messageAdapter.notifyDataSetChanged();
                    }
                    // The chat view scrolls to its last row only when it holds more than one row;
                    // with 5 rows it selects position 4.
                    if(session.msgListView.getCount() > 1) {
                        session.msgListView.setSelection(session.msgListView.getCount() - 1);
                    }
                    session.sayHello();
                    break;
                }
                case 48:
                case 49:
                    if (session.messageList != null && session.messageAdapter != null) {
                        session.messageList.clear();
                        session.messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 64: {
                    // The payload is cast without a check, so a message with this code must carry
                    // a non-null IM or getType throws.
                    IM im = (IM) msg.obj;
                    AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler(im.getType());
                    // An IM type with no registered handler is dropped silently.
                    if (msgHandler != null) {
                        msgHandler.handleMsg(im, session);
                    }
                    break;
                }
                case 96:
                    new CustomDialog(session).setContentText("您的账号已在其他设备上登录,当前您已经被强制下线,如果继续观看直播将会无法正常聊天互动!")
                            .setPositiveButton("退出直播", new ExitClickListener(this, session)).setNegativeButton("继续观看", null).show();
                    break;
                default:
                    break;
            }
        }
    }


}
