package com.amap.api.services.weather;

/**
 * 描述： 天气查询的异步回调接口。
 */
public class f_2 {
    /**
     * 查询天气回调接口
     */
    public interface a_2 {
        /**
         * @param result     查询结果
         * @param returnCode 返回码
         */
        void a(c_2 result, int returnCode);

        /**
         * @param result     查询结果
         * @param returnCode 返回码
         */
        void a(e_2 result,
                int returnCode);
    }
}
