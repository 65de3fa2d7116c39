/*
 * Renders the cart's advertising row. It picks at most one image ad and one text ad from an
 * EtAdPosition, each allowed only when the matching show flag in the adapter's cart data is
 * non-zero, and shows the cart notice text beneath them. The image ad view is inflated on each
 * bind into a container, and AdClickListener and AdCloseListener are attached to it; both read
 * this holder's adBean and context. A closed ad's key is kept in AppPreferences so that a later
 * bind can leave that ad out.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.jumeisdk.AppPreferences;

public class AdCartHolder extends CartItemHolder<Object> {


    private String adText;

    /**
     * Package-visible so AdClickListener can read it at tap time; it is reset to null on each
     * bind.
     */
    EtAdPosition.AdBean adBean;

    @Override
    protected void onBind(Object data) {
        // The adapter must pass an EtAdPosition here; any other type fails the cast.
        bindAd((EtAdPosition) data);
    }

    public AdCartHolder(Context context, ShopCarAdapter presenter) {
        super(context, AppResources.LayoutRes.cart_ad_item, presenter);

    }

    protected void bindAd(EtAdPosition adPosition) {
        // Both are cleared first so a reused row bound to a position without ads does not keep the
        // previous ad.
        this.adText = null;
        this.adBean = null;
        ShowShopCarData data = presenter.getCartData();

        if (adPosition != null && data != null && data.data != null && data.data.adv_info != null) {
            // Only the first entry is used, and a flag of 0 hides it even when the list has
            // entries.
            if (adPosition.cart_show != null && !adPosition.cart_show.isEmpty() && data.data.adv_info.is_show_adv_img != 0) {
                adBean = adPosition.cart_show.get(0);
            }
            if (adPosition.cart_text != null && !adPosition.cart_text.isEmpty() && data.data.adv_info.is_show_adv_txt != 0) {
                final EtAdPosition.AdBean adTextBean = adPosition.cart_text.get(0);
                adText = adTextBean == null ? null : adTextBean.text;
            }
        }

        if (!TextUtils.isEmpty(adText)) {
            setVisibility2(AppResources.IdRes.ad_text_layout, View.VISIBLE);
            setText2(AppResources.IdRes.ad_text, adText);
        } else {
            setVisibility2(AppResources.IdRes.ad_text_layout, View.GONE);
        }

        if (adBean != null) {
            final LinearLayout adHolder = (LinearLayout) findView(AppResources.IdRes.ad_image_layout);
            adHolder.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated binds from stacking copies of the ad view.
            adHolder.removeAllViews();
            addCartShowAd(adHolder);
        } else {
            setVisibility2(AppResources.IdRes.ad_image_layout, View.GONE);
        }

        if (data != null && data.data != null && !TextUtils.isEmpty(data.data.notice)) {
            setVisibility2(AppResources.IdRes.notice_text, View.VISIBLE);
            setText2(AppResources.IdRes.notice_text, data.data.notice);
        } else {
            setVisibility2(AppResources.IdRes.notice_text, View.GONE);
        }
    }

    private void addCartShowAd(LinearLayout adsHolder) {

        if (contextRef.get() != null &&
                adBean != null &&
                !TextUtils.isEmpty(adBean.img)) {
            // For example, id 12 gives the CART_SHOW name, an underscore, then 12; AdCloseListener
            // stores this same string.
            String adKey = EtAdPosition.AdPage.CART_SHOW.name + "_" + this.adBean.id;
            String preClosedAdKey = AppPreferences.getInstance(contextRef.get()).getShopcarPreCloseAd();
            // the ad the user closed last time is skipped once
            if (adKey.equals(preClosedAdKey)) {
                return;
            }
            RelativeLayout mRootLayout = (RelativeLayout) View.inflate(contextRef.get(), AppResources.LayoutRes.cart_show_ad, null);
            mRootLayout.setBackgroundColor(contextRef.get().getResources().getColor(AppResources.ColorIds.ad_background));
            CompactImageView adImage = (CompactImageView) mRootLayout.findViewById(AppResources.IdRes.ad_image);
            ImageView close = (ImageView) mRootLayout.findViewById(AppResources.IdRes.ad_close);
            adImage.setImageURI(adBean.img);
            mRootLayout.setOnClickListener(new AdClickListener(this));
            close.setOnClickListener(new AdCloseListener(this, mRootLayout, adKey));
            adsHolder.addView(mRootLayout);
            // The stored key is cleared only after an ad has been added, so while it matches,
            // every bind returns early before reaching this line.
            AppPreferences.getInstance(contextRef.get()).setShopcarPreCloseAd("");
        }
    }
}
