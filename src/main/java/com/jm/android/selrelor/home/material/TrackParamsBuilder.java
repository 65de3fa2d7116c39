/*
 * Turns home, activity-list and community models into flat String maps of tracking fields, and
 * also builds two one-key JSONObject timestamps. Most builders share one shape: card-level keys
 * (card_type, material_position and a one-based material_order) come from a HomeCard-like wrapper,
 * then item keys (material_id, material_name, material_link), then material_page from the caller's
 * page flag. Several also pull params and remind_id out of the item's link through
 * UrlParamExtractor. Every method is static, keeps no state and returns a newly created HashMap or
 * JSONObject, so calls need no particular order.
 */
package com.jm.android.selrelor.home.material;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.CouTuanListCard;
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
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.viewholder.LiveBarHolder;
import com.jm.android.jumeisdk.UrlParamParser;
import com.selrelor.list.model.ModuleItemData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackParamsBuilder {
    /**
     * app创建时间
     * @param time
     * @return
     */
    public static JSONObject appCreateTimeJson(long time){
        // Builds a fresh one-key object; if put throws, the trace is printed and the object is
        // still returned, without the key, rather than null.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("app_create_time",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * app启动时间
     * @param time
     * @return
     */
    public static JSONObject appStartTimeJson(long time){
        // Works the same way as appCreateTimeJson, only under the app_start_time key.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("app_start_time",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * 构建图片素材的统计参数
     * @param jumpableImage
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> imageParams(JumpableImage jumpableImage, HomeCard homeCard, String currentPageFlag){
        // card_type and material_position are added only when homeCard and the relevant part are
        // present. The jumpableImage fields are read without a check, so jumpableImage must be
        // non-null.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
            result.put("material_position",homeCard.getCard().getId());
        }

        // HashMap accepts null values, so a missing id, name or url still appears as a key mapped
        // to null.
        result.put("material_id",jumpableImage.materialId);
        result.put("material_name",jumpableImage.name);
        result.put("material_link",jumpableImage.url);
        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建混排item的统计参数
     * @param item
     * @param homeCard
     * @param currentPageFlag
     * @param paramsValue
     * @return
     */
    public static Map<String,String> mixItemParams(ActivityListHandler.MixItem item, HomeCard homeCard, String currentPageFlag, String paramsValue){
        // Card keys are all optional and depend on homeCard; item must be non-null because its
        // fields are read without a check.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            // A getPosition() of -1 marks an unknown slot and leaves out material_order; otherwise
            // the zero-based position becomes one-based, e.g. position 0 gives "1" and 4 gives
            // "5".
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        result.put("material_id",item.itemid);
        result.put("material_name",item.title);
        result.put("material_link",item.url);
        result.put("material_page",currentPageFlag);
        // A non-empty paramsValue from the caller wins outright and also skips the remind_id
        // lookup. Only when it is null or empty are the rec: and remind_id: values read from
        // item.url, and each is stored only if non-empty. E.g. paramsValue "x" yields params="x"
        // and no remind_id key at all.
        if (!TextUtils.isEmpty(paramsValue))
            result.put("params",paramsValue);
        else {
            String recValue=UrlParamExtractor.getSellParam(item.url,"rec:",true);
            if (!TextUtils.isEmpty(recValue))
                result.put("params",recValue);
            String remindId=UrlParamExtractor.getSellParam(item.url,"remind_id:",false);
            if (!TextUtils.isEmpty(remindId))
                result.put("remind_id",remindId);
        }

        return result;
    }

    /**
     * 构建活动商品列表中商品item的统计参数
     * @param dealsEntity
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> dealParams(ActiveDealsEntity dealsEntity, HomeCard homeCard, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        // card_type is fixed here instead of coming from homeCard, so every deal built this way
        // reports the same type; homeCard only supplies material_position. dealsEntity must be
        // non-null.
        result.put("card_type","call_activity_product_list");
        if (homeCard!=null&&homeCard.getCard()!=null)
            result.put("material_position",homeCard.getCard().getId());
        result.put("material_id",dealsEntity.item_id);
        result.put("material_name",dealsEntity.title);
        result.put("material_link",dealsEntity.url_schema);
        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建商品item中的统计参数
     * @param dealsEntity
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> dealOrderParams(ActiveDealsEntity dealsEntity, HomeCard homeCard, String currentPageFlag){
        // Unlike dealParams, card_type and the one-based material_order come from homeCard, and
        // the name comes from qrshare_product_name.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        result.put("material_id",dealsEntity.item_id);
        result.put("material_name",dealsEntity.qrshare_product_name);
        result.put("material_link",dealsEntity.url_schema);
        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建头条卡片item中的统计参数
     * @param itemData
     * @return
     */
    public static Map<String,String> toutiaoParams(CallToutiaoViewHolder.StatisticsItem itemData){
        Map<String, String> result=new HashMap<>();
        // Copies the holder's prepared fields one to one: material_id takes the holder's position
        // value and material_name its key, so their meaning is set by whoever fills the
        // StatisticsItem. itemData must be non-null.
        result.put("card_type",itemData.typeText);
        result.put("material_position",itemData.cardId);
        result.put("material_id",itemData.position);
        result.put("material_name",itemData.key);
        result.put("material_link",itemData.imageUrl);
        result.put("material_page",itemData.currentValues);
        result.put("params",itemData.value);
        return result;
    }
    /**
     * 构建通知卡片item中的统计参数
     * @param materialStat
     * @return
     */
    public static Map<String,String> rollNoticeParams(RollNoticeViewHolder.StatsParams materialStat){
        Map<String, String> result=new HashMap<>();
        // Sets only four keys, with no card_type or material_id; materialStat must be non-null.
        result.put("material_name",materialStat.title);
        result.put("material_link",materialStat.url);
        result.put("material_position",materialStat.id);
        result.put("material_page",materialStat.currentValues);
        return result;
    }

    /**
     * 构建活动页图片Item的统计参数
     * @param homeCard
     * @param imageItem
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> imageItemParams(HomeCard homeCard, ActivityPageListDealBean.ImageItem imageItem, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
            result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            // Item fields, including rec and remind_id taken from the link, are gathered only
            // inside the homeCard check, so a null homeCard yields just material_page even when
            // imageItem is valid.
            if (imageItem!=null) {
                result.put("material_id",imageItem.getItem_id());
                result.put("material_name",imageItem.getTitle());
                result.put("material_link",imageItem.getLink());
                String recValue=UrlParamExtractor.getSellParam(imageItem.getLink(),"rec:",true);
                if (!TextUtils.isEmpty(recValue))
                    result.put("params",recValue);
                String remindId=UrlParamExtractor.getSellParam(imageItem.getLink(),"remind_id:",false);
                if (!TextUtils.isEmpty(remindId))
                    result.put("remind_id",remindId);
            }
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }

        result.put("material_page",currentPageFlag);
        return result;
    }

    /**
     * 构建模板商品item绑定的统计参数
     * @param moduleItemData
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> moduleItemParams(ModuleItemData moduleItemData, HomeCard homeCard, String currentPageFlag){
        // Every input is null-checked here; with both inputs null, the map holds only
        // material_page.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        if (moduleItemData!=null){
            if (moduleItemData.info!=null)
                result.put("material_id",moduleItemData.info.itemId);
            if (moduleItemData.mainTitle!=null)
                result.put("material_name",moduleItemData.mainTitle.description);
            // scheme is stored even when null, but params and remind_id are added only when
            // extraction from it returns non-empty text.
            result.put("material_link",moduleItemData.scheme);
            String recValue=UrlParamExtractor.getSellParam(moduleItemData.scheme,"rec:",true);
            if (!TextUtils.isEmpty(recValue))
                result.put("params",recValue);
            String remindId=UrlParamExtractor.getSellParam(moduleItemData.scheme,"remind_id:",false);
            if (!TextUtils.isEmpty(remindId))
                result.put("remind_id",remindId);
        }
        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建模板商品item绑定的统计参数
     * 与moduleItemParams区别在于额外添加sub_category为product_multi
     * @param moduleItemData
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> moduleItemMultiParams(ModuleItemData moduleItemData, HomeCard homeCard, String currentPageFlag){
        // Builds the same keys as moduleItemParams, step for step, plus the fixed sub_category
        // entry at the end.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        if (moduleItemData!=null){
            if (moduleItemData.info!=null)
                result.put("material_id",moduleItemData.info.itemId);
            if (moduleItemData.mainTitle!=null)
                result.put("material_name",moduleItemData.mainTitle.description);
            result.put("material_link",moduleItemData.scheme);
            String recValue=UrlParamExtractor.getSellParam(moduleItemData.scheme,"rec:",true);
            if (!TextUtils.isEmpty(recValue))
                result.put("params",recValue);
            String remindId=UrlParamExtractor.getSellParam(moduleItemData.scheme,"remind_id:",false);
            if (!TextUtils.isEmpty(remindId))
                result.put("remind_id",remindId);
        }
        result.put("material_page",currentPageFlag);
        result.put("sub_category", "product_multi");
        return result;
    }
    /**
     * 构建模板card整体绑定的统计参数
     * @param moduleItemData
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> moduleCardParams(ModuleItemData moduleItemData, HomeCard homeCard, String currentPageFlag){
        // This describes the card as a whole, so it writes card_id and card_page instead of
        // material_position and material_page. The item's material_id is read only when homeCard
        // is non-null.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
            result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
            result.put("card_id",homeCard.getCard().getId());
            if (moduleItemData!=null&&moduleItemData.info!=null)
            result.put("material_id",moduleItemData.info.itemId);
        }

        result.put("card_page",currentPageFlag);
        return result;
    }

    /**
     * 构建模板jm store绑定的统计参数
     * @param multiItem
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> jmStoreParams(ActivityPageListDealBean.JmStoreMultiItem multiItem, HomeCard homeCard, String currentPageFlag){
        // multiItem fields are copied as they are, with no rec or remind_id extraction from the
        // scheme; sub_category is added even when multiItem is null.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
                result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
                result.put("material_position",homeCard.getCard().getId());
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        if (multiItem!=null){
            result.put("material_id",multiItem.itemid);
            result.put("material_name",multiItem.label);
            result.put("material_link",multiItem.scheme);
        }
        result.put("material_page",currentPageFlag);
        result.put("sub_category","jmstore_multi");
        return result;
    }
    /**
     * 构建分页深度的统计参数
     * @param homeCard
     * @param pageDeep
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> pageDeepParams(HomeCard homeCard, int pageDeep, String currentPageFlag){
        // Card-level keys again use card_id and card_page rather than the material_* names.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
            result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
            result.put("card_id",homeCard.getCard().getId());
        }
        result.put("card_page",currentPageFlag);
        // pageDeep is written as its decimal string with no one-based shift, e.g. 3 becomes "3".
        result.put("page_deep",String.valueOf(pageDeep));
        return result;
    }
    /**
     * 构建凑团免费活动的统计参数
     * @param freeActCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> freeActParams(CouTuanFreeActCard freeActCard, String currentPageFlag){
        // Type, id and the free-activity url all come from the same card object; a null card
        // yields only material_page.
        Map<String, String> result=new HashMap<>();
        if (freeActCard!=null){
            if (freeActCard.getType()!=null)
            result.put("card_type",freeActCard.getType().getTypeText());
            if (freeActCard.getCard()!=null)
            result.put("material_position",freeActCard.getCard().getId());
            CouTuanFreeActBean freeActBean=freeActCard.getFreeAct();
            if (freeActBean!=null)
            result.put("material_link",freeActBean.getUrl());
        }

        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建凑团列表中item的统计参数
     * @param couTuanListCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> couTuanParams(CouTuanListCard couTuanListCard, String currentPageFlag){
        // Card keys and item keys both come from the list card itself, not from a separate
        // HomeCard.
        Map<String, String> result=new HashMap<>();
        if (couTuanListCard!=null){
            if (couTuanListCard.getType()!=null)
                result.put("card_type",couTuanListCard.getType().getTypeText());
            if (couTuanListCard.getCard()!=null)
                result.put("material_position",couTuanListCard.getCard().getId());
            CouTuanListBean.CouTuanBean couTuanBean=couTuanListCard.getCouTuanBean();
            if (couTuanBean!=null) {
                result.put("material_id",couTuanBean.getItem_id());
                result.put("material_name",couTuanBean.getShort_name());
                result.put("material_link",couTuanBean.getUrl());
            }

            // Order uses the list card's own position, again shifted to one-based, e.g. 2 gives
            // "3"; -1 leaves it out.
            if (-1!=couTuanListCard.getPosition())
                result.put("material_order",String.valueOf(couTuanListCard.getPosition()+1));
        }

        result.put("material_page",currentPageFlag);
        return result;
    }

    /**
     * 构建商品item的统计参数，params固定为type=goods
     * @param dealsEntity
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    @Deprecated
    public static Map<String,String> dealLegacyParams(ActiveDealsEntity dealsEntity, HomeCard homeCard, String currentPageFlag){
        // Apart from the constant params entry, this matches dealOrderParams key for key;
        // dealsEntity must be non-null.
        Map<String, String> result=new HashMap<>();
        if (homeCard!=null){
            if (homeCard.getType()!=null)
            result.put("card_type",homeCard.getType().getTypeText());
            if (homeCard.getCard()!=null)
            result.put("material_position",homeCard.getCard().getId());
            if (-1!=homeCard.getPosition())
                result.put("material_order",String.valueOf(homeCard.getPosition()+1));
        }
        result.put("material_id",dealsEntity.item_id);
        result.put("material_name",dealsEntity.qrshare_product_name);
        result.put("material_link",dealsEntity.url_schema);
        result.put("material_page",currentPageFlag);
        result.put("params","type=goods");
        return result;
    }
    /**
     * 构建限时抢购卡片的统计参数
     * @param timeLimitBean
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> timeLimitParams(HomeTimeLimitCardBean timeLimitBean, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        if (timeLimitBean!=null){
            if (timeLimitBean.getType()!=null)
                result.put("card_type",timeLimitBean.getType().getTypeText());
            result.put("material_position",timeLimitBean.cardId);
            // shelfId becomes text by concatenation with an empty string, e.g. 12 gives "12".
            // cardId, title and moreUrl are stored even when null.
            result.put("material_id",timeLimitBean.shelfId+"");
            result.put("material_name",timeLimitBean.cardTitle);
            result.put("material_link",timeLimitBean.moreUrl);

        }

        result.put("material_page",currentPageFlag);
        return result;
    }

    /**
     * 构建限时抢购卡片中商品item中的统计参数
     * @param dealsEntity
     * @param timeLimitBean
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> timeLimitDealParams(ActiveDealsEntity dealsEntity, HomeTimeLimitCardBean timeLimitBean, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        // card_type is fixed, and material_name uses short_name here, unlike the qrshare name used
        // in dealOrderParams. dealsEntity must be non-null, while timeLimitBean may be null.
        result.put("card_type","call_limit_buy_product_list");
        if (timeLimitBean!=null)
            result.put("material_position",timeLimitBean.cardId);
        result.put("material_id",dealsEntity.item_id);
        result.put("material_name",dealsEntity.short_name);
        result.put("material_link",dealsEntity.url_schema);
        result.put("material_page",currentPageFlag);
        return result;
    }

    /**
     * 构建卡片中图片的统计参数
     * @param jumpableImage
     * @param homeCard
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> imageCardParams(JumpableImage jumpableImage, HomeCard homeCard, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        // All or nothing: if the image, homeCard or its inner card is null, an empty map is
        // returned, without even material_page. card_type is the inner card's raw type string, and
        // material_link is the image's content rather than its url.
        if (jumpableImage!=null&&homeCard!=null&&homeCard.getCard()!=null){
            result.put("card_type",homeCard.getCard().getType());
            result.put("material_id",jumpableImage.materialId);
            result.put("material_name",jumpableImage.name);
            result.put("material_link",jumpableImage.content);
            result.put("material_page",currentPageFlag);
            result.put("material_position",homeCard.getCard().getId());
        }

        return result;
    }
    /**
     * 构建卡片整体绑定的统计参数
     * @param card
     * @param currentPageFlag
     * @return
     */
    public static Map<String,String> cardParams(Card card, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        if (card!=null){
            if (card.getType()!=null)
                result.put("card_type",card.getType());
            // Only the first image describes the card. If the list is null or empty, or its first
            // entry is null, material_position is also left out, leaving just card_type and
            // material_page.
            List<JumpableImage> jumpableImageList=card.getImages();
            if (jumpableImageList!=null&&jumpableImageList.size()>0){
                JumpableImage jumpableImage=jumpableImageList.get(0);
                if (jumpableImage!=null){
                    result.put("material_position",card.getId());
                    result.put("material_id",jumpableImage.materialId);
                    result.put("material_name",jumpableImage.name);
                    result.put("material_link",jumpableImage.content);
                }
            }


        }
        result.put("material_page",currentPageFlag);
        return result;
    }
    /**
     * 构建活动列表中直播item的统计参数
     * @param liveBean
     * @param cardId
     * @param currentPage
     * @return
     */
    public static Map<String,String> liveListParams(ActivityListLive liveBean,String cardId,String currentPage){
        // liveBean must be non-null; cardId and currentPage are stored as given, even when null.
        Map<String, String> multiHashMap=new HashMap<>();
        // Starts empty, so material_id stays "" when the link is empty or parsing throws. If the
        // parsed map has no roomId entry, get returns null and material_id is stored as null.
        String liveRoomId="";
        multiHashMap.put("card_type","call_liveShowList_in_activityList");
        multiHashMap.put("material_position",cardId);
        String liveUrl=liveBean.getLiveLink();
        if (!TextUtils.isEmpty(liveUrl)){
            try {
                // A parse failure with UnsupportedEncodingException is printed and the current
                // room id value is kept instead of aborting the build.
                Map resultLiveMap=UrlParamParser.parseUrlParams(liveUrl);
                if (resultLiveMap!=null){
                    liveRoomId=(String)resultLiveMap.get("roomId");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        multiHashMap.put("material_id",liveRoomId);
        multiHashMap.put("material_name",liveBean.getRoomTitle());
        multiHashMap.put("material_link",liveBean.getLiveLink());
        multiHashMap.put("material_page",currentPage);
        return multiHashMap;
    }

    /**
     * 社交模块，通用直播卡片的统计参数
     * @param commonLiveItem
     * @param homeCard
     * @param currentPage
     * @return
     */
    public static Map<String,String> commonLiveParams(CommonLiveResp.CommonLiveItem commonLiveItem, HomeCard homeCard, String currentPage){
        Map<String, String> result=new HashMap<>();

        // Only material_position depends on homeCard; commonLiveItem's fields are read without a
        // check, so it must be non-null.
        if (homeCard!=null&&homeCard.getCard()!=null)
            result.put("material_position",homeCard.getCard().getId());
        result.put("card_type","call_live_list");
        result.put("material_id",commonLiveItem.getRoomId());
        result.put("material_name",commonLiveItem.getTitle());
        result.put("material_link",commonLiveItem.getRoomUrl());
        result.put("material_page",currentPage);
        return result;
    }
    /**
     * 构建Banner的统计参数
     * @param jumpableImage
     * @param currentPageFlag
     * @param cardPosition
     * @return
     */
    public static Map<String,String> bannerParams(JumpableImage jumpableImage, String currentPageFlag, int cardPosition){
        // A null jumpableImage returns an empty map; otherwise the keys are filled from the image
        // plus fixed card_type and params values.
        Map<String, String> result=new HashMap<>();
        if (jumpableImage!=null){
            result.put("card_type","Banner");
            result.put("material_id",jumpableImage.materialId);
            result.put("material_name",jumpableImage.name);
            result.put("material_link",jumpableImage.url);
            result.put("material_page",currentPageFlag);
            // cardPosition is stored as given, with no one-based shift as used for material_order,
            // e.g. 0 stays "0".
            result.put("material_position",""+cardPosition);
            result.put("params","actionType=slide");
        }
        return result;
    }
    /**
     * 构建发现好友模块的统计参数
     * @param actionType
     * @return
     */
    public static Map<String,String> findFriendParams(String actionType){
        Map<String, String> result=new HashMap<>();
        result.put("card_type","Findfriend");
        result.put("material_page","community");
        // String concatenation turns a null actionType into the text "actionType=null".
        result.put("params","actionType="+actionType);
        return result;
    }

    /**
     * 构建社区标签的统计参数
     * @param label
     * @param currentPageFlag
     * @param cardPosition
     * @return
     */
    public static Map<String,String> socialLabelParams(SocialLabel label, String currentPageFlag, int cardPosition){
        // A null label returns an empty map; otherwise all six keys are set, with the position
        // text built as in bannerParams.
        Map<String, String> result=new HashMap<>();
        if (label!=null){
            result.put("card_type","Operation");
            result.put("material_id",label.id);
            result.put("material_name",label.name);
            result.put("material_link",label.url);
            result.put("material_page",currentPageFlag);
            result.put("material_position",""+cardPosition);
        }
        return result;
    }
    /**
     * 构建社区帖子的统计参数
     * @param socialPost
     * @param secondMenu
     * @param cardPosition
     * @return
     */
    public static Map<String,String> socialPostParams(SocialPostsRsp.SocialPost socialPost, SocialIndexHeaderRsp.SecondMenu secondMenu, int cardPosition,String actionType,String materialId){
        Map<String, String> result=new HashMap<>();

        // A null or empty where_from marks an ordinary post; any other value reports
        // attention_post. socialPost must be non-null.
        if (TextUtils.isEmpty(socialPost.where_from))
            result.put("card_type","post");
        else
            result.put("card_type","attention_post");
        // A non-empty materialId overrides the post's own id.
        if (TextUtils.isEmpty(materialId))
        result.put("material_id",socialPost.id);
        else {
            result.put("material_id",materialId);
        }
        result.put("material_name",socialPost.title);
        result.put("material_page","community");
        result.put("material_position",""+cardPosition);
        // An empty actionType is set to null, which concatenation writes as the text null, e.g.
        // idmenu 7 and sel_code "a" give "cardId=7&cardTab=a&actionType=null". Without a
        // secondMenu the params key is skipped entirely.
        if (TextUtils.isEmpty(actionType))
            actionType=null;
        if (secondMenu!=null)
        result.put("params","cardId="+secondMenu.idmenu+"&cardTab="+secondMenu.sel_code+"&actionType="+actionType);
        return result;
    }

    /**
     * 构建社区直播的统计参数
     * @param liveInfo
     * @param cardPosition
     * @param currentPageFlag
     * @param actionType
     * @return
     */
    public static Map<String,String> socialLiveParams(SocialIndexLiveRsp.LiveInfo liveInfo, int cardPosition, String currentPageFlag,String actionType){
        // card_type, material_page and material_position are set even when liveInfo is null; only
        // the room id and title depend on it.
        Map<String, String> result=new HashMap<>();
        result.put("card_type","live");
        if (liveInfo!=null) {
            result.put("material_id", liveInfo.room_id);
            result.put("material_name", liveInfo.room_title);
        }
        result.put("material_page",currentPageFlag);
        result.put("material_position",""+cardPosition);
        // params is always set, so a null actionType appears as "actionType=null".
        result.put("params","actionType="+actionType);
        return result;
    }

    /**
     * 构建直播条的统计参数
     * @param liveBarInfo
     * @return
     */
    public static Map<String,String> liveBarParams(LiveBarHolder.LiveBarInfo liveBarInfo){
        Map<String, String> result=new HashMap<>();
        if (liveBarInfo!=null) {
            result.put("card_type","attention_live");
            result.put("material_id", liveBarInfo.room_id);
            result.put("material_name", liveBarInfo.room_title);
            result.put("material_page",liveBarInfo.currentPage);
            result.put("material_position",liveBarInfo.position);
            // A non-null actionType is used as the whole params string as it is. Only when it is
            // null are the card id and tab read from secondMenu, which must then be non-null.
            result.put("params",liveBarInfo.actionType!=null?liveBarInfo.actionType:"cardId="+liveBarInfo.secondMenu.idmenu+"&cardTab="+liveBarInfo.secondMenu.sel_code);
        }
        return result;
    }

    /**
     * 构建穿衣秀item的统计参数
     * @param shows
     * @param cardPosition
     * @param actionType
     * @return
     */
    public static Map<String,String> clothesShowParams(SocialClothesRsp.Shows shows, int cardPosition, String actionType){
        // card_type, position, page and params are always set; only material_id and material_name
        // depend on shows.
        Map<String, String> result=new HashMap<>();

        result.put("card_type","post_with_goods");
        result.put("material_position",""+cardPosition);
        if (shows!=null){
            result.put("material_id",shows.id);
            result.put("material_name",shows.title);
        }


        // The page is fixed to dress_experiencer whatever the caller's current page is.
        result.put("material_page","dress_experiencer");
        result.put("params","actionType="+actionType);

        return result;
    }
    /**
     * Builds the same map as clothesShowParams, without the params entry.
     */
    public static Map<String,String> clothesShowSimpleParams(SocialClothesRsp.Shows shows, int cardPosition){
        Map<String, String> result=new HashMap<>();
        result.put("card_type","post_with_goods");
        result.put("material_position",""+cardPosition);
        if (shows!=null){
            result.put("material_id",shows.id);
            result.put("material_name",shows.title);
        }
        result.put("material_page","dress_experiencer");
        return result;
    }

    /**
     * Takes no input; all three values are constants.
     */
    public static Map<String,String> liveListEntryParams(){
        Map<String, String> result=new HashMap<>();
        result.put("card_type","livelist");
        result.put("material_page","live");
        result.put("params","actionType=livelist");
        return result;
    }
    /**
     * Uses its own key set instead of the material_* keys. getTypeEnum() is dereferenced, so it
     * must be non-null whenever productInfo2 is.
     */
    public static Map<String,String> productParams(ProductInfo2 productInfo2){
        Map<String, String> result=new HashMap<>();
        if (productInfo2!=null){
            result.put("item_id",productInfo2.getItemId());
            result.put("type",productInfo2.getTypeEnum().getTypeText());
            result.put("selected_sku",productInfo2.getSelectedSku());
            result.put("product_scheme",productInfo2.url_schema);
        }
        return result;
    }
    /**
     * Another separate key set: words goes under title, url under scheme, and the page flag under
     * pageflag.
     */
    public static Map<String,String> imageSchemeParams(JumpableImage jumpableImage, String currentPageFlag){
        Map<String, String> result=new HashMap<>();
        if (jumpableImage!=null){
            result.put("title",jumpableImage.words);
            result.put("name",jumpableImage.name);
            result.put("pageflag",currentPageFlag);
            result.put("scheme",jumpableImage.url);
        }
        return result;
    }
    /**
     * A one-key map; a null action is stored as a null value.
     */
    public static Map<String,String> actionParams(String action){
        Map<String, String> result=new HashMap<>();
        result.put("action",action);
        return result;
    }
}
