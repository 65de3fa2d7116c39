package com.jm.android.selrelor.detail.product.data;

import com.jm.android.selrelor.pojo.SizesBean;

import java.util.Map;

/**
 * What the SKU dialog posts on the event bus when its choice changes: whether every attribute is
 * chosen, the chosen size and its text, the page the dialog was opened for, the dialog's choice
 * maps and image, and the quantity, so the page can reopen the dialog on the same choice.
 */
public class SkuEvent {
    public boolean allChoiced;
    public String skuText;
    public SizesBean selectedSize;
    public int fromPage;
    public Map<String, String> choiceMap;
    public Map<String, String> groupNameMap;
    public String currentImg;
    public String choiceStock;
    public String buyNum;
    public Map<String, String> params;
}
