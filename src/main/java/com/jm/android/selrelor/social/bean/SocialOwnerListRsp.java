/*
 * Paged follow list whose onParsed copies each entry's is_attention onto its user_info.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SocialOwnerListRsp extends BaseRsp {
    public String max;
    public List<SocialOwnerList> attentions;

    @Override
    public void onParsed() {
        super.onParsed();
        if (attentions != null) {

            for (SocialOwnerList socialOwnerList : attentions) {
                // Overwrites whatever user_info.is_attention held, so code that reads only
                // user_info still sees the list's flag.
                socialOwnerList.user_info.is_attention = socialOwnerList.is_attention;
            }

        }
    }
}
