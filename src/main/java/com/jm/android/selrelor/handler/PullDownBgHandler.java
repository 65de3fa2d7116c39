/*
 * Reads the app's start-up configuration response and spreads it over local storage and public
 * fields. parse walks the "data" object from top to bottom. Feature switches and login-partner
 * settings go to SharedPreferences and to the HTTPHEAD settings database. Brands, categories and
 * effects are built into public lists and mirrored to preferences. The loading backgrounds and the
 * pull-down header image are chosen for the current screen width. The handler needs an Activity
 * because parse reads the window's display metrics, and the static showMagicBox and
 * coverHoldersList are shared by every instance.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.pojo.BrandBean;
import com.jm.android.selrelor.pojo.BrandBeans;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.common.title.bean.HomePWBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullDownBgHandler extends BaseJsonData {
    /**
     * Tag used when the outer catch of parse logs a failure.
     */
    private final String TAG = "ActiveGroupHandler";
    /**
     * Background URLs for the pull-down loading view; parse empties and refills it, then writes it
     * back through SelreLorPreference.
     */
    private ArrayList<String> urlList = new ArrayList<String>();

    /**
     * Settings store opened on the HTTPHEAD database; parse writes the email-registration switch
     * and its link text here.
     */
    private SettingManager preferences;
    /**
     * Brand ids marked as hot. This class only reads and prunes it, so a caller fills it before
     * parse if hot brands should lead their groups.
     */
    public ArrayList<String> hotBrandList = new ArrayList<String>();
    /**
     * Set from "magicbox_show" ("1" means true) only when a loading-background size was found;
     * being static, every instance sees the last value.
     */
    public static boolean showMagicBox = false;
    /** Whether the "more" page shows its friend-link entry; no response key of this build sets it. */
    public static boolean friendlinkEnabled = false;

    /**
     * Brand groups keyed by code; recreated on each parse whose init_data carries a brand object.
     */
    public ArrayList<BrandBeans> brandBeanList;
    /**
     * Every brand id from every group, in sorted group order; used to prune hotBrandList.
     */
    public ArrayList<String> allBrandList = new ArrayList<String>();
    /**
     * Id and name pairs in step with allBrandList, persisted to the "AllBrandInfo" preferences.
     */
    public ArrayList<BrandBean> allBrandInfo = new ArrayList<BrandBean>();
    /**
     * Magic-stick menu entries from "home_page_mobang"; parse appends to it.
     */
    public List<HomePWBean> homePWBeen = new ArrayList<HomePWBean>();
    public List<Category> categoryList;
    public List<Effect> effectList;
    /**
     * Null until a response with init_data is parsed; the values are in milliseconds.
     */
    public List<Long> refreshTimeList = null;//存储强制刷新时间
    public CustomUrl customUrl;//customer_service  user_balance  自定义客服跟余额等url
    /**
     * Ends up holding the last Effect built by the function loop.
     */
    public Effect effect;
    public Activity mContext;

    /**
     * Keeps the Activity for preferences and display metrics, and binds the settings store to the
     * HTTPHEAD database.
     */
    public PullDownBgHandler(Activity context) {
        this.mContext = context;
        preferences = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
    }

    @Override
    public void parse(JSONObject dataObj) {
        // The base class parses the common response fields before the config-specific parts.
        super.parse(dataObj);
        if (dataObj != null) {
            JSONObject object = dataObj.optJSONObject("data");
            if (object != null) {
                String wishStatus = object.optString("wish_local");
                //保存许愿本地化提示开关
                if (!TextUtils.isEmpty(wishStatus)) {
                    // Written only when non-empty, so a response without "wish_local" keeps the
                    // previous switch.
                    SharedPreferences wishPushControll = mContext.getSharedPreferences("wishPushControll", Context.MODE_PRIVATE);
                    wishPushControll.edit().putString("wishPushControll", wishStatus).commit();
                }
                // The background list is emptied here and refilled near the end of parse, so a
                // response whose image data fails leaves it empty in memory.
                urlList = SelreLorPreference.getInstance(mContext).getPullDownBackgrounds();
                urlList.clear();
                try {
                    //拿到config信息 - 解析 空地址文案
                    JSONObject controlljson = object.optJSONObject("controller");
                    if (controlljson != null) {
                        JSONObject cartJsonObj = controlljson.optJSONObject("cart");
                        // When cart is absent, global is null and the two ServerUrls texts keep
                        // their previous values.
                        JSONObject global = cartJsonObj != null ? cartJsonObj.optJSONObject("global") : null;//购物车 global 全局
                        if (global != null) {
                            ServerUrls.emptyDf = global.optString("address_intro");
                            ServerUrls.oneString = global.optString("check_id_card");
                        }
                        JSONObject userJsonObj = controlljson.optJSONObject("user");
                        if (userJsonObj != null) {
                            JSONObject registerJsonObj = userJsonObj.optJSONObject("register");
                            if (registerJsonObj != null) {
                                JSONObject methodsJsonObj = registerJsonObj.optJSONObject("methods");
                                if (methodsJsonObj != null) {
                                    JSONObject emailJsonObj = methodsJsonObj.optJSONObject("email");
                                    if (emailJsonObj != null) {
                                        String link_text = emailJsonObj.optString("link_text");
                                        String status = emailJsonObj.optString("status");
                                        // Selects the HTTPHEAD database again before the two
                                        // writes below.
                                        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                                        // Any status other than "enabled" (ignoring case), empty
                                        // included, turns email registration off.
                                        if (status != null && status.equalsIgnoreCase("enabled")) {
                                            preferences.putBoolean("isEmailRegistEnable", true);
                                        } else {
                                            preferences.putBoolean("isEmailRegistEnable", false);
                                        }
                                        // Empty link text keeps the previously stored text.
                                        if (link_text != null && !link_text.equals("")) {
                                            preferences.putString("emailRegistlinktext", link_text);
                                        }
                                    }
                                }
                            }
                            JSONObject extConnectObj = userJsonObj.optJSONObject("ext_connect");
                            if (extConnectObj != null) {
                                String extLoginStatus = extConnectObj.optString("status");
                                SharedPreferences extLoginSp = mContext.getSharedPreferences("ext_login", Context.MODE_PRIVATE);
                                // The status is stored even when empty, replacing the old one.
                                extLoginSp.edit().putString("ext_login_status", extLoginStatus).commit();
                                JSONArray partnersArray = extConnectObj.optJSONArray("partners");
                                if (partnersArray != null) {
                                    // The count plus one site name per index key ("0", "1", ...)
                                    // lets readers walk the partners in order; for example
                                    // [sina_weibo, qq] gives size 2, "0" = sina_weibo, "1" = qq. A
                                    // null entry leaves its index key unwritten and keeps the old
                                    // value.
                                    extLoginSp.edit().putInt("ext_login_size", partnersArray.length()).commit();
                                    for (int i = 0; i < partnersArray.length(); i++) {
                                        JSONObject partersObj = partnersArray.optJSONObject(i);
                                        if (partersObj != null) {
                                            String siteName = partersObj.optString("site_name");
                                            extLoginSp.edit().putString(i + "", siteName).commit();
                                            SharedPreferences extSp;
                                            // Each known site gets its own preferences file, but
                                            // every unknown site shares "other", so with two
                                            // unknown sites the later one's fields win.
                                            if ("sina_weibo".equalsIgnoreCase(siteName)) {
                                                extSp = mContext.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
                                            } else if ("weixin".equalsIgnoreCase(siteName)) {
                                                extSp = mContext.getSharedPreferences("weixin", Context.MODE_PRIVATE);
                                            } else if ("qq".equalsIgnoreCase(siteName)) {
                                                extSp = mContext.getSharedPreferences("qq", Context.MODE_PRIVATE);
                                            } else if ("alipay".equalsIgnoreCase(siteName)) {
                                                extSp = mContext.getSharedPreferences("alipay", Context.MODE_PRIVATE);
                                            } else {
                                                //如果服务器返回不明site_name，就用other的bean来接。
                                                extSp = mContext.getSharedPreferences("other", Context.MODE_PRIVATE);
                                            }
                                            // All six fields are written, empty strings included,
                                            // so values from an earlier response are replaced.
                                            Editor extEditor = extSp.edit();
                                            extEditor.putString("site_name", partersObj.optString("site_name"));
                                            extEditor.putString("text", partersObj.optString("text"));
                                            extEditor.putString("status", partersObj.optString("status"));
                                            extEditor.putString("suspend_url", partersObj.optString("suspend_url"));
                                            extEditor.putString("redirect_url", partersObj.optString("redirect_url"));
                                            extEditor.putString("auth_url", partersObj.optString("auth_url"));
                                            extEditor.commit();
                                        }

                                    }
                                }
                            }
                        }
                    }
                    //魔棒
                    if (object.has("home_page_mobang")) {
                        JSONArray mobang = object.optJSONArray("home_page_mobang");
                        if (mobang != null) {
                            SharedPreferences magicStick = mContext.getSharedPreferences("magicStick", Context.MODE_PRIVATE);
                            // Old entries are cleared first so removed items disappear. Titles are
                            // keys, so with duplicate titles the preferences keep the last URL
                            // while homePWBeen keeps both.
                            magicStick.edit().clear().apply();
                            Editor magicStickEdit = magicStick.edit();
                            int mobangSize = mobang.length();
                            for (int i = 0; i < mobangSize; i++) {
                                JSONObject jsonObject = mobang.optJSONObject(i);
                                if (jsonObject != null) {
                                    String title = jsonObject.optString("title");
                                    String scheme = jsonObject.optString("url");
                                    HomePWBean homePWBean = new HomePWBean();
                                    homePWBean.title = title;
                                    homePWBean.scheme = scheme;
                                    homePWBeen.add(homePWBean);
                                    magicStickEdit.putString(title, scheme);
                                }
                            }
                            magicStickEdit.apply();
                        }
                    }
                    if (object.opt("init_data") != null) {
                        JSONObject initDatajson = object.optJSONObject("init_data");
                        // force_refresh_conf is read from init_data.data.
                        JSONArray refreshConfArray = initDatajson.optJSONObject("data").optJSONArray("force_refresh_conf");
                        // A new list on each parse, so a response without force_refresh_conf gives
                        // an empty list rather than null.
                        refreshTimeList = new ArrayList<>();
                        if (refreshConfArray != null) {
                            for (int i = 0; i < refreshConfArray.length(); i++) {
                                JSONObject timestampObj = refreshConfArray.optJSONObject(i);
                                if (timestampObj != null) {
                                    String timestamp = timestampObj.optString("timestamp");
                                    // Scaled by 1000 as seconds to milliseconds, e.g. "1600000000"
                                    // becomes 1600000000000.
                                    long time = ToolsDefault.parseNumber(timestamp) * 1000L;
                                    refreshTimeList.add(time);
                                }
                            }
                        }
                        //品牌列表
                        if (initDatajson != null) {
                            JSONObject brandDatajson = initDatajson.optJSONObject("data").optJSONObject("brand");
                            if (brandDatajson != null) {
                                brandBeanList = new ArrayList<BrandBeans>();
                                Iterator<String> keys = brandDatajson.keys();
                                if (keys != null) {
                                    // Codes are collected first: non-empty codes are inserted at
                                    // the front, which reverses key order, and an empty code goes
                                    // to the end.
                                    while (keys.hasNext()) {
                                        BrandBeans brandBeans = new BrandBeans();
                                        String key = keys.next();
                                        brandBeans.setCode(key);
                                        if (key == null || key.equals("")) {
                                            brandBeanList.add(brandBeans);
                                        } else {
                                            brandBeanList.add(0, brandBeans);
                                        }
                                    }
                                    // A BrandBeans instance serves as the comparator;
                                    // Collections.sort is stable, so codes that compare equal keep
                                    // the placement chosen above.
                                    Collections.sort(brandBeanList, new com.jm.android.selrelor.pojo.BrandBeans());
                                }
                                for (int i = 0; i < brandBeanList.size(); i++) {
                                    BrandBeans brandBeans = brandBeanList.get(i);
                                    String code = brandBeans.getCode();
                                    // A code whose value is not an array keeps no brand list.
                                    JSONArray jsonArray = brandDatajson.optJSONArray(code);
                                    if (jsonArray != null) {
                                        ArrayList<BrandBean> brands = new ArrayList<BrandBean>();
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(j);
                                            if (jsonObject != null) {
                                                BrandBean brandBrand = new BrandBean();
                                                BrandBean allBrandBean = new BrandBean();

                                                String brandId = jsonObject.optString("brand_id");
                                                String brandName = jsonObject.optString("brand_name");
                                                brandBrand.setId(brandId);
                                                brandBrand.setName(brandName);

                                                allBrandBean.setId(brandId);
                                                allBrandBean.setName(brandName);

                                                // Hot brands move to the front of their group in
                                                // reverse order of appearance: hot ids {"7","9"}
                                                // with ids [3, 7, 9] give [9, 7, 3].
                                                if (hotBrandList != null && hotBrandList.contains(brandId)) {
                                                    brandBrand.setHotBrand(true);
                                                    brands.add(0, brandBrand);
                                                } else {
                                                    brandBrand.setHotBrand(false);
                                                    brands.add(brandBrand);
                                                }
                                                // Every brand goes into the flat lists, hot or not;
                                                // allBrandInfo gets a separate copy without the hot
                                                // flag.
                                                allBrandList.add(brandId);
                                                allBrandInfo.add(allBrandBean);

                                            }
                                        }
                                        brandBeans.setBrandList(brands);
                                    }
                                }
                                SharedPreferences sp = mContext.getSharedPreferences("AllBrandInfo", Context.MODE_PRIVATE);
                                Editor mBrandEdit = sp.edit();
                                // The size counts every entry while ids are keys, so a repeated id
                                // counts twice but stores only its last name.
                                mBrandEdit.putInt("AllBrand_size", allBrandInfo.size());
                                for (int k1 = 0; k1 < allBrandInfo.size(); k1++) {

                                    mBrandEdit.putString(allBrandInfo.get(k1).getId(), allBrandInfo.get(k1).getName());

                                }
                                mBrandEdit.commit();
                            }
                            // Drops hot ids that no parsed brand has. The i-- re-checks the index
                            // the next element shifted into: ["1","2","3"] with "2" missing
                            // removes index 1, then checks "3" at index 1. This runs even without
                            // a brand object, against whatever allBrandList already holds.
                            for (int i = 0; i < hotBrandList.size(); i++) {
                                if (!allBrandList.contains(hotBrandList.get(i))) {
                                    hotBrandList.remove(i);
                                    i--;
                                }

                            }
                            // Created fresh each time, so its fields stay null when
                            // custom_url_setting is missing.
                            customUrl = new CustomUrl();

                            JSONObject customUrlJsonObject = initDatajson.optJSONObject("data").optJSONObject("custom_url_setting");
                            if (customUrlJsonObject != null) {
                                customUrl.customerService = customUrlJsonObject.optString("customer_service");
                                customUrl.customerH5Service = customUrlJsonObject.optString("customer_h5_service");
                                customUrl.mergeRedEnvelope = customUrlJsonObject.optString("merge_red_envelope");
                                customUrl.userBalance = customUrlJsonObject.optString("user_balance");
                                SharedPreferences customSp = mContext.getSharedPreferences("custom_url", Context.MODE_PRIVATE);
                                Editor editor = customSp.edit();
                                // Only non-empty values are written, so an empty one keeps the
                                // stored URL.
                                if (!TextUtils.isEmpty(customUrl.customerService)) {
                                    editor.putString("customer_service", customUrl.customerService);
                                }
                                if (!TextUtils.isEmpty(customUrl.customerH5Service)) {
                                    editor.putString("customer_h5_service", customUrl.customerH5Service);
                                }
                                if (!TextUtils.isEmpty(customUrl.mergeRedEnvelope)) {
                                    editor.putString("merge_red_envelope", customUrl.mergeRedEnvelope);
                                }
                                if (!TextUtils.isEmpty(customUrl.userBalance)) {
                                    editor.putString("user_balance", customUrl.userBalance);
                                }
                                editor.commit();
                            }
                            //分类列表
                            categoryList = new ArrayList<Category>();
                            // Every top-level category is kept; only second-level entries are
                            // filtered by name below.
                            JSONArray categoryDataArray = initDatajson.optJSONObject("data").optJSONArray("category");
                            for (int i = 0; i < categoryDataArray.length(); i++) {
                                JSONObject objclassification = categoryDataArray.optJSONObject(i);
                                Category category = new Category();
                                category.typeId = objclassification.optString("category_id");
                                category.typeName = objclassification.optString("name");
                                JSONObject imgObj = objclassification.optJSONObject("image_url_set");
                                if (imgObj != null) {
                                    JSONObject bgObj = imgObj.optJSONObject("bg");
                                    if (bgObj != null) {
                                        // bg maps sizes to URLs; BitmapUtils.findClosestSize picks
                                        // a size for the screen width, and its string form is the
                                        // key read.
                                        category.imageURL = bgObj.optString(String.valueOf(BitmapUtils.findClosestSize(bgObj, DensityUtils.getScreenWidth())));
                                    }
                                }
                                JSONArray categoryArrayObj = objclassification.optJSONArray("sub_categories");
                                if (categoryArrayObj.length() > 0) {
                                    for (int j = 0; j < categoryArrayObj.length(); j++) {
                                        Category classificationItem = new Category();
                                        JSONObject objclassificationItem = categoryArrayObj.optJSONObject(j);
                                        classificationItem.typeId = objclassificationItem.optString("category_id");
                                        classificationItem.typeName = objclassificationItem.optString("name");
                                        JSONArray thirdCategoryArrayObj = objclassificationItem.optJSONArray("sub_categories");
                                        // Third-level entries are kept unfiltered under their
                                        // second-level parent.
                                        if (thirdCategoryArrayObj != null && thirdCategoryArrayObj.length() > 0) {
                                            for (int k1 = 0; k1 < thirdCategoryArrayObj.length(); k1++) {
                                                Category thirdclassificationItem = new Category();
                                                JSONObject thirdObjclassificationItem = thirdCategoryArrayObj.optJSONObject(k1);
                                                thirdclassificationItem.typeId = thirdObjclassificationItem.optString("category_id");
                                                thirdclassificationItem.typeName = thirdObjclassificationItem.optString("name");
                                                classificationItem.thirdCategoryList.add(thirdclassificationItem);
                                            }
                                        }
                                        // Second-level entries whose name is empty or the text
                                        // "null" are dropped, together with their third-level
                                        // lists.
                                        if (!classificationItem.typeName.equals("") && !classificationItem.typeName.equals("null") && classificationItem.typeName != null) {
                                            category.sub_categories.add(classificationItem);
                                        }
                                    }

                                }
                                categoryList.add(category);

                            }
                            // Only top-level id-to-name pairs are persisted, with the count under
                            // "AllCategory_size".
                            SharedPreferences spCategoryInfo = mContext.getSharedPreferences("AllCategoryInfo", Context.MODE_PRIVATE);
                            Editor mCategoryEdit = spCategoryInfo.edit();

                            mCategoryEdit.putInt("AllCategory_size", categoryList.size());
                            for (int k1 = 0; k1 < categoryList.size(); k1++) {

                                mCategoryEdit.putString(categoryList.get(k1).typeId,
                                        categoryList.get(k1)

                                                .typeName);

                            }
                            mCategoryEdit.commit();

                            //效果列表
                            effectList = new ArrayList<Effect>();
                            JSONArray functionDataArray = initDatajson.optJSONObject("data").optJSONArray("function");
                            for (int i = 0; i < functionDataArray.length(); i++) {
                                JSONObject objclassification = functionDataArray.optJSONObject(i);
                                // Each entry replaces the effect field, so after the loop it holds
                                // the last one.
                                effect = new Effect();
                                effect.typeId = objclassification.optString("function_id");
                                effect.typeName = objclassification.optString("function_name");
                                effectList.add(effect);
                            }


                            SharedPreferences spEffect = mContext.getSharedPreferences("AllEffectInfo", Context.MODE_PRIVATE);
                            Editor mEffectEdit = spEffect.edit();

                            // Same layout as the category store: the count plus id-to-name pairs.
                            mEffectEdit.putInt("AllEffect_size", effectList.size());
                            for (int k1 = 0; k1 < effectList.size(); k1++) {

                                mEffectEdit.putString(effectList.get(k1).typeId,
                                        effectList.get(k1)

                                                .typeName);

                            }
                            mEffectEdit.commit();


                        }

                        // Screen width in pixels, used to choose the loading-background size.
                        DisplayMetrics dm = new DisplayMetrics();
                        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;

                        // getJSONObject throws if image_url_set is missing; the outer catch then
                        // skips the header image, the backgrounds and the magic-box flag.
                        JSONObject imageUrlSet = object.getJSONObject("init_data").getJSONObject("image_url_set");
                        JSONObject mainRefreshImage = imageUrlSet.optJSONObject("main_refresh_image");
                        String pullDownHeadBgUrl = "";
                        if (mainRefreshImage != null) {
                            String fitImgUrl = BaseRsp.parseImageJson(mainRefreshImage.toString());
                            if (!TextUtils.isEmpty(fitImgUrl)) {
                                pullDownHeadBgUrl = fitImgUrl;
                            }
                        }
                        // Saved even when empty, so a response without a usable image clears the
                        // old header URL.
                        HomePreferenceManager.getInstance(mContext).setPullDownHeadBgUrl(pullDownHeadBgUrl);
                        JSONArray result = imageUrlSet.getJSONArray("loading_bg");

                        // A large starting value, so the first key always becomes the best match.
                        int minValue = 1000000;
                        int matrixValue = 0;
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jo = (JSONObject) result.get(i);
                            JSONArray array = jo.names();
                            for (int j = 0; j < array.length(); j++) {
                                // Each object's keys are pixel widths. The one nearest the screen
                                // width wins, and the strict comparison keeps the earliest on
                                // ties: width 1080 with keys 720, 1242, 1080 gives differences
                                // 360, 162, 0, so 1080 is chosen. A non-numeric key throws and
                                // ends parse in the outer catch.
                                int matrix = Integer.parseInt(array.get(j).toString());
                                if (minValue > Math.abs(matrix - screenWidth)) {
                                    minValue = Math.abs(matrix - screenWidth);
                                    matrixValue = matrix;
                                }
                            }
                        }
                        // get image url
                        if (matrixValue != 0) {
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject jo = (JSONObject) result.get(i);
                                String s;
                                // Objects without the chosen width are skipped one at a time;
                                // empty and repeated URLs are not added.
                                try {
                                    s = jo.getString(String.valueOf(matrixValue));
                                    if (!TextUtils.isEmpty(s) && !urlList.contains(s)) {
                                        urlList.add(s);
                                    }
                                } catch (Exception e) {

                                }
                            }
                            SelreLorPreference.getInstance(mContext).savePullDownBackgrounds(urlList);
                            // getString throws if the key is missing, which happens after the
                            // backgrounds are already saved.
                            String magicbox = object.getString("magicbox_show") ;
                            if ("1".equals(magicbox)) {
                                showMagicBox = true ;
                            } else {
                                showMagicBox = false ;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure stops the rest of parse; writes already made stay in place.
                    LogManager.getInstance().logInfo(TAG, "解析错误" + e.getMessage());
                }
            }
        }
    }

    private void parseFrontCover(JSONObject jsonData) {
        if (jsonData == null || jsonData.equals("null")) {
            return;
        }
        // The static list is emptied first, so the previous set is replaced rather than merged.
        // Each clear and add is synchronized on its own, so a reader between them can see a
        // partial list.
        coverHoldersList.clear();
        JSONArray adsArray = jsonData.optJSONArray("front_cover");
        if (adsArray != null && adsArray.length() > 0) {
            int size = adsArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = adsArray.optJSONObject(i);
                FrontCoverHolder coverHolder = new FrontCoverHolder();
                // Timing and priority fields are set only when their key is present; otherwise
                // they keep the "" defaults.
                if (obj.has("download_time")) {
                    coverHolder.downloadTime = obj.optString("download_time");
                }
                if (obj.has("end_time")) {
                    coverHolder.endTime = obj.optString("end_time");
                }
                if (obj.has("start_time")) {
                    coverHolder.startTime = obj.optString("start_time");
                }
                if (obj.has("img")) {
                    JSONObject bgObj = obj.optJSONObject("img");
                    if (bgObj != null) {
                        // Same size-keyed image selection as the category backgrounds.
                        coverHolder.imageUrl = bgObj.optString(String.valueOf(BitmapUtils.findClosestSize(bgObj, DensityUtils.getScreenWidth())));
                    }
                }
                if (obj.has("priority")) {
                    coverHolder.priority = obj.optString("priority");
                }
                // optString gives "" for missing keys, so these fields are never null.
                coverHolder.buttonUrl = obj.optString("button_url");
                coverHolder.jumpUrl = obj.optString("jump_url");
                coverHolder.userType = obj.optString("user_type");
                coverHolder.type = obj.optString("type");
                coverHolder.description = obj.optString("description");
                coverHolder.buttonName = obj.optString("button_name");
                coverHolder.showTime = obj.optString("show_time");
                coverHolder.frontCoverId = obj.optString("id");
                coverHoldersList.add(coverHolder);
            }
        }
    }

    /**
     * Shared by all instances; the synchronized wrapper guards each single call.
     */
    public static List<FrontCoverHolder> coverHoldersList = Collections.synchronizedList(new ArrayList<FrontCoverHolder>());

    /**
     * One front-cover entry. Every field is a string starting as "", so unset keys read as empty.
     */
    public static class FrontCoverHolder {
        public String buttonUrl = "";
        public String jumpUrl = "";
        public String userType = "";
        public String type = "";
        public String description = "";
        public String buttonName = "";
        public String showTime = "";
        public String startTime = "";
        public String endTime = "";
        public String downloadTime = "";
        public String imageUrl = "";
        public String priority = "";
        public String frontCoverId = "";
    }

    /**
     * Category node: typeId, typeName and imageURL come from SpecialTimePopItem. sub_categories
     * holds second-level entries, and thirdCategoryList the third level under a second-level
     * entry.
     */
    public static class Category extends SpecialTimePopItem {
        public String category_count;
        public String function_id;
        public List<Category> sub_categories = new ArrayList<Category>();
        public List<Category> thirdCategoryList = new ArrayList<Category>();
    }

    /**
     * Function entry that uses only the inherited id and name.
     */
    public static class Effect extends SpecialTimePopItem {

    }

    /**
     * URLs from custom_url_setting. Each field is "" for a missing key and null when the whole
     * object is absent.
     */
    public static class CustomUrl {
        public String customerService;
        public String customerH5Service;
        public String mergeRedEnvelope;
        public String userBalance;


    }
}
