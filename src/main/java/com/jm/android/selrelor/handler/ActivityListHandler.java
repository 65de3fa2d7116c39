/*
 * Parses the activity-list response into public fields for display. After BaseJsonData's parse, it
 * reads paging strings from data. Tab names, descriptions and images go into a PreShowObject that
 * is created only when one of them is present. A MixItem is built for each item_list entry, with
 * its products, size-picked image URLs, optional live block and statistic info. Items tagged pre
 * or formal are also added to PreShowObject lists, and header entries become HeaderItems. An
 * exception anywhere in the data block is caught and logged, leaving whatever was parsed before
 * it.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.StatisticInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListHandler extends BaseJsonData {
    public static final String TAG = "ActivityListHandler";
    public JSONArray itemListArray;
    public String page;
    public String pageCount;
    public String itemCount;
    public String itemPerPage;
    public String pageKey;
    public List<MixItem> listData;
    public List<HeaderItem> headerList;
    /**
     * Stays null unless a tab name, tab image, or pre/formal item appears, so readers must check
     * it for null.
     */
    public PreShowObject preShowObject = null;
    /**
     * parse only ever sets this to true, when at least one item is tagged pre or formal.
     */
    public boolean isPreSell = false;
	public String message = "";
    public int result;
	@Override
	public void parse(JSONObject object) {
		// BaseJsonData's parse runs before the data object is read.
		super.parse(object);
		// A null object or missing data object leaves every field here at its previous value.
		if(object != null){
			 JSONObject resultObj = object.optJSONObject("data");
			if(resultObj != null){
				try {
					CommonProductParser commonProductParser = new CommonProductParser();
					page = resultObj.optString("page");
					pageCount = resultObj.optString("page_count");
					itemCount = resultObj.optString("item_count");
			        itemPerPage = resultObj.optString("item_per_page");
					itemListArray = resultObj.optJSONArray("item_list");
					pageKey = resultObj.optString("page_key");
					// The online description is stored only when the online name is non-empty; the
					// same holds for the preshow pair below.
					if (!TextUtils.isEmpty(resultObj.optString("tab_online_name"))) {
						if (preShowObject == null) {
							preShowObject = new PreShowObject();
						}
						preShowObject.tab_online_name = resultObj.optString("tab_online_name");
						preShowObject.tab_online_desc = resultObj.optString("tab_online_desc");
					}
					if (!TextUtils.isEmpty(resultObj.optString("tab_preshow_name"))) {
						if (preShowObject == null) {
							preShowObject = new PreShowObject();
						}
						preShowObject.tab_preshow_name = resultObj.optString("tab_preshow_name");
						preShowObject.tab_preshow_desc = resultObj.optString("tab_preshow_desc");
					}
					// The preshow count is read only when both tab names are present.
					if (!TextUtils.isEmpty(resultObj.optString("tab_online_name"))
							&& !TextUtils.isEmpty(resultObj.optString("tab_preshow_name"))) {
						if (preShowObject == null) {
							preShowObject = new PreShowObject();
						}
						preShowObject.tab_preshow_num = resultObj.optString("tab_preshow_num");
					}
					// Each tab image object is reduced by parseImageObject to colours plus one
					// image URL per state.
					JSONObject preShowImageObject = resultObj.optJSONObject("tab_preshow_image");
					if (preShowImageObject != null) {
						ActivityListImage preShowImage = parseImageObject(preShowImageObject);
						if (preShowObject == null) {
							preShowObject = new PreShowObject();
						}
						preShowObject.tab_preshow_image = preShowImage;
					}
					JSONObject onLineImageObject = resultObj.optJSONObject("tab_online_image");
					if (onLineImageObject != null) {
						ActivityListImage onLineImage = parseImageObject(onLineImageObject);
						if (preShowObject == null) {
							preShowObject = new PreShowObject();
						}
						preShowObject.tab_online_image = onLineImage;
					}
					// listData stays null, not empty, when item_list is missing or has no entries.
					if (itemListArray != null && itemListArray.length() > 0) {
						listData = new ArrayList<MixItem>();
						for (int i = 0; i < itemListArray.length(); i++) {
							JSONObject itemObject = itemListArray.optJSONObject(i);
							if (itemObject != null) {
								MixItem item = new MixItem();
								item.activity_id = itemObject.optString("activity_id");
								item.label = itemObject.optString("label");
								item.type = itemObject.optString("type");
								item.url = itemObject.optString("url");
								// marketing_title takes precedence, and title is used only when
								// marketing_title is empty; discount_string below follows the same
								// rule with marketing_word.
								item.title = itemObject.optString("marketing_title");
								if (TextUtils.isEmpty(item.title)) {
									item.title = itemObject.optString("title");
								}
								item.start_time = itemObject.optString("start_time");
								item.end_time = itemObject.optString("end_time");
								item.discount_string = itemObject.optString("marketing_word");
								if (TextUtils.isEmpty(item.discount_string)) {
									item.discount_string = itemObject.optString("discount_string");
								}
								item.pre_show_tag = itemObject.optString("tag");
								item.itemid = itemObject.optString("itemid");
								JSONArray itemproductlist = itemObject.optJSONArray("products");
								// products stays null for an item whose products array is missing
								// or empty.
								if (itemproductlist != null && itemproductlist.length() > 0) {
									item.products = new ArrayList<ActiveDealsEntity>();
									for (int ix = 0; ix < itemproductlist.length(); ix++) {
										JSONObject joItem = itemproductlist.optJSONObject(ix);
										if (joItem != null) {
											ActiveDealsEntity en = new ActiveDealsEntity();
											en.title = joItem.optString("title");
											JSONObject imageObject = joItem.optJSONObject("image_url_set");
											if (imageObject != null) {
												// When the product has a main object, its keys
												// decide the size for the screen width; otherwise
												// image_url_set's own keys do. The chosen size is
												// turned into a string and read as a key of
												// image_url_set, so a size of 640 reads key "640".
												if (joItem.optJSONObject("main") != null) {
													en.img = imageObject.optString(String.valueOf(BitmapUtils.findClosestSize(joItem.optJSONObject("main"),
															DensityUtils.getScreenWidth())));
												} else {
													en.img = imageObject.optString(String.valueOf(BitmapUtils.findClosestSize(imageObject,
															DensityUtils.getScreenWidth())));
												}
											}
											en.selrelor_price = joItem.optString("selrelor_price_string");
											en.market_price = joItem.optString("market_price");
											en.item_id = joItem.optString("item_id");
											en.type = joItem.optString("type");
											en.is_sellable = joItem.optString("is_sell_out");
											en.url_schema = joItem.optString("url_schema");
											item.products.add(en);
										}
									}
								}
								// An empty activity_id falls back to itemid, so either key in the
								// response gives the item an id.
								if (TextUtils.isEmpty(item.activity_id)) {
									item.activity_id = item.itemid;
								}
								// Each of the four image sub-objects is resolved on its own; a
								// missing one leaves that field at its "" default.
								JSONObject imageObject = itemObject.optJSONObject("image_url_set");
								if (imageObject != null) {
									JSONObject brandObject = imageObject.optJSONObject("brand");
									JSONObject mainObject = imageObject.optJSONObject("main");
									JSONObject tagObject = imageObject.optJSONObject("tag");
									JSONObject cornerObject = imageObject.optJSONObject("corner_tag");
									if (brandObject != null) {
										item.brand = brandObject.optString(String.valueOf(BitmapUtils.findClosestSize(brandObject,
												DensityUtils.getScreenWidth())));
									}
									if (mainObject != null) {
										item.main = mainObject.optString(String.valueOf(BitmapUtils.findClosestSize(mainObject,
												DensityUtils.getScreenWidth())));
									}
									if (tagObject != null) {
										item.tag = tagObject.optString(String.valueOf(BitmapUtils.findClosestSize(tagObject,
												DensityUtils.getScreenWidth())));
									}
									if (cornerObject != null) {
										item.corner_tag = cornerObject.optString(String.valueOf(BitmapUtils.findClosestSize(cornerObject,
												DensityUtils.getScreenWidth())));
									}
								}
								// The item joins listData before the tag checks, so pre and formal
								// items sit in listData and in one PreShowObject list as the same
								// object.
								listData.add(item);
								// optString returns "" for a missing tag, so pre_show_tag is never
								// null and equals is called on a string.
								if (item.pre_show_tag.equals("pre")) {
									if (preShowObject == null) {
										preShowObject = new PreShowObject();
									}
									if (preShowObject.preSellList == null) {
										preShowObject.preSellList = new ArrayList<MixItem>();
									}
									isPreSell = true;
									preShowObject.preSellList.add(item);
								}
								// Formal items set isPreSell as well, so the flag marks any tagged
								// item, not only pre.
								if (item.pre_show_tag.equals("formal")) {
									if (preShowObject == null) {
										preShowObject = new PreShowObject();
									}
									if (preShowObject.preNormalList == null) {
										preShowObject.preNormalList = new ArrayList<MixItem>();
									}
									isPreSell = true;
									preShowObject.preNormalList.add(item);
								}
								String liveStr = itemObject.optString("live");
								// Live text of five characters or fewer, such as "{}" or "null",
								// is skipped and live stays null.
								if (!TextUtils.isEmpty(liveStr) && liveStr.length() > 5) {
									try {
										// A fastjson failure is caught here, so the item still
										// gets its statistic info and stays in the lists.
										item.live = JSON.parseObject(liveStr, ActivityListLive.class);
										if (item.live != null) {
											// The three image fields are replaced by
											// BaseRsp.parseImageJson's result for each value.
											item.live.setVipLogo(BaseRsp.parseImageJson(item.live.getVipLogo()));
											item.live.setAuthLogo(BaseRsp.parseImageJson(item.live.getAuthLogo()));
									        item.live.setRoomCover(BaseRsp.parseImageJson(item.live.getRoomCover()));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								JSONObject statisticInfo = itemObject.optJSONObject("statistic_info");
								// Called even when statistic_info is absent, in which case null is
								// passed in.
								item.statistic_info = JsonParseEngine.parseStatisticInfo(statisticInfo);

							}
						}
					}
					// headerList stays null when the header array is missing or empty.
					JSONArray headerArray = resultObj.optJSONArray("header");
					if (headerArray != null && headerArray.length() > 0) {
						headerList = new ArrayList<HeaderItem>();
						for (int i = 0; i < headerArray.length(); i++) {
							JSONObject headerItemObj = headerArray.optJSONObject(i);
							if (headerItemObj != null) {
								HeaderItem header = new HeaderItem();
								header.category = headerItemObj.optString("category");
								header.name = headerItemObj.optString("name");
								headerList.add(header);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The catch covers the whole data block, so one bad entry stops all later
					// items and headers.
					LogManager.getInstance().logInfo(TAG, "活动列表数据解析出错");
				}

			}

		}
	}
	/**
	 * Fills the fields directly rather than through the setters, so the parseImageJson step in
	 * setOn_image and setOff_image is not applied here. The colours default to "", and each state
	 * image is read from the key matching the closest size for the screen width.
	 */
	private ActivityListImage parseImageObject(JSONObject preShowImageObject) {
		ActivityListImage preShowImage = new ActivityListImage();
		preShowImage.on_color = preShowImageObject.optString("on_color","");
		preShowImage.off_color = preShowImageObject.optString("off_color","");
		JSONObject onImageObject = preShowImageObject.optJSONObject("on_image");
		if (onImageObject != null) {
			preShowImage.on_image = onImageObject.optString(String.valueOf(BitmapUtils.findClosestSize(onImageObject, DensityUtils.getScreenWidth())));
		}
		JSONObject offImageObject = preShowImageObject.optJSONObject("off_image");
		if (offImageObject != null) {
			preShowImage.off_image = offImageObject.optString(String.valueOf(BitmapUtils.findClosestSize(offImageObject, DensityUtils.getScreenWidth())));
		}
		return preShowImage;
	}
	/**
	 * All string fields start as "", so parsed items never hold null strings; products, live and
	 * statistic_info can be null.
	 */
	public static class MixItem {

		public String activity_id = "";// 活动ID
		public String label = "";// 活动标签
		public String type = "";
		public String url = "";
		public String title = "";// 活动标题
		public String start_time = "";
		public String end_time = "";
		public String discount_string = "";
		public String brand = "";//品牌
		public String main = "";//主图
		public String tag = "";//标签
		public String corner_tag = "";//角标 
		public String ratio = "";// 宽高比
		public String pre_show_tag = "";// 预告标签:pre 和 formal
		public String itemid = "";
		public List<ActiveDealsEntity> products = null;
		public ActivityListLive live;
		public StatisticInfo statistic_info;

		public String getActivity_id() {
			return activity_id;
		}

		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getCorner_tag() {
			return corner_tag;
		}

		public void setCorner_tag(String corner_tag) {
			this.corner_tag = corner_tag;
		}

		public String getDiscount_string() {
			return discount_string;
		}

		public void setDiscount_string(String discount_string) {
			this.discount_string = discount_string;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getItemid() {
			return itemid;
		}

		public void setItemid(String itemid) {
			this.itemid = itemid;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public ActivityListLive getLive() {
			return live;
		}

		public void setLive(ActivityListLive live) {
			this.live = live;
		}

		public String getMain() {
			return main;
		}

		public void setMain(String main) {
			this.main = main;
		}

		public String getPre_show_tag() {
			return pre_show_tag;
		}

		public void setPre_show_tag(String pre_show_tag) {
			this.pre_show_tag = pre_show_tag;
		}

		public List<ActiveDealsEntity> getProducts() {
			return products;
		}

		public void setProducts(List<ActiveDealsEntity> products) {
			this.products = products;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

		/**
		 * Created lazily by parse; preNormalList and preSellList stay null until the first formal
		 * or pre item is seen.
		 */
		public static class PreShowObject {
			public ActivityListImage getTab_online_image() {
				return tab_online_image;
			}

			public void setTab_online_image(ActivityListImage tab_online_image) {
				this.tab_online_image = tab_online_image;
			}

			public String getTab_online_name() {
				return tab_online_name;
			}

			public void setTab_online_name(String tab_online_name) {
				this.tab_online_name = tab_online_name;
			}

			public ActivityListImage getTab_preshow_image() {
				return tab_preshow_image;
			}

			public void setTab_preshow_image(ActivityListImage tab_preshow_image) {
				this.tab_preshow_image = tab_preshow_image;
			}

			public String getTab_preshow_name() {
				return tab_preshow_name;
			}

			public void setTab_preshow_name(String tab_preshow_name) {
				this.tab_preshow_name = tab_preshow_name;
			}

			public String getTab_preshow_num() {
				return tab_preshow_num;
			}

			public void setTab_preshow_num(String tab_preshow_num) {
				this.tab_preshow_num = tab_preshow_num;
			}

			public ActivityListImage tab_online_image;
			public String tab_online_name = "";
			public String tab_online_desc = "";
			public ActivityListImage tab_preshow_image;
			public String tab_preshow_name = "";
			public String tab_preshow_desc = "";
			public String tab_preshow_num = "";
			public List<MixItem> preNormalList;
			public List<MixItem> preSellList;
		}

		/**
		 * parse fills category and name; icon keeps its "" default there.
		 */
		public static class HeaderItem {
		public String category = "";
		public String name = "";
		public String icon = "";
	}

	/**
	 * Holds a tab's on and off colours and image URLs; the image setters pass their value through
	 * BaseRsp.parseImageJson before storing it.
	 */
	public static class ActivityListImage {
		public String getOff_color() {
			return off_color;
		}

		public void setOff_color(String off_color) {
			this.off_color = off_color;
		}

		public String getOff_image() {
			return off_image;
		}

		public void setOff_image(String off_image) {
			this.off_image = off_image;
			// The second assignment overwrites the first, so the stored value is parseImageJson's
			// output.
			this.off_image = BaseRsp.parseImageJson(off_image);
		}

		public String getOn_color() {
			return on_color;
		}

		public void setOn_color(String on_color) {
			this.on_color = on_color;
		}

		public String getOn_image() {
			return on_image;
		}

		public void setOn_image(String on_image) {
			this.on_image = on_image;
			// As with off_image, only the parseImageJson result remains.
			this.on_image = BaseRsp.parseImageJson(on_image);
		}


		public String on_color = "";
		public String off_color = "";
		public String on_image = "";
		public String off_image = "";

	}

}
