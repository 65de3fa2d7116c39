/*
 * User configuration response with account, binding and guide settings, mostly strings such as "0"
 * or "1", which VALUE_CODE0 and VALUE_CODE1 also declare. Two fields do not start at the Java
 * default: https_enable starts true, and mIsApiData starts false until set after an API load.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class SocialUserConfig extends BaseRsp {

    public static final String VALUE_CODE0 = "0";   //jm
    public static final String VALUE_CODE1 = "1";   //ametis
    public String reward;
    public String bind_weibo;
    public String bind_wechat;
    public String grade;
    public String vip;  //返回的是1， 0
    public String is_force_upgrade;

    public boolean https_enable = true;

    //接口是否获取过配置
    public boolean mIsApiData = false;

    public String is_new_user;

    public String forbid_live;// '是否被禁播 0 为没有 1为禁播'
    public String uid; //用户ID
    @JMIMG
    public String avatar;
    public String notify_channel;
    public String notify_api_server;

    public GuideEntity guide;
    @JMIMG
    public String guide_image_url;


    public static class GuideEntity {
        public String show_doyen_guide; //是否弹出达人提醒
        public String show_label_guide; //是否弹出标签引导

    }

}
