package com.jm.android.jmav.adapter;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.selrelor.ImgURLActivity;

/**
 * Handed to AvActivity.checkOverlayPermission. onDone opens ImgURLActivity with the item's url,
 * started from the adapter's context.
 */
class OpenImageCallback implements JavActivity.LiveExitCallback {
    final RecommendGoodsAdapter adapter;
    final ListRecommendRsp.ListItem item;

    OpenImageCallback(RecommendGoodsAdapter goodsAdapter, ListRecommendRsp.ListItem listItem) {
        this.adapter = goodsAdapter;
        this.item = listItem;
    }

    @Override
    public void onDone() {
        Intent intent = new Intent(adapter.context, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.URL_EXTRA, item.url);
        adapter.context.startActivity(intent);
    }
}
