/*
 * Receives the outcome of an add-to-cart request that GoodsClickListener starts for one product.
 * Only a successful add has an effect: it updates the activity's cart count, shows a toast and
 * records a timed statistics event, while the progress, error, fail and done callbacks take no
 * action.
 */
package com.jm.android.selrelor.social.adapter;

import android.widget.Toast;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;

class AddCartCallback implements AddCartWithParamsListener {

    /**
     * Gives access to the adapter, and through it to the activity, post id, post detail and page
     * source used when reporting.
     */
    final GoodsClickListener parent;
    final SocialDetailRsp.Products product;

    AddCartCallback(GoodsClickListener parent, SocialDetailRsp.Products product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void onAddSucc(int skuCount, StockHandler.Size size) {
        parent.adapter.activity.setShopNum(skuCount);
        Toast.makeText(parent.adapter.activity, "成功添加商品到购物车", Toast.LENGTH_SHORT).show();
        // pageSource is reduced to one of two values: either spelling of goods detail, in any
        // letter case, reports goods_detail, and anything else, null included, reports community.
        StatUtils.sendTimedEvent2("c_event_postDetail_add_to_cart",
                "c_page_post_detail", System.currentTimeMillis(), "itemId=" + product.itemId
                + "&sku=" + size.sku + "&result=成功&type=" + product.cartType
                , "post_id=" + parent.adapter.postId + "&post_type="
                        + parent.adapter.toPostTypeName(parent.adapter.detail.post_type) + "&pageSource=" +
                        (("goods_detail".equalsIgnoreCase(parent.adapter.pageSource) || "goodsdetail".equalsIgnoreCase(parent.adapter.pageSource)) ?
                                "goods_detail" : "community")
        );
    }

    @Override
    public void onAddError() {

    }

    @Override
    public void onAddFail() {

    }

    @Override
    public void onAddDone() {

    }

}
