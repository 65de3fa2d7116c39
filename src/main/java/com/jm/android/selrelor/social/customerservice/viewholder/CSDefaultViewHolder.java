/*
 * Fallback row for codes with no dedicated holder. It first binds as a received text message, then
 * overwrites the text with the content or, when that is empty, with the cs_msg_default_content
 * string.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.viewholder.receive.CSChatTextMsgReceiveHolder;

/**
 * 默认的viewholder
 */
public class CSDefaultViewHolder extends CSChatTextMsgReceiveHolder {

    public CSDefaultViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();
        String csMsgContent = mCSMsg.content;
        if (TextUtils.isEmpty(csMsgContent)) {
            csMsgContent = mContext.getString(R.string.cs_msg_default_content);
        }
        // Set after super, so it replaces whatever the received-text binding wrote.
        mCSTextMsgContent.setText(csMsgContent);
    }
}
