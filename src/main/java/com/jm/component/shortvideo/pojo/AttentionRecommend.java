package com.jm.component.shortvideo.pojo;

/**
 * A recommended user to follow. is_attention is 1 when followed, 0 when not.
 */
public class AttentionRecommend {
    public String uid;
    public String avatar;
    public String nickname;
    public String fans_count_desc;
    public int is_attention;
}
