/*
 * Plain bean for an anchor's live profile; ShoppeImage counts an anchor as live only when
 * isLiveNow is 1.
 */
package com.jm.android.selrelor.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveAnchorBean {
    public int isLiveNow;
    public String nickname;
    //小头像
    @JSONField(name = "avatar_small")
    public String avatarSmall;
    public String signature;
    public String liveLink;
    public String uid;
}
