/*
 * Carries the account-login response, mapped by fastjson. Fields whose JSON key differs from the
 * Java name use @JSONField, and the rest bind by name. Besides user identity it holds flags
 * telling the caller what login still needs, such as the geetest fields (gt, challenge, success),
 * validation and mobile-binding flags, and a weakness flag.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class LoginByAccountEntity extends BaseRsp {
    public String mobile;
    public String tk;

    public String gt;

    public String h5Uid;

    //type，是否需要验证码
    public String type;

    @JSONField(name = "url")
    public String thawUrl;//解冻url

    @JSONField(name = "uid")
    public String uId;//用户ID
    @JSONField(name = "nickname")
    public String nickName;// 用户昵称
    public String avatar;// 头像
    public String account;//账户名
    @JSONField(name = "privilege_group_name")
    public String privilegeGroupName;//用户分组信息

    //geetest
    public String challenge;

    //need height authentication
    @JSONField(name = "need_valid_info")
    public int needValidInfo;

    @JSONField(name = "need_valid_mobile")
    public int needValidMobile;

    /**
     * valid_count_day and not_used_count are plain ints, so a missing key reads as 0.
     */
    @JSONField(name = "valid_count_day")
    public int validCountDay;
    @JSONField(name = "not_used_count")
    public int notUsedCount;

    @JSONField(name = "help_url")
    public String helpUrl;

    @JSONField(name = "need_bind_mobile")
    public int needBindMobile;//是否需要绑定

    public int success;
    public String notice;

 public String  title;//标题
  public String  desc;

    /**
     * Both flags are ints, so an absent key leaves 0.
     */
    @JSONField(name = "is_weakness")
    public int  isWeakness;
    @JSONField(name = "is_show_history_receive_phone")
    public int  showHistoryReceivePhone;

}
