/*
 * Extends BaseRsp with the user's login status as a string and a set of int fields, one per area
 * such as settings, comments and mobile binding.
 */
package com.selrelor.login.loginbiz.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class RedPointResp extends BaseRsp {
    /**
     * 红点参数，不是红点枚举
     */
    public static final int SHOW = 1;
    public static final int HIDE = 0;

    /**
     * 用户登录状态
     */
    public static final String STATUS_UN_LOGIN = "0"; //非登录
    public static final String STATUS_LOGINED = "1"; //已登录
    public static final String STATUS_INACTIVE = "-1"; //未激活

    /**
     * 用户登录情况：0 非登录，1 登录，-1 未激活
     */
    public String status;

    /**
     * 用户中心
     */
    public int userinfo;

    /**
     * 我的设置
     */
    public int setting;

    /**
     * 我的评价
     */
    public int personal_comment;

    /**
     * 用户有没有绑定手机
     */
    public int bind_mobile;

    /**
     * 快递黑名单
     */
    public int express_blacklist;

    public int userinfo_complete;

    /**
     * 判断用户是否绑定了第三方平台
     */
    public int ext_bind;
}
