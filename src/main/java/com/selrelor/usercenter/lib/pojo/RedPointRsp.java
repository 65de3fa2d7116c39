package com.selrelor.usercenter.lib.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 个人中心-我的小红点理由返回值
 */
public class RedPointRsp extends BaseRsp {
    /**
     * "setting"         用户头像上方是否展示小红点
     * "birthday"        今日是否过生日
     * "bind_mobile"     个人信息中心-绑定状态 是否展示小红点
     * "userinfo"        个人信息中心-昵称是否有默认昵称，有默认昵称则展示小红点
     * "avatar"          个人信息中心-头像是否有默认头像，有默认头像展示小红点
     * "userinfo_complete" 个人信息是否完善，1：已完善 ；
     * "ext_bind"        第三方绑定是否需要提示用户绑定，0：不需要绑定，1：需要提示绑定。
     * "personal_comment" 标识个人中心请求 评论小红点
     * "express_blacklist" 收货地址管理小红点
     */
    public int setting;                  //0不显示 1显示
    public int birthday;
    public int bind_mobile;
    public int userinfo;
    public int avatar;
    public int userinfo_complete;
    public int ext_bind;
    public int personal_comment;
    public int express_blacklist;

    /**
     * 可选字段，不存在，没有该字段，该字段为String类型
     * status : 1 代表已登录，0代表未登录,-1代表INACTIVE
     */
    public String status;
    /**
     * status is an optional String, so compare it to these constants with equals. When the field
     * is absent it stays null and matches none.
     */
    public static final String STATUS_INACTIVE = "-1";
    public static final String STATUS_LOGINED = "1";
    public static final String STATUS_UN_LOGIN = "0";

    /**
     * Int values for the red-point flags above. An absent flag stays 0, which reads as HIDE.
     */
    public static final int SHOW = 1;
    public static final int HIDE = 0;
}
