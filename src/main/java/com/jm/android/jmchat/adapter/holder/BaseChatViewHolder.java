/*
 * Adds time headers and shared long-press and resend behaviour to chat message rows. bindMessage
 * lets the base holder bind the message and content, then shows either a time label or a divider.
 * MsgLongPressListener shows a copy and delete menu dialog. Its actions read the adapter's shared
 * state (playingIM, burnedIMs, user) and post codes to the adapter's imHandler.
 * ResendClickListener posts a resend request the same way, and both inner listeners use the outer
 * holder's context and chatAdapter.
 */
package com.jm.android.jmchat.adapter.holder;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmchat.time.MsgTimeUtil;
import com.jm.android.jmchat.view.ContentDialog;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

abstract class BaseChatViewHolder extends BaseIMViewHolder {

    protected Context context;
    ChatMsgAdapter chatAdapter;
    TextView timeView;
    View dividerView;

    BaseChatViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView);
        this.chatAdapter = adapter;
        this.context = context;
        timeView = (TextView) itemView.findViewById(R.id.msg_time);
        dividerView = itemView.findViewById(R.id.msg_divider_top);
    }

    @Override
    public void bindMessage(IM newMsg) {
        super.bindMessage(newMsg);
        bindTime();
    }

    void bindTime() {
        // Exactly one of the time label and the top divider is visible: the label when the
        // adapter's timeTipTimes map has this message as a key, the divider otherwise.
        if (chatAdapter.timeTipTimes.containsKey(msg)) {
            long msgTimeLong = imHeader.getIMTime();
            String timeStr = MsgTimeUtil.getDisplayTime(msgTimeLong);

            timeView.setVisibility(View.VISIBLE);
            timeView.setText(timeStr);
            dividerView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);

        }
    }

    @NBSInstrumented
    class MsgLongPressListener implements View.OnLongClickListener {

        ContentDialog dialog;
        View menuView;
        View copyView;
        View dividerView;
        View deleteView;
        IM msg;
        int type;

        /**
         * The menu dialog is built once per listener in the constructor, and msg and type are
         * fixed here, so each bound message needs its own listener instance.
         */
        MsgLongPressListener(int type, IM msg) {
            this.type = type;
            this.msg = msg;
            inflateMenu();
        }

        @SuppressLint("InflateParams")
        void inflateMenu() {
            menuView = LayoutInflater.from(context).inflate(R.layout.im_chat_msg_long_click_layout, null);

            copyView = menuView.findViewById(R.id.copy);
            dividerView = menuView.findViewById(com.selrelor.web.R.id.divider);
            deleteView = menuView.findViewById(R.id.del);

            dialog = new ContentDialog(context, R.style.custom_dialog, menuView);
        }

        @Override
        public boolean onLongClick(View v) {
            // Type 89 wires the copy action. Type 88 hides copy and its divider and gives delete
            // the single-item background. Any other type leaves the inflated menu with no copy
            // handler set.
            switch (type) {
                case 89:
                    copyView.setOnClickListener(new View.OnClickListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            String copyContent = "";
                            // Only text bodies are copied; any other body type, or a null or empty
                            // text, puts an empty string on the clipboard.
                            if (msg.getNextBody() instanceof IMTextMsg) {
                                copyContent = ((IMTextMsg) msg.getNextBody()).text;
                                if (TextUtils.isEmpty(copyContent))
                                    copyContent = "";
                            }
                            // 将文本内容放到系统剪贴板里  
                            cm.setPrimaryClip(ClipData.newPlainText(null, copyContent));
                            dialog.dismiss();
                            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 88:
                    copyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    deleteView.setBackgroundResource(R.drawable.im_chat_msg_long_press_dialog_single_item_selector);
                    break;
                default:
                    break;
            }

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the message that is currently playing stops media playback first,
                    // so audio does not continue for a removed row.
                    if (chatAdapter.playingIM != null) {
                        if (chatAdapter.playingIM == msg) {
                            JmIMMediaHelper.getInstance(context).stop();
                        }
                    }
                    IMHeader header = (IMHeader) msg;
                    Message message = Message.obtain();
                    message.obj = msg;
                    // Code 9003 is sent only for a burn message (securityLevel "1") that is not
                    // yet in burnedIMs and whose imHeader.senderId differs from the adapter user's
                    // uid; every other delete sends 9002. The handler message is posted before the
                    // adapter removes the row.
                    if (!chatAdapter.burnedIMs.contains(msg) && TextUtils.equals(header.securityLevel, "1") && !TextUtils.equals(chatAdapter.user.uid, imHeader.senderId)) {
                        message.what = 9003;
                    } else {
                        message.what = 9002;
                    }
                    chatAdapter.imHandler.sendMessage(message);
                    chatAdapter.removeMessage(msg);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returning false reports the long press to the view as not consumed.
            return false;
        }
    }

    @NBSInstrumented
    class ResendClickListener implements View.OnClickListener {

        IM resendMsg;

        ResendClickListener(IM resendIM) {
            this.resendMsg = resendIM;
        }

        @Override
        public void onClick(View v) {
            // Taps that SocialUtils reports as rapid are dropped, so fast repeated taps do not
            // queue several resend messages.
            if (SocialUtils.isRapidClick()) {
                return;
            }
            Message message = new Message();
            message.what = 9006;
            message.obj = resendMsg;
            chatAdapter.imHandler.sendMessage(message);
        }
    }
}
