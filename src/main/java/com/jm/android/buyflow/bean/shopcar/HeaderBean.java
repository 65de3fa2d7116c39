/*
 * Content of the cart's header row: an image ad, a text ad, a notice and a price-reduction tip.
 * parseAd and parseNotice each clear their own fields before filling them again from
 * ShowShopCarData and EtAdPosition. hasHeader reports whether any of these has something to show.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.text.TextUtils;

public class HeaderBean extends ShopCarBaseBean {
    public String textAd;//文字消息
    public String notice;//购物车顶部 公告文案
    public String reducePrice;//满减提示

    public EtAdPosition.AdBean photoAd;

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Uses only the first entry of each list, and only when its adv_info switch is non-zero. etAd
     * is used without a null check once adv_info exists.
     */
    public void parseAd(ShowShopCarData showShopCarData, EtAdPosition etAd) {
        //广告位 图片与文字消息
        textAd = null;
        photoAd = null;
        if (showShopCarData != null && showShopCarData.data != null && showShopCarData.data.adv_info != null) {
            EtAdPosition.AdvInfo advInfo = showShopCarData.data.adv_info;
            if (etAd.cart_show != null && !etAd.cart_show.isEmpty()) {
                if (advInfo.is_show_adv_img != 0) {
                    photoAd = etAd.cart_show.get(0);
                }
            }
            if (etAd.cart_text != null && !etAd.cart_text.isEmpty()) {
                if (advInfo.is_show_adv_txt != 0) {
                    EtAdPosition.AdBean adBean = etAd.cart_text.get(0);
                    textAd = adBean != null ? adBean.text : null;
                }
            }
        }
    }

    public void parseNotice(ShowShopCarData shopCarData) {
        //购物车顶部 公告文案
        notice = null;
        reducePrice = null;
        if (shopCarData != null && shopCarData.data != null) {
            EtAdPosition.AdvInfo advInfo = shopCarData.data.adv_info;
            if (advInfo != null) {
                // The notice is copied only when adv_info exists, even though it is read from
                // data.notice.
                notice = shopCarData.data.notice;
            }
            // The popup text becomes reducePrice only when the popup type is exactly "top".
            if (shopCarData.data.cart != null && shopCarData.data.cart.cart_popups != null
                    && "top".equals(shopCarData.data.cart.cart_popups.type)) {
                reducePrice = shopCarData.data.cart.cart_popups.txt;
            }
        }
    }


    /**
     * The image ad counts only when its img is non-empty.
     */
    public boolean hasHeader() {
        //满减  横幅广告
        return !TextUtils.isEmpty(textAd) || !TextUtils.isEmpty(notice) || (photoAd != null && !TextUtils.isEmpty(photoAd.img)) || !TextUtils.isEmpty(reducePrice);
    }
}
