/*
 * Describes one video post as a Serializable bean: media fields, counters, user, products, label,
 * ads, live-room data and share entries. Most fields are plain values. The exception is
 * shareInfos, which is private and is filled either by the setter bound to key share_info, from a
 * JSON array string, or directly by the List overload. Each nested class shown here implements
 * Serializable.
 */
package com.jm.component.shortvideo.pojo;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.music.MusicEntity;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.tiezi.data.UserLiveInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频模型类
 */
public class VideoDetail implements Serializable {
	
	public static final String TAG = "VideoDetail";
	public static final String TAG2 = "#SSL";
	
	public String aspect_ratio; // 视频宽高比
	/**
	 * Defaults to true, unlike isRotated and isDialogShown, so it holds unless something sets it
	 * false.
	 */
	public boolean is_commercial_video_show = true;
	public int is_commercial_video;
	public VideoAdvertBean commercial_video_info;
	public String activityUrl;
	public String activityText;

	public ActivityInfo activity_info;
	public String delay_time;
	public MusicEntity music;
	public String is_praise;
	public String praise_count;
	public String share_count;
	public String comment_count;
	public int raiseCount;
	/**
	 * Boxed Integer, so it can be null when unset, while the int field of the same name in
	 * VideoDetailList defaults to 0.
	 */
	public Integer redpacket_request_limit;
	public String redEnvPhysicalValueShareUrl;
	public String post_type;
	public String show_type;
	public String isFirst;
	public String remind_id;
	public String start_time;
	public UserInfo user_info;
	public String id;
	public String video_url;
	@JMIMG
	public String cover_pic;
	public String video_time;
	public String video_w;
	public String video_h;
	public String location;
	public String share_url; // 分享地址
	public String forward_url;
	public String detail_url; // 详情地址
	public String hot;
	public String description; // 视频描述
	public String live_w;
	public String live_h;
	public String im_id;
	public String picture_h;
	public String picture_w;

	public String duration; // 视频时长
	public String location_gather_list_url; // 位置聚合页地址

	public List<Product> products;

	public static class Product implements Serializable {
		public String itemId; // 商品ItemId
		public String productId; // 商品ID
		public String hashId; // 商品hash ID
		public String marketPrice; // 商品原价
		public String price;
		public String desc;
		public String price_text_desc; // 价格描述 文案
		public String productUrl; // 商品地址
		public String productUrl_h5;
		public String productAddCartUrl; // 商品加入购物车地址
		public String showCategory;
		public String cartType; // 购物车类型
		public String name;
		@JMIMG
		public String image;
		public String sellable;
		public String saleType;
		public String see_count;

		public int product_window_type;
		public LotteryInfo lottery_info;

        public static class LotteryInfo implements Serializable{
            public String lottery_text;
            public String lottery_scheme;
        }
	}

	public VideoDetailLabel label_info;

	/**
	 * Starts at 1 rather than the int default 0.
	 */
	public int window_type = 1;

	public AdData adData;

	public ShareData share_ele;

	public UserLiveInfo user_live_info;
	public String viewer_count;
	public String room_id;
	public String room_title;
	@JMIMG
	public String room_cover;
	public boolean isRotated = false;
	public boolean isDialogShown = false;
	public InterceptConfig intercept_config;
	/**
	 * Shared by both setShareInfos overloads; the getter returns this list itself, so callers see
	 * and can change the stored list.
	 */
	private List<ShareInfo> shareInfos;

	public List<ShareInfo> getShareInfos() {
		return shareInfos;
	}

	/**
	 * fastjson's JSONField binds this setter to the JSON key share_info.
	 */
	@JSONField(name = "share_info")
	public void setShareInfos(String shareInfoJSONStr) {

		// Logs the list held before this call, not the incoming text.
		LogManager.getInstance().logInfo(TAG + TAG2, String.format("|||==>>  setShareInfos([shareInfos]):%s \n", shareInfos));


		try {
			// Invalid JSON throws here and is caught below, leaving shareInfos unchanged; an empty
			// array also leaves it unchanged, since a new list is made only when there is at least
			// one item.
			JSONArray jsonArray = new JSONArray(shareInfoJSONStr);

			if (jsonArray.length() > 0) {
				// A non-empty array replaces any earlier list rather than adding to it.
				shareInfos = new ArrayList<>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObj = NetParseHelper.getJSONObject(jsonArray, i);
					ShareInfo shareInfo = new ShareInfo();
					// Each item maps the keys text, link, platform and title onto the share_
					// fields of a new ShareInfo.
					shareInfo.share_text = NetParseHelper.getString(itemObj, "text");
					shareInfo.share_link = NetParseHelper.getString(itemObj, "link");
					shareInfo.share_platform = NetParseHelper.getString(itemObj, "platform");
					shareInfo.share_title = NetParseHelper.getString(itemObj, "title");

					JSONObject imageUrlSet = NetParseHelper.getJSONObject(itemObj, "image_url_set");
					// The image value is read from the url object nested inside image_url_set.
					JSONObject url = NetParseHelper.getJSONObject(imageUrlSet, "url");
					shareInfo.share_image_url_set = NetParseHelper.getStringByDefaultKey(url);

					shareInfos.add(shareInfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Stores the given list as is, skipping the JSON parsing.
	 */
	public void setShareInfos(List<ShareInfo> shareInfos) {
		this.shareInfos = shareInfos;
	}

	public VoteArea buttonsInfo;

	public static class ShareData implements Serializable {
		public String image;
		public String title;
		public String des;
		public String inke;
	}

	public static class AdData implements Serializable {
		public String ad_img;
		public String display_time;
		public String ad_jump_url;
	}

	public static class UserInfo implements Serializable {
		public String uid;
		@JMIMG
		public String avatar;
		public String nickname;
		public String weixin_account;
		public String is_attention = "0";

		private String signature;
		private String recommend_desc;
		private String is_follow;


		@JMIMG
		public String auth_logo;

		@JMIMG
		public String vip_logo;

		public UserInfo() {
		}

		/**
		 * The single argument is stored as uid; other fields keep their defaults, with
		 * is_attention "0".
		 */
		public UserInfo(String pUsername) {
			uid = pUsername;
		}
	}

	public static class ActivityInfo implements Serializable {
		@JMIMG
		public String image;
		public String sub_title;
		public String major_title;
		public String desc;
		public String activity_url;
		public int delay;
	}

	public static class InterceptConfig implements Serializable{

		public String id;
		public String url;
		public int must_watch_finish;

	}
}
