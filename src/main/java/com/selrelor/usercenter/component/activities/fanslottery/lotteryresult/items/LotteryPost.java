/*
 * Groups a user, the post's author info and the post itself from LotteryResultInfo into one final
 * object. All three fields are set once in the constructor and exposed only through getters, so
 * the grouping cannot change after creation.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items;

import com.selrelor.usercenter.component.pojo.LotteryResultInfo;

public final class LotteryPost {
    private final LotteryResultInfo.UserInfo userInfo;
    private final LotteryResultInfo.PostUserInfo postUserInfo;
    private final LotteryResultInfo.PostInfo postInfo;

    /**
     * Arguments are stored as passed, with no null checks, so any getter may return null.
     */
    public LotteryPost (LotteryResultInfo.UserInfo userInfo, LotteryResultInfo.PostUserInfo postUserInfo, LotteryResultInfo.PostInfo postInfo) {
        this.userInfo = userInfo;
        this.postUserInfo = postUserInfo;
        this.postInfo = postInfo;
    }

    public final LotteryResultInfo.UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final LotteryResultInfo.PostUserInfo getPostUserInfo() {
        return this.postUserInfo;
    }

    public final LotteryResultInfo.PostInfo getPostInfo() {
        return this.postInfo;
    }
}
