/*
 * Holds one video comment. Its string fields start as empty strings, so they read as "" rather
 * than null until something else is assigned. User data reuses VideoDetail.UserInfo.
 */
package com.jm.component.shortvideo.pojo;

import java.util.List;

public class VideoCommentBean {
	
	public String id = "";
	public String add_date = "";
	public String msg = "";
	public String show_id = "";
	public String status = "";
	public String at_nickname = "";
	public String at_uid = "";
	public String is_praise = "";
	public String praise_count = "";
	public String user_id = "";
	public VideoDetail.UserInfo user_info;
	public int copper = 0;
	public boolean isMyself = false;
	
	// 是否是视频作者的评论
	public boolean isVideoAuthorHimself = false;

	public boolean isFristComment;

	public boolean isFristHotComment;

	public AtCommentBean at_comment;

	public List<String> msg_nickname_list;

	public UserDes user_des;
}
