/*
 * Draws a secure text that stays hidden until tapped. While the message is in adapter.burningMsgs,
 * it shows the text and the remaining count from adapter.countdowns. Otherwise it shows a
 * placeholder prompt and the burn icon and attaches TapToReadClickListener.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.selrelor.R;

public class TapToReadMessageHolder extends TextBaseMessageHolder {

    TextView timeCountView;

    public TapToReadMessageHolder(View view, Context context, ChatMessageAdapter adapter) {
        super(view, context, adapter);
        timeCountView = (TextView) view.findViewById(R.id.msg_time_count);
        timeCountView.setVisibility(View.GONE);
    }

    @Override
    public void updateContent() {
        IMTextMsg msg = (IMTextMsg) header.getNextBody();
        if (adapter.burningMsgs.contains(message)) {
            burnIcon.setVisibility(View.GONE);
            timeCountView.setVisibility(View.VISIBLE);
            // A missing entry, or a stored -1, is shown as 0. At 0, 9010 is posted to burnHandler
            // after 150 ms, and again on each rebind that sees 0.
            int count = -1;
            if (adapter.countdowns.containsKey(message)) {
                count = adapter.countdowns.get(message);
            }
            if (count == -1) {
                count = 0;
            }
            timeCountView.setText(String.valueOf(count));

            text = msg.text;
            contentView.setEnabled(false);
            if (count == 0) {
                Message msgState = new Message();
                msgState.what = 9010;
                msgState.obj = message;
                adapter.burnHandler.sendMessageDelayed(msgState, 150L);
            }
        } else {
            contentView.setEnabled(true);
            burnIcon.setVisibility(View.VISIBLE);
            timeCountView.setVisibility(View.GONE);
            text = "点击查看";
            contentView.setOnClickListener(new TapToReadClickListener(this, msg));
        }

        // Type 89 gives a menu with both copy and delete.
        contentView.setOnLongClickListener(new MenuLongClickListener(89, message));
    }

    /**
     * Maps text length to the starting countdown: up to 15 gives 10, 16 to 25 gives 15, 26 to 40
     * gives 20, 41 to 60 gives 30, and anything longer gives 40. For example, length 0 gives 10
     * and length 61 gives 40.
     */
    int calcBubbleWidth(int length) {
        int realLength = 10;
        if (length <= 15) {
            realLength = 10;
        } else if (length > 15 && length <= 25) {
            realLength = 15;
        } else if (length > 25 && length <= 40) {
            realLength = 20;
        } else if (length > 40 && length <= 60) {
            realLength = 30;
        } else {
            realLength = 40;
        }
        return realLength;
    }

}
