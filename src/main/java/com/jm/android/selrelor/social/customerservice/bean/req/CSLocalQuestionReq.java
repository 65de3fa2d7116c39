/*
 * Extension payload that pairs a goods id with a list of local FAQ entries. The fields are
 * private, so fastjson reads them through the final getters when toJsonString runs.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppQuestion;

import java.util.List;

public final class CSLocalQuestionReq extends CSBaseExtensionReq {

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 本地问题列表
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
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * in the serialized output.
     */
    public CSLocalQuestionReq(String goodsId, List<CSAppQuestion.Faq> list) {
        this.goodsId = goodsId;
        this.list = list;
    }

    /**
     * Leaves both fields null, and fastjson omits null fields by default.
     */
    public CSLocalQuestionReq() {
    }
}
