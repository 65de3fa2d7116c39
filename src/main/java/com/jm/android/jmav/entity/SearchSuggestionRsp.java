/*
 * Search suggestions response: each entry gives a suggested search value with its related count,
 * plus per-category counts under category. All counts are kept as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SearchSuggestionRsp extends BaseRsp {
    public List<SuggestionListEntity> suggestion_list;

    public static class SuggestionListEntity {
        public String search_value;
        public String related_count;
        public List<CategoryEntity> category;

        public static class CategoryEntity {
            public String category_id;
            public String category_name;
            public String related_count;
        }
    }
}
