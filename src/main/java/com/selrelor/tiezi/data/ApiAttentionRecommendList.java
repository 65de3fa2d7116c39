package com.selrelor.tiezi.data;

import java.util.List;

/**
 * Response of the recommended-users call. isLoadData marks a list row of the feed that has
 * already been filled, so that it loads once.
 */
public class ApiAttentionRecommendList {
    public List<AttentionRecommend> recommend_users;
    public boolean isLoadData;
}
