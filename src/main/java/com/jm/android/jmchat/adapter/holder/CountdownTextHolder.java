/*
 * Binds a burn-after-reading text message whose content stays hidden until tapped. A tap marks it
 * read, records it in the adapter's pendingBurnIMs set and burnCountdowns map, shows the text with
 * a countdown sized by text length, and posts messages to the adapter's handlers. Later binds of
 * an opened message read the remaining count from the shared map and, once it reaches 0, ask
 * burnHandler to remove the message after 150 ms.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CountdownTextHolder extends BurnMsgViewHolder {
    TextView countTimeView;

    public CountdownTextHolder(View itemView, Context context, ChatMsgAdapter chatAdapter) {
        super(itemView, context, chatAdapter);
        countTimeView = (TextView) itemView.findViewById(R.id.msg_time_count);
        countTimeView.setVisibility(View.GONE);
    }

    @Override
    public void bindContent() {
        final IMTextMsg imTextMsg = (IMTextMsg) imHeader.getNextBody();

        // Membership in pendingBurnIMs means the message was already opened, so this branch shows
        // the countdown instead of the placeholder.
        if (chatAdapter.pendingBurnIMs.contains(msg)) {
            // 该消息已读，禁用点击监听
            burnIcon.setVisibility(View.GONE);
            countTimeView.setVisibility(View.VISIBLE);
            // -1 marks "no entry in the map", and that case is shown as 0, which also triggers the
            // delayed removal below.
            int countdown = -1;
            if (chatAdapter.burnCountdowns.containsKey(msg))
                countdown = chatAdapter.burnCountdowns.get(msg);
            if (countdown == -1) {
                countdown = 0;
            }

            countTimeView.setText(String.valueOf(countdown));

            tipText = imTextMsg.text;
            // Disabling the content view keeps any click listener set by an earlier bind from
            // reacting to taps.
            contentView.setEnabled(false);

            // At zero the message with what 9010 is posted to burnHandler after 150 ms with this
            // message as obj.
            if (countdown == 0) {
                Message deleteCountDownMsg = new Message();
                // 安全消息倒计时消失
                deleteCountDownMsg.what = 9010;
                deleteCountDownMsg.obj = msg;
                chatAdapter.burnHandler.sendMessageDelayed(deleteCountDownMsg, 150);
            }

        } else {
            // 该消息未读，设置到两种模式下均可点击
            contentView.setEnabled(true);
            burnIcon.setVisibility(View.VISIBLE);
            countTimeView.setVisibility(View.GONE);

            // Until opened, the tip shows this placeholder rather than the message text.
            tipText = "点击查看";
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (SocialUtils.isRapidClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // 消息已读则不处理
                    if (imHeader.isRead()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // addMessage runs only when the message is not yet pending, and markRead2 and
                    // the set insertion follow it.
                    if (!chatAdapter.pendingBurnIMs.contains(msg)) {
                        chatAdapter.addMessage(imHeader);
                    }

                    JmChatIM.getInstance(context).markRead2(msg);
                    chatAdapter.pendingBurnIMs.add(msg);

                    contentView.setEnabled(false);
                    // 渲染文本消息
                    final String msgContent = imTextMsg.text;
                    // Countdown depends on character count; a 30-character text falls in the 26 to
                    // 40 tier and gets 20.
                    int countdown = calcCountdown(msgContent.length());

                    contentView.setText(msgContent);
                    burnIcon.setVisibility(View.GONE);
                    countTimeView.setVisibility(View.VISIBLE);
                    countTimeView.setText(String.valueOf(countdown));

                    // Stored in the shared map so a rebind of this message in another holder shows
                    // the same value.
                    chatAdapter.burnCountdowns.put(msg, countdown);
                    // 安全消息倒计时消失
                    Message countMsg = new Message();
                    countMsg.what = 9001;
                    countMsg.obj = msg;
                    // Message 9001 goes to burnHandler one second later, while 9003 is sent to
                    // imHandler at once; both carry this message as obj.
                    chatAdapter.burnHandler.sendMessageDelayed(countMsg, 1000);

                    Message deleteBurnMsg = new Message();
                    // 阅后即焚，消息滚动加载倒计时消失
                    deleteBurnMsg.what = 9003;
                    deleteBurnMsg.obj = msg;
                    chatAdapter.imHandler.sendMessage(deleteBurnMsg);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The long-press listener is set in both branches with type 89, the same value used by the
        // header and plain text holders.
        contentView.setOnLongClickListener(new MsgLongPressListener(89, msg));
    }

    /**
     * Maps text length to a countdown in steps: up to 15 gives 10, up to 25 gives 15, up to 40
     * gives 20, up to 60 gives 30, and anything longer gives 40. An empty text gives 10.
     */
    int calcCountdown(int textSize) {
        int countdown;
        if (textSize <= 15)
            countdown = 10;
        else if (textSize <= 25)
            countdown = 15;
        else if (textSize <= 40)
            countdown = 20;
        else if (textSize <= 60)
            countdown = 30;
        else
            countdown = 40;

        return countdown;
    }
}
