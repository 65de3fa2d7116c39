/*
 * Response mapping a page name to string-keyed entries, each with a title, subTitle, dot and
 * guide.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.LinkedHashMap;

public class HomeGetDataResp extends BaseRsp {

    @JSONField(name = "page")
    public String page;

    @JSONField(name = "data")
    public LinkedHashMap<String,HomeGetDataItem> data;

    public static final class HomeGetDataItem extends BaseRsp {

        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subTitle")
        public String subTitle;
        @JSONField(name = "dot")
        public String dot;
        @JSONField(name = "guide")
        public transient String guide;
    }

}
