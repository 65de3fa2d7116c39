/*
 * One followed-user entry: the user's info plus a follow flag and a follow time.
 */
package com.jm.android.selrelor.social.bean;

public class SocialOwnerList {

    public String is_attention;
    public SearchUserRsp.UsersEntity user_info;
    public String attenttion_time;

}
