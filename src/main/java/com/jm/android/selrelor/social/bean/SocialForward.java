/*
 * One forward of a show: the forwarding text, the forwarder's profile, time, follow state and show
 * id, with strings defaulting to empty.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class SocialForward extends BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    public String forward_text = "";
    public SocialDetailTempUserInfo user_info;
    public String create_time = "";
    public String is_attention = "";
    public String show_id = "";
}
