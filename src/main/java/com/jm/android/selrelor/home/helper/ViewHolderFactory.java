/*
 * Picks the view holder for one home-feed row from its numeric type code, using a single if-else
 * chain that is tried top to bottom where the first match wins. The codes come from two sources,
 * Card.CARD_TYPE ordinals and HomeCard.ItemKind codes, and both are compared against the same int.
 * If an ordinal and a code ever share a value, the earlier branch takes it. Reordering CARD_TYPE
 * constants shifts their ordinals and so changes which holder each type gets. Any type with no
 * branch ends in FallbackCardViewHolder.
 */
package com.jm.android.selrelor.home.helper;

import android.view.View;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeCard.ItemKind;
import com.jm.android.selrelor.home.view.holder.AdViewHolder;
import com.jm.android.selrelor.home.view.holder.AltCardViewHolder;
import com.jm.android.selrelor.home.view.holder.BaseCardViewHolder;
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
import com.jm.android.selrelor.home.view.holder.DealCardHolder;
import com.jm.android.selrelor.home.view.holder.DefaultCardViewHolder;
import com.jm.android.selrelor.home.view.holder.DefaultCardViewHolder2;
import com.jm.android.selrelor.home.view.holder.FallbackCardViewHolder;
import com.jm.android.selrelor.home.view.holder.GalleryViewHolder;
import com.jm.android.selrelor.home.view.holder.HomeCardTitleViewHolder;
import com.jm.android.selrelor.home.view.holder.LiveListViewHolder;
import com.jm.android.selrelor.home.view.holder.LoadViewHolder;
import com.jm.android.selrelor.home.view.holder.MetroCardViewHolder;
import com.jm.android.selrelor.home.view.holder.MetroScheduleCardViewHolder;
import com.jm.android.selrelor.home.view.holder.MultiItemViewHolder;
import com.jm.android.selrelor.home.view.holder.NewMetroCardViewHolder;
import com.jm.android.selrelor.home.view.holder.NoContentViewHolder;
import com.jm.android.selrelor.home.view.holder.PlaceHolderViewHolder;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;
import com.jm.android.selrelor.home.view.holder.SearchBarViewHolder;
import com.jm.android.selrelor.home.view.holder.SingleImageViewHolder;
import com.jm.android.selrelor.home.view.holder.SingleImageViewHolder2;
import com.jm.android.selrelor.home.view.holder.SingleItemViewHolder;
import com.jm.android.selrelor.home.view.holder.StoreMultiItemViewHolder;
import com.jm.android.selrelor.home.view.holder.TimeLimitDealViewHolder;
import com.jm.android.selrelor.pojo.Card;

public class ViewHolderFactory {
    /**
     * Banner, search bar, metro and group cards inflate their own layout;
     * all other types wrap the given convertView.
     */
    public static BaseCardViewHolder createViewHolder(HomeActivity context, View convertView,
                                                      int cardType, HomeCard mHomeCard) {
        // In the inflating branches convertView is ignored, so a recycled row is never reused for
        // these types. A fresh layout is inflated with no parent on every call.
        if (cardType == Card.CARD_TYPE.SET_BANNER.ordinal()) {
            View view = View
                    .inflate(context, GalleryViewHolder.getLayoutId(), null);
            return new GalleryViewHolder(context, view);
        } else if (cardType == Card.CARD_TYPE.SET_SEARCH_BAR.ordinal()) {
            View view = View.inflate(context, SearchBarViewHolder.getLayoutId(),
                    null);
            return new SearchBarViewHolder(context, view);
        } else if (cardType == Card.CARD_TYPE.SET_METRO.ordinal()) {
            View view = View.inflate(context, MetroCardViewHolder.getLayoutId(),
                    null);
            return new MetroCardViewHolder(context, view);
        } else if (cardType == Card.CARD_TYPE.SET_GROUP.ordinal() ||
                (mHomeCard != null && mHomeCard.isFlagged())) {
            // Reached either by SET_GROUP or by any non-null HomeCard whose isFlagged() is true.
            // This check runs before all later branches, so a flagged card of any type except
            // banner, search bar or metro gets the schedule holder regardless of its own type. A
            // null mHomeCard skips the flag test, so only SET_GROUP reaches here in that case.
            View view = View.inflate(context,
                    MetroScheduleCardViewHolder.getLayoutId(), null);
            return new MetroScheduleCardViewHolder(context, view);
        }
        else if (cardType == Card.CARD_TYPE.SET_NEW_METRO.ordinal()) {
            // From here to the end, holders wrap convertView as given, so a null convertView is
            // passed straight to the holder constructor.
            return new NewMetroCardViewHolder(context, convertView);
        }
        else if (cardType == ItemKind.PLACE_HOLDER.getCode()) {
            // The only holder built without the activity; it receives convertView alone.
            return new PlaceHolderViewHolder(convertView);
        } else if (cardType == ItemKind.CALL_ACTIVITY_LIST_TITLE.getCode()) {
            // The mapping does not follow the names here: the activity-list title code is served
            // by CardTitleViewHolder, not by a CallActivityList holder.
            return new CardTitleViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_ACTIVITY_LIST_A.getCode()) {
            return new CallActivityListAViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_ACTIVITY_LIST_B.getCode()) {
            return new CallActivityListBViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_ACTIVITY_LIST_CLASSIC.getCode()) {
            return new CallActivityListClassicViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_PAGE_LIST_TITLE.getCode()) {
            return new CallPageListTitleViewHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_PAGE_LIST.ordinal()) {
            // CALL_PAGE_LIST is matched by its CARD_TYPE ordinal, while its title and mix
            // variants, earlier and later in the chain, are matched by ItemKind codes.
            return new AltCardViewHolder(context,
                    convertView);
        } else if (cardType == Card.CARD_TYPE.INPUT_DEAL.ordinal()) {
            return new DealCardHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_USER_BEHAVIOR.ordinal()) {
            // The user-behavior card uses the second single-image holder, while SET_XIDING near
            // the end of the chain uses the first variant.
            return
                    new SingleImageViewHolder2(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_LIVE_LIST.ordinal()) {
            return new LiveListViewHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_DEAL.ordinal()) {
            // Plain deal cards use DefaultCardViewHolder2, while the ItemKind page-list mix code
            // further down uses DefaultCardViewHolder; the two are distinct holders.
            return new DefaultCardViewHolder2(context,
                    convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_COU_TUAN.ordinal()) {
            return new CallCouTuanViewHolder(context,
                    convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_COU_TUAN_FREE_ACT.ordinal()) {
            return new CallCouTuanFreeActViewHolder(context, convertView);
        } else if (cardType == HomeCard.ItemKind.CALL_COU_TUAN_TITLE.getCode()) {
            // CALL_COU_TUAN_TITLE is an ItemKind code placed between CARD_TYPE checks, so its
            // position in the chain matters only if a CARD_TYPE ordinal before it shares its
            // value.
            return new CallCouTuanTitleViewHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.ordinal()) {
            return new TimeLimitDealViewHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal()) {
            return new HomeCardTitleViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_ACTIVITY_LIST_D.getCode()) {
            // CALL_ACTIVITY_LIST_D sits far from the A, B and classic variants in the chain; the
            // order among them only matters if their codes collide with an earlier value.
            return new CallActivityListDViewHolder(context, convertView);
        } else if (cardType == ItemKind.CALL_PAGE_LIST_MIX.getCode()) {
            return new DefaultCardViewHolder(context,
                    convertView);
        } else if (cardType == ItemKind.SINGLE_ITEM.getCode()) {
            return new SingleItemViewHolder(context,
                    convertView);
        }
        else if (cardType == ItemKind.MULTI_ITEM.getCode()) {
            return new MultiItemViewHolder(context,
                    convertView);
        } else if (cardType == ItemKind.STORE_MULTI_ITEM.getCode()) {
            return new StoreMultiItemViewHolder(context, convertView);
        } else if (cardType == ItemKind.CUSTOM_FOOTER.getCode()) {
            return new CustomFooterViewHolder(context, convertView);
        } else if (cardType == ItemKind.LOAD.getCode()) {
            return new LoadViewHolder(context, convertView);
        } else if (cardType == ItemKind.AD.getCode()) {
            return new AdViewHolder(context, convertView);
        } else if (cardType == ItemKind.NO_CONTENT.getCode()) {
            return new NoContentViewHolder(context,
                    convertView);
        } else if (cardType == Card.CARD_TYPE.CALL_TOUTIAO.ordinal()) {
            return new CallToutiaoViewHolder(context,
                    convertView);
        } else if (cardType == Card.CARD_TYPE.SET_XIDING.ordinal()) {
            return new SingleImageViewHolder(context, convertView);
        } else if (cardType == Card.CARD_TYPE.SET_ROLLNOTICE.ordinal()) {
            return new RollNoticeViewHolder(context, convertView);
        } else {
            // Catch-all for unrecognised codes, including any new CARD_TYPE or ItemKind value
            // added without a branch above, so the list still gets a holder instead of failing.
            return new FallbackCardViewHolder(context,
                    convertView);
        }
    }

}
