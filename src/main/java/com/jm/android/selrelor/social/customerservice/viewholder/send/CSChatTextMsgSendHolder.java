/*
 * Renders a sent plain-text message: after the base class sets the send-state icons, the content
 * is shown as is, and a long-press listener receives the same raw text.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class CSChatTextMsgSendHolder extends CSChatMsgSendHolder {

    protected TextView mCSTextMsgContent;

    public CSChatTextMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mCSTextMsgContent = (TextView) itemView.findViewById(R.id.cs_text_msg_content);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        mCSTextMsgContent.setText(mCSMsg.content);

        // A new listener is attached on every bind, so it holds the text of the message bound
        // last.
        mCSTextMsgContent.setOnLongClickListener(new CSLongPressListener(mCSMsg.content));
    }
}
