package com.jm.android.selrelor.social.customerservice.bean.req;

/**
 * The answer to a product question the user picked: sent to customer service and kept in the
 * message's extension field. resolved is 0 until the user marks it helpful (1) or not (2).
 */
public final class CSAnswerReq extends CSBaseExtensionReq {

    private String id;
    private String goodsId;
    private String question;
    private String answer;
    private int resolved;

    public CSAnswerReq() {
    }

    public CSAnswerReq(String id, String goodsId, String question, String answer) {
        this.id = id;
        this.goodsId = goodsId;
        this.question = question;
        this.answer = answer;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getGoodsId() {
        return goodsId;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final String getQuestion() {
        return question;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final String getAnswer() {
        return answer;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final int getResolved() {
        return resolved;
    }

    public final void setResolved(int resolved) {
        this.resolved = resolved;
    }
}
