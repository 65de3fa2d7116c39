/*
 * Parses the page layout response: activity info, the ordered modules under "model_info" and the
 * top anchor bar. Each module becomes a header ProductItem2 followed by placeholder rows, one per
 * expected product, that share the module's page id and a single content object. The three steps
 * run in order on the same "data" object, and any exception aborts the rest while keeping what was
 * already added.
 */
package com.jm.android.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.CommonShareParser;
import com.jm.android.selrelor.list.active.data.ActivityInfo;
import com.jm.android.selrelor.list.active.data.AnchorItem;
import com.jm.android.selrelor.list.active.data.BigShelfContent;
import com.jm.android.selrelor.list.active.data.HotArea;
import com.jm.android.selrelor.list.active.data.HotAreaData;
import com.jm.android.selrelor.list.active.data.LiveContent;
import com.jm.android.selrelor.list.active.data.NormalShelfContent;
import com.jm.android.selrelor.list.active.data.ProductItem2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//宫格信息
public class ActivityInfoHandler extends BaseJsonData {

    private ActivityInfo activityInfo = new ActivityInfo();
    /**
     * Flat display list: each module header followed by its placeholder rows. Lists are created
     * once, so a second parse appends to them.
     */
    private List<ProductItem2> modelInfos = new ArrayList<>();
    private List<AnchorItem> locationAnchors = new ArrayList<>();
    /**
     * LinkedHashMap keeps the modules' insertion order. A repeated page id replaces the earlier
     * header but keeps its original position.
     */
    private HashMap<String, ProductItem2> modelInfoMap = new LinkedHashMap<>();
    /**
     * Set when any module has type "bigShelf" and never reset.
     */
    private boolean isBigShelfData = false;


    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public List<AnchorItem> getLocationAnchors() {
        return locationAnchors;
    }

    public List<ProductItem2> getModelInfos() {
        return modelInfos;
    }

    public HashMap<String, ProductItem2> getModelInfoMap() {
        return modelInfoMap;
    }

    public boolean isBigShelfData() {
        return isBigShelfData;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        try {
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                parseActInfo(dataObj);
                parseModeInfo(dataObj);
                parseLocationWindow(dataObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each "top_location_windows" entry becomes an AnchorItem holding the target module's page id
     * and its label, appended in array order.
     */
    private void parseLocationWindow(JSONObject json) {
        JSONArray topLocationArray = json.optJSONArray("top_location_windows");
        if (topLocationArray != null) {
            int length = topLocationArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject data = topLocationArray.optJSONObject(i);
                AnchorItem ancnorItem = new AnchorItem();
                ancnorItem.setModulePageId(data.optString("module_page_id"));
                ancnorItem.setShowText(data.optString("show_text"));
                locationAnchors.add(ancnorItem);
            }
        }
    }

    private void parseActInfo(JSONObject json) {
        JSONObject activityJsonObject = json.optJSONObject("activity_info");

        // Fields are copied only for a non-empty "activity_info" object; otherwise activityInfo
        // keeps its defaults. Times are read with optLong, so they are 0 when absent.
        if (activityJsonObject != null && activityJsonObject.length() > 0) {
            activityInfo.setEndTime(activityJsonObject.optLong("end_time"));
            activityInfo.setIsNativeSpecial(activityJsonObject.optInt("is_native_special"));
            activityInfo.setLabel(activityJsonObject.optString("label"));
            activityInfo.setActivityId(activityJsonObject.optString("activity_id"));
            activityInfo.setLink(activityJsonObject.optString("link"));
            activityInfo.setPreheattingTime(activityJsonObject.optLong("preheatting_time"));
            activityInfo.setStartTime(activityJsonObject.optLong("start_time"));
            activityInfo.setTitle(activityJsonObject.optString("title"));
            activityInfo.setIsWish(activityJsonObject.optInt("is_wish"));
            JSONArray shareInfo = activityJsonObject.optJSONArray("share_info");
            activityInfo.setShareInfo(CommonShareParser.parseShareInfo(shareInfo));
        }
    }

    private void parseModeInfo(JSONObject json) {
        JSONArray modeInfoArray = json.optJSONArray("model_info");

        if (modeInfoArray != null) {
            int length = modeInfoArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject modelInfo = modeInfoArray.optJSONObject(i);
                if (modelInfo != null) {
                    ProductItem2 productItem = new ProductItem2();
                    productItem.setModelType(modelInfo.optString("model_type"));
                    productItem.setModelName(modelInfo.optString("model_name"));
                    productItem.setCustomRequestDomain(modelInfo.optString("custom_request_domain"));
                    productItem.setCustomRequestUrl(modelInfo.optString("custom_request_url"));
                    productItem.setPageId(modelInfo.optString("page_id"));
                    if (TextUtils.equals(productItem.getModelType(), "bigShelf")) {
                        isBigShelfData = true;
                    }

                    // The header is registered before its content is parsed, keyed by page id. A
                    // module with no page id gets "", so all such modules share one key.
                    modelInfoMap.put(productItem.getPageId(), productItem);
                    JSONObject contentObj = modelInfo.optJSONObject("content");

                    parseContent(productItem, contentObj);
                    // The header goes into the list before its placeholders, so the rows that
                    // follow belong to it.
                    modelInfos.add(productItem);
                    // perPageCount decides how many placeholders follow. It stays 0 for other
                    // types, so live, hot and unknown modules get none.
                    int perPageCount = 0;
                    String place = "doubleShelfPlace";
                    NormalShelfContent subContent = null;
                    if (TextUtils.equals(productItem.getModelType(), "normalShelf")) {
                        NormalShelfContent contentModel = null;
                        if (productItem.getContent() instanceof NormalShelfContent) {
                            contentModel = (NormalShelfContent) productItem.getContent();
                        }

                        // Normal shelf: the content is marked unloaded, the placeholder count
                        // comes from product_number, and the placeholders share this same content
                        // object.
                        if (contentModel != null) {
                            contentModel.setLoaded(false);
                            perPageCount = contentModel.getProductNumber();
                        }
                        subContent = contentModel;


                    } else if (TextUtils.equals(productItem.getModelType(), "bigShelf")) {
                        BigShelfContent contentModel2 = null;
                        if (productItem.getContent() instanceof BigShelfContent) {
                            contentModel2 = (BigShelfContent) productItem.getContent();
                        }

                        // Big shelf: placeholders share a new NormalShelfContent carrying the
                        // shelf and list type. List type "single" gives singleShelfPlace; anything
                        // else gives doubleShelfPlace.
                        if (contentModel2 != null) {
                            perPageCount = contentModel2.getItemPerPage();
                            subContent = new NormalShelfContent();
                            subContent.setShelfType(contentModel2.getShelfType());
                            subContent.setListType(contentModel2.getListType());
                            if (TextUtils.equals(contentModel2.getListType(), "single")) {
                                place = "singleShelfPlace";
                            } else {
                                place = "doubleShelfPlace";
                            }
                        }
                    }
                    // Example: a normal shelf with product_number 4 adds its header and then four
                    // rows indexed 0 to 3, all with the header's page id and the same content
                    // instance.
                    for (int j = 0; j < perPageCount; j++) {
                        ProductItem2 item = new ProductItem2();
                        item.setPageId(productItem.getPageId());
                        item.setModelType(place);
                        item.setIndex(j);
                        item.setContent(subContent);
                        modelInfos.add(item);
                    }
                }
            }


        }
    }

    /**
     * Builds the content object for the module's type. Big shelves get only the list type, items
     * per page and the fixed "square_image" shelf type, and live modules get only the uid. Missing
     * content or an unknown type leaves the item without content.
     */
    private void parseContent(ProductItem2 productItem, JSONObject json) {
        if (json == null) {
            return;
        }
        if (TextUtils.equals(productItem.getModelType(), "bigShelf")) {
            BigShelfContent content = new BigShelfContent();
            content.setListType(json.optString("list_type"));
            content.setItemPerPage(json.optInt("item_per_page"));
            content.setShelfType("square_image");
            productItem.setContent(content);
        } else if (TextUtils.equals(productItem.getModelType(), "normalShelf")) {
            NormalShelfContent content = new NormalShelfContent();
            content.setH5Href(json.optString("h5_href"));
            content.setJumeimallHref(json.optString("jumeimall_href"));
            content.setProductNumber(json.optInt("product_number"));
            content.setTitle(json.optString("title"));
            content.setTitleImage(json.optString("title_image"));
            content.setTitleImageWidth(json.optInt("title_image_width"));
            content.setTitleImageHeight(json.optInt("title_image_height"));
            content.setShelfType(json.optString("shelf_type"));
            productItem.setContent(content);
        } else if (TextUtils.equals(productItem.getModelType(), "live")) {
            LiveContent content = new LiveContent();
            content.setUid(json.optString("live_uid"));
            content.setLoaded(false);
            productItem.setContent(content);
        } else if (TextUtils.equals(productItem.getModelType(), "hot")) {
            HotAreaData data = new HotAreaData();
            data.setHeight(json.optInt("height"));
            data.setWidth(json.optInt("width"));
            data.setImageUrl(json.optString("image_url"));
            data.setBottomMargin(json.optInt("bottom_margin"));
            JSONArray hotAreas = json.optJSONArray("hot_areas");
            List<HotArea> areaList = new ArrayList<>();
            if (hotAreas != null) {
                int len = hotAreas.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = hotAreas.optJSONObject(i);
                    HotArea area = new HotArea();
                    area.setAreaId(obj.optString("area_id"));
                    area.setHref(obj.optString("href"));
                    area.setH5Href(obj.optString("h5_href"));
                    area.setShape(obj.optString("shape"));
                    area.setHotType(obj.optString("hot_type"));
                    area.setImageUrl(obj.optString("image_url"));
                    area.setPopupImgWidth(obj.optInt("popup_img_w"));
                    area.setPopupImgHeight(obj.optInt("popup_img_h"));
                    // "rect" is read by position as x, y, width and height, with optInt giving 0
                    // for missing slots.
                    JSONArray rectArray = obj.optJSONArray("rect");
                    area.setX(rectArray.optInt(0));
                    area.setY(rectArray.optInt(1));
                    area.setWidth(rectArray.optInt(2));
                    area.setHeight(rectArray.optInt(3));
                    areaList.add(area);
                }
            }
            data.setHotAreas(areaList);
            productItem.setContent(data);
        }
    }

}
