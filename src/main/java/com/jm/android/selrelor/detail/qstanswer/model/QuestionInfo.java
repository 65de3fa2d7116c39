package com.jm.android.selrelor.detail.qstanswer.model;

/**
 * The product and question shown at the head of an answer list: the product's picture and text,
 * its optional add-to-cart button, the asker and the answer count. A tap opens routeUrl.
 */
public class QuestionInfo extends ListItem {
    public String questionId;
    public String productPic;
    public String productDesc;
    public AddCart addCart;
    public String userHead;
    public String userName;
    public String questText;
    public String askTime;
    public int answerCount;
    public String routeUrl;

    /**
     * The add-to-cart button of a question's product: its picture and the item it adds.
     */
    public static class AddCart implements java.io.Serializable {
        public String imageUrl;
        public String itemId;
    }
}
