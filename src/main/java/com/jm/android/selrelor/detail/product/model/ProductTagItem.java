/*
 * Serializable tag item whose String fields fastjson binds to JSON keys; groupNum and urlTag read
 * group_num and url_tag.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 商品tag下现象信息类
 *
 */
public class ProductTagItem implements Serializable {
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "label")
    public String label;
    @JSONField(name = "group_num")
    public String groupNum;
    @JSONField(name = "url_tag")
    public String urlTag;
    @JSONField(name = "status")
    public String status;
}
