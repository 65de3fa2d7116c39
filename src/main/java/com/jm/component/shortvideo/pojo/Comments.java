package com.jm.component.shortvideo.pojo;

import java.util.List;

/**
 * One page of a video's comments, the cursor for the next ("0" or empty at the end) and the
 * current user's info.
 */
public class Comments {
    public List<VideoCommentBean> comments;
    public String max;
    public VideoDetail.UserInfo user_info;
}
