/*
 * Extension payload that pairs a goods id with a list of FAQ entries, shaped like the local
 * question request. fastjson reads the private fields through the final getters.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppQuestion;

import java.util.List;

public final class CSQuestionReq extends CSBaseExtensionReq {

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 问题列表
     */
    private List<CSAppQuestion.Faq> list;

    public final String getGoodsId() {
        return goodsId;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final List<CSAppQuestion.Faq> getList() {
        return list;
    }

    public final void setList(List<CSAppQuestion.Faq> list) {
        this.list = list;
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes made to it afterwards
     * reach the serialized output.
     */
    public CSQuestionReq(String goodsId, List<CSAppQuestion.Faq> list) {
        this.goodsId = goodsId;
        this.list = list;
    }

    /**
     * Leaves both fields null, and fastjson omits null fields when serializing.
     */
    public CSQuestionReq() {
    }
}
