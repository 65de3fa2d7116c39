/*
 * Shows a tip row: the message content goes into the cs_chat_tip label, and empty or null content
 * hides the label instead.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 提示内容
 */

public class CSChatTipViewHolder extends AbsCSChatBaseHolder {

    private TextView mChatTip;  //聊天提示

    public CSChatTipViewHolder(View itemView, Context context) {
        super(itemView, context);
        mChatTip = (TextView) itemView.findViewById(R.id.cs_chat_tip);
    }

    @Override
    public void doViewHolderOperation() {
        if (TextUtils.isEmpty(mCSMsg.content)) {
            // GONE rather than INVISIBLE, so an empty tip takes no space. The VISIBLE branch
            // brings the label back when a recycled holder later gets a tip with text.
            mChatTip.setVisibility(View.GONE);
            Log.i("CService.ChatHolder", "tip is null, GONE");
        } else {
            mChatTip.setVisibility(View.VISIBLE);
            mChatTip.setText(mCSMsg.content);
        }
    }
}
