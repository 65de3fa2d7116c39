/*
 * Holds one social post as public fields: counts and flags kept as strings, lists of labels,
 * comments and shows, plus author, reward and live-room objects. It implements Serializable so a
 * post can be passed as a whole. The nested PraiseUser turns its list of liking users into one
 * display string.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;
import java.util.List;

public class SocialBlog implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String major_pic;
	public String type;
	public String praise_count;
	public String comment_count;
	public int post_type;
	public String source_type;
	public String is_praise;
	public String is_attention;
	public String description;

	/**
	 * These three start as empty strings, not null, while the other reference fields stay null
	 * until set.
	 */
	public String is_live = "";
	public String suffix_info = "";
	public String prefix_info = "";

	public List<SocialLabel> labels;
	public List<SocialComment> comments;
	public SocialDetailTempUserInfo user_info;
	public List<SocialShow> shows;
	public SocialLabel label_info;
    public List<BlogLabel> labelOnImg;

	public PraiseUser mPraiseUser;
	public PraiseUser praise_user;

	public SocialGoldReward reward;

	public SocialBlogLiveInfo liveinfo;

	public int mIsNull;

	public static class PraiseUser implements Serializable {

		public int user_count;
		public String type;
		public List<UsersEntity> users;

		public static class UsersEntity implements Serializable {
			public String uid;
			public String nickname;
		}

		@Override
		public String toString() {
			return "PraiseUser{" + "user_count=" + user_count + ", users="
					+ users + '}';
		}

		/**
		 * Appends each nickname followed by a full-width comma, then drops the final character,
		 * which is always that comma. For users A and B this gives "A，B". A null or empty list
		 * leaves the builder empty, so the result is "".
		 */
		public String getNames() {
			StringBuilder sb = new StringBuilder();
			if (null != users) {
				for (UsersEntity name : users) {
					sb.append(name.nickname).append("，");
				}
			}

			String names = sb.toString();
			if (names.length() > 0) {
				sb.deleteCharAt(names.length() - 1);
			}

			return sb.toString();
		}
	}
}
