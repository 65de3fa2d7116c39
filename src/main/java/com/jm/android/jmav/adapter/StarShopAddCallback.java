/*
 * Updates one list item in place from the response to the add-to-star-shop request. On success it
 * hides the item's add button, prefixes its product flag, redraws the list and posts a
 * StarShopChangedEvent. On an error or a failed response it shows the button again.
 */
package com.jm.android.jmav.adapter;

import android.text.TextUtils;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.event.StarShopChangedEvent;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import org.greenrobot.eventbus.EventBus;

class StarShopAddCallback extends ApiCallback {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    StarShopAddCallback(RecommendAdapter recommendAdapter, ListRecommendRsp.ListItem listItem) {
        this.adapter = recommendAdapter;
        this.item = listItem;
    }

    @Override
    public void onError(RequestError requestError) {
        this.item.addStarShopBtnVisible = true;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        this.item.addStarShopBtnVisible = false;
        if (!TextUtils.isEmpty(this.item.productFlag)) {
            // For example, a flag of "X" becomes "[星店商品]X", and a null or empty flag becomes the
            // bare prefix. A second success on the same item adds the prefix again.
            this.item.productFlag = "[星店商品]" + this.item.productFlag;
        } else {
            this.item.productFlag = "[星店商品]";
        }
        // The redraw comes after the item fields change so the list shows the hidden button and
        // the new flag.
        this.adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new StarShopChangedEvent());
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        this.item.addStarShopBtnVisible = true;
    }
}
