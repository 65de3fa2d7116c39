/*
 * Tag fields id, name, img and type, each an empty string until set, on top of a base response.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SocialTag extends BaseRsp {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String name = "";
    public String img = "";
    public String type = "";
}
