/*
 * Lists the gold rewards given to a post, each with the giver's id, nickname, avatar, grade,
 * picture and gold amount as strings.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;
import java.util.List;

/**Desc: 发帖子页面，支持积分兑换
 */
public class SocialGoldReward implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<RewardsListItem> rewards;

    public static class RewardsListItem implements Serializable{
        public String gold;
        public String nickname;
        public String uid;
        @JMIMG
        public String pic;
        public String grade;
        public String avatar;
    }
}
