/*
 * Base RecyclerView holder. It stores the bound message, the same object cast to IMHeader, and a
 * secure flag, then asks the subclass to redraw.
 */
package com.jm.android.jmchat.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.msg.base.IM;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    protected IM message = null;
    IMHeader header;
    boolean secure = false;

    MessageViewHolder(View view) {
        super(view);
    }

    public void bind(IM msg) {
        // A null msg keeps the previous message, header and secure values but still redraws. Every
        // non-null message must be an IMHeader with a non-null securityLevel.
        if (msg != null) {
            message = msg;
            header = (IMHeader) msg;
            secure = header.securityLevel.equals("1");
        }
        updateContent();
    }

    public abstract void updateContent();

}
