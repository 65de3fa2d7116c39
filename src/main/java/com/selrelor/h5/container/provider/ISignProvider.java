package com.selrelor.h5.container.provider;

import java.util.Map;

/**
 * 签名算法接口
 */
public interface ISignProvider {

    /**
     * 构建【签名】参数
     * @param params 需要签名的 key value 值
     * @return 签名后的 key value 值
     */
    Map<String, String> createSignParam(Map<String, String> params);
}
