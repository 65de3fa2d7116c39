/*
 * Response listing followed users. After parsing, it copies each entry's is_attention flag into
 * its nested user record, so code holding only the user record still sees the follow state.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OwnerAttentionRsp extends BaseRsp {
    public String max;
    public List<AttentionsEntity> attentions;

    public static class AttentionsEntity {
        public String is_attention;
        public String attenttion_time;//# 关注时间
        public SearchUserRsp.UsersEntity user_info;
    }

    @Override
    public void onParsed() {
        super.onParsed();
        // A missing list skips the copy step entirely.
        if (attentions == null) {
            return;
        }
        for (AttentionsEntity e : attentions) {
            e.user_info.is_attention = e.is_attention;
        }
    }
}
