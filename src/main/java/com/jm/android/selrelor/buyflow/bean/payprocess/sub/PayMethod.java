/*
 * Serializable model of the payment-method choices: the last method used plus a list of item
 * beans. Fields marked deserialize = false are never filled from JSON and are left for client code
 * to set. isLocalAllowChoose starts at 1, so an item counts as locally selectable until something
 * changes it.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess.sub;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 付款方式列表
 */
public class PayMethod  implements Serializable{

    /**
     * 上一次使用的付款方式
     */
    public String last_method;

    /**
     * 付款方式列表
     */
    public List<PayMethodItemBean> list;


    /**
     * One selectable method. The server drives it through the 0/1 ints allow_choose and fold, and
     * client code adds its own flags beside them.
     */
    public static class PayMethodItemBean implements Serializable{

        /**
         * 付款方式 id : 用来抛给服务端的参数有此字段
         */
        public String id;

        /**
         * 付款方式名称，即文案
         */
        public String name;

        /**
         * 付款方式 icon
         */
        public String icon;

        /**
         * 广告图
         */
        public String img_url;

        /**
         * 当前支付方式是否是默认选中
         */
        public int is_default;

        /**
         * 当前支付方式是否可被游标选中，0：不可选择，1：可选择
         */
        public int allow_choose;

        /**
         * 当前支付方式被收起还是被展开，0：展开，1：收起
         */
        public int fold;

        /**
         * 提示信息
         */
        public String tip;

        /**
         * 客户端 UI 逻辑
         * 根据具体支付宝的逻辑，是否允许选择,默认是允许的
         */
        @JSONField(deserialize = false)
        public int isLocalAllowChoose = 1;

        /**
         * 排序
         */
        public int sort;

        /**
         * Links this method to an instalment row of type PayMatrix.HbItemsBean; JSON parsing skips
         * it.
         */
        @JSONField(deserialize = false)
        public PayMatrix.HbItemsBean aliyHbItem;

        /**
         * 花呗 到期不可选择提示语
         */
        @JSONField(deserialize = false)
        public String antHbDisableTip;

    }
}
