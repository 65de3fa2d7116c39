/*
 * Parses a mixed search result that can hold products, image posts and video posts. It repeats the
 * parent's redirect handling, base info, icon map and ad banner steps, then branches on
 * search_main_tab_ab. Mode "a" reads item_list as a flat array into resData, and mode "b" reads
 * item_list as an object into mSearchMixedBModel. The parent's sorter, filter, promotion and
 * feedback parsing are not run here.
 */
package com.selrelor.list.search.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selrelor.list.listhome.model.SearchMixedBModel;
import com.selrelor.list.listhome.model.SearchTopicModel;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMixListHandler extends SearchListHandler {

    public String main_tab_ab;

    /**
     * Holds StorageData for products and SearchTopicModel for image and video posts, in server
     * order. A reader has to check each element's type.
     */
    public List<Object> resData = new ArrayList<>();//混合类型数据

    /**
     * Stays null unless the tab is "b" and item_list is an object.
     */
    public SearchMixedBModel mSearchMixedBModel;//混合b数据

    @Override
    public synchronized void parse(JSONObject jsonObj) {
        // Does not call super.parse, so neither BaseJsonData.parse nor SearchListHandler.parse
        // runs for this class.
        if (jsonObj != null) {
            String action = jsonObj.optString("action");
            JSONObject object = jsonObj.optJSONObject("data");
            if (object != null) {
                if (TextUtils.equals(action, REDIRECT_URL_SCHEME_H5)) {
                    JSONObject redirectJson = object.optJSONObject("redirect");
                    if (redirectJson != null) {
                        redirect = new Redirect();
                        redModel = true;
                        redirect.url = redirectJson.optString("url");
                        redirect.close = TextUtils.equals(redirectJson.optString("close"), "1");
                    }
                } else {
                    redModel = false;
                    parseBaseInfo(object);

                    // Parsed before the lists because parseDatalist hands actIconMap to its
                    // StorageParser.
                    JSONObject act_icon_map = object.optJSONObject("act_icon_map");
                    if (act_icon_map != null) {
                        parseAddMap(act_icon_map);
                    }
                    //======数据解析=====//

                    main_tab_ab = object.optString("search_main_tab_ab");
                    // Empty or missing values are turned into an empty string so the String switch
                    // never sees null. Any value other than "a" or "b" parses no list at all.
                    if (TextUtils.isEmpty(main_tab_ab)) {
                        main_tab_ab = "";
                    }
                    switch (main_tab_ab) {
                        case "a":
                            JSONArray items = object.optJSONArray("item_list");
                            if (items != null && items.length() > 0) {
                                parseDatalist(items, null);
                            }
                            break;
                        case "b":
                            // In mode "b", the same item_list key holds an object rather than an
                            // array.
                            JSONObject itemb = object.optJSONObject("item_list");
                            if (itemb != null) {
                                mSearchMixedBModel = new SearchMixedBModel();
                                mSearchMixedBModel.search = object.optString("search");
                                JSONObject productData = itemb.optJSONObject("product_info");
                                if (productData != null) {
                                    mSearchMixedBModel.item_list.product_info.title_text = productData.optString("title_text");
                                    mSearchMixedBModel.item_list.product_info.more_text = productData.optString("more_text");
                                    mSearchMixedBModel.item_list.product_info.more_scheme = productData.optString("more_scheme");

                                    JSONArray product_list = productData.optJSONArray("product_list");
                                    if (product_list != null && product_list.length() > 0) {
                                        parseDatalist(product_list, mSearchMixedBModel);
                                    }
                                }
                                // The image and video sections are read as JSON text and mapped
                                // with fastjson onto the nested model classes. An empty string
                                // skips them.
                                String imgStr = itemb.optString("image_post_info");
                                if (!TextUtils.isEmpty(imgStr)) {
                                    mSearchMixedBModel.item_list.image_post_info = JSON.parseObject(imgStr, SearchMixedBModel.ImagePostInfo.class);
                                }
                                String videoStr = itemb.optString("video_post_info");
                                if (!TextUtils.isEmpty(videoStr)) {
                                    mSearchMixedBModel.item_list.video_post_info = JSON.parseObject(videoStr, SearchMixedBModel.VideoPostInfo.class);
                                }
                            }
                            break;
                    }


                    JSONObject adObj = object.optJSONObject("ad");
                    if (adObj != null) {
                        if (shopADHandler == null) {
                            shopADHandler = new ShopADHandler();
                        }
                        shopADHandler.bannerLink = adObj.optString("pic_link");
                        shopADHandler.bannerUrl = adObj.optString("pic_address");
                    }
                }
            }
        }

    }

    /**
     * 商品和混合类型的解析
     *
     * @param items
     */
    private void parseDatalist(JSONArray items, SearchMixedBModel mSearchMixedBModel) {
        // With a null model, products go to resData; with a model, they go to its product_list.
        // Image and video entries always go to resData, even in mode "b". Entries of any other
        // type are skipped, as are products for which the parser returns null.
        StorageParser parser = new StorageParser();
        parser.setActIconMap(actIconMap);
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonObject = items.optJSONObject(i);
            // A missing type becomes an empty string and falls through to default.
            String type = jsonObject.optString("type");
            switch (type) {
                case "product"://商品
                    StorageData storageData = parser.parseStorageData(jsonObject);
                    if (null != storageData) {
                        storageData.searchSource = searchSource;
                        if (mSearchMixedBModel == null)
                            resData.add(storageData);
                        else mSearchMixedBModel.item_list.product_info.product_list.add(storageData);
                    }
                    break;
                case "image"://图文
                case "video"://视频
                    // The whole element is re-read by fastjson into SearchTopicModel, so image and
                    // video entries share one model class.
                    SearchTopicModel topicModel = JSON.parseObject(jsonObject.toString(), SearchTopicModel.class);
                    if (null != topicModel) {
                        resData.add(topicModel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
