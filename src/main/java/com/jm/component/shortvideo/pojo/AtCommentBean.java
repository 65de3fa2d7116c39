package com.jm.component.shortvideo.pojo;

/**
 * The comment a reply answers: its text and author.
 */
public class AtCommentBean {
    public String msg;
    public VideoDetail.UserInfo user_info;
}
