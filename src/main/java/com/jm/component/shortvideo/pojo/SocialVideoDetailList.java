package com.jm.component.shortvideo.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's videos from the social list: the shows and the cursor for the next page
 * (max). The response has no next flag.
 */
public class SocialVideoDetailList {
    public List<VideoDetail> shows;
    public String max;

    /**
     * The shows as the video list takes them; empty when there are none.
     */
    public List<VideoDetail> buildVideoDetail() {
        List<VideoDetail> list = new ArrayList<>();
        if (shows != null) {
            for (VideoDetail show : shows) {
                if (show != null) {
                    list.add(show);
                }
            }
        }
        return list;
    }
}
