/*
 * Plain profile holder in which every field is a string, including the vip flag; it extends no
 * base response class.
 */
package com.jm.android.selrelor.social.bean;

public class SocialPublishUserInfoBean{
    public String uid;
    public String nickname;
    public String avatar_small;  //头像小图、弹框样式。
    public String avatar_large;  // 头像大图
    public String vip; // 0-普通用户，1-达人   ，此字段表示是不是达人
    public String signature; // 个性签名。
}
