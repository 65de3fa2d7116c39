/*
 * Handles Tencent SDK share results for a ShareDialog and shows a toast on cancel, error or
 * completion. On completion, scene 2 broadcasts "share_succeed" with the owner's shareChannel.
 * Scene 1 refreshes the share count when postId is set and passes the channel to shareListener.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.bean.ShareIJMNewRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
    final ShareDialog owner;

    ShareUiListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        ToastHelper.showToast(owner.context, "分享取消");
    }

    @Override
    public void onError(UiError error) {
        ToastHelper.showToast(owner.context, "分享错误");
    }

    @Override
    public void onComplete(Object response) {
        ToastHelper.showToast(owner.context, "分享成功");
        // The action matches the IntentFilter that ShareDialog.setShareListener registers.
        if (owner.shareScene == 2) {
            Intent intent = new Intent();
            intent.setAction("share_succeed");
            intent.putExtra("extra_which_share_succeed", owner.shareChannel);
            owner.activity.sendBroadcast(intent);
        } else if (owner.shareScene == 1) {
            // Scene 1 refreshes the share count only when a post id is set, and reports the
            // channel shareChannel holds.
            if (!TextUtils.isEmpty(owner.postId))
                AvApi.getShareCount(new ShareIJMNewRequestListener(), owner.postId);

            if (owner.shareListener != null)
                owner.shareListener.onShareSucceed(owner.shareChannel);
        }
    }
}
