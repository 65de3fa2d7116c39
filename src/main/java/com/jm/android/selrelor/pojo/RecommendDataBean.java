/*
 * Serializable ad slot data: a position number plus a list of recommended items, each a nested
 * RecommendBean with string id, type and name.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位数据结构
 */
public class RecommendDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int position;
    public List<RecommendBean> recommendList;

    public static class RecommendBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String type;
        public String name;

    }
}
