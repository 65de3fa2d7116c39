/*
 * Renders the cart's top header from a HeaderBean: a text notice, an optional image ad, a second
 * notice and a reduced-price banner. Each part is shown or hidden on every render depending on
 * whether its data is empty. The image ad and the reduced-price banner write to SelreLorPreference
 * when closed, so later renders can skip them. After layout, the holder asks the cart view to
 * update the visibility of its reduced-price banner.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.HeaderBean;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.SelreLorPreference;

public class HeaderHolder extends BaseShopCarHolder<HeaderBean> {

    /**
     * The banner is inflated from a ViewStub the first time it is needed and then kept, because a
     * ViewStub can be inflated only once.
     */
    private View reducePriceView;

    public HeaderHolder(Context context, ShopCarAdapter shopCarAdapter) {
        super(context, R.layout.bf_shopcar_header, shopCarAdapter);
    }

    @Override
    protected void renderContent() {
        /** 公告*/
        if (!TextUtils.isEmpty(dataItem.textAd)) {
            setVisibility(R.id.ll_shopcart_notice, View.VISIBLE);
            setText(R.id.tv_shopcart_notice, dataItem.textAd);
        } else {
            setVisibility(R.id.ll_shopcart_notice, View.GONE);
        }

        // The ad row is emptied before being refilled, so repeated renders do not stack copies of
        // the ad view.
        if (dataItem.photoAd == null || TextUtils.isEmpty(dataItem.photoAd.img)) {
            setVisibility(R.id.ll_ad, View.GONE);
        } else {
            final LinearLayout ll_ad = (LinearLayout) findView(R.id.ll_ad);
            ll_ad.setVisibility(View.VISIBLE);
            ll_ad.removeAllViews();
            addAdView(ll_ad);
        }

        if (!TextUtils.isEmpty(dataItem.notice)) {
            setVisibility(R.id.notice_header, View.VISIBLE);
            setText(R.id.notice_header, dataItem.notice);
        } else {
            setVisibility(R.id.notice_header, View.GONE);
        }

        // Any non-empty reducePrice shows the banner; an empty one hides it only if it was already
        // inflated.
        if (!TextUtils.isEmpty(dataItem.reducePrice)) {
            if (reducePriceView == null) {
                reducePriceView = ((ViewStub) findView(R.id.viewstub_reduce)).inflate();
                reducePriceView.setBackgroundColor(contextRef.get()
                        .getResources()
                        .getColor(R.color.bf_jumeired_fe4070));
                // Closing the banner stores the time and the text in preferences. It then drops
                // cart_popups and refreshes the notice and the banner state, so the popup does not
                // come back for this data.
                reducePriceView.findViewById(R.id.close)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reducePriceView.setVisibility(View.GONE);
                                SelreLorPreference.getInstance(contextRef.get())
                                        .setShopcarPreToastNoticeTime(System.currentTimeMillis());
                                SelreLorPreference.getInstance(contextRef.get())
                                        .setShopcarPreToastNoticeText(dataItem.reducePrice);
                                if (shopCarAdapter.getCartData() != null && shopCarAdapter.getCartData()
                                                .getCartBean() != null) {
                                    shopCarAdapter.getCartData()
                                            .getCartBean().cart_popups = null;
                                    shopCarAdapter.refreshNotice();
                                    shopCarAdapter.getCartView()
                                            .updateReducePriceVisibility();
                                }
                            }
                        });
            }
            reducePriceView.setVisibility(View.VISIBLE);
            ((TextView) reducePriceView.findViewById(R.id.notice))
                    .setText(dataItem.reducePrice);
            // The click listener is set again on every render so that it reads the cart's current
            // popups when tapped.
            reducePriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopCarAdapter.getCartView()
                            .showReducePrice(shopCarAdapter.getCartData().getCartBean().cart_popups);
                }
            });
        } else {
            if (reducePriceView != null) {
                reducePriceView.setVisibility(View.GONE);
            }
        }

        // The listener removes itself after its first call, so each render triggers one banner
        // update once the header has been laid out.
        itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                shopCarAdapter.getCartView()
                        .updateReducePriceVisibility();
                itemView.removeOnLayoutChangeListener(this);
            }
        });
    }
    private void addAdView(final LinearLayout ll_ad) {
        if (contextRef.get() == null)
            return;

        // The flag combines the ad page name with the ad id, so closing one ad does not hide an ad
        // with a different id.
        final String saveFlag = EtAdPosition.AdPage.CART_SHOW.name + "_" + dataItem.photoAd.id;
        String oldSaveFlag = SelreLorPreference.getInstance(contextRef.get())
                .getShopcarPreCloseAd();
        // 上次关闭的不是此广告时才显示
        if (!saveFlag.equals(oldSaveFlag)) {
            final RelativeLayout viewAd = (RelativeLayout) View.inflate(contextRef.get(), R.layout.bf_ad_item, null);
            viewAd.setBackgroundColor(contextRef.get()
                    .getResources()
                    .getColor(R.color.transparent));
            CompactImageView imgAd = (CompactImageView) viewAd.findViewById(R.id.ad);
            ImageView imgAdClose = (ImageView) viewAd.findViewById(R.id.ad_close);
            imgAd.setImageURI(dataItem.photoAd.img);
            viewAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(dataItem.photoAd.url)) {
                        Router.create(dataItem.photoAd.url)
                                .start(contextRef.get());
                    }
                    AnalyticsTracker.trackEventWithAbTest("click_ad", "shop_car",
                            System.currentTimeMillis(), "adId=" + dataItem.photoAd.id, "");
                }
            });
            imgAdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewAd.setVisibility(View.GONE);
                    SelreLorPreference.getInstance(contextRef.get())
                            .setShopcarPreCloseAd(saveFlag);
                }
            });
            ll_ad.addView(viewAd);

            // Showing an ad clears the stored flag, so a previously closed ad with another id can
            // appear again once it returns.
            SelreLorPreference.getInstance(contextRef.get())
                    .setShopcarPreCloseAd("");
        }
    }
}
