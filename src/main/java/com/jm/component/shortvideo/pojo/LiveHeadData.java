package com.jm.component.shortvideo.pojo;

/**
 * One live user in the short-video head row: avatar, live status text, nickname and the link a tap
 * opens.
 */
public class LiveHeadData {
    public String avatar_url;
    public String live_status;
    public String nickname;
    public String link;
}
