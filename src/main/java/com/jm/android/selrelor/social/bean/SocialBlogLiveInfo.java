/*
 * Describes a live room tied to a post: host profile, room title, cover, counts, start time and
 * share text, all as strings.
 */
package com.jm.android.selrelor.social.bean;

import com.common.image.annotation.ImageUrl;

public class SocialBlogLiveInfo {


    public String avatar;
    public String nickname;
    public String uid;
    public String im_id;
    public String room_id;
    public String grade;
    public String vip;
    public String authorizedInfo;
    public String signature;

	public String is_follow;
	public String viewer_count;
    public String city;
    public String start_time;
    public String room_title;
    @ImageUrl
    public String room_cover;
    public String share_url;
    public String praise_count;
    public String hot;
	public String msg_count;

	@ImageUrl
	public String vip_logo;

	public String share_text;

    /**
     * Has an empty body, so calling it does nothing.
     */
    public void onParsed() {
    }

}
