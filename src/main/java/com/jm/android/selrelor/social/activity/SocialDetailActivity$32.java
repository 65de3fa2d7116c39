/*
 * Response handler for the getAttentionUsers request, which fills the activity's mAtFriends list.
 * Failure, error and success all set hasLoadAtFriends to true, so the flag marks that a response
 * came back, not that it succeeded. A successful page merges its follows into mAtFriends and
 * records versions through SocialFriendsActivity's string store. It keeps paging by calling
 * getAttentionUsers again until no follows come back or the offset reaches the total.
 */
package com.jm.android.selrelor.social.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SocialDetailActivity$32 extends ApiCallback {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$32(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        this.activity.hasLoadAtFriends = true;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.activity.hasLoadAtFriends = true;
        SocialFriendsRsp socialFriendsRsp = (SocialFriendsRsp) getRsp(response);
        if (socialFriendsRsp != null) {
            // An empty or null follows list ends paging. The response version and the whole
            // current mAtFriends, serialized as JSON, are saved under "version" and "data".
            if (socialFriendsRsp.follows == null || socialFriendsRsp.follows.isEmpty()) {
                SocialFriendsActivity.setStringValue(this.activity, "version", socialFriendsRsp.version);
                SocialFriendsActivity.setStringValue(this.activity, "data", JSON.toJSONString(this.activity.mAtFriends));
                return;
            }
            // removeAll followed by addAll replaces entries equal to the returned follows with the
            // new copies and moves them to the end. Matching depends on the follow type's equals.
            this.activity.mAtFriends.removeAll(socialFriendsRsp.follows);
            this.activity.mAtFriends.addAll(socialFriendsRsp.follows);
            // Both stored keys are read before last_version is overwritten, so lastVersion holds
            // the previous page's version and not the one just received.
            this.activity.mVersion = SocialFriendsActivity.getStringValue(this.activity, "version");
            String lastVersion = SocialFriendsActivity.getStringValue(this.activity, "last_version");
            SocialFriendsActivity.setStringValue(this.activity, "last_version", socialFriendsRsp.version);
            // More pages are requested only while total exceeds offset. For example, total "50"
            // with offset "20" fetches again from offset 20. A non-numeric value makes parseInt
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(socialFriendsRsp.total) && !TextUtils.isEmpty(socialFriendsRsp.offset) && Integer.parseInt(socialFriendsRsp.total) > Integer.parseInt(socialFriendsRsp.offset)) {
                // A matching or unknown version continues from the returned offset. A changed
                // version clears mAtFriends and restarts with an empty offset, so entries from the
                // old version are not mixed with the new ones.
                if (TextUtils.isEmpty(lastVersion) || TextUtils.isEmpty(socialFriendsRsp.version) || lastVersion.equals(socialFriendsRsp.version)) {
                    this.activity.getAttentionUsers(this.activity.mVersion, socialFriendsRsp.offset);
                    return;
                }
                this.activity.mAtFriends.clear();
                this.activity.getAttentionUsers(this.activity.mVersion, "");
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        this.activity.hasLoadAtFriends = true;
    }
}
