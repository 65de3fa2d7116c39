/*
 * Click handler on a host shop product's recommend button. When the holder still allows more
 * recommendations and the item is not yet marked, it marks the item and sends a one-product
 * recommend request. The request's RecommendCallback updates the button on success, and a timed
 * statistics event is logged.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {
    final HostShopProductAdapter adapter;
    final HostShopProductRsp.ProductItem item;
    final TextView view;

    RecommendClickListener(HostShopProductAdapter productAdapter, HostShopProductRsp.ProductItem productItem, TextView textView) {
        this.adapter = productAdapter;
        this.item = productItem;
        this.view = textView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // At the limit only a toast is shown; the item stays unmarked and no request is sent.
        if (!adapter.holder.canAddRecommend()) {
            Toast.makeText(v.getContext(), "最多只能推送100件商品", Toast.LENGTH_SHORT).show();
        } else {
            if (!"1".equals(item.isRecomment)) {
                // The flag is set before the request returns, so a second click on the same item
                // sends nothing while the first request is still pending.
                item.isRecomment = "1";
                recommendProduct(view, item);

                // The event parameters carry the room id from the adapter's dialog, the peer
                // member's user id, and the item's sku and product id.
                StatUtils.sendTimedEvent2("c_event_button_promote_deal"  ,"c_page_anchor_live"
                        ,System.currentTimeMillis() , String.format("room_id=%s&uid=%s&sku=%s&product=%s",
                                adapter.dialog.roomId, VideoMemberRegistry.peerMemberInfo.getUserId(), item.sku,item.productId)
                        ,"");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 生成推送商品数据并发起推送请求
     */
    private void recommendProduct(final TextView recommendView, HostShopProductRsp.ProductItem cartItem) {
        List<RecommendReq.ProductsReqEntity> productList = new ArrayList<>();
        productList.add(RecommendReq.convertHostShopReq2RecommendReq(cartItem));
        RecommendCallback callback = new RecommendCallback(this ,recommendView);
        AvApi.recommendProducts(callback, productList);
    }
}
