/*
 * Response with a user's base profile: id, name, avatar, VIP and grade details, all kept as
 * strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class GetUserBaseInfoRsp extends BaseRsp {
    //是否是主播
    public String gradeType;
    public String headImageUrl;
    public String userId;
    public String name;
    public String vip;
    public String liveGrade;
    public String liveGradeIcon;
}
