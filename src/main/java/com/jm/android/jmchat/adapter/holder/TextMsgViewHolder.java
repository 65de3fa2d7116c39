/*
 * Shows a text message's body, replacing empty text with a screen-shot notice or an empty-message
 * tip.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.selrelor.R;

public class TextMsgViewHolder extends BaseChatViewHolder {

    TextView contentView;

    public TextMsgViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView, context, adapter);
        contentView = (TextView) itemView.findViewById(R.id.msg_content);
    }

    @Override
    public void bindContent() {
        IMTextMsg textMsg = (IMTextMsg) imHeader.getNextBody();
        String content = textMsg.text;
        if (TextUtils.isEmpty(content)) {
            if (msg.getLastBody() != null) {
                // An empty body whose last body type is USER_SCREEN_SHOT gets the screen-shot
                // string. It is written back into textMsg.text, so later binds see it as
                // non-empty.
                if ("USER_SCREEN_SHOT".equals(msg.getLastBody().getType())) {
                    content = context.getString(R.string.im_chat_screen_shot);
                    textMsg.text = content;
                }
            }
            // Any other empty text is shown as the empty-message tip, which is not stored.
            if (TextUtils.isEmpty(content))
                content = context.getString(R.string.im_empty_msg_tip);
        }
        contentView.setText(content);
    }
}
