/*
 * Holds a post's full detail: content items, main picture, author, praisers, comments, reward,
 * labels and text blocks. The count, flag and share-link strings start as empty strings.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;
import java.util.List;

public class SocialDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public int post_type;
	public String description;
	public List<BlogMajor> items;
	public String create_time;
	public String comment_count="";
	public String is_praise="";
	public String is_attention="";
	public String praise_count="";
	public BlogMajor major_pic;
	public String share_url="";
	public SocialDetailTempUserInfo user_info;
	public SocialComments comments;
	public List<SocialDetailTempUserInfo> praises;
    public SocialGoldReward reward;

	public List<SocialLabel> labels;
	public List<SocialDetailBlogContent> content_text;
	
}
