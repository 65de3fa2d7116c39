/*
 * Parses a flash-sale response: page counters and titles from data, an optional header from the
 * today_* and tomorrow_* fields, share entries through CommonShareParser, and each item_list entry
 * into dataList through its own JsonParseEngine.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.model.SeckillHeaderContent;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 秒杀活动
 */
public class SeckillActiveHandler extends BaseJsonData {

    public List<ModuleItemData> dataList;
    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    public String title;
    public String today_title;
    public String tomorrow_title;
    public boolean isShowTomorrow = false;
    public SeckillHeaderContent seckillHeaderContent;
    public List<ShareInfo> shareList;

    public SeckillActiveHandler() {
        dataList = new ArrayList<>();
        shareList = new ArrayList<>();
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject jsonData = jsonObject.optJSONObject("data");
        if (jsonData != null) {
            item_count = jsonData.optInt("item_count");
            item_per_page = jsonData.optInt("item_per_page");
            page = jsonData.optInt("page");
            page_count = jsonData.optInt("page_count");
            title = jsonData.optString("title");
            // optInt also accepts the string "1", so show_tomorrow of 1 or "1" turns
            // isShowTomorrow on; any other value, or a missing key, turns it off.
            isShowTomorrow = jsonData.optInt("show_tomorrow") == 1;
            today_title = jsonData.optString("today_title");
            tomorrow_title = jsonData.optString("tomorrow_title");

            // The header is created only when today_sec or tomorrow_sec exists; otherwise
            // seckillHeaderContent keeps its earlier value, null on a fresh handler. A missing sec
            // value reads as 0.
            if (jsonData.has("today_sec") || jsonData.has("tomorrow_sec")) {
                seckillHeaderContent = new SeckillHeaderContent();

                seckillHeaderContent.today_sec = jsonData.optInt("today_sec");
                seckillHeaderContent.tomorrow_sec = jsonData.optInt("tomorrow_sec");
                seckillHeaderContent.today_pre = jsonData.optString("today_pre");
                seckillHeaderContent.tomorrow_pre = jsonData.optString("tomorrow_pre");
            }

            JSONArray shareArray = jsonData.optJSONArray("share_info");
            // Replaces shareList, which is never null afterwards, because the share parser always
            // returns a list, empty when share_info is missing.
            shareList = CommonShareParser.parser(shareArray);
            JSONArray jsonArray = jsonData.optJSONArray("item_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // A new engine per item, with no icon map set; dataList is not cleared, so a
                    // second parse appends.
                    JsonParseEngine parseEngine = new JsonParseEngine();
                    ModuleItemData moduleItemData = parseEngine.parseModuleItemData(jsonObject1);
                    dataList.add(moduleItemData);
                }
            }
        }

    }

}
