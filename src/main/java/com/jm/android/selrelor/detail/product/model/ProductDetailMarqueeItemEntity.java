/*
 * One marquee entry: a user's small avatar, nickname, action text and trigger time, all kept as
 * strings mapped through @JSONField.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductDetailMarqueeItemEntity implements Serializable{
    @JSONField(name = "avatar_small")
    public String mAvatarSmall;
    @JSONField(name = "nickname")
    public String mNickName;
    @JSONField(name = "time_action")
    public String mTimeAction;
    @JSONField(name = "user_action")
    public String mUserAction;
    @JSONField(name = "trigger_time")
    public String mTriggerTime;
}
