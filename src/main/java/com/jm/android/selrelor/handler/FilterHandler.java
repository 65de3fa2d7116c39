/*
 * Parses a product-listing reply into this handler: paging counts, sorters, products, filter
 * groups, recommendation slots, questions, an ad and a store banner. parse first hands the reply
 * to the base class, then reads everything from the data object. Products are built by
 * CommonProductParser and appended to entity.rows.products. Several parts survive across parses
 * unless the reply carries them again: sorters and questions are cleared only when a new array
 * arrives, and the ad, banner and filter maps are overwritten piece by piece. parseFilterGroup
 * sends retail_info to filterParams and each other group to filterGroups, keyed by its title.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.RecommendDataBean;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterHandler extends BaseJsonData implements Serializable {

	/**
	 * Keeps titles in first-insertion order; a repeated title replaces its list but not its
	 * position.
	 */
	public Map<String, List<FilterEntity>> filterGroups = new LinkedHashMap<String, List<FilterEntity>>();// 筛选项

	/**
	 * Holds only the title and options text of retail_info.
	 */
	public Map<String, String> filterParams = new HashMap<String, String>();// 筛选参数

	public String adPicAddress;
	public String adPicLink;

	public ShopBanner shopBanner;

	public String server_version;
	public int auto_corrected;
	public String original_keyword;
	public String correct_keyword;
	public String title;
	public List<String> questions;

	/**
	 * Created once in the constructor and reused by every parse to build products from item_list
	 * entries.
	 */
	private CommonProductParser commonProductParser;

	public String itemCount = "";

	public ArrayList<SorterTypeInfo> sorters = new ArrayList<SorterTypeInfo>();

	public FilterHandlerEntity entity = null;

	public List<RecommendDataBean> recommendData;

	public String first20ProductIds;

	/*
	 * 筛选项实体
	 */
	public class FilterEntity implements Serializable {
		public String name;// 筛选项名字
		public String value;// 选项参数
		public String index; // 筛选项下标

		/**
		 * Two entities are equal when their value strings match, ignoring name and index; e.g. two
		 * options with value "12" are equal. If the other entity's value is null, only the same
		 * instance counts as equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (o instanceof FilterEntity) {
				FilterEntity entity = (FilterEntity) o;
				if (entity.value != null) {
					return entity.value.equals(value);
				}
			}
			return super.equals(o);
		}
	}

	public class FilterHandlerEntity implements Serializable {
		public FilterHandlerEntityRows rows = new FilterHandlerEntityRows();

		public class FilterHandlerEntityRows implements Serializable {

			private int pageCount;
			private String page;
			private String itemCountText;
			private String pageCountText;
			private String itemPerPage;
			private ArrayList<ActiveDealsEntity> products = new ArrayList<ActiveDealsEntity>();

			public int getPageCount() {
				return pageCount;
			}

			/**
			 * Returns the item_count text, the same value parse stores in FilterHandler.itemCount.
			 */
			public String getItemCount() {
				return itemCountText;
			}

			public ArrayList<ActiveDealsEntity> getProducts() {
				return products;
			}

		}

	}

	public class ShopBanner implements Serializable {
		public String img;
		public String link;
		public String storeName;
		public String favDesc;
	}

	public FilterHandler() {
		super();
		questions = new ArrayList<String>();
		entity = new FilterHandlerEntity();
		commonProductParser = new CommonProductParser();
	}

	/**
	 * synchronized keeps two parse calls on one handler from interleaving their writes to the
	 * shared lists and maps.
	 */
	@Override
	public synchronized void parse(JSONObject response) {
		// Runs before the null check, so the base class is given null replies too.
		super.parse(response);
		if (response == null) {
			return;
		}
		// The data object is required. If it is missing, parse stops here and keeps the earlier
		// values.
		JSONObject juJSONDataObject = response.optJSONObject("data");
		if (juJSONDataObject == null) {
			return;
		}
		// page_count is kept both as text and as a number, which optInt makes 0 when the value is
		// not numeric.
		entity.rows.pageCountText = juJSONDataObject.optString("page_count");
		entity.rows.pageCount = juJSONDataObject.optInt("page_count");
		entity.rows.page = juJSONDataObject.optString("page");
		entity.rows.itemCountText = juJSONDataObject.optString("item_count");
		entity.rows.itemPerPage = juJSONDataObject.optString("item_per_page");
		itemCount = juJSONDataObject.optString("item_count");
		server_version = juJSONDataObject.optString("server_version");
		auto_corrected = juJSONDataObject.optInt("auto_corrected");
		original_keyword = juJSONDataObject.optString("original_keyword");
		correct_keyword = juJSONDataObject.optString("correct_keyword");
		title = juJSONDataObject.optString("title");
		JSONArray recommendData_arr = juJSONDataObject.optJSONArray("recommend_data");
		// recommendData is replaced on each parse. A slot that is not an object is skipped; each
		// kept slot records its position and a list of id, name and type.
		recommendData = new ArrayList<RecommendDataBean>();
		if (recommendData_arr != null) {
			for (int i = 0; i < recommendData_arr.length(); i++) {
				JSONObject juJSONRecommendObject = recommendData_arr.optJSONObject(i);

				RecommendDataBean recommendData_bean = new RecommendDataBean();
				recommendData_bean.recommendList = new ArrayList<RecommendDataBean.RecommendBean>();
				if (juJSONRecommendObject != null) {
					recommendData_bean.position = juJSONRecommendObject.optInt("position");
					JSONArray recommendArr = juJSONRecommendObject.optJSONArray("list");
					for (int j = 0; j < recommendArr.length(); j++) {
						RecommendDataBean.RecommendBean bean = new RecommendDataBean.RecommendBean();
						JSONObject recommendObj = recommendArr.optJSONObject(j);
						bean.id = recommendObj.optString("id");
						bean.name = recommendObj.optString("name");
						bean.type = recommendObj.optString("type");

						recommendData_bean.recommendList.add(bean);
					}
					recommendData.add(recommendData_bean);
				}

			}
		}
		JSONArray sorterArray = juJSONDataObject.optJSONArray("item_sorter_new");
		if (sorterArray != null && sorterArray.length() > 0) {
			// Cleared only when a non-empty item_sorter_new arrives; otherwise the previous
			// sorters stay.
			sorters.clear();
			for (int i = 0; i < sorterArray.length(); i++) {
				JSONObject sorter_obj = sorterArray.optJSONObject(i);
				SorterTypeInfo sorterTypeInfo = new SorterTypeInfo(sorter_obj.optString("title"),
						sorter_obj.optString("field"), sorter_obj.optString("order"), sorter_obj.optString("is_default"));
				sorters.add(sorterTypeInfo);
			}
		}
		JSONArray parrArray = juJSONDataObject.optJSONArray("item_list");
		if (parrArray != null && parrArray.length() > 0) {
			// Products are appended and never cleared here, so parsing one page after another
			// grows the same list. Types containing "global" go to parserGlobal; any other type
			// goes to parserSelrelor.
			for (int i = 0; i < parrArray.length(); i++) {
				JSONObject parrObject = parrArray.optJSONObject(i);
				if (parrObject != null) {
					try {
						String type = parrObject.optString("type");
						if (type != null) {
							if (type.contains("global")) {
								commonProductParser.parserGlobal(entity.rows.products, parrObject, type, null);
							} else {
								commonProductParser.parserSelrelor(entity.rows.products, parrObject,
										type, null);
							}
						} else {
							commonProductParser.parserSelrelor(entity.rows.products, parrObject, "", null);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		JSONObject juJSONfilterObject = juJSONDataObject.optJSONObject("item_filter");
		if (juJSONfilterObject != null) {
			// retail_info is read first. The other groups then go into filterGroups in the order
			// brand, category, function.
			parseFilterGroup(juJSONfilterObject, "retail_info");
			if (juJSONfilterObject.has("brand_info"))
				parseFilterGroup(juJSONfilterObject, "brand_info");
			parseFilterGroup(juJSONfilterObject, "category_info");
			parseFilterGroup(juJSONfilterObject, "function_info");
		}

		first20ProductIds = juJSONDataObject.optString("first_20_product_ids");
		JSONArray question = juJSONDataObject.optJSONArray("questions");
		if (question != null) {

			// Replaced only when a questions array is present.
			questions.clear();

			for (int i = 0; i < question.length(); i++) {
				questions.add(question.optString(i));
			}
		}

		JSONObject juJSONObject = juJSONDataObject.optJSONObject("ad");
		if (juJSONObject != null) {
			adPicAddress = juJSONObject.optString("pic_address");
			adPicLink = juJSONObject.optString("pic_link");
		}

		JSONObject storeBannerObject = juJSONDataObject.optJSONObject("store_banner_data");
		if (storeBannerObject != null) {
			// A new banner is built only when store_banner_data is present; otherwise the earlier
			// one, or null, stays.
			shopBanner = new ShopBanner();
			shopBanner.img = storeBannerObject.optString("img");
			shopBanner.link = storeBannerObject.optString("link");
			shopBanner.storeName = storeBannerObject.optString("store_name");
			shopBanner.favDesc = storeBannerObject.optString("fav_desc");
		}
	}

	/**
	 * 解析筛选项分组
	 */
	private void parseFilterGroup(JSONObject json, String group) {
		// retail_info keeps options as text, so an array there is stored as its JSON string. Other
		// groups turn each option object into a FilterEntity. If any option is not an object, the
		// read throws and the catch swallows it; that group is then not stored, since the put
		// comes after the loop.
		try {
			JSONObject jsonObject = json.optJSONObject(group);
			if (jsonObject != null) {
				String title = jsonObject.optString("title");
				if ("retail_info".equals(group)) {
					String categoryName = jsonObject.optString("options");
					filterParams.put("title", title);
					filterParams.put("options", categoryName);
				} else {
					JSONArray optionsArray = jsonObject.optJSONArray("options");
					int length = 0;
					if (optionsArray != null) {
						length = optionsArray.length();
					}
					List<FilterEntity> filterEntities = new ArrayList<FilterEntity>();
					for (int i = 0; i < length; i++) {
						JSONObject o = optionsArray.optJSONObject(i);
						FilterEntity e = new FilterEntity();
						e.index = o.optString("index");
						e.name = o.optString("name");
						e.value = o.optString("value");
						filterEntities.add(e);
					}
					filterGroups.put(title, filterEntities);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class FilterRowsEntity implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		public String discount;
		public String img;
		public String is_sellable;
		public String market_price;
		public String product_id;
		public String product_name;
		public String rating;
		public String sale_price;
		public String tag;
	}
}
