/*
 * Binds a received text message by showing its content and attaching a CSLongPressListener built
 * from that same content, replaced on every bind so a recycled view acts on the current message.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.receive;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;

public class CSChatTextMsgReceiveHolder extends CSChatAvatarHolder {
    protected TextView mCSTextMsgContent;

    public CSChatTextMsgReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mCSTextMsgContent = (TextView) itemView.findViewById(R.id.cs_text_msg_content);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        mCSTextMsgContent.setText(mCSMsg.content);
        mCSTextMsgContent.setOnLongClickListener(new CSLongPressListener(mCSMsg.content));
    }
}
