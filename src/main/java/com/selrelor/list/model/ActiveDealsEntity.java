/*
 * Holds one product entry on an activity page, adding display, region, currency, tag and tracking
 * data to the price fields of CommonEntity, mostly as public strings that default to "" or null.
 * It has two promo lists with different rules: mPromoInfo starts empty and only grows through
 * setPromoInfo, while promoInfos stays null until addPromoInfo gets its first non-empty string.
 * The class is Java-serialized through its base, so object fields such as name_tag must themselves
 * be serializable when set.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import com.selrelor.list.active.model.PromoInfo;
import com.selrelor.list.statistics.ListEyeEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动页model
 */
@SuppressWarnings("NullableProblems")
public class ActiveDealsEntity extends CommonEntity {
    public static final int SIGN_PRODUCTLIST = 10000;

    public String name, img, product_id, double_img, sellparams, market_price, rgb,
            mark_url_top_left_big, mark_url_top_left_small, functionId = "",
            status_tag, show_purchase_button, pre_or_presale, discount, tag, is_sellable,
            authorization, save_desc, mark_tip_single, mark_tip_double, stocks_alarm, single_img,
            single_price_desc, is_show_vadio_icon, is_deal,
            qrshare_product_name;

    public String product_desc;

    public String abroad_price = "", display_price = "", time_desc, tip_desc;

    public String mark_price,
            sort = "";

    private static final long serialVersionUID = 1L;
    public String sku_name;

    public String title;

    public String[] functionIds;

    public boolean go_active;
    public ListEyeEvent listEyeEvent;

    public NameTag name_tag = new NameTag();

    public String wish_id;

    public String wish_number = "";

    public String foreign_language_name = "";

    public String area_icon = "";

    public String area_name = "";

    /**
     * This field hides CommonEntity.selrelor_price. getSelrelor_price and setSelrelor_price work on the
     * base field, not this one.
     */
    public String selrelor_price = "";

    public String abroad_price_foreign = "";

    public String single_buy_price;

    public String url = "";


    public String area_currency_symbol = "";

    public String selrelor_price_foreign = "";

    public String area_currency_symbol_location = "";

    public String buyer_number = "";

    public String brand_id = "";

    public boolean is_global = false;

    public String category_id = "";

    public String popular = "";

    public String rating = "";

    public String url_schema;

    public String is_publish_price = "1";

    public String second_kill_time = "";

    public List<String> gallery;

    public String sku_no;

    public String platform = "";
    public String hash_id = "";
    public int pageSign = 0;

    public String more = "";

    // 图片后面的标签
    public List<PromoInfo> mPromoInfo = new ArrayList<>();

    /**
     * Returns the live list, so a caller's changes alter this entity.
     */
    public List<PromoInfo> getPromoInfo() {
        return mPromoInfo;
    }

    public void setPromoInfo(List<PromoInfo> promoInfo) {
        // Appends rather than replaces, so two calls keep both batches; a null argument throws
        // NullPointerException from addAll.
        mPromoInfo.addAll(promoInfo);
    }

    public PromoteSale promoteSale = new PromoteSale();
    public String dateStr = "";

    public boolean isGroup = false;

    public int itemIndex = 0;
    public int index = 0;


    public int position = -1;

    public String keyWord = "";

    public String imageType;
    private List<String> promoInfos;

    public String server_version = "";

    public boolean isShow = true;
    public boolean isLiving = false;//是否正在直播特卖

    /**
     * Null until addPromoInfo has stored a non-empty string.
     */
    public List<String> getPromoInfos() {
        return promoInfos;
    }

    public void addPromoInfo(String promoInfo) {
        // Null and empty strings are ignored; the list is created on the first accepted string.
        if (!TextUtils.isEmpty(promoInfo)) {
            if (promoInfos == null) {
                promoInfos = new ArrayList<>();
            }
            promoInfos.add(promoInfo);
        }
    }

    private ModuleItemData moduleItemData;

    public ModuleItemData getModuleItemData() {
        return moduleItemData;
    }

    public void setModuleItemData(ModuleItemData moduleItemData) {
        this.moduleItemData = moduleItemData;
    }

    /**
     * Must be Serializable because every entity holds one from construction.
     */
    public static class NameTag implements Serializable {
        public String notice;
        public String pre_or_presale;
        public String authorization;
        public String pre_or_presale_text;
    }
}
