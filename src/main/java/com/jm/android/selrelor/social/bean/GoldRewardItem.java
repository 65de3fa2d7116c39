/*
 * Serializable reward entry: avatar, gold, nickname, uid and an image-marked picture.
 */
package com.jm.android.selrelor.social.bean;

import com.common.image.annotation.ImageUrl;

import java.io.Serializable;

public class GoldRewardItem implements Serializable {


    /**
     * Fixed so serialized entries stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String avatar;
    public String gold;
    public String nickname;
    public String uid;
    @ImageUrl
    public String pic;
}
