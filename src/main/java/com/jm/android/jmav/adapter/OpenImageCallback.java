/*
 * Deferred action for a list item whose url is not a scheme url. RecommendGoodsAdapter.openItem
 * builds it, and the page opens only when onConfirm is called.
 */
package com.jm.android.jmav.adapter;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.selrelor.ImgURLActivity;

/**
 * Handed to AvActivity.checkPermissionAndShow. onConfirm opens ImgURLActivity with the item's url,
 * started from the adapter's context.
 */
class OpenImageCallback implements JavActivity.Callback2 {
    final RecommendGoodsAdapter adapter;
    final ListRecommendRsp.ListItem item;

    OpenImageCallback(RecommendGoodsAdapter goodsAdapter, ListRecommendRsp.ListItem listItem) {
        this.adapter = goodsAdapter;
        this.item = listItem;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(adapter.context, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, item.url);
        // openItem creates this callback only when the adapter's context is an AvActivity, so the
        // start runs from an activity context.
        adapter.context.startActivity(intent);
    }
}
