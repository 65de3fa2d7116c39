/*
 * Holds one trust line shown on the product detail page, read from the JSON fields name, text,
 * label, url_tag, group_num and status. Besides its plain accessors, setting the group name also
 * derives index, a number used to order the entries, from the text after the last underscore.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.ApiConfig2;

import java.io.Serializable;

/**
 * 用于展示商品详页,信任评论的,描述
 * 实体类,通过JSON解析获取对象
 */
public class ProductDetailsTrustEntity implements Serializable{

    @JSONField(name = "name")
    private String mTrustName;//信任评论标题内容

    @JSONField(name = "text")
    private String mTrustContent;//信任评论内容

    @JSONField(name = "label")
    private String mTrustLabel;//颜色标签

    @JSONField(name = "url_tag")
    private String mTrustUrlTag;//后台设定,点击跳转的种类标签

    @JSONField(name = "group_num")
    private String mTrustGroupName;//所属服务组名字

    @JSONField(name = "status")
    private String mTrustStatus;//信任评论的状态

    /**
     * Starts at 0 and changes only through setTrustGroupName.
     */
    private int index;//判断信任评论的顺序

    public String getTrustName() {
        return mTrustName;
    }

    public void setTrustName(String trustName) {
        mTrustName = trustName;
    }

    public String getTrustContent() {
        return mTrustContent;
    }

    public void setTrustContent(String trustContent) {
        mTrustContent = trustContent;
    }

    public String getTrustLabel() {
        return mTrustLabel;
    }

    public void setTrustLabel(String trustLabel) {
        mTrustLabel = trustLabel;
    }

    public String getTrustUrlTag() {
        return mTrustUrlTag;
    }

    public void setTrustUrlTag(String trustUrlTag) {
        mTrustUrlTag = trustUrlTag;
    }

    public String getTrustGroupName() {
        return mTrustGroupName;
    }

    public void setTrustGroupName(String trustGroupName) {
        mTrustGroupName = trustGroupName;
        // A null or empty name leaves index at its previous value.
        if (!TextUtils.isEmpty(trustGroupName)){
            try {
                // When there is no underscore, lastIndexOf gives -1, so the whole string is
                // parsed. For example, "group_3" gives 3, "7" gives 7, and "group_a" throws and
                // falls back to 0.
                index = Integer.parseInt(trustGroupName.substring(trustGroupName.lastIndexOf("_") + 1));
            }catch (NumberFormatException e){
                //解析不到,则添加后台默认顺序
                index = 0;
                if (ApiConfig2.DEBUG){
                    e.printStackTrace();
                }
            }
        }
    }

    public String getTrustStatus() {
        return mTrustStatus;
    }

    public void setTrustStatus(String trustStatus) {
        mTrustStatus = trustStatus;
    }

    public int getIndex() {
        return index;
    }
}
