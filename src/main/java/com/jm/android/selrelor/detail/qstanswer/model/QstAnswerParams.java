/*
 * Abstract base that reads shared screen parameters from an Intent: item id and type from extras,
 * and three source fields through UrlSchemeRouter. A null intent leaves all five as empty strings.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

import com.jm.android.selrelor.tools.UrlSchemeRouter;

public abstract class QstAnswerParams {
    public String itemId = "";
    public String type = "";
    public String sourceId = "";
    public String sourceName = "";
    public String sourceType = "";

    public QstAnswerParams(Intent intent) {
        if (null != intent) {
            loadFromIntent(intent);
        }
    }

    private void loadFromIntent(Intent intent) {
        // An absent extra makes getStringExtra return null, overwriting the empty default.
        this.itemId = intent.getStringExtra("item_id");
        this.type = intent.getStringExtra("type");
        this.sourceId = UrlSchemeRouter.getSellLabelFromIntent(intent);
        this.sourceName = UrlSchemeRouter.getSellTypeFromIntent(intent);
        this.sourceType = UrlSchemeRouter.getSellParamsFromIntent(intent);
    }
}
