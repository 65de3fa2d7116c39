/*
 * Holds one user action entry read from JSON by fastjson. Each public String field is bound to a
 * snake_case key through @JSONField, and the class is Serializable so it can go through Java
 * serialization.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 每条行为记录
 */

public class ActionRecord implements Serializable{
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "time_action")
    public String timeAction;
    @JSONField(name = "trigger_time")
    public String triggerTime;
    @JSONField(name = "avatar_small")
    public String avatarSmall;
    @JSONField(name = "user_action")
    public String userAction;
}
