/*
 * Holds tracking links from a search response and gives them out only when buried_type equals "1";
 * otherwise both getters return null.
 */
package com.selrelor.list.model;

/**
 * 搜索返回结果中的统计信息
 */

public class StatisticInfo {
    private final static String TYPE_BAO_JIE = "1";

    /**
     * (搜索商品曝光link)
     */
    public String exposure_link;
    /**
     * (搜索商品被点击link)
     */
    public String click_link;
    /**
     * (埋点类型)此字段可能值为"1"及其他值
     */
    public String buried_type;

    /**
     * 获取宝街商品曝光link
     *
     * @return 当前搜索结果为宝街商品搜索结果的话，返回无则返回null
     */
    public String getBaoJieExposureLink() {
        return isBaoJie() ? exposure_link : null;
    }

    /**
     * 获取宝街商品点击link
     *
     * @return 当前搜索结果为宝街商品搜索结果的话，返回无则返回null
     */
    public String getBaoJieClickLink() {
        return isBaoJie() ? click_link : null;
    }

    /**
     * The constant is the receiver, so a null buried_type yields false instead of throwing.
     */
    private boolean isBaoJie() {
        return TYPE_BAO_JIE.equals(buried_type);
    }
}
