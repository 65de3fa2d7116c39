/*
 * List of payment method items plus the last method used. Each item adds fields that are not
 * decoded from JSON.
 */
package com.jm.android.selrelor.paylib.entity.sub;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayMethod implements Serializable {
    public List<PayMethodItemBean> list;
    public String last_method;


    public static class PayMethodItemBean implements Serializable {

        public String id;
        public int allow_choose;
        public int is_default;
        public String name;
        public String tip;
        public String icon;
        public String img_url;
        public int sort;
        public int fold;
        /*本地交互使用*/
        @JSONField(deserialize = false)
        public int isLocalAllowChoose = 1;
        @JSONField(deserialize = false)
        public PayMatrix.HbItemsBean aliyHbItem;
        @JSONField(deserialize = false)
        public String antHbDisableTip;


    }
}
