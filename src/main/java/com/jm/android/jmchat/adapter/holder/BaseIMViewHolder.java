/*
 * Stores the bound message and its header, sets burnMode from the security level, then calls the
 * subclass's bindContent.
 */
package com.jm.android.jmchat.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.msg.base.IM;

public abstract class BaseIMViewHolder extends RecyclerView.ViewHolder {

    protected IM msg = null;
    IMHeader imHeader;
    boolean burnMode = false;

    BaseIMViewHolder(View itemView) {
        super(itemView);
    }

    public void bindMessage(IM newMsg) {
        // A null message keeps the previous msg and header, but bindContent still runs. A non-null
        // message must be an IMHeader or the cast throws.
        if (newMsg != null) {
            msg = newMsg;
            imHeader = (IMHeader) newMsg;
            burnMode = TextUtils.equals(imHeader.securityLevel, "1");
        }
        bindContent();
    }

    public abstract void bindContent();
}
