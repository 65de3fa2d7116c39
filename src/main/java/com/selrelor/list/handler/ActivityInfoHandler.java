/*
 * Turns the data object of an activity page response into an ActivityInfo header, an ordered list
 * of page models, a page-id map of those models, top location anchors and floating windows. parse
 * reads the header first, then the models, then the top-level anchors and floating windows. The
 * order matters because the model pass reads the location window config that the header pass
 * fills. Each shelf-like model is followed in the list by placeholder rows, one per expected
 * product, which share one content object. Results live in fields that are only appended to, so
 * parsing twice on one instance accumulates entries.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.model.ActivityInfo;
import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.CountdownOptions;
import com.selrelor.list.active.model.FloatingWindow;
import com.selrelor.list.active.model.HotArea;
import com.selrelor.list.active.model.HotContent;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.LocationWindowContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.ShelvesContent;
import com.selrelor.list.active.model.TabHotContent;
import com.selrelor.list.active.model.TabItem;
import com.selrelor.list.active.model.TabShelvesContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityInfoHandler extends BaseJsonData{

    private ActivityInfo activityInfo = new ActivityInfo();
    /**
     * Rows in display order: each parsed model followed by its placeholder rows; top location
     * window models are included but get no placeholders.
     */
    private List<ModelInfo> modelInfos = new ArrayList<>();
    /**
     * Filled from top_location_windows, but a location window model can replace this list with its
     * own first (see parseModeInfo), after which the top-level entries are appended to that shared
     * list.
     */
    private List<LocationAnchor> locationAnchors = new ArrayList<>();
    private List<FloatingWindow> floatingWindowses = new ArrayList<>();
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration follows the order page ids were
     * first seen; a repeated page_id replaces the earlier model without moving it. Location window
     * models are never put here.
     */
    private HashMap<String,ModelInfo> modelInfoMap = new LinkedHashMap<>();
    /**
     * Becomes true once any model of type bigShelf is seen and is never reset.
     */
    private boolean isBigShelfData = false;
    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public List<LocationAnchor> getLocationAnchors() {
        return locationAnchors;
    }

    public List<ModelInfo> getModelInfos() {
        return modelInfos;
    }

    public HashMap<String, ModelInfo> getModelInfoMap() {
        return modelInfoMap;
    }

    public List<FloatingWindow> getFloatingWindowses() {
        return floatingWindowses;
    }

    public boolean isBigShelfData() {
        return isBigShelfData;
    }

    /**
     * Everything is read from the data child; without it no field changes. An exception from any
     * step is caught and printed, which keeps what earlier steps filled and skips the steps after
     * it.
     */
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        try{
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj != null) {
                parseActInfo(dataObj);
                // Must follow parseActInfo: it checks activityInfo's location window config to
                // decide whether a model's anchors replace locationAnchors.
                parseModeInfo(dataObj);
                // Runs after the model pass, so its anchors are appended to whichever list
                // locationAnchors holds by then.
                parseLocationWindow(dataObj);
                parseFloatWindow(dataObj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entries that are not objects are skipped. The position string maps to 0 left_top, 1
     * right_top, 2 left_bottom, 3 right_bottom; any other value leaves position as it was on the
     * new FloatingWindow.
     */
    private void parseFloatWindow(JSONObject dataObj) {
        JSONArray floatingInfo = dataObj.optJSONArray("floating_info");
        if(floatingInfo !=null){
            int len = floatingInfo.length();
            for (int i = 0; i < len; i++) {
                JSONObject floatObj = floatingInfo.optJSONObject(i);
                if(floatObj != null){
                    FloatingWindow floatingWindow = new FloatingWindow();
                    String position = floatObj.optString("position");
                    if("left_top".equals(position)){
                        floatingWindow.position = 0;
                    }else if("right_top".equals(position)){
                        floatingWindow.position = 1;
                    }else if("left_bottom".equals(position)){
                        floatingWindow.position = 2;
                    }else if("right_bottom".equals(position)){
                        floatingWindow.position = 3;
                    }
                    floatingWindow.scheme = floatObj.optString("scheme");
                    // Width and height are stored at a third of the sent value by integer
                    // division, e.g. "300" gives 100 and "100" gives 33.
                    floatingWindow.width = StringUtils.toInt(floatObj.optString("width"))/3;
                    floatingWindow.height = StringUtils.toInt(floatObj.optString("height"))/3;
                    floatingWindow.url = floatObj.optString("url");
                    floatingWindowses.add(floatingWindow);
                }
            }
        }
    }

    /**
     * Each entry of top_location_windows becomes an anchor with its module page id and text,
     * appended in array order.
     */
    private void parseLocationWindow(JSONObject dataObj) {

        JSONArray locationWinArr = dataObj.optJSONArray("top_location_windows");
        if(locationWinArr != null){

            int len = locationWinArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject locationObj = locationWinArr.optJSONObject(i);
                LocationAnchor locationAnchor = new LocationAnchor();
                locationAnchor.setModule_page_id(locationObj.optString("module_page_id"));
                locationAnchor.setShow_text(locationObj.optString("show_text"));
                locationAnchors.add(locationAnchor);
            }
        }
    }

    /**
     * Colours and the server timestamp are read straight from data, and receiveDataTime stamps the
     * device clock in milliseconds at parse time. The rest is filled only when activity_info is a
     * non-empty object; missing keys fall back to 0 for optLong and optInt and an empty string for
     * optString.
     */
    private void parseActInfo(JSONObject dataObj) {
        activityInfo.bg_color = dataObj.optString("bg_color");
        activityInfo.btn_color = dataObj.optString("btn_color");
        activityInfo.shelf_title_color = dataObj.optString("shelf_title_color");

        String serverTimestamp = dataObj.optString("timestamp");
        activityInfo.setServerTimestamp(serverTimestamp);
        activityInfo.receiveDataTime = System.currentTimeMillis();
        JSONObject actInfoObj = dataObj.optJSONObject("activity_info");
        if(actInfoObj !=null && actInfoObj.length() > 0){
            activityInfo.setEnd_time(actInfoObj.optLong("end_time"));
            activityInfo.setIs_native_special(actInfoObj.optInt("is_native_special"));
            activityInfo.setLabel(actInfoObj.optString("label"));
            activityInfo.setActivityId(actInfoObj.optString("activity_id"));
            activityInfo.setLink(actInfoObj.optString("link"));
            activityInfo.setPreheating_time(actInfoObj.optLong("preheatting_time"));
            activityInfo.setStart_time(actInfoObj.optLong("start_time"));
            activityInfo.setTitle(actInfoObj.optString("title"));
            activityInfo.setIs_wish(actInfoObj.optInt("is_wish"));
            activityInfo.need_login = actInfoObj.optString("add_cart_need_login");
            // The config is set only when location_windows_config is a non-empty object; otherwise
            // nothing is set here, and parseModeInfo's null check then skips the anchor
            // replacement.
            JSONObject locationWindowsConfigObj = actInfoObj.optJSONObject("location_windows_config");
            if(locationWindowsConfigObj != null && locationWindowsConfigObj.length() > 0){
                LocationWindowConfig locationWindowConfig = new LocationWindowConfig();
                locationWindowConfig.position = locationWindowsConfigObj.optString("position");
                locationWindowConfig.background_after_color = locationWindowsConfigObj.optString("background_after_color");
                locationWindowConfig.background_before_color = locationWindowsConfigObj.optString("background_before_color");
                locationWindowConfig.font_after_color = locationWindowsConfigObj.optString("font_after_color");
                locationWindowConfig.font_before_color = locationWindowsConfigObj.optString("font_before_color");
                activityInfo.setLocationWindowConfig(locationWindowConfig);
            }
            JSONArray shareArray = actInfoObj.optJSONArray("share_info");
            activityInfo.setShareList(CommonShareParser.parser(shareArray));
        }
    }

    /**
     * Walks model_info in order, skipping entries that are not objects. A model of type
     * top_location_windows gets a LocationWindowContent with its anchors and is only added to
     * modelInfos; every other model is mapped by page id, given typed content by parseContent,
     * added, and then followed by its placeholder rows from createPlaceShelf.
     */
    private void parseModeInfo(JSONObject dataObj) {
        JSONArray modelInfoArr = dataObj.optJSONArray("model_info");
        if(modelInfoArr != null){

            int len = modelInfoArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject modelInfoObj = modelInfoArr.optJSONObject(i);
                if(modelInfoObj != null){
                    ModelInfo modelInfo = new ModelInfo();
                    modelInfo.setModel_type(modelInfoObj.optString("model_type"));
                    modelInfo.setShow_shelf_type(modelInfoObj.optString("show_shelf_type"));
                    modelInfo.setModelName(modelInfoObj.optString("model_name"));
                    modelInfo.setCustom_request_domain(modelInfoObj.optString("custom_request_domain"));
                    modelInfo.setCustom_request_url(modelInfoObj.optString("custom_request_url"));
                    modelInfo.setPage_id(modelInfoObj.optString("page_id"));
                    // A single bigShelf model anywhere in the array flags the whole response.
                    if(TextUtils.equals(modelInfo.getModel_type(),"bigShelf")){
                        isBigShelfData = true;
                    }
                    if(TextUtils.equals(modelInfo.getModel_type(),"top_location_windows")) {

                        JSONArray locationWinArr = modelInfoObj.optJSONArray("location_windows");
                        // The content is attached even when location_windows is absent, leaving it
                        // without anchors.
                        LocationWindowContent locationWindowContent = new LocationWindowContent();
                        if(locationWinArr != null){
                            List<LocationAnchor> locationAnchors = new ArrayList<>();
                            for (int k = 0; k < locationWinArr.length(); k++) {
                                JSONObject locationObj = locationWinArr.optJSONObject(k);
                                LocationAnchor locationAnchor = new LocationAnchor();
                                locationAnchor.setModule_page_id(locationObj.optString("module_page_id"));
                                locationAnchor.setShow_text(locationObj.optString("show_text"));
                                locationAnchors.add(locationAnchor);
                            }
                            locationWindowContent.setLocationAnchors(locationAnchors);
                            // Only when the header config has position "1" do this model's anchors
                            // become the handler's anchors; the same list object is then held by
                            // both the content and the field.
                            if(activityInfo.getLocationWindowConfig()!= null && TextUtils.equals(activityInfo.getLocationWindowConfig().position,"1")){
                                this.locationAnchors = locationAnchors;
                            }

                        }
                        modelInfo.setModelContent(locationWindowContent);
                        modelInfos.add(modelInfo);
                    }else{

                        // Mapped before its content is parsed, but the map holds this same
                        // ModelInfo instance, so it sees the content set next.
                        modelInfoMap.put(modelInfo.getPage_id(),modelInfo);
                        JSONObject jsonContent = modelInfoObj.optJSONObject("content");
                        parseContent(modelInfo, jsonContent);
                        modelInfos.add(modelInfo);

                        // Placeholders are added right after their model, so the list reads model,
                        // then its placeholder rows.
                        createPlaceShelf(modelInfo);
                    }
                }

            }
        }
    }

    /**
     * Decides how many placeholder rows follow a model and what they show. normalShelf uses
     * product_number and marks its own content as having no data; bigShelf uses item_per_page with
     * a new ShelvesContent copying shelf and list type; dengfen_tab_vertial_shelf uses
     * product_number with a new ShelvesContent carrying the shelf type. Other types, or a normal
     * or big shelf without matching content, leave num at 0 and add nothing.
     */
    private void createPlaceShelf(ModelInfo modelInfo) {
        ShelvesContent shelvesContent = null;
        BigShelfContent bigShelfContent = null;
        int num = 0;
        // Rows default to the double layout; a normal shelf with show_shelf_type "1" or a big
        // shelf with list_type "single" switches them to single.
        String placeModelType = "doubleShelfPlace";
        if(TextUtils.equals(modelInfo.getModel_type(),"normalShelf")){
            if(modelInfo.getModelContent() instanceof ShelvesContent){
                shelvesContent = (ShelvesContent)modelInfo.getModelContent();
            }
            if (shelvesContent != null) {
                // Placeholders share this object, so clearing haveData here also holds for every
                // row created below.
                shelvesContent.setHaveData(false);
                num = shelvesContent.getProduct_number();
            }
            if("1".equals(modelInfo.getShow_shelf_type())){
                placeModelType = "singleShelfPlace";
            }
        }else if(TextUtils.equals(modelInfo.getModel_type(),"bigShelf")){
            if(modelInfo.getModelContent() instanceof BigShelfContent){
                bigShelfContent = (BigShelfContent)modelInfo.getModelContent();
            }

            if(bigShelfContent != null) {
                num = bigShelfContent.getItem_per_page();

                shelvesContent = new ShelvesContent();
                shelvesContent.setShelf_type(bigShelfContent.getShelf_type());
                shelvesContent.setList_type(bigShelfContent.getList_type());

                if(TextUtils.equals(bigShelfContent.getList_type(),"single")){
                    placeModelType = "singleShelfPlace";
                }
            }
        }else if(TextUtils.equals(modelInfo.getModel_type(),"dengfen_tab_vertial_shelf")){
            TabShelvesContent tabShelvesContent = (TabShelvesContent) modelInfo.getModelContent();
            if (tabShelvesContent != null) {
                shelvesContent = new ShelvesContent();
                shelvesContent.setShelf_type(tabShelvesContent.shelf_type);
                num = tabShelvesContent.product_number;
            }
        }
        // Each row copies the parent's page id, gets its position j and shares one content object;
        // e.g. a normalShelf with product_number 4 and show_shelf_type "1" appends four
        // singleShelfPlace rows with index 0 to 3, all pointing at the parent's ShelvesContent.
        for (int j = 0; j < num; j++) {
            ModelInfo modelInfo_place = new ModelInfo();
            modelInfo_place.setPage_id(modelInfo.getPage_id());
            modelInfo_place.setModel_type(placeModelType);
            // show_shelf_type is copied only when non-empty, so an empty value leaves the row's
            // own value untouched.
            if(!TextUtils.isEmpty(modelInfo.getShow_shelf_type())) {
                modelInfo_place.setShow_shelf_type(modelInfo.getShow_shelf_type());
            }
            modelInfo_place.setIndex(j);
            modelInfo_place.setModelContent(shelvesContent);
            modelInfos.add(modelInfo_place);
        }
    }

    /**
     * Picks the content class by model type; a missing content object or an unlisted type leaves
     * the model without content from this step.
     */
    private void parseContent(ModelInfo modelInfo, JSONObject jsonContent) {
        if(jsonContent!=null){
            if(TextUtils.equals(modelInfo.getModel_type(),"bigShelf")){

                BigShelfContent bigShelfContent = new BigShelfContent();
                bigShelfContent.setList_type(jsonContent.optString("list_type"));
                bigShelfContent.setItem_per_page(jsonContent.optInt("item_per_page"));
                // Big shelves always get the square_image shelf type, whatever the payload holds;
                // createPlaceShelf copies it into the placeholder content.
                bigShelfContent.setShelf_type("square_image");

                modelInfo.setModelContent(bigShelfContent);
            }else if(TextUtils.equals(modelInfo.getModel_type(),"normalShelf")){
                ShelvesContent shelvesContent = parseShelvesContent(jsonContent);
                modelInfo.setModelContent(shelvesContent);
            }else if (TextUtils.equals(modelInfo.getModel_type(),"dengfen_tab_vertial_shelf")){
                TabShelvesContent tabShelvesContent = parseTabShelvesContent(jsonContent);
                modelInfo.setModelContent(tabShelvesContent);
            }else if(TextUtils.equals(modelInfo.getModel_type(),"live")){

                LiveContent liveContent = new LiveContent();
                liveContent.setUid(jsonContent.optString("live_uid"));
                // Only the uid comes from the payload; live content starts flagged as having no
                // live data.
                liveContent.setHaveLiveData(false);
                modelInfo.setModelContent(liveContent);

            }else if(TextUtils.equals(modelInfo.getModel_type(),"hot")){

                HotContent hotContent = parseHotContent(jsonContent);

                modelInfo.setModelContent(hotContent);
            }else if(TextUtils.equals(modelInfo.getModel_type(),"dengfen_tab_vertial_hot")){
                TabHotContent tabHotContent = parseTabHotContent(jsonContent);
                modelInfo.setModelContent(tabHotContent);
            }
        }
    }

    /**
     * Copies shelf fields one to one; a missing product_number reads as 0, which gives a normal
     * shelf no placeholder rows.
     */
    private ShelvesContent parseShelvesContent(JSONObject jsonContent) {

        ShelvesContent shelvesContent = new ShelvesContent();

        shelvesContent.setH5_href(jsonContent.optString("h5_href"));
        shelvesContent.setJumeimall_href(jsonContent.optString("jumeimall_href"));
        shelvesContent.setProduct_number(jsonContent.optInt("product_number"));
        shelvesContent.setTitle(jsonContent.optString("title"));
        shelvesContent.setTitle_image(jsonContent.optString("title_image"));
        shelvesContent.setTitleImageWidth(jsonContent.optInt("title_image_width"));
        shelvesContent.setTitleImageHeight(jsonContent.optInt("title_image_height"));
        shelvesContent.setShelf_type(jsonContent.optString("shelf_type"));
        return shelvesContent;
    }

    //parse tab_hot_content
    private TabHotContent parseTabHotContent(JSONObject jsonContent) {
        // Each tab's hot image comes from its tab object; a missing one is parsed as an empty
        // object, giving zero sizes, empty strings and no hot areas. When several tabs have
        // is_choose "1", the last one's title becomes choose_tab_name.
        TabHotContent tabHotContent = new TabHotContent();
        tabHotContent.background_after_color = jsonContent.optString("background_after_color");
        tabHotContent.background_before_color = jsonContent.optString("background_before_color");
        tabHotContent.font_after_color = jsonContent.optString("font_after_color");
        tabHotContent.font_before_color = jsonContent.optString("font_before_color");

        JSONArray tabsArr = jsonContent.optJSONArray("tabs");
        if(tabsArr != null){
            for(int i = 0;i<tabsArr.length();i++){
                TabItem<HotContent> tabItem = new TabItem<>();
                JSONObject tabObj = tabsArr.optJSONObject(i);
                tabItem.tab_id = tabObj.optString("tab_id");
                tabItem.title = tabObj.optString("title");
                JSONObject hotObj = tabObj.optJSONObject("tab");
                if (hotObj == null) hotObj = new JSONObject();
                tabItem.content = parseHotContent(hotObj);
                tabItem.is_choose = tabObj.optString("is_choose");
                if(TextUtils.equals(tabItem.is_choose, "1")){
                    tabHotContent.choose_tab_name = tabItem.title;
                }
                tabHotContent.tabItems.add(tabItem);
            }
        }
        return tabHotContent;
    }
    //parse tab_vertical_shelves
    private TabShelvesContent parseTabShelvesContent(JSONObject jsonContent) {
        // Tabs go into tabMap keyed by tab_id, so a repeated tab_id keeps only the later tab, and
        // tab content is not filled here. A missing tabs array counts as empty, and the last tab
        // with is_choose "1" sets both choose_tab and choose_tab_name.
        TabShelvesContent tabShelvesContent = new TabShelvesContent();
        tabShelvesContent.background_after_color = jsonContent.optString("background_after_color");
        tabShelvesContent.background_before_color = jsonContent.optString("background_before_color");
        tabShelvesContent.font_after_color = jsonContent.optString("font_after_color");
        tabShelvesContent.font_before_color = jsonContent.optString("font_before_color");
        tabShelvesContent.product_number = jsonContent.optInt("product_number");
        tabShelvesContent.shelf_type = jsonContent.optString("shelf_type");
        JSONArray tabArr = jsonContent.optJSONArray("tabs");
        if (tabArr == null) tabArr = new JSONArray();
        for(int i = 0;i<tabArr.length();i++){
            JSONObject tabObj = tabArr.optJSONObject(i);
            TabItem<List<ModelInfo>> tabItem = new TabItem<>();
            tabItem.tab_id = tabObj.optString("tab_id");
            tabItem.title = tabObj.optString("title");
            tabItem.is_choose = tabObj.optString("is_choose");
            if(TextUtils.equals(tabItem.is_choose,"1")){
                tabShelvesContent.choose_tab = tabItem.tab_id;
                tabShelvesContent.choose_tab_name = tabItem.title;
            }
            tabShelvesContent.tabMap.put(tabItem.tab_id,tabItem);
        }

        return tabShelvesContent;
    }

    /**
     * Builds an image with clickable areas; the area list is always set, and is empty when
     * hot_areas is absent.
     */
    private HotContent parseHotContent(JSONObject jsonContent) {
        HotContent hotContent = new HotContent();
        hotContent.setHeight(jsonContent.optInt("height"));
        hotContent.setWidth(jsonContent.optInt("width"));
        hotContent.setImage_url(jsonContent.optString("image_url"));
        hotContent.setBottom_margin(jsonContent.optInt("bottom_margin"));
        JSONArray hotAreaArr = jsonContent.optJSONArray("hot_areas");
        List<HotArea> hotAreas = new ArrayList<>();
        if(hotAreaArr!=null){
            int size = hotAreaArr.length();
            for (int j = 0; j < size; j++) {
                JSONObject hotAreaObj = hotAreaArr.optJSONObject(j);
                HotArea hotArea = new HotArea();
                hotArea.setAreaId(hotAreaObj.optString("area_id"));
                hotArea.setHref(hotAreaObj.optString("href"));
                hotArea.setH5Href(hotAreaObj.optString("h5_href"));
                hotArea.setShape(hotAreaObj.optString("shape"));
                hotArea.setHotType(hotAreaObj.optString("hot_type"));
                hotArea.setImageUrl(hotAreaObj.optString("image_url"));
                hotArea.setImageWidth(hotAreaObj.optInt("popup_img_w"));
                hotArea.setImageHeight(hotAreaObj.optInt("popup_img_h"));
                // rect is read as x, y, width, height; e.g. [10, 20, 300, 120] gives an area at
                // 10,20 sized 300 by 120, and a missing or short array yields 0 for each absent
                // value.
                JSONArray rectArr = hotAreaObj.optJSONArray("rect");
                if (rectArr == null) rectArr = new JSONArray();
                hotArea.setX(rectArr.optInt(0));
                hotArea.setY(rectArr.optInt(1));
                hotArea.setWidth(rectArr.optInt(2));
                hotArea.setHeight(rectArr.optInt(3));
                // Countdown options are read only for hot_type countdown with an options object;
                // other areas carry no options.
                if(TextUtils.equals(hotArea.getHotType(),"countdown")){
                    JSONObject optionsObj =  hotAreaObj.optJSONObject("options");
                    if(optionsObj != null){
                        try{
                            CountdownOptions countdownOptions = new CountdownOptions();
                            countdownOptions.countdown_end_time = optionsObj.optLong("countdown_end_time");
                            countdownOptions.countdown_spacing = optionsObj.optInt("countdown_spacing");
                            countdownOptions.countdown_set_day = optionsObj.optInt("countdown_set_day");
                            countdownOptions.countdown_set_millisecond = optionsObj.optInt("countdown_set_millisecond");
                            countdownOptions.countdown_fontsize = optionsObj.optInt("countdown_fontsize");
                            countdownOptions.countdown_weight = optionsObj.optInt("countdown_weight");
                            countdownOptions.countdown_color = optionsObj.optString("countdown_color");
                            countdownOptions.countdown_unit_visible = optionsObj.optInt("countdown_unit_visible");
                            countdownOptions.countdown_unit_fontsize = optionsObj.optInt("countdown_unit_fontsize");
                            countdownOptions.countdown_unit_weight = optionsObj.optInt("countdown_unit_weight");
                            countdownOptions.countdown_unit_color = optionsObj.optString("countdown_unit_color");
                            hotArea.setCountdownOptions(countdownOptions);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                hotAreas.add(hotArea);
            }
        }
        hotContent.setHotAreas(hotAreas);
        return hotContent;
    }
}
