/*
 * Abstract RecyclerView holder for customer-service chat rows: the constructor keeps the context
 * and fetches the current user info once, and bindViewHolder stores the message before calling the
 * subclass's doViewHolderOperation, which renders from mCSMsg. The attach and detach hooks do
 * nothing unless overridden.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;

public abstract class AbsCSChatBaseHolder extends RecyclerView.ViewHolder {

    public boolean mLoadingMsg = false;

    protected static final String TAG = "CService.ChatHolder";

    protected Context mContext;

    protected IMCustomerServiceMsg mCSMsg;

    protected SocialUserRsp mUserInfo;

    public AbsCSChatBaseHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mUserInfo = SocialEntryManager.getInstance().getUserInfo(mContext);
    }

    public void bindViewHolder(IMCustomerServiceMsg csMsg) {
        // Assigned first because doViewHolderOperation reads mCSMsg.
        mCSMsg = csMsg;
        doViewHolderOperation();
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public abstract void doViewHolderOperation();

}
