/*
 * Holds one comment on a show: id, text, date, author info, the mentioned user, praise state and a
 * copper count. String fields start as "" so a key missing from the response reads as empty rather
 * than null, and copper starts at 0.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialComment extends BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isFristHotComment;
    public boolean isFristComment;
    public String id = "";
    public String add_date = "";
    public String msg = "";
    public String show_id = "";
    public SocialDetailTempUserInfo user_info;
    public String status = "";
    public String at_nickname = "";
    public String at_uid = "";
    public String is_praise = "";
    public String praise_count = "";
    public List<String> msg_nickname_list;
    public int copper = 0;
}
