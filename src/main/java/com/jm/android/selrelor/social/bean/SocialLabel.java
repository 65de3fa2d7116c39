/*
 * One tag or label entry with code, name, type, image and follow count, plus a show_type byte that
 * the constructors set to SHOW_TYPE_LABEL or a given value such as SHOW_TYPE_TITLE.
 */
package com.jm.android.selrelor.social.bean;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;

public class SocialLabel implements  Serializable{
    private static final long serialVersionUID = 1L;
    public static final byte SHOW_TYPE_TITLE = 1;
    public static final byte SHOW_TYPE_LABEL = 2;

    public String code = "";
    public String id = "";
    public String index = "";
    public String name = "";
    public String type = ""; //标签类型 1为头部大图 0标签  10 活动
    public byte show_type;

    public String operative_type = "";
    @JMIMG
    public String pic = "";
    public String attention_count = "";

    public String parentscode = "";

    public String url = "";//有就跳转有链接活动

    /**
     * transient keeps the Bitmap out of Java serialization, so it is null after a serialized copy
     * is restored.
     */
    public transient Bitmap mBlurBitmap;//存放标签的高斯模糊的背景图

    public SocialLabel(){
        show_type = SHOW_TYPE_LABEL;
    }
    public SocialLabel(byte showType){
        show_type = showType;
    }

}
