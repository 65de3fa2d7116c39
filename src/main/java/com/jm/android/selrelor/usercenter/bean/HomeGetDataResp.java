/*
 * Response bean bound by fastjson through its @JSONField names. It holds a page string and a keyed
 * map of entries, and each entry carries title, subTitle and dot strings.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.LinkedHashMap;

public class HomeGetDataResp extends BaseRsp {
    @JSONField(name = "page")
    public String page;

    /**
     * LinkedHashMap keeps the entries in the order fastjson inserts them, which follows the key
     * order of the JSON object.
     */
    @JSONField(name = "data")
    public LinkedHashMap<String, HomeGetDataItem> data;

    public final static class HomeGetDataItem extends BaseRsp {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "subTitle")
        public String subTitle;

        @JSONField(name = "dot")
        public String dot;
    }
}
