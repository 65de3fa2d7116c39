/*
 * Base chat row that shows the message time. On each bind it formats mCSMsg.msgTime with
 * MsgTimeUtil and writes the result to the cs_msg_time label; subclasses call this through super
 * before their own binding.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.time.MsgTimeUtil;
import com.jm.android.selrelor.R;

/**
 * TimeMsg
 */
public class CSChatTimeHolder extends AbsCSChatBaseHolder {

    public TextView mMsgTime;   //聊天时间

    public CSChatTimeHolder(View itemView, Context context) {
        super(itemView, context);
        mMsgTime = (TextView) itemView.findViewById(R.id.cs_msg_time);
    }

    @Override
    public void doViewHolderOperation() {
        String csMsgTime = MsgTimeUtil.getDisplayTime(mCSMsg.msgTime);
        mMsgTime.setText(csMsgTime);
    }
}
