/*
 * Response for a verification-code request: three strings read from the snake_case JSON keys
 * verify_type, verify_id and verify_img, plus a Bitmap that fastjson never reads or writes.
 */
package com.jm.android.verifycode.bean;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 获取验证码返回
 */
public class GetVerifyCodeBean extends BaseRsp {
    /**
     * 不参与json序列化
     */
    @JSONField(deserialize = false, serialize = false)
    public Bitmap verifyImgBitmap;

    @JSONField(name = "verify_type")
    public String verifyType;

    @JSONField(name = "verify_id")
    public String verifyId;

    @JSONField(name = "verify_img")
    public String verifyImg;
}
