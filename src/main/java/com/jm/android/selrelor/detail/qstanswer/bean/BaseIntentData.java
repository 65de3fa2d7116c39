/*
 * Base class for the question-and-answer screens' launch data. The constructor copies the item id,
 * the source type and three sell values out of an Intent. When the Intent is null, every field
 * keeps its empty-string default.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import android.content.Intent;

import com.jm.android.selrelor.tools.URLSchemeEngine;

/**
 * Ques & Ans 中携带Intent中的基类
 */
public abstract class BaseIntentData {

    public String itemId = "";
    public String sourceType = "";
    public String sellLabel = "";
    public String sellType = "";
    public String sellParams = "";

    public BaseIntentData(Intent intent) {
        if (intent != null) {
            readIntent(intent);
        }
    }

    /**
     * getStringExtra returns null for an absent extra, so any missing key here replaces the ""
     * default with null.
     */
    private void readIntent(Intent intent) {
        this.itemId = intent.getStringExtra("item_id");
        this.sourceType = intent.getStringExtra("type");
        this.sellLabel = URLSchemeEngine.getSellLabel(intent);
        this.sellType = URLSchemeEngine.getSellType(intent);
        this.sellParams = URLSchemeEngine.getSellParams(intent);
    }
}
