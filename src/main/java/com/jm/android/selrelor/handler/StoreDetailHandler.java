/*
 * Parses a store detail answer into the page header, tab bar, favorite state and share entries.
 * parse lets BaseJsonData read the common part first, then reads the data object; parseShareInfos
 * picks, for each share entry, the image whose size key BitmapUtils.findClosestSize returns for
 * the screen width. A missing data object leaves every field as it was.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ShareInfo;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailHandler extends BaseJsonData {

    /**
     * 标题
     */
    public String storeTitle;
    /**
     * 头图
     */
    public String headImage;
    /**
     * 店ID
     */
    public String storeId;
    /**
     * logo
     */
    public String logoUrl;

    /**
     * 下面的tab
     */
    public List<TabInfo> tabs = new ArrayList<StoreDetailHandler.TabInfo>();

    /**
     * 是否显示收藏按钮
     */
    public String favShow;

    /**
     * 收藏人数
     */
    public String favCount;

    /**
     * 当前用户是否收藏
     */
    public String isFav;

    /**
     * One entry of tab_list; name and url start as empty strings.
     */
    public static class TabInfo{
        public String name = "";
        public String url = "";
    }
    
    /**
     * 分享数据
     */
    public List<ShareInfo> shareInfos = new ArrayList<ShareInfo>();

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);

        if(obj != null){
            try{
                JSONObject datas = obj.optJSONObject("data");
                if(datas != null){
                    storeTitle = datas.optString("store_title");
                    headImage = datas.optString("head_image");
                    storeId = datas.optString("store_id");
                    logoUrl = datas.optString("logo_url");

                    //下方频道
                    JSONArray array = datas.optJSONArray("tab_list");
                    // Tabs are appended to the existing list, so calling parse twice on one
                    // instance repeats them.
                    if(array != null && array.length() > 0){
                        for(int i = 0; i < array.length(); i++){
                            // getJSONObject throws for a non-object entry; the catch then ends
                            // parse, so the fav and share data are not read.
                            JSONObject tab = array.getJSONObject(i);
                            if(tab != null){
                                TabInfo info = new TabInfo();
                                info.name = tab.optString("name");
                                info.url = tab.optString("url");
                                tabs.add(info);
                            }
                        }                     
                        
                    }
                    
                    // 是否显示收藏按钮
                    JSONObject fav = datas.optJSONObject("fav");
                    if (fav != null) {
                        favShow = fav.optString("is_show");
                        favCount = fav.optString("count");
                        isFav = fav.optString("is_fav");
                    }

                    // 分享
                    shareInfos = parseShareInfos(datas.optJSONArray("share_info"));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 分享解析
     * 
     * @param array
     */
    private List<ShareInfo> parseShareInfos(JSONArray array)
            throws JSONException {
        // Returns null, not an empty list, when the array is missing or empty; a non-object entry
        // still adds a ShareInfo with every field unset.
        List<ShareInfo> mShareInfos = null;
        if (array != null && array.length() > 0) {
            mShareInfos = new ArrayList<ShareInfo>();
            for (int i = 0; i < array.length(); i++) {
                ShareInfo shareInfo = new ShareInfo();

                JSONObject shareJson = array.optJSONObject(i);

                if (shareJson != null) {
                    shareInfo.share_platform = shareJson.optString("platform");
                    shareInfo.share_link = shareJson.optString("link");
                    
                    JSONObject imageObj = shareJson
                            .optJSONObject("image_url_set");
                    if (imageObj != null) {
                        JSONObject urlObj = imageObj.optJSONObject("url");

                        if (urlObj != null) {
                            // 选取分享图片
                            shareInfo.share_image_url_set = urlObj
                                    .optString(BitmapUtils.findClosestSize(urlObj,
                                                    DensityUtils.getScreenWidth()) + "");
                        }
                    }
                    shareInfo.share_title = shareJson.optString("title");
                    shareInfo.share_text = shareJson.optString("text");
                }

                mShareInfos.add(shareInfo);
            }
        }

        return mShareInfos;
    }
}
