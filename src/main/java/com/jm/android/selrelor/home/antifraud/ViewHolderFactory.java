/*
 * Maps a home list row type number to the card holder that renders it. The numbers come from two
 * sources, the ordinals of Card.CARD_TYPE and the getTypeInt values of HomeCard.TYPE. The branches
 * are tested top to bottom, so if two constants share a number the first match wins. The banner,
 * search-bar, metro and group branches inflate their own layout and leave the passed view unused;
 * every later branch wraps the passed view. A type that no branch matches gets an EmptyCardHolder
 * rather than being rejected here.
 */
package com.jm.android.selrelor.home.antifraud;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.AbstractCardHolder;
import com.jm.android.selrelor.home.view.holder.ActiveDealsCardHolder;
import com.jm.android.selrelor.home.view.holder.AdViewHolder;
import com.jm.android.selrelor.home.view.holder.BannerCardHolder;
import com.jm.android.selrelor.home.view.holder.CallActivityListAViewHolder;
import com.jm.android.selrelor.home.view.holder.CallActivityListBViewHolder;
import com.jm.android.selrelor.home.view.holder.CallActivityListClassicViewHolder;
import com.jm.android.selrelor.home.view.holder.CallActivityListDViewHolder;
import com.jm.android.selrelor.home.view.holder.CallCouTuanFreeActViewHolder;
import com.jm.android.selrelor.home.view.holder.CallCouTuanTitleViewHolder;
import com.jm.android.selrelor.home.view.holder.CallCouTuanViewHolder;
import com.jm.android.selrelor.home.view.holder.CallPageListTitleViewHolder;
import com.jm.android.selrelor.home.view.holder.CallToutiaoViewHolder;
import com.jm.android.selrelor.home.view.holder.CardTitleViewHolder;
import com.jm.android.selrelor.home.view.holder.CustomFooterViewHolder;
import com.jm.android.selrelor.home.view.holder.EmptyCardHolder;
import com.jm.android.selrelor.home.view.holder.FixedAdvViewHolder;
import com.jm.android.selrelor.home.view.holder.GalleryViewHolder;
import com.jm.android.selrelor.home.view.holder.HomeBrandListCardHolder;
import com.jm.android.selrelor.home.view.holder.HomeTitleCardHolder;
import com.jm.android.selrelor.home.view.holder.ImageCardHolder;
import com.jm.android.selrelor.home.view.holder.LiveListCardHolder;
import com.jm.android.selrelor.home.view.holder.ListCardHolder;
import com.jm.android.selrelor.home.view.holder.LoadViewHolder;
import com.jm.android.selrelor.home.view.holder.MetroCardViewHolder;
import com.jm.android.selrelor.home.view.holder.MetroScheduleCardViewHolder;
import com.jm.android.selrelor.home.view.holder.MultiItemViewHolder;
import com.jm.android.selrelor.home.view.holder.NewActCardViewHolder;
import com.jm.android.selrelor.home.view.holder.NewMetroCardViewHolder;
import com.jm.android.selrelor.home.view.holder.NoContentViewHolder;
import com.jm.android.selrelor.home.view.holder.PlaceHolderViewHolder;
import com.jm.android.selrelor.home.view.holder.PostCardHolder;
import com.jm.android.selrelor.home.view.holder.QrqmCountdownCardViewHolder;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;
import com.jm.android.selrelor.home.view.holder.SearchBarViewHolder;
import com.jm.android.selrelor.home.view.holder.SecondaryCardHolder;
import com.jm.android.selrelor.home.view.holder.ShoppeViewHolder;
import com.jm.android.selrelor.home.view.holder.SingleItemViewHolder;
import com.jm.android.selrelor.home.view.holder.StoreMultiItemViewHolder;
import com.jm.android.selrelor.home.view.holder.TertiaryCardHolder;
import com.jm.android.selrelor.home.view.holder.TimeLimitDealViewHolder;
import com.jm.android.selrelor.home.view.holder.TimeLimitShopViewHolder;
import com.jm.android.selrelor.home.view.holder.card.MixedRowViewHolder;
import com.jm.android.selrelor.home.view.holder.card.SingleItemViewHolder2;
import com.jm.android.selrelor.pojo.Card;

public class ViewHolderFactory {

    /**
     * card is read only for the group test and may be null; context serves both as the inflation
     * context and as the activity handed to most holders.
     */
    public static AbstractCardHolder createHolder(SelreLorBaseActivity context, View view, int type, HomeCard card) {
        AbstractCardHolder holder;
        if (type == Card.CARD_TYPE.SET_BANNER.ordinal()) {
            // Inflating with a null parent leaves the layout root's XML layout parameters
            // unapplied.
            View galleryView = View.inflate(context, GalleryViewHolder.getLayoutId(), null);
            holder = new GalleryViewHolder(context, galleryView);
        } else if (type == Card.CARD_TYPE.SET_SEARCH_BAR.ordinal()) {
            View searchBarView = View.inflate(context, SearchBarViewHolder.getLayoutId(), null);
            holder = new SearchBarViewHolder(context, searchBarView);
        } else if (type == Card.CARD_TYPE.SET_METRO.ordinal()) {
            View metroCardView = View.inflate(context, MetroCardViewHolder.getLayoutId() , null);
            holder = new MetroCardViewHolder(context, metroCardView);
        } else if (type == Card.CARD_TYPE.SET_GROUP.ordinal()
                || (card != null && card.isSingleTypeMetro())) {
            View metroScheduleCardView = View.inflate(context, MetroScheduleCardViewHolder.getLayoutId(), null);
            holder = new MetroScheduleCardViewHolder(context, metroScheduleCardView);
        } else if (type == Card.CARD_TYPE.SET_NEW_METRO.ordinal()) {
            // Unlike the metro branch above, the new metro holder reuses the passed view instead
            // of inflating.
            holder = new NewMetroCardViewHolder(context, view);
        } else if (type == HomeCard.TYPE.PLACE_HOLDER.getTypeInt()) {
            // Placeholder rows take only the view, with no activity.
            holder = new PlaceHolderViewHolder(view);
        } else if (type == HomeCard.TYPE.CALL_ACTIVITY_LIST_TITLE.getTypeInt()) {
            // The activity-list title and its A, B, classic and D row types each have their own
            // holder; D is tested further down, which matters only if its number collides with an
            // earlier one.
            holder = new CardTitleViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_ACTIVITY_LIST_A.getTypeInt()) {
            holder = new CallActivityListAViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_ACTIVITY_LIST_B.getTypeInt()) {
            holder = new CallActivityListBViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_ACTIVITY_LIST_CLASSIC.getTypeInt()) {
            holder = new CallActivityListClassicViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_PAGE_LIST_TITLE.getTypeInt()) {
            holder = new CallPageListTitleViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_PAGE_LIST.ordinal()) {
            // Plain page lists use TertiaryCardHolder, while the mixed page list further down uses
            // SecondaryCardHolder.
            holder = new TertiaryCardHolder(context, view);
        } else if (type == Card.CARD_TYPE.INPUT_DEAL.ordinal()) {
            holder = new ActiveDealsCardHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_USER_BEHAVIOR.ordinal()) {
            holder = new ImageCardHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_LIVE_LIST.ordinal()) {
            holder = new LiveListCardHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_DEAL.ordinal()) {
            holder = new ListCardHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_COU_TUAN.ordinal()) {
            // The CouTuan card, its free-activity variant and its title row are split across both
            // type sources: the first two match by Card.CARD_TYPE ordinal, the title by
            // HomeCard.TYPE.
            holder = new CallCouTuanViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_COU_TUAN_FREE_ACT.ordinal()) {
            holder = new CallCouTuanFreeActViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_COU_TUAN_TITLE.getTypeInt()) {
            holder = new CallCouTuanTitleViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.ordinal()) {
            holder = new TimeLimitDealViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_TIME_LIMIT_SHOP.ordinal()) {
            holder = new TimeLimitShopViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal()) {
            holder = new HomeTitleCardHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_ACTIVITY_LIST_D.getTypeInt()) {
            holder = new CallActivityListDViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_PAGE_LIST_MIX.getTypeInt()) {
            holder = new SecondaryCardHolder(context, view);
        } else if (type == HomeCard.TYPE.SINGLE_ITEM.getTypeInt()){
            holder = new SingleItemViewHolder(context, view);
        } else if (type == HomeCard.TYPE.MULTI_ITEM.getTypeInt()){
            holder = new MultiItemViewHolder(context, view);
        } else if (type == HomeCard.TYPE.STORE_MULTI_ITEM.getTypeInt()){
            holder = new StoreMultiItemViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CUSTOM_FOOTER.getTypeInt()){
            holder = new CustomFooterViewHolder(context, view);
        } else if(type == HomeCard.TYPE.LOAD.getTypeInt()){
            holder = new LoadViewHolder(context, view);
        } else if (type == HomeCard.TYPE.AD.getTypeInt()){
            holder = new AdViewHolder(context, view);
        } else if (type == HomeCard.TYPE.NO_CONTENT.getTypeInt()) {
            holder = new NoContentViewHolder(context, view);
        } else if(type == Card.CARD_TYPE.CALL_TOUTIAO.ordinal()) {
            holder = new CallToutiaoViewHolder(context, view);
        } else if(type == Card.CARD_TYPE.SET_XIDING.ordinal()) {
            // SET_XIDING maps to BannerCardHolder, which differs from the GalleryViewHolder used
            // for SET_BANNER at the top.
            holder = new BannerCardHolder(context, view);
        } else if(type == Card.CARD_TYPE.SET_ROLLNOTICE.ordinal()) {
            holder = new RollNoticeViewHolder(context, view);
        } else if(type == Card.CARD_TYPE.SET_SHOPPE.ordinal()) {
            holder = new ShoppeViewHolder(context, view);
        } else if (type == HomeCard.TYPE.CALL_TIEZI.getTypeInt()) {
            // PostCardHolder takes its arguments as view, then activity, the reverse of its
            // neighbours.
            holder = new PostCardHolder(view, context);
        } else if (type == Card.CARD_TYPE.SET_RECOMMEND.ordinal()) {
            holder = new FixedAdvViewHolder(context, view);
        } else if (type == Card.CARD_TYPE.SET_DIAMOND_ZONE.ordinal()) {
            // From here down, most holders take only the view; SingleItemViewHolder2 is the one
            // holder in this tail that also takes the activity.
            holder = new NewActCardViewHolder(view);
        } else if (type == Card.CARD_TYPE.CALL_QRQM_DEALACTLIST_COUNTDOWN.ordinal()) {
            holder = new QrqmCountdownCardViewHolder(view);
        } else if (type == HomeCard.TYPE.SINGLE_ITEM_1.getTypeInt()) {
            holder = new SingleItemViewHolder2(context, view);
        } else if (type == HomeCard.TYPE.MIXED_ROW.getTypeInt()) {
            holder = new MixedRowViewHolder(view);
        } else if (type == HomeCard.TYPE.AD_GROUP.getTypeInt()) {
            // AD_GROUP renders through HomeBrandListCardHolder, not the AdViewHolder used for AD.
            holder = new HomeBrandListCardHolder(view);
        } else {
            // Types with no branch end here; a new type constant needs its own branch above this
            // else, or it renders as an empty card.
            holder = new EmptyCardHolder(context, view);
        }
        // holder is assigned on every path through the chain, so a new holder is always returned.
        return holder;
    }
}
