/*
 * Shows a text message body in a time-stamped row that has no avatar.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.selrelor.R;

public class TextMessageHolder extends TimedMessageHolder {

    TextView textView;

    public TextMessageHolder(View view, Context ctx, ChatMessageAdapter adapter) {
        super(view, ctx, adapter);
        textView = (TextView) view.findViewById(R.id.msg_content);
    }

    @Override
    public void updateContent() {
        IMTextMsg msg = (IMTextMsg) header.getNextBody();
        String content = msg.text;
        // An empty body whose last body has type USER_SCREEN_SHOT gets the screenshot string. That
        // string is written back into msg.text, so later binds skip this lookup. Any other empty
        // body shows the empty-message tip and leaves the message unchanged.
        if (TextUtils.isEmpty(content)) {
            if (message.getLastBody() != null && "USER_SCREEN_SHOT".equals(message.getLastBody().getType())) {
                content = context.getString(R.string.im_chat_screen_shot);
                msg.text = content;
            }

            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.im_empty_msg_tip);
            }
        }

        textView.setText(content);
    }
}
