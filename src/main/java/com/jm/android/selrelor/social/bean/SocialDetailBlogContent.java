/*
 * One block of a post's body: a type and its content string, plus the numeric width, height and
 * scale sent with it.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;

public class SocialDetailBlogContent implements Serializable {

    public String type;
    public float scale;
    @JMIMG(UnitPx = false)
    public String content;
    public int height;
    public int width;
}
