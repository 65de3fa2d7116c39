/*
 * Parses the account screen's JSON answer into three lists of title, icon, action and count
 * entries, taken from the header_info, user_center and my_fund arrays under data. The base class
 * parses the common envelope first. Each array refills its list only when the array is present, so
 * a missing key keeps whatever an earlier parse stored. An empty array still clears its list.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountHeaderHandler extends BaseJsonData {

    /**
     * Fields start as empty strings, and optString also gives an empty string for a missing key,
     * so readers never see null here.
     */
    public static class MoreHeaderInfo {
        public String title = "";
        public String icon = "";
        public String action = "";
        public String count = "";
    }

    public List<MoreHeaderInfo> headerInfos = new ArrayList<>();
    public List<MoreHeaderInfo> userCenterItems = new ArrayList<>();
    public List<MoreHeaderInfo> myFundItems = new ArrayList<>();

    @Override
    public void parse(final JSONObject response) {
        // The shared envelope fields are handled by the base class before the data block is read.
        super.parse(response);
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("header_info");
                if (array != null) {
                    // Clearing only happens once the array exists, so parsing again with
                    // header_info absent leaves the old entries in place.
                    headerInfos.clear();
                    final int count = array.length();
                    for (int i = 0; i < count; i++) {
                        // getJSONObject throws when an element is not an object, so the catch
                        // skips that element and the loop moves on to the next index. For example,
                        // [{...}, 5, {...}] gives two entries.
                        try {
                            final JSONObject jsonObject = array.getJSONObject(i);
                            // The anonymous subclass fills its fields in an instance initializer.
                            // this.count names the String field explicitly, because the loop also
                            // declares a local int named count.
                            headerInfos.add(new MoreHeaderInfo() {
                                {
                                    action = jsonObject.optString("action");
                                    this.count = jsonObject.optString("count");
                                    title = jsonObject.optString("title");
                                    icon = jsonObject.optString("icon");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                {
                    // Same mapping as header_info, but optJSONObject returns null for a non-object
                    // element, which is skipped without an exception.
                    JSONArray header_url_jsonarray = data.optJSONArray("user_center");
                    if (header_url_jsonarray != null) {
                        userCenterItems.clear();
                        final int count = header_url_jsonarray.length();
                        for (int i = 0; i < count; i++) {
                            final JSONObject header_url_json = header_url_jsonarray.optJSONObject(i);
                            if (header_url_json != null) {
                                MoreHeaderInfo userCenterItem = new MoreHeaderInfo();
                                userCenterItem.action = header_url_json.optString("action");
                                userCenterItem.count = header_url_json.optString("count");
                                userCenterItem.title = header_url_json.optString("title");
                                userCenterItem.icon = header_url_json.optString("icon");
                                userCenterItems.add(userCenterItem);
                            }
                        }
                    }
                }
                {
                    // my_fund is parsed exactly like user_center, only into myFundItems.
                    JSONArray header_url_jsonarray = data.optJSONArray("my_fund");
                    if (header_url_jsonarray != null) {
                        myFundItems.clear();
                        final int count = header_url_jsonarray.length();
                        for (int i = 0; i < count; i++) {
                            final JSONObject header_url_json = header_url_jsonarray.optJSONObject(i);
                            if (header_url_json != null) {
                                MoreHeaderInfo userCenterItem = new MoreHeaderInfo();
                                userCenterItem.action = header_url_json.optString("action");
                                userCenterItem.count = header_url_json.optString("count");
                                userCenterItem.title = header_url_json.optString("title");
                                userCenterItem.icon = header_url_json.optString("icon");
                                myFundItems.add(userCenterItem);
                            }
                        }
                    }
                }
            }
        }
    }
}
