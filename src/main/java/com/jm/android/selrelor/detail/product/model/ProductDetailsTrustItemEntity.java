/*
 * Maps one trust item of a product detail from JSON with fastjson. Each public field takes the key
 * named in its annotation; for example, "text" fills mTrustContent.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductDetailsTrustItemEntity implements Serializable {
    /** 标题 **/
    @JSONField(name = "label")
    public String mTrustLabel;

    /** url tag **/
    @JSONField(name = "url_tag")
    public String mTrustUrlTag;

    /** name **/
    @JSONField(name = "name")
    public String mTrustName;

    /** content **/
    @JSONField(name = "text")
    public String mTrustContent;

    /** 状态 **/
    @JSONField(name = "status")
    public String mTrustStatus;


    /** 分组编号 **/
    @JSONField(name = "group_num")
    public String mTrustGroupName;
}
