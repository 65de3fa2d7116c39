/*
 * Parses a product comment-list JSON response into paging values, filter tags and a list of
 * FilterComment beans. The caller builds the handler, optionally with an image cap, and may set
 * isCoutuan first, because parse reads it to choose how images are stored. parse then fills the
 * public fields for views to read. FilterComment and CommentImg can be passed through a Parcel.
 * The helper methods turn the string paging fields into ints and flag the case where comments
 * exist but none were kept.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductNewCommmentHandler extends BaseJsonData {
	/**
	 * One comment entry. Equality and hashing use only the comment text and comment_id, and sort
	 * order uses only itemType.
	 */
	public static class FilterComment implements Parcelable, Comparable<FilterComment> {
		public static final int COMMENT_CLOSE = 2;
		public static final int COMMENT_NONE = -1;
		public static final int COMMENT_OPEN = 1;
		public String attribute;
		public String color;
		public String comments = "";
		public List<String> newTiezPraiseUrls;
		public String size;
		public String uid;
		public String signature;
		public String face;
		public String unname;
		public String product_id;
		public String user_url;
		public String paytime;
		public String comment_id = "";
		public String title;
		public String product_name;
		public String group_url;
		public int like;
		public String partner_reply;
		public int reply_num;
		public String register_time;
		public String reply_url;
		public String detail_url;
		public String url;
		public boolean status;
		public List<NewCommmentImageUrl> newCommmentImageUrls = new ArrayList<>();
		public int itemType;
		public String dateline;
		public String report_id;
		public String rating;
		public String gradeLogo;
		public String goodRate;
		public String type;
		/**
		 * commentFlag and commentReplyFlag start at COMMENT_NONE. parse never sets them, but the
		 * Parcel keeps them.
		 */
		public int commentFlag = COMMENT_NONE;
		public int commentReplyFlag = COMMENT_NONE;
		public List<Commenttag> tagList;
		public String showid;
		public boolean isFormStarShop;
		public ArrayList<CommentImg> commentImgs;
		public ArrayList<String> largeImgs;

		public FilterComment() {
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them, so any field added or moved
		 * must change both methods together. dateline, itemType, tagList and goodRate are not in
		 * the Parcel and come back as null or 0.
		 */
		protected FilterComment(Parcel in) {
			uid = in.readString();
			face = in.readString();
			comments = in.readString();
			unname = in.readString();
			product_id = in.readString();
			user_url = in.readString();
			paytime = in.readString();
			comment_id = in.readString();
			title = in.readString();
			product_name = in.readString();
			group_url = in.readString();
			size = in.readString();
			attribute = in.readString();
			color = in.readString();
			signature = in.readString();
			reply_num = in.readInt();
			newCommmentImageUrls = new ArrayList<>();
			// The list is recreated before readList because readList appends into the list it is
			// given.
			in.readList(newCommmentImageUrls, NewCommmentImageUrl.class.getClassLoader());
			newTiezPraiseUrls = in.createStringArrayList();
			like = in.readInt();
			status = in.readByte() != 0;
			partner_reply = in.readString();
			register_time = in.readString();
			reply_url = in.readString();
			detail_url = in.readString();
			report_id = in.readString();
			rating = in.readString();
			type = in.readString();
			gradeLogo = in.readString();
			url = in.readString();
			showid = in.readString();
			isFormStarShop = in.readByte() != 0;
			commentImgs = in.createTypedArrayList(CommentImg.CREATOR);
			largeImgs = in.createStringArrayList();
			commentFlag = in.readInt();
			commentReplyFlag = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(uid);
			dest.writeString(face);
			dest.writeString(comments);
			dest.writeString(unname);
			dest.writeString(product_id);
			dest.writeString(user_url);
			dest.writeString(paytime);
			dest.writeString(comment_id);
			dest.writeString(title);
			dest.writeString(product_name);
			dest.writeString(group_url);
			dest.writeString(size);
			dest.writeString(attribute);
			dest.writeString(color);
			dest.writeString(signature);
			dest.writeInt(reply_num);
			dest.writeList(newCommmentImageUrls);
			dest.writeStringList(newTiezPraiseUrls);
			dest.writeInt(like);
			dest.writeByte(status ? (byte) 1 : (byte) 0);
			dest.writeString(partner_reply);
			dest.writeString(register_time);
			dest.writeString(reply_url);
			dest.writeString(detail_url);
			dest.writeString(report_id);
			dest.writeString(rating);
			dest.writeString(type);
			dest.writeString(gradeLogo);
			dest.writeString(url);
			dest.writeString(showid);
			dest.writeByte(isFormStarShop ? (byte) 1 : (byte) 0);
			dest.writeTypedList(commentImgs);
			dest.writeStringList(largeImgs);
			dest.writeInt(commentFlag);
			dest.writeInt(commentReplyFlag);
		}

		public static final Creator<FilterComment> CREATOR = new Creator<FilterComment>() {
			@Override
			public FilterComment createFromParcel(Parcel source) {
				return new FilterComment(source);
			}

			@Override
			public FilterComment[] newArray(int size) {
				return new FilterComment[size];
			}
		};

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			FilterComment that = (FilterComment) o;
			// Both fields start as "" and parse fills them with optString, so two entries with the
			// same text and id are equal even if other fields differ.
			return comments.equals(that.comments) && comment_id.equals(that.comment_id);
		}

		@Override
		public int hashCode() {
			// Combines the same two fields as equals, so equal objects hash equally.
			int result = comments.hashCode();
			result = 31 * result + comment_id.hashCode();
			return result;
		}

		@Override
		public int compareTo(FilterComment filterComment) {
			// Sorts ascending by itemType. Each comment built by parse gets 3002, so these all tie
			// with one another.
			return this.itemType -  filterComment.itemType;
		}
	}

	/**
	 * A filter tag. parse sets tagid and tagname from tag_id and tag_text and leaves isCheck
	 * false. The String constructor sets only the name.
	 */
	public static class Commenttag {
		public String tagid;
		public String tagname;
		public boolean isCheck;

		public Commenttag() {
		}

		public Commenttag(String s) {
			tagname = s;
		}

	}


	public static class CommentImg implements Parcelable {
		public String smallImg;
		public String largeImg;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The constructor below reads smallImg and then largeImg, so this order must stay as
			// it is.
			dest.writeString(this.smallImg);
			dest.writeString(this.largeImg);
		}

		public CommentImg() {
		}

		protected CommentImg(Parcel in) {
			this.smallImg = in.readString();
			this.largeImg = in.readString();
		}

		public static final Parcelable.Creator<CommentImg> CREATOR = new Parcelable.Creator<CommentImg>() {
			@Override
			public CommentImg createFromParcel(Parcel source) {
				return new CommentImg(source);
			}

			@Override
			public CommentImg[] newArray(int size) {
				return new CommentImg[size];
			}
		};
	}
	
	public ArrayList<Commenttag> tagList;
	public String page_number;
	public String rows_per_page;
	public String page_count ="";
	public String row_count;
	public String rate_high;
	/**
	 * Stays null unless filterList is a non-empty array. It may also end up empty when no entry
	 * has type 4.
	 */
	public ArrayList<FilterComment> comments;
	public boolean is_show_checkall;
	public boolean isCoutuan = false;
	public boolean isPop = false;
	public String prodectId = "";
	/**
	 * Image cap used only by the non-isCoutuan branch of parse. The default of Integer.MAX_VALUE
	 * means every image is kept.
	 */
	private int maxImgNum = Integer.MAX_VALUE;


	public ProductNewCommmentHandler(){}

	/**
	 * 限制每条评论解析的图片数量
	 * @param maxImgNum
	 */
	public ProductNewCommmentHandler(int maxImgNum){
		this.maxImgNum = maxImgNum;
	}



	/**
	 * Calls super.parse first and then reads the "data" object. Any exception inside is caught at
	 * the end, so a failure part way through leaves the fields set so far and the comments added
	 * so far.
	 */
	@Override
	public void parse(JSONObject res) {
		super.parse(res);

		if (res != null) {
			try {

				JSONObject data = res.optJSONObject("data");
				if (data != null) {
					rate_high = data.optString("rate_high");
					// 获取分页信息
					page_number = data.optString("page_number");
					rows_per_page = data.optString("rows_per_page");
					page_count = data.optString("page_count");
					row_count = data.optString("row_count");
					is_show_checkall = data.optBoolean("is_show_checkall");
					// 获取评论filter标签
					JSONArray jArray = data.optJSONArray("tag");
					// tagList is created only when the array has entries. Array items that are not
					// objects are skipped.
					if (jArray != null) {
						if (jArray.length() > 0) {
							tagList = new ArrayList<>();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject tagfilterJson = jArray.optJSONObject(i);
								if (tagfilterJson != null) {
									Commenttag mCommenttag = new Commenttag();
									mCommenttag.tagid = tagfilterJson.optString("tag_id");
									mCommenttag.tagname = tagfilterJson.optString("tag_text");
									tagList.add(mCommenttag);
								}
							}
						}
					}
					// 获取评论内容
					JSONArray commentArray = data.optJSONArray("filterList");
					if (commentArray != null) {
						int size = commentArray.length();
						if (size > 0) {
							comments = new ArrayList<>();
							for (int j = 0; j < size; j++) {
								JSONObject commentJson = commentArray.optJSONObject(j);
								if (commentJson != null) {
									int commentType = commentJson.optInt("type");
									//只保留类型为4的评论
									if (commentType == 4) {
										FilterComment mFilterComment = new FilterComment();
										mFilterComment.uid = commentJson.optString("uid");
										mFilterComment.face = commentJson.optString("face");
										mFilterComment.comments = commentJson.optString("comments");
										mFilterComment.unname = commentJson.optString("uname");
										mFilterComment.product_id = commentJson.optString("product_id");
										mFilterComment.user_url = commentJson.optString("user_url");
										mFilterComment.paytime = commentJson.optString("paytime");
										mFilterComment.dateline = commentJson.optString("dateline");
										mFilterComment.comment_id = commentJson.optString("comment_id");
										mFilterComment.title = commentJson.optString("title");
										mFilterComment.product_name = commentJson.optString("product_name");
										mFilterComment.group_url = commentJson.optString("group_url");
										mFilterComment.partner_reply = commentJson.optString("partner_reply");
										mFilterComment.reply_num = commentJson.optInt("reply_num");
										mFilterComment.like = commentJson.optInt("like");
										mFilterComment.register_time = commentJson.optString("register_time");
										mFilterComment.reply_url = commentJson.optString("reply_url");
										mFilterComment.detail_url = commentJson.optString("detail_url");
										mFilterComment.url = commentJson.optString("url");
										mFilterComment.size = commentJson.optString("size");
										mFilterComment.color = commentJson.optString("color");
										mFilterComment.attribute = commentJson.optString("attribute");
										mFilterComment.signature= commentJson.optString("signature");
										mFilterComment.type = commentJson.optString("type");

										// This branch runs only when the type text is not exactly
										// "4" even though it read as the integer 4 above. It keeps
										// at most the first three paths as strings: 5 paths give
										// 3, and 2 paths give 2.
										if (!"4".equals(mFilterComment.type)) {//只取前三张图
											JSONArray img_thumbsJObj = commentJson.optJSONArray("img_paths");
											if (img_thumbsJObj != null) {
												int imgSize = img_thumbsJObj.length() > 3 ? 3 : img_thumbsJObj.length();
												mFilterComment.newTiezPraiseUrls = new ArrayList<>();
												for (int i = 0; i < imgSize; i++) {
													mFilterComment.newTiezPraiseUrls.add(img_thumbsJObj.getString(i));
												}
											}
										} else {
											//img_paths数组中每个对象为{small_img,large_img}
											JSONArray img_thumbsJObj = commentJson.optJSONArray("img_paths");
											if (img_thumbsJObj != null) {
												// isCoutuan must be set before parse is called. When
												// it is set, every image object is kept, with no
												// cap, in commentImgs, and largeImgs holds the
												// matching large URLs in the same order.
												if (isCoutuan) {
													int imgSize = img_thumbsJObj.length();
													mFilterComment.commentImgs = new ArrayList<>(imgSize);
													mFilterComment.largeImgs = new ArrayList<>(imgSize);
													for (int i = 0; i < imgSize; i++) {
														JSONObject jsonObj = img_thumbsJObj.optJSONObject(i);
														if (jsonObj == null) continue;
														CommentImg commentImg = new CommentImg();
														commentImg.smallImg = jsonObj.optString("small_img");
														commentImg.largeImg = jsonObj.optString("large_img");
														mFilterComment.largeImgs.add(commentImg.largeImg);
														mFilterComment.commentImgs.add(commentImg);
													}
												} else {
													mFilterComment.newCommmentImageUrls = new ArrayList<>();
													int len;
													// The cap is applied to array positions, not to kept
													// images. With maxImgNum 2 and entries [null-object,
													// A, B], only A is kept. A cap of zero or below
													// gives an empty list.
													if (img_thumbsJObj.length() > maxImgNum)
														len = maxImgNum;
													else len = img_thumbsJObj.length();
													for (int i = 0; i < len; i++) {
														JSONObject jsonObject = img_thumbsJObj.optJSONObject(i);
														if (jsonObject != null) {
															NewCommmentImageUrl imageUrl = new NewCommmentImageUrl();
															imageUrl.small_img = jsonObject.optString("small_img");
															imageUrl.large_img = jsonObject.optString("large_img");
															mFilterComment.newCommmentImageUrls.add(imageUrl);
														}
													}
												}
											}
										}
										mFilterComment.report_id = commentJson.optString("report_id");
										mFilterComment.rating = commentJson.optString("rating");
										mFilterComment.gradeLogo = commentJson.optString("gradeLogo");
										mFilterComment.showid = commentJson.optString("show_id");
										// Only the exact text "1" counts as true. A missing key,
										// "0" or any other value gives false, and the same holds
										// for like_status below.
										mFilterComment.isFormStarShop = "1".equals(commentJson.optString("is_from_starshop"));
										mFilterComment.status = "1".equals(commentJson.optString("like_status"));

										// Every parsed comment gets the same item type, 3002,
										// which is the value compareTo orders by.
										mFilterComment.itemType = 3002;
										comments.add(mFilterComment);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 未解析到评论但评论总数大于0时返回true
	 */
	public boolean isHasLowComment(){
		// Returns true when no comment was kept but row_count, converted by ToolsDefault.toInt, is
		// above zero. For example, if filterList holds 10 entries of type 1 and row_count is "10",
		// no comment is kept and the result is true.
		return (comments == null || (comments != null && comments.size() == 0)) && ToolsDefault.toInt(row_count) > 0;
	}

	public int getPageNumber(){
		// Converts the page_number text and passes 0 as the default for the helper to use.
		return ToolsDefault.toIntOrDefault(page_number,0);
	}

	public int getPageCount(){
		return ToolsDefault.toIntOrDefault(page_count,0);
	}
}
