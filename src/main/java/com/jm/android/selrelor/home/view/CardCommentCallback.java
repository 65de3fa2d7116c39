/*
 * Sends a keyed "show_more_comment" statistics event when the owning multi-item card signals a
 * comment action. The event parameters are built from the card's item data, module bean and
 * source.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.Map;

class CardCommentCallback implements HomeMultiItemCardView.CommentListener {

    final HomeMultiItemCardView owner;

    CardCommentCallback(HomeMultiItemCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentAction() {
        // No event is sent unless all three values are present, and an empty source counts as
        // missing.
        if (owner.itemData != null && owner.moduleBean != null && !TextUtils.isEmpty(owner.source)) {
            Map<String, String> params = TrackParamsBuilder.moduleCardParams(owner.itemData, owner.moduleBean, owner.source);
            StatUtils.trackKeyed("show_more_comment", params, owner.getContext());
        }
    }

}
