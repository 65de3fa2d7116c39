/*
 * Builds the key/value parameters attached to analytics events for taps, swipes and views on
 * home-page cards, activity lists, live rooms, community posts and short videos. Most builders
 * fill a shared key set: card_type, material_position, material_id, material_name, material_link
 * and material_page, plus an optional material_order and a free-form params string; two builders
 * return a JSONObject carrying one timestamp instead. Several builders put the params string
 * together through putPreParamString, which joins a value taken from the item's link with the
 * card's own pre_param statistic. Every method is static and keeps no state, so calls need no
 * order. Each call returns a new HashMap or JSONObject. Null handling differs by method: many skip
 * a missing part, while others dereference an argument without checking it.
 */
package com.jm.android.selrelor.home.stats;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.home.bean.AdverItem;
import com.jm.android.selrelor.home.bean.CouTuanCard;
import com.jm.android.selrelor.home.bean.CouTuanFreeActCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.CouTuanFreeActBean;
import com.jm.android.selrelor.home.handler.CouTuanListBean;
import com.jm.android.selrelor.home.view.holder.CallToutiaoViewHolder;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.viewholder.LiveBarHolder;
import com.jm.android.jumeisdk.HttpHelper;
import com.selrelor.list.model.ModuleItemData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计需要的参数Map构造
 */
public class HomeStatisticsParams {


    /**
     * Wraps the given creation time under app_create_time. If put throws, the stack trace is
     * printed and the object is still returned, possibly empty.
     */
    public static JSONObject buildAppCreateTimeParams(long create_time) {
        JSONObject statisticsParams = new JSONObject();
        try {
            statisticsParams.put("app_create_time", create_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statisticsParams;
    }

    /**
     * Same as the creation-time builder, but stores the value under app_start_time.
     */
    public static JSONObject buildAppStartTimeParams(long start_time) {
        JSONObject statisticsParams = new JSONObject();
        try {
            statisticsParams.put("app_start_time", start_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statisticsParams;
    }

    /**
     * 图片卡片跳转参数
     */
    public static Map<String, String> buildImageMaterialParams(final JumpableImage jumpableImage, final HomeCard homeCard,
                                                               final String currentPage) {
        // Card fields are added only when homeCard and the matching part are present.
        // jumpableImage is dereferenced with no check, so it must be non-null. The link comes from
        // its url field, not from content.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
        }
        // The material_* keys below are written whether or not homeCard was null, so the map
        // always has these four keys.
        statisticsParams.put("material_id", jumpableImage.materialId);
        statisticsParams.put("material_name", jumpableImage.name);
        statisticsParams.put("material_link", jumpableImage.url);
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 组合卡片跳转参数
     */
    public static Map<String, String> buildMixItemMaterialParams(final ActivityListHandler.MixItem entity, final HomeCard homeCard,
                                                                 final String currentPage, final String planAorB) {
        // Besides the usual card fields, this builder records material_order and, depending on
        // planAorB, takes params either from the plan label or from the item's link.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            // getPosition() of -1 means the position is unknown, so material_order is left out.
            // Any other value is shifted to start at one: position 0 is recorded as "1", position
            // 4 as "5".
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }
        statisticsParams.put("material_id", entity.itemid);
        statisticsParams.put("material_name", entity.title);
        statisticsParams.put("material_link", entity.url);
        statisticsParams.put("material_page", currentPage);

        // A non-empty plan label has priority. With planAorB "B" and a card pre_param of "x",
        // params becomes "plan:B|pre_param:x". In that branch the link's rec: and remind_id:
        // values are never read.
        if (!TextUtils.isEmpty(planAorB)) {
            putPreParamString("plan:" + planAorB, homeCard, statisticsParams);
        } else {
            // Without a plan label, params is built from the link's rec: value and the card's
            // pre_param. remind_id is added only when the link yields a non-empty value.
            String param = SchemaUtil.getParamValue(entity.url, "rec:", true);
            putPreParamString(param, homeCard, statisticsParams);

            String remindId = SchemaUtil.getParamValue(entity.url, "remind_id:", false);
            if (!TextUtils.isEmpty(remindId)) {
                statisticsParams.put("remind_id", remindId);
            }
        }

        return statisticsParams;
    }

    /**
     * 活动列表商品跳转参数
     */
    public static Map<String, String> buildActivityProductParams(final ActiveDealsEntity entity, final HomeCard homeCard,
                                                                 final String currentPage) {
        // card_type is fixed to call_activity_product_list, whatever type homeCard has. homeCard
        // is only used for material_position, and entity must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();
        statisticsParams.put("card_type", "call_activity_product_list");

        if (homeCard != null && homeCard.getCard() != null) {
            statisticsParams.put("material_position", homeCard.getCard().getId());
        }
        statisticsParams.put("material_id", entity.item_id);
        statisticsParams.put("material_name", entity.title);
        statisticsParams.put("material_link", entity.url_schema);
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 商品跳转参数
     */
    public static Map<String, String> buildDealProductParams(final ActiveDealsEntity dealsEntity, final HomeCard homeCard,
                                                             final String currentPage) {
        // Same shape as the mix-item builder without params. The name comes from
        // qrshare_product_name rather than a title, and dealsEntity must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }

        statisticsParams.put("material_id", dealsEntity.item_id);
        statisticsParams.put("material_name", dealsEntity.qrshare_product_name);
        statisticsParams.put("material_link", dealsEntity.url_schema);
        statisticsParams.put("material_page", currentPage);

        return statisticsParams;
    }

    /**
     * 头条卡片图片点击参数
     */
    public static Map<String, String> buildToutiaoParams(final CallToutiaoViewHolder.StatisticsItem item) {
        // The holder's StatisticsItem has already collected every value, so this method only
        // renames fields into the shared keys. Note that material_id takes the item's position and
        // material_name takes its key. item must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();
        statisticsParams.put("card_type", item.typeText);
        statisticsParams.put("material_position", item.cardId);
        statisticsParams.put("material_id", item.position);
        statisticsParams.put("material_name", item.key);
        statisticsParams.put("material_link", item.imageUrl);
        statisticsParams.put("material_page", item.currentValues);
        statisticsParams.put("params", item.value);

        return statisticsParams;
    }

    /**
     * 轮播卡片跳转参数
     */
    public static Map<String, String> buildRollNoticeParams(final RollNoticeViewHolder.StatsParams item) {
        // Only four keys are written and card_type is never set. item must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("material_name", item.title);
        statisticsParams.put("material_link", item.url);
        statisticsParams.put("material_position", item.id);
        statisticsParams.put("material_page", item.currentValues);

        return statisticsParams;
    }

    /**
     * 图片卡片跳转参数
     */
    public static Map<String, String> buildImageItemParams(final HomeCard homeCard, final ActivityPageListDealBean.ImageItem imageItem,
                                                           final String currentPage) {
        // Everything except material_page depends on homeCard being non-null. material_id, name,
        // link, params and remind_id also need imageItem. With a null homeCard the map holds only
        // material_page.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (imageItem != null) {
                statisticsParams.put("material_id", imageItem.getItem_id());
                statisticsParams.put("material_name", imageItem.getTitle());
                statisticsParams.put("material_link", imageItem.getLink());

                // The card's pre_param is merged into params here. If both the rec: value and
                // pre_param are empty, no params key is written at all.
                String param = SchemaUtil.getParamValue(imageItem.getLink(), "rec:", true);
                putPreParamString(param, homeCard, statisticsParams);

                String remindId = SchemaUtil.getParamValue(imageItem.getLink(), "remind_id:", false);
                if (!TextUtils.isEmpty(remindId)) {
                    statisticsParams.put("remind_id", remindId);
                }
            }

            // material_order is checked even when imageItem is null, so a card with a known
            // position still gets its order.
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 模块商品跳转参数
     */
    public static Map<String, String> buildModuleItemParams(final ModuleItemData moduleItemData,
                                                            final HomeCard homeCard, final String currentPage) {
        // Differs from the image-item builder in two ways: moduleItemData is handled separately
        // from homeCard, and product_id is recorded next to material_id from the same info block.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }
        if (null != moduleItemData) {
            ModuleItemData.Info info = moduleItemData.info;
            if (null != info) {
                statisticsParams.put("material_id", info.itemId);
                statisticsParams.put("product_id", info.product_id);
            }
            ModuleItemData.Title mainTitle = moduleItemData.mainTitle;
            if (null != mainTitle) {
                statisticsParams.put("material_name", mainTitle.description);
            }
            // material_link and the link-derived params are written whenever moduleItemData is
            // non-null, even if its info or mainTitle parts are missing.
            statisticsParams.put("material_link", moduleItemData.scheme);

            String param = SchemaUtil.getParamValue(moduleItemData.scheme, "rec:", true);
            putPreParamString(param, homeCard, statisticsParams);

            String remindId = SchemaUtil.getParamValue(moduleItemData.scheme, "remind_id:", false);
            if (!TextUtils.isEmpty(remindId)) {
                statisticsParams.put("remind_id", remindId);
            }
        }

        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }


    /**
     * 从scheme解析参数中追加首页，卡片之间的联动参数
     */
    private static void putPreParamString(String scheme, HomeCard homeCard, Map<String, String> params) {

        // Joins up to two parts with "|" and stores the result under "params". For example, a
        // scheme argument "a" and a card pre_param "b" give "a|pre_param:b". An empty scheme gives
        // "pre_param:b", and a missing pre_param gives just "a".
        StringBuilder params_sb = new StringBuilder();

        if (!TextUtils.isEmpty(scheme)) {
            params_sb.append(scheme);
        }

        if (homeCard != null && homeCard.getStatisticMap() != null) {
            String pre_param_value = homeCard.getStatisticMap().get("pre_param");
            if (!TextUtils.isEmpty(pre_param_value)) {
                // The separator goes in only when something is already in the builder, so the
                // result never starts with "|".
                if (params_sb.length() > 0) {
                    params_sb.append("|");
                }
                params_sb.append("pre_param").append(":").append(pre_param_value);
            }
        }

        String paramsData = params_sb.toString();
        // When both parts are empty, params is left untouched instead of being set to an empty
        // string.
        if (!TextUtils.isEmpty(paramsData)) {
            params.put("params", paramsData);
        }
    }


    /**
     * 模块商品_多个
     */
    public static Map<String, String> buildModuleItemLinkParams(final ModuleItemData moduleItemData,
                                                                final HomeCard homeCard, final String currentPage) {
        // Like buildModuleItemParams, except that params holds only the link's rec: value, with no
        // pre_param and no product_id. It also tags the event with sub_category product_multi.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }
        if (null != moduleItemData) {
            ModuleItemData.Info info = moduleItemData.info;
            if (null != info) {
                statisticsParams.put("material_id", info.itemId);
            }
            ModuleItemData.Title mainTitle = moduleItemData.mainTitle;
            if (null != mainTitle) {
                statisticsParams.put("material_name", mainTitle.description);
            }
            statisticsParams.put("material_link", moduleItemData.scheme);
            String param = SchemaUtil.getParamValue(moduleItemData.scheme, "rec:", true);
            if (!TextUtils.isEmpty(param)) {
                statisticsParams.put("params", param);
            }

            String remindId = SchemaUtil.getParamValue(moduleItemData.scheme, "remind_id:", false);
            if (!TextUtils.isEmpty(remindId)) {
                statisticsParams.put("remind_id", remindId);
            }

        }

        statisticsParams.put("material_page", currentPage);
        statisticsParams.put("sub_category", "product_multi");
        return statisticsParams;
    }

    /**
     * 模块商品卡片
     */
    public static Map<String, String> buildModuleCardParams(final ModuleItemData moduleItemData,
                                                            final HomeCard homeCard, final String currentPage) {
        // Card-level event, so it writes card_id and card_page instead of material_position and
        // material_page. material_id is read only when homeCard is non-null.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("card_id", homeCard.getCard().getId());
            }
            if (null != moduleItemData) {
                ModuleItemData.Info info = moduleItemData.info;
                if (null != info) {
                    statisticsParams.put("material_id", info.itemId);
                }
            }
        }
        statisticsParams.put("card_page", currentPage);
        return statisticsParams;
    }

    /**
     * 精品店_多个
     */
    public static Map<String, String> buildJmStoreParams(final ActivityPageListDealBean.JmStoreMultiItem jmStoreMultiItem,
                                                         final HomeCard homeCard, final String currentPage) {
        // Same card fields as the module builders. The store item supplies its label as the name
        // and its scheme as the link, and sub_category is fixed to jmstore_multi.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }
        if (null != jmStoreMultiItem) {
            statisticsParams.put("material_id", jmStoreMultiItem.itemid);
            statisticsParams.put("material_name", jmStoreMultiItem.label);
            statisticsParams.put("material_link", jmStoreMultiItem.scheme);
        }

        statisticsParams.put("material_page", currentPage);
        statisticsParams.put("sub_category", "jmstore_multi");
        return statisticsParams;
    }

    /**
     * 卡片滑动加载页面参数
     */
    public static Map<String, String> buildCardPageParams(final HomeCard currentCard, final int currentCardPage,
                                                          final String currentAction) {
        // Describes loading another page inside a card. page_deep records the page count as
        // passed, with no shift. card_page holds the action string, not a page name.
        Map<String, String> statisticsParams = new HashMap<>();
        if (currentCard != null) {
            if (currentCard.getType() != null) {
                statisticsParams.put("card_type", currentCard.getType().getTypeText());
            }
            if (currentCard.getCard() != null) {
                statisticsParams.put("card_id", currentCard.getCard().getId());
            }

        }
        statisticsParams.put("card_page", currentAction);
        statisticsParams.put("page_deep", String.valueOf(currentCardPage));
        return statisticsParams;
    }

    /**
     * 免费活动卡片参数
     */
    public static Map<String, String> buildFreeActParams(final CouTuanFreeActCard homeCard, final String currentPage) {
        // Records only the card identity and the free activity's URL. No material_id,
        // material_name or material_order is written.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            CouTuanFreeActBean freeAct = homeCard.getFreeAct();
            if (freeAct != null) {
                statisticsParams.put("material_link", freeAct.getUrl());
            }
        }
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 凑团卡片参数
     */
    public static Map<String, String> buildCouTuanParams(final CouTuanCard homeCard, final String currentPage) {
        // The group-buy entry supplies id, short name and link. material_order follows the same -1
        // rule as the other card builders.
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            CouTuanListBean.CouTuanBean couTuan = homeCard.getCouTuan();
            if (couTuan != null) {
                statisticsParams.put("material_id", couTuan.getItem_id());
                statisticsParams.put("material_name", couTuan.getShort_name());
                statisticsParams.put("material_link", couTuan.getUrl());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }

        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 商品卡片跳转参数
     */
    @Deprecated
    public static Map<String, String> buildDeprecatedGoodsParams(final ActiveDealsEntity product, final HomeCard homeCard,
                                                                 final String currentPage) {
        // Fills the usual card and material fields and always sets params to the literal
        // "type=goods". product must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        if (homeCard != null) {
            if (homeCard.getType() != null) {
                statisticsParams.put("card_type", homeCard.getType().getTypeText());
            }
            if (homeCard.getCard() != null) {
                statisticsParams.put("material_position", homeCard.getCard().getId());
            }
            if (-1 != homeCard.getPosition()) {
                statisticsParams.put("material_order", String.valueOf(homeCard.getPosition() + 1));
            }
        }

        statisticsParams.put("material_id", product.item_id);
        statisticsParams.put("material_name", product.qrshare_product_name);
        statisticsParams.put("material_link", product.url_schema);

        statisticsParams.put("material_page", currentPage);

        statisticsParams.put("params", "type=goods");

        return statisticsParams;
    }

    /**
     * 限时购卡片参数
     */
    public static Map<String, String> buildTimeLimitCardParams(final HomeTimeLimitCardBean homeCard, final String currentPage) {

        // A time-limit shop card is reported with the time-limit deal type text, and every other
        // type keeps its own text. The equals call assumes getTypeText() of homeCard's type is
        // non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        if (homeCard != null) {
            if (homeCard.getType() != null) {
                if (homeCard.getType().getTypeText().equals(Card.CARD_TYPE.CALL_TIME_LIMIT_SHOP.getTypeText())) {
                    statisticsParams.put("card_type", Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.getTypeText());
                } else {
                    statisticsParams.put("card_type", homeCard.getType().getTypeText());
                }
            }

            // These fields come straight from the bean. The shelf id is turned into a string by
            // concatenation, so the value is recorded whatever its type.
            statisticsParams.put("material_position", homeCard.cardId);
            statisticsParams.put("material_id", homeCard.shelfId + "");
            statisticsParams.put("material_name", homeCard.cardTitle);
            statisticsParams.put("material_link", homeCard.moreUrl);
        }

        statisticsParams.put("material_page", currentPage);

        return statisticsParams;
    }


    /**
     * 限时购商品参数
     */
    public static Map<String, String> buildTimeLimitProductParams(final ActiveDealsEntity product, final HomeTimeLimitCardBean homeCard,
                                                                  final String currentPage) {
        // Fixed card_type for products inside a time-limit card. homeCard is used only for
        // material_position, and product must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();
        statisticsParams.put("card_type", "call_limit_buy_product_list");

        if (homeCard != null) {
            statisticsParams.put("material_position", homeCard.cardId);
        }
        statisticsParams.put("material_id", product.item_id);
        statisticsParams.put("material_name", product.short_name);
        statisticsParams.put("material_link", product.url_schema);
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 限时购更多商品参数
     */
    public static Map<String, String> buildTimeLimitMoreParams(final HomeTimeLimitCardBean homeCard, final String moreSchelme, final String currentPage) {
        // The "more" entry uses the same card_type as the products, with fixed id "more" and name
        // "更多". The given link becomes material_link.
        Map<String, String> statisticsParams = new HashMap<>();
        statisticsParams.put("card_type", "call_limit_buy_product_list");

        if (homeCard != null) {
            statisticsParams.put("material_position", homeCard.cardId);
        }
        statisticsParams.put("material_id", "more");
        statisticsParams.put("material_name", "更多");
        statisticsParams.put("material_link", moreSchelme);
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * Returns an empty map unless jumpableImage, homeCard and its inner card are all present.
     * card_type is the inner card's raw type string, not the HomeCard type text, and the link is
     * the image's content field rather than its url.
     */
    public static Map<String, String> buildCardImageParams(final JumpableImage jumpableImage, final HomeCard homeCard, final String currentPage) {

        Map<String, String> statisticsParams = new HashMap<>();

        if (jumpableImage == null || homeCard == null || homeCard.getCard() == null) {
            return statisticsParams;
        }

        statisticsParams.put("card_type", homeCard.getCard().getType());

        statisticsParams.put("material_id", jumpableImage.materialId);
        statisticsParams.put("material_name", jumpableImage.name);
        statisticsParams.put("material_link", jumpableImage.content);
        statisticsParams.put("material_page", currentPage);
        statisticsParams.put("material_position", homeCard.getCard().getId());
        return statisticsParams;
    }

    /**
     * Only the first image of the card is reported, even though the local variable is named
     * second. material_position is added only when that first image exists, so a card without
     * images yields card_type and material_page only.
     */
    public static Map<String, String> buildCardMaterialParams(final Card card, final String currentPage) {
        Map<String, String> statisticsParams = new HashMap<>();

        if (card != null) {
            if (card.getType() != null) {
                statisticsParams.put("card_type", card.getType());
            }

            List<JumpableImage> images = card.getImages();
            if (images != null && images.size() > 0) {
                JumpableImage second = images.get(0);
                if (second != null) {
                    statisticsParams.put("material_position", card.getId());
                    statisticsParams.put("material_id", second.materialId);
                    statisticsParams.put("material_name", second.name);
                    statisticsParams.put("material_link", second.content);
                }
            }
        }

        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }

    /**
     * 活动页-直播卡片参数
     */
    public static Map<String, String> buildLiveListParams(ActivityListLive liveList, String cardPosition, final String currentPage, final HomeCard handler) {
        // card_type is fixed and the position is the caller's string. liveList must be non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("card_type", "call_liveShowList_in_activityList");
        statisticsParams.put("material_position", cardPosition);

        // The room id is read from the roomId query value of the live link. It stays "" when the
        // link is empty or parsing throws, and is null when the parsed map has no roomId key.
        String liveId = "";
        String liveLink = liveList.getLiveLink();
        if (!TextUtils.isEmpty(liveLink)) {
            Map<String, String> tmpParams = null;
            try {
                tmpParams = HttpHelper.parseSchemeUrl(liveLink);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (tmpParams != null) {
                liveId = tmpParams.get("roomId");
            }
        }

        statisticsParams.put("material_id", liveId);
        statisticsParams.put("material_name", liveList.getRoomTitle());
        statisticsParams.put("material_link", liveList.getLiveLink());
        statisticsParams.put("material_page", currentPage);

        // Only the card's pre_param goes into params here, as "pre_param:<value>". Unlike
        // putPreParamString, nothing from the link is joined in.
        if (handler != null) {
            Map<String, String> statisticMap = handler.getStatisticMap();
            if (statisticMap != null) {
                String pre_param_value = statisticMap.get("pre_param");
                if (!TextUtils.isEmpty(pre_param_value)) {
                    StringBuilder params_sb = new StringBuilder();
                    params_sb.append("pre_param").append(":").append(pre_param_value);
                    statisticsParams.put("params", params_sb.toString());
                }
            }


        }

        return statisticsParams;
    }

    /**
     * card_type is fixed to call_live_list. The room id, title and URL come from the live item,
     * which must be non-null. homeCard is optional.
     */
    public static Map<String, String> buildLiveItemParams(CommonLiveResp.CommonLiveItem liveItem, HomeCard homeCard, String currentPage) {
        Map<String, String> statisticsParams = new HashMap<>();
        if (homeCard != null && homeCard.getCard() != null) {
            statisticsParams.put("material_position", homeCard.getCard().getId());
        }
        statisticsParams.put("card_type", "call_live_list");
        statisticsParams.put("material_id", liveItem.getRoomId());
        statisticsParams.put("material_name", liveItem.getTitle());
        statisticsParams.put("material_link", liveItem.getRoomUrl());
        statisticsParams.put("material_page", currentPage);
        return statisticsParams;
    }


    /**
     * A null banner gives an empty map. The position is recorded as passed, with no shift, and
     * params is fixed to "actionType=slide".
     */
    public static Map<String, String> buildBannerParams(JumpableImage currentBanner, String currentPage, int position) {
        Map<String, String> statisticsParams = new HashMap<>();
        if (currentBanner != null) {
            statisticsParams.put("card_type", "Banner");
            statisticsParams.put("material_id", currentBanner.materialId);
            statisticsParams.put("material_name", currentBanner.name);
            statisticsParams.put("material_link", currentBanner.url);
            statisticsParams.put("material_page", currentPage);
            statisticsParams.put("material_position", "" + position);
            statisticsParams.put("params", "actionType=slide");
        }
        return statisticsParams;
    }

    /**
     * 发现好友
     */
    public static Map<String, String> buildFindFriendParams(String actionType) {
        // Fixed keys for the community find-friend entry. A null actionType is concatenated as the
        // text "null".
        Map<String, String> statisticsParams = new HashMap<>();
        statisticsParams.put("card_type", "Findfriend");
        statisticsParams.put("material_page", "community");
        statisticsParams.put("params", "actionType=" + actionType);

        return statisticsParams;
    }

    public static Map<String, String> buildOperationParams(SocialLabel label, String currentPage, int position) {
        // A null label gives an empty map. Otherwise the label's id and name are recorded along
        // with the page and the position as passed.
        Map<String, String> statisticsParams = new HashMap<>();
        if (label != null) {
            statisticsParams.put("card_type", "Operation");
            statisticsParams.put("material_id", label.id);
            statisticsParams.put("material_name", label.name);
            statisticsParams.put("material_page", currentPage);
            statisticsParams.put("material_position", "" + position);
        }
        return statisticsParams;
    }

    /**
     * 社区帖子参数
     */
    public static Map<String, String> buildSocialPostParams(SocialPostsRsp.SocialPost post, SocialIndexHeaderRsp.SecondMenu secondMenu,
                                                            int position, String actionType, String urlId) {
        // post must be non-null. A post with a non-empty where_from is reported as attention_post,
        // and any other post as post.
        Map<String, String> statisticsParams = new HashMap<>();

        if (TextUtils.isEmpty(post.where_from)) {
            statisticsParams.put("card_type", "post");
        } else {
            statisticsParams.put("card_type", "attention_post");
        }

        // A non-empty urlId replaces the post's own id as material_id.
        if (TextUtils.isEmpty(urlId)) {
            statisticsParams.put("material_id", post.id);
        } else {
            statisticsParams.put("material_id", urlId);
        }

        statisticsParams.put("material_name", post.title);
        statisticsParams.put("material_page", "community");
        statisticsParams.put("material_position", "" + position);
        // An empty actionType is turned into null, which concatenation writes as "null". For
        // example, menu id 3, sel_code "t", actionType "" give
        // "cardId=3&cardTab=t&actionType=null". Without a secondMenu no params key is written.
        actionType = TextUtils.isEmpty(actionType) ? null : actionType;
        if (secondMenu != null) {
            statisticsParams.put("params", "cardId=" + secondMenu.idmenu + "&cardTab=" + secondMenu.sel_code + "&actionType=" + actionType);
        }

        return statisticsParams;
    }

    /**
     * 社区直播列表参数
     */
    public static Map<String, String> buildSocialLiveParams(SocialIndexLiveRsp.LiveInfo livev, int position, String pageFlag, String actionType) {
        // card_type and the page, position and params keys are written even when livev is null. A
        // null actionType ends up as "actionType=null".
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("card_type", "live");
        if (livev != null) {
            statisticsParams.put("material_id", livev.room_id);
            statisticsParams.put("material_name", livev.room_title);
        }
        statisticsParams.put("material_page", pageFlag);
        statisticsParams.put("material_position", "" + position);
        statisticsParams.put("params", "actionType=" + actionType);

        return statisticsParams;
    }

    /**
     * 直播栏目参数
     */
    public static Map<String, String> buildLiveBarParams(LiveBarHolder.LiveBarInfo liveBarInfo) {
        // A non-null actionType is used as the whole params string. Otherwise params is built from
        // secondMenu, which must then be non-null. The position is passed through as a string.
        Map<String, String> statisticsParams = new HashMap<>();

        if (liveBarInfo != null) {
            statisticsParams.put("card_type", "attention_live");
            statisticsParams.put("material_id", liveBarInfo.room_id);
            statisticsParams.put("material_name", liveBarInfo.room_title);
            statisticsParams.put("material_page", liveBarInfo.currentPage);
            statisticsParams.put("material_position", liveBarInfo.position);
            statisticsParams.put("params", liveBarInfo.actionType != null ?
                    liveBarInfo.actionType : "cardId=" + liveBarInfo.secondMenu.idmenu + "&cardTab=" + liveBarInfo.secondMenu.sel_code);
        }

        return statisticsParams;
    }


    /**
     * 试衣体验师，带行为类型
     */
    public static Map<String, String> buildClothesWithActionParams(SocialClothesRsp.Shows clothes, int position, String playMode) {
        // The same as buildClothesParams, plus params set to "actionType=" followed by the play
        // mode. material_page is fixed to dress_experiencer.
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("card_type", "post_with_goods");
        statisticsParams.put("material_position", "" + position);
        if (clothes != null) {
            statisticsParams.put("material_id", clothes.id);
            statisticsParams.put("material_name", clothes.title);
        }
        statisticsParams.put("material_page", "dress_experiencer");
        statisticsParams.put("params", "actionType=" + playMode);

        return statisticsParams;
    }

    /**
     * 试衣体验师
     */
    public static Map<String, String> buildClothesParams(SocialClothesRsp.Shows clothes, int position) {
        // card_type, position and page are always written, and id and title only when clothes is
        // non-null.
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("card_type", "post_with_goods");
        statisticsParams.put("material_position", "" + position);
        if (clothes != null) {
            statisticsParams.put("material_id", clothes.id);
            statisticsParams.put("material_name", clothes.title);
        }
        statisticsParams.put("material_page", "dress_experiencer");

        return statisticsParams;
    }

    /**
     * 直播列表页面统计参数
     */
    public static Map<String, String> buildLiveListPageParams() {
        // Fixed parameters for showing the live list page. No arguments are involved.
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("card_type", "livelist");
        statisticsParams.put("material_page", "live");
        statisticsParams.put("params", "actionType=livelist");

        return statisticsParams;
    }

    /**
     * Uses its own key set: item_id, type, selected_sku and product_scheme. With a non-null
     * productInfo, getTypeEnum() must also be non-null.
     */
    public static Map<String, String> buildProductInfoParams(ProductInfo2 productInfo) {
        Map<String, String> statisticsParams = new HashMap<>();

        if (productInfo != null) {
            statisticsParams.put("item_id", productInfo.getItemId());
            statisticsParams.put("type", productInfo.getTypeEnum().getTypeText());
            statisticsParams.put("selected_sku", productInfo.getSelectedSku());
            statisticsParams.put("product_scheme", productInfo.url_schema);
        }

        return statisticsParams;
    }

    /**
     * Top navigation item. Its words field is the name, its cardId is the position, and index is
     * recorded as given as material_order.
     */
    public static Map<String, String> buildScrollTopParams(JumpableImage image, String index, String currentPage) {
        Map<String, String> statisticsParams = new HashMap<>();

        if (image != null) {
            statisticsParams.put("material_id", image.materialId);
            statisticsParams.put("card_type", "scroll_top_nav");
            statisticsParams.put("material_name", image.words);
            statisticsParams.put("material_link", image.url);
            statisticsParams.put("material_page", currentPage);
            statisticsParams.put("material_position", image.cardId);
            statisticsParams.put("material_order", index);
        }

        return statisticsParams;
    }

    /**
     * Uses its own key set (title, name, pageflag and scheme) instead of the material_* keys. A
     * null image gives an empty map.
     */
    public static Map<String, String> buildImageTitleParams(JumpableImage image, String currentPage) {
        Map<String, String> statisticsParams = new HashMap<>();

        if (image != null) {
            statisticsParams.put("title", image.words);
            statisticsParams.put("name", image.name);
            statisticsParams.put("pageflag", currentPage);
            statisticsParams.put("scheme", image.url);
        }

        return statisticsParams;
    }

    /**
     * One-key map holding the given action.
     */
    public static Map<String, String> buildActionParams(String action) {
        Map<String, String> statisticsParams = new HashMap<>();

        statisticsParams.put("action", action);
        return statisticsParams;
    }

    /**
     * 品牌专柜卡片参数
     */
    public static Map<String, String> buildShoppeParams(HomeCard card , ShoppeImage.ShoppeCard shoppeCard , String currentPage) {
        // Returns an empty map when the card, its inner card or currentPage is missing. The shop
        // image must also be present, and shoppeCard non-null, before anything is written.
        Map<String, String> statisticsParams = new HashMap<>();
        if (card == null || card.getCard() == null){
            return statisticsParams;
        }
        Card realCard = card.getCard();
        if(realCard != null && !TextUtils.isEmpty(currentPage) ){
            ShoppeImage shoppeImage = realCard.shoppeImage;
            if (shoppeImage != null && shoppeCard != null){
                // The id packs both ids into one string. Brand 10 with live 20 becomes
                // "brand_id=10,live_id=20".
                String materialId = "brand_id="+shoppeCard.brandId+",live_id="+shoppeCard.liveId;
                // card.getType() is dereferenced here without a check, so a shop card is expected
                // to carry a type.
                statisticsParams.put("card_type", card.getType().getTypeText());
                statisticsParams.put("material_name", "专柜购");
                statisticsParams.put("material_id", materialId);
                statisticsParams.put("material_link", shoppeCard.link);
                statisticsParams.put("material_page", currentPage);
                statisticsParams.put("material_position" , realCard.getId());
            }
        }

        return statisticsParams;
    }

    /**
     * Writes nothing unless card, its inner card and data are all present. card_type and
     * material_order are taken from the caller, and material_page is fixed to home_main.
     */
    public static Map<String, String> buildFixedAdverParams(HomeCard card , AdverItem data ,String cardType,String materialOrder){
        Map<String , String> params = new HashMap<>();
        if(card != null && card.getCard() != null){
            Card realCard = card.getCard();
            if(realCard != null && data != null){
                params.put("card_type" , cardType);
                params.put("material_name" , data.name);
                params.put("material_id" , data.id);
                params.put("material_link" , data.content);
                params.put("material_page" , "home_main");
                params.put("material_position" , realCard.getId());
                params.put("material_order" , materialOrder);
            }
        }

        return params;
    }

    /**
     * A null video gives an empty map. A video without a type is reported as PRODUCT_VIDEO, and
     * videoIndex is recorded unshifted as material_order.
     */
    public static Map<String, String> buildShortVideoParams(ShortVideoCardBean.ShortVideo video, String currentPage, int videoIndex, String where_from) {
        Map<String, String> stat = new HashMap<>();
        if (video != null) {
            Card.CARD_TYPE cardType = video.getType() == null ? Card.CARD_TYPE.PRODUCT_VIDEO : video.getType();
            stat.put("card_type", cardType.getTypeText());
            stat.put("material_id", buildShortVideoIdString(video));
            if (video.title != null && video.title.desc != null) {
                stat.put("material_name", video.title.desc);
            }
            // where_from is recorded as material_link, and only when non-null.
            if (where_from != null) {
                stat.put("material_link", where_from);
            }
            if (currentPage != null) {
                stat.put("material_page", currentPage);
            }

            Card card = video.getCard();
            if (card != null && card.getId() != null) {
                stat.put("material_position", card.getId());
            }
            stat.put("material_order", String.valueOf(videoIndex));
        }
        return stat;
    }

    /**
     * Appends each available id as key=value followed by a comma, except the author id, which is
     * always last. For example, product "p", video "v" and author "a" give
     * "product_id=p,show_id=v,author_id=a". With no author the result ends in a trailing comma,
     * "product_id=p,show_id=v,". With none of the three it is an empty string.
     */
    private static String buildShortVideoIdString(ShortVideoCardBean.ShortVideo video) {
        StringBuilder builder = new StringBuilder();
        if (video.product != null && video.product.itemId != null) {
            builder.append("product_id=").append(video.product.itemId).append(",");
        }
        if (video.videoId != null) {
            builder.append("show_id=").append(video.videoId).append(",");
        }
        if (video.author != null && video.author.authorId != null) {
            builder.append("author_id=").append(video.author.authorId);
        }
        return builder.toString();
    }

}
