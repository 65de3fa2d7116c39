/*
 * Adapts attention-list live data to the LiveBarInfo model that LiveBarHolder renders.
 * convertLiveInfo reads the live entity of the post at the given position, and convert copies its
 * fields and adds position, tab code and current second menu. The two-argument constructor binds
 * to a supplied row view, which the recommend card uses.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.adapter.SocialIndexAttentionAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;

public class AttentionLiveBarHolder extends LiveBarHolder {
    public AttentionLiveBarHolder(SocialIndexBaseAdapter adapter) {
        super(adapter);
    }

    public AttentionLiveBarHolder(SocialIndexBaseAdapter adapter, View parent) {
        super(adapter, parent);
    }

    /**
     * Returns null when the response or its post list is missing, and convert also yields null
     * when that post has no liveInfo.
     */
    @Override
    protected LiveBarInfo convertLiveInfo(int position) {
        LiveBarInfo liveBarInfo = null;
        if (mSocialIndexData.mSocialPostsRsp != null && mSocialIndexData.mSocialPostsRsp.socialPostList != null) {
            SocialPostsRsp.LiveInfoEntity liveInfoEntity = mSocialIndexData.mSocialPostsRsp.socialPostList.get(position).liveInfo;
            liveBarInfo = convert(liveInfoEntity, position);
        }
        return liveBarInfo;
    }

    /**
     * Public so subclasses can feed entities from another list; a null entity gives null.
     */
    public LiveBarInfo convert(SocialPostsRsp.LiveInfoEntity liveInfoEntity, int position) {
        LiveBarInfo liveBarInfo = null;
        if (liveInfoEntity != null) {
            liveBarInfo = new LiveBarInfo();
            liveBarInfo.uid = liveInfoEntity.uid;
            liveBarInfo.nickname = liveInfoEntity.nickname;
            liveBarInfo.im_id = liveInfoEntity.im_id;
            liveBarInfo.viewer_count = liveInfoEntity.viewer_count;
            liveBarInfo.avatar = liveInfoEntity.avatar;
            liveBarInfo.room_cover = liveInfoEntity.room_cover;
            liveBarInfo.vip = liveInfoEntity.vip;
            liveBarInfo.grade = liveInfoEntity.grade;
            liveBarInfo.room_id = liveInfoEntity.room_id;
            liveBarInfo.hot = liveInfoEntity.hot;
            liveBarInfo.signature = liveInfoEntity.signature;
            liveBarInfo.room_title = liveInfoEntity.room_title;
            liveBarInfo.vip_logo = liveInfoEntity.vip_logo;
            liveBarInfo.recommend_desc = liveInfoEntity.recommend_desc;
            liveBarInfo.praise_count = liveInfoEntity.praise_count;
            liveBarInfo.sdkType = liveInfoEntity.sdkType;

            // Authorization info and tip type are always empty strings and actionType is null for
            // rows built here.
            liveBarInfo.authorizedInfo = "";
            liveBarInfo.tipType = "";

            // The index is stored as text, for example 3 becomes "3".
            liveBarInfo.position = String.valueOf(position);
            liveBarInfo.currentPage = getTabCode();
            liveBarInfo.actionType = null;
            // Requires the adapter to be a SocialIndexAttentionAdapter; the cast throws otherwise.
            liveBarInfo.secondMenu = ((SocialIndexAttentionAdapter) mAdapter).getCurSecondMenu();
        }
        return liveBarInfo;
    }
}
