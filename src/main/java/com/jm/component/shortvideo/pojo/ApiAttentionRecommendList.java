package com.jm.component.shortvideo.pojo;

import java.util.List;

/**
 * The recommended users shown when the followed-users feed is empty.
 */
public class ApiAttentionRecommendList {
    public List<AttentionRecommend> recommend_users;
}
