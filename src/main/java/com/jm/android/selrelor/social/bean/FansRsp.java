/*
 * Response holding a list of fans and a max value; after parsing, each entry's is_attention is
 * copied into its nested user_info.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class FansRsp extends BaseRsp {

    public String max;

    public List<FansEntity> fans;

    @Override
    public void onParsed() {
        super.onParsed();
        if (fans != null) {
            for (FansEntity item : fans) {
                // Expects user_info to be present on each entry.
                item.user_info.is_attention = item.is_attention;
            }
        }
    }

    public static class FansEntity {

        public SearchUserRsp.UsersEntity user_info;
        public String praise_time;
        public String is_attention;


    }
}
