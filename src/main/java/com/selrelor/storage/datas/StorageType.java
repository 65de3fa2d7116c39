/*
 * Source-retention string constants for the item "type" values that StorageParser compares
 * against.
 */
package com.selrelor.storage.datas;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StorageType {

    /**
     * 活动
     */
    String TYPE_ACTIVE = "activity";
    /**
     * Has no doc comment; its value is a type distinct from "activity".
     */
    String TYPE_ACTIVE_TOP = "toplist_agg";

    /**
     * 活动内容
     */
    String TYPE_ACTIVE_CONTENT = "activity";

    /**
     * 商品
     */
    String TYPE_PRODUCT = "product";

    /**
     * 日期
     */
    String TYPE_DATE = "date";

    /**
     * 搜索引导词
     */
    String TYPE_KEYS = "shopping_guide";

    /**
     * 搜索关联词
     */
    String TYPE_RELATE_KEYS = "extended_searchword";
}
