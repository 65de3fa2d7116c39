/*
 * Holds the star-store type constant and three enums: footer paging states with int codes,
 * analytics event types with string names, and result codes. jmEagleEyeEvent builds a '&'-joined
 * attribute string whose fields depend on the event type. It then sends that string through
 * AnalyticsTracker.trackEventWithAbTest, using the enum's type string as the event name and the
 * current time as the timestamp.
 */
package com.selrelor.list.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

/**
 * 转化类型的静态类
 */
public class TypeTools {

    public static final String TYPE_START_STORE = "starstore";

    //---------------------------------------三级页返回信息类型标识enum-----------------------------------------
    public enum SEARCH_FOOTER_TYPE {
        /** 有数据状态不显示 底部翻页状态 */
        FOOT_STATE_NOTHING(1),
        /** 最后一页，数据全部加载完成 */
        FOOT_STATE_LAST(2),
        /** 更多数据 */
        FOOT_STATE_MORE(3),
        /** 没有foot */
        FOOT_STATE_NOFOOT(4),
        /** 正在加载 */
        FOOT_STATE_XINGDING(5);
        /**
         * The footer state codes run from 1 to 5 in declaration order.
         */
        private int type;

        SEARCH_FOOTER_TYPE(int i){
            this.type = i;
        }

        public int getType() {
            return type;
        }
    }
    public enum EAGLE_SEARCH_TYPE{
        /** 热词搜索 */
        SEARCH("search"),
        /** 筛选 */
        FILT("filter"),
        /** 排序 */
        SORT("sort");
        /**
         * This string is sent as the event name in jmEagleEyeEvent.
         */
        private String type;

        EAGLE_SEARCH_TYPE(String i){
            this.type = i;
        }
        public String getType(){
            return this.type;
        }
    }
    /**
     * 用于数据加载结果
     */
    public enum  DATA_RETURN_TYPE{
        /** 有搜索结果 */
        HAVE("1"),
        /** 没有搜索结果 */
        NOTHING("2"),
        /** 按页切割请求 */
        SPLIT("0");
        /**
         * This code is written into the event's resultType field.
         */
        private String nCode;
        DATA_RETURN_TYPE(String i){
            this.nCode = i;
        }
        public String getCode(){
            return this.nCode;
        }
    }
    //神眼数据接口
    /**
     *
     * @param sort 排序方式
     *@param search_word 搜索的关键字
     * @param nResultReturn //有无搜索结果 1：有搜索结果 2：无搜索结果 ,切分的请求用 0
     * @param cntResult //返回结果条数
     * @param ber_id//品牌ID
     * @param category_id//筛选用的分类ID
     * @param function_id //筛选用的功能ID
     * @param nPriceSection //筛选中的价格区间，"|" 会被替换为 "-"
     * @param nSearchType //事件类型：搜索、筛选或排序
     * @param page_type 页面
     * @param version 页面属性
     * @param searchVersion 搜索版本，为空时传空串
     */
     public static void jmEagleEyeEvent(String sort,String search_word,
                                       DATA_RETURN_TYPE nResultReturn,
                                       int cntResult,
                                       String ber_id,String category_id,String function_id,String nPriceSection,
                                       EAGLE_SEARCH_TYPE nSearchType,String page_type,String version,String searchVersion){

        // A price range such as "10|50" becomes "[10|50]" here and then "[10-50]"; an empty value,
        // the text "null" or a lone "|" gives "".
        String nprice = (!TextUtils.isEmpty(nPriceSection) && !TextUtils.equals("null",nPriceSection) && !TextUtils.equals("|",nPriceSection)) ? "["+nPriceSection+"]" : "";
         nprice = nprice.replace("|","-");
        StringBuilder eageleEventAttribute = new StringBuilder();
        // SEARCH records word, result type and count; FILT adds brand, category, function and
        // price; SORT sends the filter fields and the sort value but no result type or count.
        if(nSearchType == EAGLE_SEARCH_TYPE.SEARCH){
            // String concatenation writes null arguments as "null". nResultReturn must be non-null
            // for SEARCH and FILT, because getCode is called on it.
            eageleEventAttribute.append("searchWord=" + search_word).append("&resultType" + "=" + nResultReturn.getCode()).append("&resultCnt" + "=" + cntResult);
        }else if(nSearchType == EAGLE_SEARCH_TYPE.FILT){

             eageleEventAttribute.append("brandId" + "=" + ber_id).append("&categoryId" + "=" + category_id).append("&functionId" + "=" + function_id)
                     .append("&pricesection" + "=" + nprice).append("&searchWord" + "=" + search_word)
                     .append("&resultType" + "=" + nResultReturn.getCode()).append("&resultCnt" + "=" + cntResult);

        }else if(nSearchType == EAGLE_SEARCH_TYPE.SORT){
            eageleEventAttribute.append("brandId=" + ber_id).append("&categoryId" + "=" + category_id).append("&functionId" + "=" + function_id)
                    .append("&pricesection" + "=" + nprice).append("&searchWord" + "=" + search_word)
                    .append("&sort" + "=" + sort);
        }
        // searchVersion is always appended, so a SEARCH event looks like
        // "searchWord=x&resultType=1&resultCnt=20&searchVersion=v2".
        eageleEventAttribute.append("&searchVersion" + "=" + (TextUtils.isEmpty(searchVersion) ? "" : searchVersion));

        // nSearchType must be non-null here, because getType is called on it.
        AnalyticsTracker.trackEventWithAbTest(
                nSearchType.getType(), page_type, System.currentTimeMillis(), eageleEventAttribute.toString(), version);

    }
}
