package com.jm.android.verifycode.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 校验验证码返回
 */
public class CheckVerifyCodeBean extends BaseRsp {
    /**
     * 校验验证码成功
     */
    public String token;
}
