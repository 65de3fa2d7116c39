/*
 * Confirmation callback for a tip tap: once the permission check passes, it opens the tip page for
 * the item's tip URL, reading the context and item through the TipClickListener that created it.
 */
package com.jm.android.jmav.adapter;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.selrelor.ImgURLActivity;

class ActivityOpenCallback implements JavActivity.Callback2 {

    final TipClickListener clickListener;

    ActivityOpenCallback(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(clickListener.adapter.context, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, clickListener.item.tipUrl);
        clickListener.adapter.context.startActivity(intent);
    }
}
