package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

/** What a forward carries: the forwarder's text and the original post it points to. */
public class ForwardBlogBean implements Serializable {
    public String mForwardShowId;
    public String mForwardShowContent;
    public String mForwardUserName;
    public String mOriginalShowId;
    public String mOriginalShowContent;
    public String mOriginalShowImage;
    public String mOriginalUserId;
    public String mOriginalUserName;
}
