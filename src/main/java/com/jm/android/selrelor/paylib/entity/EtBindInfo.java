/*
 * Response entity whose fields all stay as raw strings from the phone-binding reply JSON.
 */
package com.jm.android.selrelor.paylib.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 绑定手机实体类
 */
public class EtBindInfo extends BaseRsp {

    public String cs_phone;

    public String message;

    public String allow_rebind;

    public String hp;
    
    public String show_img_code;
    
    public String uid;
}
