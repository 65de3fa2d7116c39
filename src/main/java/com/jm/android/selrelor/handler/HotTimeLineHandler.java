/*
 * Parses a timeline response into Card objects handed to a CardListResponse. For each entry of
 * data.cards it reads id, name, icon, title, colours, more, sort, type and content, then turns
 * each material entry into a TimelineCard holding JumpableImage links. Colours without a leading
 * "#" get one, and image URLs are looked up in size-keyed objects through
 * BitmapUtils.findClosestSize with the screen width. Callers read the result through
 * getResponseCardData; materialIds and result are also set along the way.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotTimeLineHandler extends BaseJsonData {
	/**
	 * Created once when the class loads and returned by getInstanceForLastData; instances made
	 * with the constructor are separate from it.
	 */
	private static HotTimeLineHandler _instance = new HotTimeLineHandler();
	/**
	 * 成功返回1.
	 */
	public int result;
	/**
	 * 返回的信息.
	 */
	public String message;
	/**
	 * 错误.
	 */
	public String error;

	public List<Card> cards;

	private CardListResponse responseCardData;
	/**
	 * Reassigned for each card, so after parse it holds the material title texts of the last card
	 * only.
	 */
	public ArrayList<String> materialIds;

	public HotTimeLineHandler() {
		responseCardData = new CardListResponse();
		cards = new ArrayList<Card>();
	}

	public static HotTimeLineHandler getInstanceForLastData() {
		return _instance;
	}

	public CardListResponse getResponseCardData() {
		return responseCardData;
	}

	public void setResponseCardData(CardListResponse responseCardData) {
		this.responseCardData = responseCardData;
	}

	private final String TAG = "HotTimeLineHandler";

	@Override
	public void parse(JSONObject object) {
		super.parse(object);

		if (object != null) {
			JSONObject dataObject = object.optJSONObject("data");
			if (dataObject != null) {
				this.cards.clear();
				JSONArray itemIdArr = dataObject.optJSONArray("cards");
				if (itemIdArr != null) {

					// This local list shadows the cards field, which parse only clears; the parsed
					// cards reach callers through responseCardData.
					List<Card> cards = new ArrayList<Card>();
					for (int i = 0; i < itemIdArr.length(); i++) {
						Card card = new Card();
						JSONObject jsonObject = itemIdArr.optJSONObject(i);
						card.setId(jsonObject.optString("id"));// 模块ID
						card.name = jsonObject.optString("name");// 模块name
						JSONObject iconObj = jsonObject.optJSONObject("icon");
						if (iconObj != null) {
							// The key looked up is the string form of
							// BitmapUtils.findClosestSize's result for this icon object and the
							// screen width; an empty value leaves hasIcon false.
							String iconUrl = iconObj.optString(String
									.valueOf(BitmapUtils.findClosestSize(
											iconObj,
											DensityUtils.getScreenWidth())));
							if (iconUrl != null && !iconUrl.equals("")) {
								card.setIcon(iconUrl);// 模块icon
								card.setHasIcon(true);
							} else {
								card.setHasIcon(false);
							}
						} else {
							card.setHasIcon(false);
						}

						String title = jsonObject.optString("title");
						if (title != null && !title.equals("")) {
							card.setTitle(title);// 模块标题
							card.setHasTitle(true);
						} else {
							card.setHasTitle(false);
						}
						String bg_color = jsonObject.optString("bg_color");
						// Adds a missing "#", so ff3366 becomes #ff3366, while an empty value
						// stays empty; title_color below follows the same rule.
						if (bg_color != null && !bg_color.equals("")
								&& !bg_color.startsWith("#")) {
							bg_color = "#" + bg_color;
						}
						card.name = jsonObject.optString("name");
						card.setBg_color(bg_color);// 模块底色

						String more = jsonObject.optString("more");
						if (more != null && !more.equals("")) {
							card.setMore(more);// 查看更多
							card.setHasMore(true);
						} else {
							card.setHasMore(false);
						}

						card.setSort(jsonObject.optString("sort"));// 模块排序
						String title_color = jsonObject
								.optString("title_color");
						if (title_color != null && !title_color.equals("")
								&& !title_color.startsWith("#")) {
							title_color = "#" + title_color;
						}
						card.setTitle_color(title_color);// 模块标题文字颜色

						card.setType(jsonObject.optString("type"));// 模块类别

						card.setContent(jsonObject.optString("content"));// 模块内容
						// Only the material section is inside this try: a JSONException there,
						// such as a material with no title or no text key, is printed, and the
						// card keeps the fields set so far and is still added.
						try {
							JSONArray materialArr = jsonObject
									.optJSONArray("material");
							materialIds = new ArrayList<String>();
							if (materialArr != null && materialArr.length() > 0) {
								List<TimelineCard> timeLineList = new ArrayList<TimelineCard>();
								for (int k = 0; k < materialArr.length(); k++) {
									JSONObject titleObj = (JSONObject) materialArr
											.optJSONObject(k).get("title");
									TimelineCard timeCard = new TimelineCard();
									timeCard.text = titleObj.getString("text");
									timeCard.text_color = titleObj
											.getString("commet_tag_item_textcolor");
									timeCard.text_bg_color = titleObj.getString("bg_color");
									JSONObject listObj = materialArr
											.optJSONObject(k);
									JSONArray listArr = listObj
											.optJSONArray("list");
									timeCard.timeLineMetroList = new ArrayList<JumpableImage>();
									timeCard.orderIds = new ArrayList<String>();
									List<JumpableImage> dealMetroList = new ArrayList<JumpableImage>();
									for (int j = 0; j < listArr.length(); j++) {
										JSONObject jsonObjectMetro = listArr
												.optJSONObject(j);
										if (jsonObjectMetro != null) {
											JumpableImage timeMetro = new JumpableImage();
											timeMetro.url = jsonObjectMetro
													.optString("link");
											JSONObject imgUrlObj = jsonObjectMetro
													.optJSONObject("image_url_set");
											JSONObject imgObj = imgUrlObj == null ? null : imgUrlObj
													.optJSONObject("single");
											if (imgObj != null) {
												String iconUrl = imgObj
														.optString(String
																.valueOf(BitmapUtils
																		.findClosestSize(
																				imgObj,
																				DensityUtils
																						.getScreenWidth())));
												if (iconUrl != null
														&& !iconUrl.equals("")) {
													timeMetro.img = iconUrl;
												}
											}

											// metro must split on "_" into at least four parts;
											// the first two parts and the last two are each
											// joined, with one underscore between them, so
											// "1_2_3_4" becomes "12_34" and any fifth part is
											// dropped.
											String metro = jsonObjectMetro
													.optString("metro");
											String[] strarray = metro
													.split("_");
											timeMetro.metro = strarray[0]
													+ strarray[1] + "_"
													+ strarray[2] + strarray[3];
											timeMetro.setType("img_url");
											// 物料id
											timeMetro.materialId = jsonObjectMetro
													.optString("item_id");
											timeMetro.card_Type = "call_hot_timeline";
											timeMetro.biTag = jsonObjectMetro
													.optString("bi_tag");
											timeMetro.cardId = jsonObject
													.optString("id");
											timeCard.orderIds.add(timeMetro.materialId);
											timeCard.timeLineMetroList
													.add(timeMetro);
											dealMetroList.add(timeMetro);
											// result becomes 1 as soon as any list entry is
											// parsed; when none is, this method leaves result as
											// it was.
											result = 1;
										}
									}
									// setImages and setHasMetro are called once per material, each
									// time with that material's own list rather than a list
									// spanning all materials.
									card.setImages(dealMetroList);
									if (dealMetroList.size() > 0) {
										card.setHasMetro(true);
									} else {
										card.setHasMetro(false);
									}
									materialIds.add(timeCard.text);
									timeLineList.add(timeCard);
								}
								card.setTimeLineList(timeLineList);
							} else {
								card.setHasMetro(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						cards.add(card);
					}
					// Reached only when data.cards is an array; otherwise responseCardData keeps
					// the cards it already had.
					responseCardData.setCards(cards);

				}
			}
		}

	}

	/**
	 * One material of a card: its title text and colours, its linked images in list order, and
	 * orderIds holding each image's item_id in the same order.
	 */
	public class TimelineCard implements Serializable {
		public String text;
		public String text_color;
		public String text_bg_color;
		public List<JumpableImage> timeLineMetroList;
		public ArrayList<String> orderIds;
	}

}
