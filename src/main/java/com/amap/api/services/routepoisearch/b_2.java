package com.amap.api.services.routepoisearch;

/**
 * 描述：沿途搜索异步回调接口
 */
public class b_2 {

    /**
     * 查询结果回调接口
     */
    public interface a_2 {
        /**
         * 查询结果回调
         *
         * @param result    查询结果
         * @param errorCode 返回码
         */
        void a(c_2 result, int errorCode);
    }
}
