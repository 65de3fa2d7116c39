/*
 * A RecyclerView holder for a shop row in search results. bindShop fills in the image, the name
 * and the optional counts from a ShopHandler.ShopItem and keeps that item. trackExposure then
 * builds tracking parameters from the item and schedules an ExposureRunnable on the icon view
 * after 2000 ms, which cancelExposure can remove. bindShop must run before trackExposure, which
 * reads shopInfo.
 */
package com.jm.android.selrelor.list.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.handler.ShopHandler;

import java.util.HashMap;
import java.util.Map;

public class ShopItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_shop_img)
    CompactImageView icon;

    @BindView(R.id.tv_shop_name)
    TextView name;

    @BindView(R.id.tv_attention_count)
    TextView attention_count;

    @BindView(R.id.tv_product_count)
    TextView product_count;

    /**
     * The last runnable scheduled by trackExposure, kept so that cancelExposure can remove it from
     * the icon's queue.
     */
    protected Runnable pendingRunnable;

    public ShopItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // One map is created per holder and reused across binds; each trackExposure call
        // overwrites the same keys.
        materialParams = new HashMap<>();
    }

    public void bindShop(ShopHandler.ShopItem shop){
        this.shopInfo = shop;
        ImageLoader2.getInstance().displayImage(itemView.getContext(), shop.img, icon);
        name.setText(shop.storeName);
        // Each description line is hidden when its text is null or empty, so a recycled row does
        // not show the previous shop's value.
        if(!TextUtils.isEmpty(shop.favDesc)){
            attention_count.setVisibility(View.VISIBLE);
            attention_count.setText(shop.favDesc);
        }else {
            attention_count.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(shop.productDesc)){
            product_count.setVisibility(View.VISIBLE);
            // The label prefix is added here, so productDesc carries only the value.
            product_count.setText("相关商品: "+shop.productDesc);
        }else {
            product_count.setVisibility(View.GONE);
        }
        // A new click listener is built on each bind, so it refers to the shop currently shown.
        itemView.setOnClickListener(new ShopItemClickListener(this, shop));
    }

    Map<String, String> materialParams;
    private ShopHandler.ShopItem shopInfo;

    public void trackExposure(String userId, String keyWords){
        materialParams.put("material_id", shopInfo.storeId);
        materialParams.put("material_name", shopInfo.storeName);
        materialParams.put("material_link", shopInfo.link);
        materialParams.put("material_page", "product_search_list");
        materialParams.put("material_position", "store_list");
        StringBuilder extBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(userId)){
            extBuilder.append(userId);
        }
        if(!TextUtils.isEmpty(keyWords) && !TextUtils.isEmpty(extBuilder)){
            extBuilder.append("&").append(keyWords);
        }
        // params holds the 1-based row position, so adapter position 0 gives "1". When the holder
        // has no position, getAdapterPosition returns -1 and the value becomes "0".
        materialParams.put("params", String.valueOf(getAdapterPosition() + 1));

        pendingRunnable = new ExposureRunnable(this);
        // The runnable runs on the icon's message queue after 2000 ms unless cancelExposure
        // removes it first.
        icon.postDelayed(pendingRunnable, 2000);
    }

    public void cancelExposure(){
        if(pendingRunnable != null){
            icon.removeCallbacks(pendingRunnable);
        }
    }
}
