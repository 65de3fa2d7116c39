package com.selrelor.tiezi.data;

import java.util.List;

/**
 * Response of the recommended-users call. It also stands as a row of the post feed, the row of
 * recommended users; isLoadData marks that row once filled, so that it loads once.
 */
public class ApiAttentionRecommendList extends Tiezi {
    public List<AttentionRecommend> recommend_users;
    public boolean isLoadData;
}
