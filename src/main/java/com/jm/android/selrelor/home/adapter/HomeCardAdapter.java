/*
 * Backs a RecyclerView feed of HomeCard items: createItemView picks a layout for each view type,
 * createHolder hands the view to ViewHolderFactory, and bindHolder casts the holder to match the
 * card's type int and feeds it currentValue, cardPresenter and the card. While binding it keeps
 * references to certain holders (banner, time-limit shop, shoppe, title rows, xiding, countdown,
 * mixed row, metro-schedule cards and video post cards). The host uses those references to resume,
 * pause or release their animations and to read title positions and locations. Attach and detach
 * callbacks forward to each holder's onBind and onRecycle. As the view of its own
 * PostStatusPresenter, it also takes fresh InteractionStats in showBeanList and refreshes matching
 * post rows.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.antifraud.ViewHolderFactory;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.InteractionStats;
import com.jm.android.selrelor.home.bean.PostCard;
import com.jm.android.selrelor.home.bean.PreShowCard;
import com.jm.android.selrelor.home.host.HomeBeanListView;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.presenter.PostStatusPresenter;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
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
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.selrelor.pojo.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends a base adapter of the same simple name from the holder package, which owns the cards
 * list used here, and implements HomeBeanListView so the presenter built in the constructor can
 * report back to it.
 */
public class HomeCardAdapter extends com.jm.android.selrelor.home.view.holder.HomeCardAdapter implements HomeBeanListView {


    /**
     * Log tag, used for both LogManager and android.util.Log output.
     */
    private static final String TAG = HomeCardAdapter.class.getSimpleName();
    /**
     * Last bound activity-list title holder, kept only when its PreShowCard was complete. It feeds
     * getTitleAdapterPosition, getTitleLocation and updateTitleCard, and clearHolderReferences
     * sets it back to null.
     */
    private CardTitleViewHolder titleViewHolder;
    /**
     * Last bound page-list title holder, kept on every bind of that type. It is used for position
     * and location queries and for selectPageIndex.
     */
    private CallPageListTitleViewHolder pageListTitleViewHolder;
    /**
     * Last bound banner holder, kept so onCurrentResume and onCurrentPause can resume or pause its
     * banner. If several banners are bound, only the latest is tracked.
     */
    private GalleryViewHolder galleryViewHolder;
    /**
     * Last bound time-limit shop holder. Its auto scroll is started on resume, cancelled on pause
     * and stopped on release.
     */
    private TimeLimitShopViewHolder timeLimitShopViewHolder;
    /**
     * Last bound activity-page-list deal title holder, read by getDealAdapterPosition,
     * getDealLocation and updateDealCard.
     */
    private HomeTitleCardHolder activityPageListDealViewHolder;
    /**
     * Set to true the first time a SET_XIDING card is bound. Nothing in this class sets it back to
     * false, not even clearHolderReferences.
     */
    private boolean xidingShown;
    /**
     * Last bound SET_XIDING holder. clearHolderReferences does not clear it, so it stays reachable
     * through getXidingViewHolder after that call.
     */
    private BannerCardHolder xidingViewHolder;
    private SelreLorBaseActivity activity;
    /**
     * Metro-schedule holders that are currently bound and attached. A holder is added at most once
     * on bind and removed on detach, so resume and pause only drive cycles of holders still in the
     * window.
     */
    private List<MetroScheduleCardViewHolder> metroScheduleViewHolders = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Page tag passed to nearly every holder on bind. clearHolders compares it with "home_main" to
     * decide whether the mixed row is reset.
     */
    private String currentValue;
    /**
     * Created in the constructor with this adapter as its view, so its results arrive through
     * showBeanList, clearBeanList and toastMessage.
     */
    private PostStatusPresenter presenter;
    /**
     * PostCardHolders whose isVideo flag was true at bind time, in order of most recent bind.
     * Pause and release walk this list, but nothing in this class removes entries from it.
     */
    private List<PostCardHolder> postCardViewHolders = new ArrayList<>();
    /**
     * Presenter passed in by the caller and handed to most holders. It also supplies the separate
     * sticky title views updated in bindHolder, and it may be null.
     */
    private HomeCardListPresenter cardPresenter;

    /**
     * Every holder in this adapter must be an AbstractCardHolder, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // RecyclerView may attach the same holder many times as it scrolls in and out, so
        // attachViewHolder can run more than once per bind.
        attachViewHolder((AbstractCardHolder) holder);
    }

    /**
     * Mirrors the attach callback; the same cast rule applies.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((AbstractCardHolder) holder);
    }

    private List<String> cachedKeys = new ArrayList<>();
    /**
     * Null until setRecyclerView is called. It is handed to MULTI_ITEM holders as they bind, so a
     * holder bound before the setter runs gets null.
     */
    private RecyclerView recyclerView;
    /**
     * Null until setRefreshView is called. It is handed to MULTI_ITEM holders on bind, like
     * recyclerView.
     */
    private XRefreshView refreshView;
    /**
     * Last bound shoppe holder. Its banner is resumed and stopped with the page, and clearHolders
     * refreshes it and drops it.
     */
    private ShoppeViewHolder shoppeViewHolder;
    /**
     * View passed to SINGLE_ITEM and SINGLE_ITEM_1 holders as their shopping-cart view. It is null
     * until setHeaderView is called.
     */
    private View headerView;
    /**
     * Last bound mixed-row holder. clearHolders resets it to tab "all", but only on the
     * "home_main" page.
     */
    private MixedRowViewHolder mixedRowViewHolder;
    /**
     * Last bound countdown holder. clearHolders cancels its countdown and drops it.
     */
    private QrqmCountdownCardViewHolder qrqmCountdownViewHolder;

    /**
     * Stores the activity, tag and presenter. A null card list leaves the inherited cards list as
     * it is, and the inflater comes from the activity so inflated layouts use its theme.
     */
    public HomeCardAdapter(SelreLorBaseActivity context, List<HomeCard> mCards, String currentValue, HomeCardListPresenter homeCardFragmentPresenter) {
        this.activity = context;
        // Passing this makes the adapter the presenter's HomeBeanListView.
        this.presenter = new PostStatusPresenter(this);
        if (mCards != null) {
            this.cards = mCards;
        }
        this.currentValue = currentValue;
        // Built once here and reused by createItemView for every inflation.
        inflater = LayoutInflater.from(context);
        cardPresenter = homeCardFragmentPresenter;
    }

    /**
     * One if-chain maps viewType to a layout, mixing Card.CARD_TYPE ordinals with HomeCard.TYPE
     * type ints. The first matching branch wins, so if two constants ever share a number, the
     * earlier branch takes it. INPUT_DEAL, CALL_PAGE_LIST and CALL_PAGE_LIST_MIX all inflate the
     * ActiveDealsCardHolder layout, and any unmatched type gets an empty View.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType, HomeCard homeCard) {
        final View view;
        // Inflating with a null root drops the root element's layout_* attributes, so the
        // RecyclerView gives the row its default layout params.
        if (viewType == Card.CARD_TYPE.INPUT_DEAL.ordinal()) {//产品（推荐）H
            view = inflater.inflate(ActiveDealsCardHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_PAGE_LIST_TITLE.getTypeInt()) {
            view = inflater.inflate(CallPageListTitleViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_PAGE_LIST.ordinal()) {//产品（推荐）H
            view = inflater.inflate(ActiveDealsCardHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_USER_BEHAVIOR.ordinal()) {
            // No layout resource here; the row is a single image view built in code.
            view = createUserBehaviorView();
        } else if (viewType == Card.CARD_TYPE.SET_NEW_METRO.ordinal()) {
            // Inflating against parent without attaching keeps the root's layout_width and
            // layout_height. RecyclerView attaches the view itself later.
            view = inflater.inflate(NewMetroCardViewHolder.getLayoutId(), parent, false);
        } else if (viewType == HomeCard.TYPE.PLACE_HOLDER.getTypeInt()) {
            view = inflater.inflate(PlaceHolderViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_ACTIVITY_LIST_TITLE.getTypeInt()) {
            view = inflater.inflate(CardTitleViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_ACTIVITY_LIST_A.getTypeInt()) {
            view = inflater.inflate(CallActivityListAViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_ACTIVITY_LIST_B.getTypeInt()) {
            view = inflater.inflate(CallActivityListBViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_ACTIVITY_LIST_CLASSIC.getTypeInt()) {
            view = inflater.inflate(CallActivityListClassicViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_LIVE_LIST.ordinal()) {
            view = inflater.inflate(LiveListCardHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_DEAL.ordinal()) {
            view = inflater.inflate(ListCardHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_COU_TUAN.ordinal()) {
            // Same parent-without-attach inflation as the new metro card, so the layout's own size
            // attributes apply.
            view = inflater.inflate(CallCouTuanViewHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.CALL_COU_TUAN_FREE_ACT.ordinal()) {
            view = inflater.inflate(CallCouTuanFreeActViewHolder.getLayoutId(), parent, false);
        } else if (viewType == HomeCard.TYPE.CALL_COU_TUAN_TITLE.getTypeInt()) {
            view = inflater.inflate(CallCouTuanTitleViewHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.ordinal()) {//秒杀
            view = inflater.inflate(TimeLimitDealViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_TIME_LIMIT_SHOP.ordinal()) {
            view = inflater.inflate(TimeLimitShopViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal()) {
            view = inflater.inflate(HomeTitleCardHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_ACTIVITY_LIST_D.getTypeInt()) {
            view = inflater.inflate(CallActivityListDViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_PAGE_LIST_MIX.getTypeInt()) {
            view = inflater.inflate(ActiveDealsCardHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.SINGLE_ITEM.getTypeInt()) {
            view = inflater.inflate(SingleItemViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.SINGLE_ITEM_1.getTypeInt()) {
            view = inflater.inflate(SingleItemViewHolder2.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.MIXED_ROW.getTypeInt()) {
            // This holder exposes its layout through getLayoutResId rather than getLayoutId.
            view = inflater.inflate(MixedRowViewHolder.getLayoutResId(), parent, false);
        } else if (viewType == HomeCard.TYPE.MULTI_ITEM.getTypeInt()) {
            view = inflater.inflate(MultiItemViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.STORE_MULTI_ITEM.getTypeInt()) {
            view = inflater.inflate(StoreMultiItemViewHolder.getLayoutResId(), null);
        } else if (viewType == HomeCard.TYPE.CUSTOM_FOOTER.getTypeInt()) {
            view = inflater.inflate(CustomFooterViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.LOAD.getTypeInt()) {
            view = inflater.inflate(LoadViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.AD.getTypeInt()) {
            view = inflater.inflate(AdViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.NO_CONTENT.getTypeInt()) {
            // Inflated against parent so the empty-state layout keeps its declared size.
            view = inflater.inflate(NoContentViewHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.CALL_TOUTIAO.ordinal()) {
            view = inflater.inflate(CallToutiaoViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.SET_ROLLNOTICE.ordinal()) {
            view = inflater.inflate(RollNoticeViewHolder.getLayoutId(), null);
        } else if (viewType == Card.CARD_TYPE.SET_SHOPPE.ordinal()) {
            view = inflater.inflate(ShoppeViewHolder.getLayoutId(), null);
        } else if (viewType == HomeCard.TYPE.CALL_TIEZI.getTypeInt()) {
            // Post cards keep their layout params through the parent-aware inflation as well.
            view = inflater.inflate(PostCardHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.SET_RECOMMEND.ordinal()) {
            view = inflater.inflate(FixedAdvViewHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.SET_DIAMOND_ZONE.ordinal()) {
            view = inflater.inflate(NewActCardViewHolder.getLayoutId(), parent, false);
        } else if (viewType == Card.CARD_TYPE.CALL_QRQM_DEALACTLIST_COUNTDOWN.ordinal()) {
            view = inflater.inflate(QrqmCountdownCardViewHolder.getLayoutId(), parent, false);
        } else if (viewType == HomeCard.TYPE.AD_GROUP.getTypeInt()) {
            view = inflater.inflate(HomeBrandListCardHolder.getLayoutId(), parent, false);
        } else {
            // Fallback for every type not listed above, including types bindHolder handles such as
            // SET_BANNER, SET_SEARCH_BAR and SET_METRO. Those get a bare View from here.
            view = new View(activity);
        }
        return view;
    }


    /**
     * Builds the CALL_USER_BEHAVIOR row as a CompactImageView with a white background. FIT_XY
     * stretches the image to the view bounds without keeping its aspect ratio.
     */
    private View createUserBehaviorView() {
        CompactImageView imageView = new CompactImageView(activity);
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Keeps the image row from taking focus.
        imageView.setFocusable(false);
        return imageView;
    }

    /**
     * Looks up the card by position and chooses the holder cast from its type int. AD_GROUP,
     * SET_BANNER, SET_SEARCH_BAR and SET_METRO are checked first. Any type other than SET_GROUP
     * that is not a single-type metro card goes to the large inner chain. SET_GROUP and
     * single-type metro cards fall through to the metro-schedule branch. A holder whose class does
     * not match the branch throws ClassCastException.
     */
    @Override
    public void bindHolder(AbstractCardHolder baseHolder, int position, boolean isItem) {
        HomeCard homeCard = cards.get(position);
        // The card text and the position and type line below are logged for each bind.
        LogManager.getInstance().logInfo(TAG, "homeCard toString:" + homeCard.toString());

        LogManager.getInstance().logInfo(TAG, "onBindViewHolder方法调用了:position=" + position + ",type=" + homeCard.getType() + ",typeInt=" + homeCard.getTypeInt());
        Card card = homeCard.getCard();
        // Only the first row gets no top divider; only the banner and search bar use this flag.
        boolean showTopDivider = (position != 0);
        int type = homeCard.getTypeInt();
        // AD_GROUP is tested before every other type, so a matching card never reaches the later
        // branches.
        if (HomeCard.TYPE.AD_GROUP.getTypeInt() == type) {
            HomeBrandListCardHolder holder = (HomeBrandListCardHolder) baseHolder;
            holder.setCurrentValue(currentValue);
            holder.setHomeCard2(homeCard);

        } else if (Card.CARD_TYPE.SET_BANNER.ordinal() == type) {
            //Banner
            GalleryViewHolder holder = (GalleryViewHolder) baseHolder;
            // Keeps the banner holder so page resume and pause can drive it.
            galleryViewHolder = holder;
            holder.setPageFlag(currentValue);
            holder.bindCardWithDivider(homeCard, showTopDivider);
        } else if (Card.CARD_TYPE.SET_SEARCH_BAR.ordinal() == type) {
            //搜索框
            SearchBarViewHolder holder = (SearchBarViewHolder) baseHolder;
            // Reads name and content from the wrapped Card, so this branch expects
            // homeCard.getCard() to be non-null.
            holder.bindSearchBar(card.name, card.getContent(), showTopDivider);
        } else if (Card.CARD_TYPE.SET_METRO.ordinal() == type) {
            //蜂窝
            MetroCardViewHolder holder = (MetroCardViewHolder) baseHolder;
            // The old metro card takes the page tag along with the card.
            holder.bindWithValue(homeCard, currentValue);
        } else if (Card.CARD_TYPE.SET_GROUP.ordinal() != type
                && !homeCard.isSingleTypeMetro()) {
            // Inside this chain, explicit types are checked one by one. A holder that matches none
            // and is an EmptyCardHolder is bound with a null card; any other unmatched holder is
            // left unbound.
            if (Card.CARD_TYPE.SET_DIAMOND_ZONE.ordinal() == type) {
                NewActCardViewHolder holder = (NewActCardViewHolder) baseHolder;
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_QRQM_DEALACTLIST_COUNTDOWN.ordinal() == type) {
                QrqmCountdownCardViewHolder holder = (QrqmCountdownCardViewHolder) baseHolder;
                // Kept so clearHolders can cancel the running countdown.
                qrqmCountdownViewHolder = holder;
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.SET_NEW_METRO.ordinal() == type) {
                //新蜂窝
                NewMetroCardViewHolder holder = (NewMetroCardViewHolder) baseHolder;
                holder.setSourceTag(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.SET_RECOMMEND.ordinal() == type) {
                FixedAdvViewHolder holder = (FixedAdvViewHolder) baseHolder;
                holder.updateCurrentValue(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.PLACE_HOLDER.getTypeInt() == type) {
                PlaceHolderViewHolder holder = (PlaceHolderViewHolder) baseHolder;
                holder.bindCardAtPosition(homeCard, position);
            } else if (HomeCard.TYPE.CALL_ACTIVITY_LIST_TITLE.getTypeInt() == type) {
                CardTitleViewHolder holder = (CardTitleViewHolder) baseHolder;
                // The holder is bound before the cast below, so this type's card must be a
                // PreShowCard.
                holder.bindCardWithValue(homeCard, currentValue, cardPresenter);
                PreShowCard titleCardBean = (PreShowCard) homeCard;
                // The reference is kept only when the pre-show data is complete. For an incomplete
                // card, the previously stored holder, if any, stays in place.
                if (!titleCardBean.isPreShowIncomplete()) {
                    titleViewHolder = holder;
                }
            } else if (HomeCard.TYPE.CALL_ACTIVITY_LIST_A.getTypeInt() == type) {
                CallActivityListAViewHolder holder = (CallActivityListAViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_ACTIVITY_LIST_B.getTypeInt() == type) {
                CallActivityListBViewHolder holder = (CallActivityListBViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_ACTIVITY_LIST_CLASSIC.getTypeInt() == type) {
                CallActivityListClassicViewHolder holder = (CallActivityListClassicViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_PAGE_LIST_TITLE.getTypeInt() == type) {
                CallPageListTitleViewHolder holder = (CallPageListTitleViewHolder) baseHolder;

                holder.bindWithPage(homeCard, currentValue, cardPresenter);

                // Unlike the activity-list title, this reference is replaced on every bind.
                pageListTitleViewHolder = holder;

                // The presenter's separate page-list title view gets the same card as the in-list
                // row, with setIsXiding(true). This is skipped when there is no presenter or it
                // has no such view.
                if (cardPresenter != null) {
                    CallPageListTitleView tv = cardPresenter.getPageListTitleView();
                    if (tv != null) {
                        tv.setIsXiding(true);
                        tv.setCard(homeCard, currentValue, cardPresenter);
                    }
                }
            } else if (Card.CARD_TYPE.CALL_PAGE_LIST.ordinal() == type) {
                TertiaryCardHolder holder = (TertiaryCardHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.INPUT_DEAL.ordinal() == type) {//产品（推荐）H
                // Same layout as CALL_PAGE_LIST, but it binds through a different holder class
                // chosen by ViewHolderFactory.
                final ActiveDealsCardHolder homeInputDealCard = (ActiveDealsCardHolder) baseHolder;
                homeInputDealCard.setCurrentValue(currentValue);
                homeInputDealCard.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_USER_BEHAVIOR.ordinal() == type) {
                // The row built by createUserBehaviorView is bound here through ImageCardHolder.
                ImageCardHolder homeInputDealCard = (ImageCardHolder) baseHolder;
                homeInputDealCard.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_LIVE_LIST.ordinal() == type) {//直播
                LiveListCardHolder holder = (LiveListCardHolder) baseHolder;
                holder.setPageFlag(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_DEAL.ordinal() == type) {
                ListCardHolder holder = (ListCardHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_COU_TUAN.ordinal() == type) {

                CallCouTuanViewHolder callCouTuanViewHolder = (CallCouTuanViewHolder) baseHolder;
                callCouTuanViewHolder.setCurrentValue(currentValue);
                callCouTuanViewHolder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_COU_TUAN_FREE_ACT.ordinal() == type) {
                CallCouTuanFreeActViewHolder callCouTuanFreeActViewHolder = (CallCouTuanFreeActViewHolder) baseHolder;
                callCouTuanFreeActViewHolder.setCurrentValue(currentValue);
                callCouTuanFreeActViewHolder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_COU_TUAN_TITLE.getTypeInt() == type) {
                CallCouTuanTitleViewHolder holder = (CallCouTuanTitleViewHolder) baseHolder;
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.ordinal() == type) {
                // The same message is logged before and after the bind, bracketing the holder
                // calls.
                LogManager.getInstance().logInfo(TAG, "Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL start");
                TimeLimitDealViewHolder holder = (TimeLimitDealViewHolder) baseHolder;
                holder.setPageSource(currentValue);
                holder.setHomeCard2(homeCard);
                LogManager.getInstance().logInfo(TAG, "Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL start");
            } else if (Card.CARD_TYPE.CALL_TIME_LIMIT_SHOP.ordinal() == type) {
                LogManager.getInstance().logInfo(TAG, "onBindViewHolder ： 新type start");
                TimeLimitShopViewHolder holder = (TimeLimitShopViewHolder) baseHolder;
                // Stored before binding, so a later resume or pause acts on this newest holder.
                timeLimitShopViewHolder = holder;
                timeLimitShopViewHolder.setPageSource(currentValue);
                timeLimitShopViewHolder.setHomeCard2(homeCard);
                LogManager.getInstance().logInfo(TAG, "onBindViewHolder ： 新type start");
            } else if (Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal() == type) {
                HomeTitleCardHolder holder = (HomeTitleCardHolder) baseHolder;
                // The deal title holder is stored, and the presenter's outside deal title view is
                // bound first with setIsXiding(true). Only then is the in-list holder bound with
                // the same card and page tag.
                activityPageListDealViewHolder = holder;
                if (cardPresenter != null) {
                    CardTitleView cardTitleView = cardPresenter.getDealTitleView();
                    if (cardTitleView != null) {
                        cardTitleView.setIsXiding(true);
                        cardTitleView.bindCard(homeCard, currentValue, cardPresenter);
                    }
                }
                holder.bindCardWithValue(homeCard, currentValue, cardPresenter);
            } else if (HomeCard.TYPE.CALL_ACTIVITY_LIST_D.getTypeInt() == type) {
                CallActivityListDViewHolder holder = (CallActivityListDViewHolder) baseHolder;
                holder.setSourceTag(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_PAGE_LIST_MIX.getTypeInt() == type) {
                SecondaryCardHolder holder = (SecondaryCardHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.SINGLE_ITEM.getTypeInt() == type) {
                SingleItemViewHolder holder = (SingleItemViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter3(cardPresenter);
                holder.setHomeCard2(homeCard);
                // headerView may still be null here if setHeaderView has not been called.
                holder.setShoppingCartView(headerView);
            } else if (HomeCard.TYPE.SINGLE_ITEM_1.getTypeInt() == type) {
                SingleItemViewHolder2 holder = (SingleItemViewHolder2) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter4(cardPresenter);
                holder.setHomeCard2(homeCard);
                holder.setShoppingCartView(headerView);
            } else if (HomeCard.TYPE.MIXED_ROW.getTypeInt() == type) {
                // This holder gets no card from bindHolder, only the presenter with a false flag
                // and a visible divider.
                MixedRowViewHolder hoder = (MixedRowViewHolder) baseHolder;
                mixedRowViewHolder = hoder;
                hoder.setPresenter(cardPresenter, false);
                hoder.setDividerVisible(true);
            } else if (HomeCard.TYPE.MULTI_ITEM.getTypeInt() == type) {
                MultiItemViewHolder holder = (MultiItemViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter2(cardPresenter);
                // The list and refresh views are the ones set on the adapter at bind time, and
                // either may be null.
                holder.setHomeRecyclerView(recyclerView);
                holder.setRefreshView(refreshView);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.STORE_MULTI_ITEM.getTypeInt() == type) {
                StoreMultiItemViewHolder holder = (StoreMultiItemViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CUSTOM_FOOTER.getTypeInt() == type) {
                CustomFooterViewHolder holder = (CustomFooterViewHolder) baseHolder;
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.LOAD.getTypeInt() == type) {
                LoadViewHolder holder = (LoadViewHolder) baseHolder;
                holder.setPresenter(cardPresenter);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.AD.getTypeInt() == type) {
                AdViewHolder holder = (AdViewHolder) baseHolder;
                holder.setPresenter(cardPresenter);
                holder.setSourceTag(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.NO_CONTENT.getTypeInt() == type) {
                NoContentViewHolder holder = (NoContentViewHolder) baseHolder;
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.CALL_TOUTIAO.ordinal() == type) {
                CallToutiaoViewHolder holder = (CallToutiaoViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.SET_XIDING.ordinal() == type) {
                // Records that a xiding row has been bound at least once.
                xidingShown = true;
                BannerCardHolder holder = (BannerCardHolder) baseHolder;
                xidingViewHolder = holder;
                xidingViewHolder.setPresenter(cardPresenter);
                // The bind position is stored on the holder. getXidingAdapterPosition returns this
                // stored value, not the holder's live adapter position.
                xidingViewHolder.setPosition(position);
                xidingViewHolder.setHomeCard2(homeCard);
                // The page tag is written straight to the holder's joinFrom field rather than
                // through a setter.
                xidingViewHolder.joinFrom = currentValue;
            } else if (Card.CARD_TYPE.SET_ROLLNOTICE.ordinal() == type) {
                RollNoticeViewHolder holder = (RollNoticeViewHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                holder.setHomeCard2(homeCard);
            } else if (Card.CARD_TYPE.SET_SHOPPE.ordinal() == type) {
                // Only the reference is typed as ShoppeViewHolder. The page tag and card go
                // through the AbstractCardHolder methods on baseHolder.
                shoppeViewHolder = (ShoppeViewHolder) baseHolder;
                baseHolder.setCurrentValue(currentValue);
                baseHolder.setHomeCard2(homeCard);
            } else if (HomeCard.TYPE.CALL_TIEZI.getTypeInt() == type) {
                LogManager.getInstance().logInfo(TAG + "#SSL", "帖子卡片 CurrentValues:" + currentValue + "  position:" + position);
                PostCardHolder holder = (PostCardHolder) baseHolder;
                holder.setCurrentValue(currentValue);
                // bindCard runs before isVideo is read, so the flag reflects the card just bound.
                holder.bindCard(homeCard, position);

                // Only video posts are tracked. Removing before adding leaves one entry per holder
                // and moves a rebound holder to the end. For example, list [h1, h2] with h1
                // rebound becomes [h2, h1].
                if(holder.isVideo) {
                    if (postCardViewHolders.contains(holder)) {
                        postCardViewHolders.remove(holder);
                    }
                    postCardViewHolders.add(holder);
                }
            } else if (baseHolder instanceof EmptyCardHolder) {
                EmptyCardHolder holder = (EmptyCardHolder) baseHolder;
                holder.setHomeCard2(null);
            }
        } else {
            //推荐统筹卡片按照蜂窝处理
            MetroScheduleCardViewHolder holder = (MetroScheduleCardViewHolder) baseHolder;
            holder.setCurrentValue(currentValue);
            holder.setHomeCard2(homeCard);
            if (!metroScheduleViewHolders.contains(holder)) {
                metroScheduleViewHolders.add(holder);
            }
        }
    }

    /**
     * Resumes the tracked banner, time-limit shop scroll, shoppe banner and every metro-schedule
     * cycle. Each one is skipped if its holder was never bound or has been cleared. Post cards are
     * not resumed here.
     */
    public void onCurrentResume() {
        if (galleryViewHolder != null) {
            galleryViewHolder.resumeBanner();
        }

        // The log lines only record whether a time-limit shop holder exists when the page resumes.
        if (timeLimitShopViewHolder != null) {
            timeLimitShopViewHolder.startAutoScroll();
            LogManager.getInstance().logInfo(TAG, "onCurrentResume ： timeLimitShopViewHolder != null");
        } else {
            LogManager.getInstance().logInfo(TAG, "onCurrentResume ： timeLimitShopViewHolder = null");
        }

        if (shoppeViewHolder != null) {
            shoppeViewHolder.resumeBanner();
        }

        resumeMetroCards();
    }

    /**
     * Restarts the cycle on each metro-schedule holder still attached. Detached ones were already
     * removed in detachViewHolder.
     */
    private void resumeMetroCards() {
        if (metroScheduleViewHolders != null && metroScheduleViewHolders.size() > 0) {
            int size = metroScheduleViewHolders.size();
            for (int i = 0; i < size; ++i) {
                MetroScheduleCardViewHolder holder = metroScheduleViewHolders.get(i);
                holder.restartCycle();
            }
        }
    }

    /**
     * Public entry for pausing video post holders without touching banners or metro cycles.
     */
    public void pausePostCards() {
        pausePostCardHolders();
    }

    /**
     * Mirror of onCurrentResume: it pauses banners, cancels auto scroll and metro cycles, and
     * additionally pauses the video post holders.
     */
    public void onCurrentPause() {
        if (galleryViewHolder != null) {
            galleryViewHolder.pauseBanner();
        }

        if (timeLimitShopViewHolder != null) {
            timeLimitShopViewHolder.cancelAutoScroll();
        }

        if (shoppeViewHolder != null) {
            shoppeViewHolder.stopBanner();
        }

        pauseMetroCards();

        pausePostCardHolders();
    }

    /**
     * Stops the time-limit shop auto scroll and calls onDestroy on every tracked video post. The
     * post list and the holder reference are kept afterwards.
     */
    public void releaseCurrent() {
        if (timeLimitShopViewHolder != null) {
            timeLimitShopViewHolder.stopAutoScroll();
        }

        releasePostCardHolders();
    }

    /**
     * Cancels the cycle on each tracked metro-schedule holder without removing it, so
     * resumeMetroCards can restart it later.
     */
    private void pauseMetroCards() {
        if (metroScheduleViewHolders != null && metroScheduleViewHolders.size() > 0) {
            int size = metroScheduleViewHolders.size();
            for (int i = 0; i < size; ++i) {
                MetroScheduleCardViewHolder holder = metroScheduleViewHolders.get(i);
                holder.cancelCycle();
            }
        }
    }

    /**
     * Holder creation depends only on the factory, given the activity, the inflated view, the view
     * type and the card.
     */
    @Override
    public AbstractCardHolder createHolder(View view, int viewType, HomeCard homeCard) {
        LogManager.getInstance().logInfo(TAG, "createViewHolder方法调用了:typeInt=" + viewType);
        return ViewHolderFactory.createHolder(activity, view, viewType, homeCard);
    }

    /**
     * Runs the superclass attach first, then calls onBind so the holder can start work each time
     * it becomes visible. The log reads holder.getClass() before the null check below.
     */
    public void attachViewHolder(AbstractCardHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogManager.getInstance().logInfo(TAG, "onViewAttachedToWindow方法调用了:" + holder.getClass().getSimpleName() + ",holder=" + holder);
        if (holder != null) {
            holder.onBind();
        }
    }

    /**
     * Calls the superclass detach, then onRecycle. A detached metro-schedule holder also has its
     * cycle cancelled and is removed from the list, so resume will not restart it off screen.
     * Binding it again adds it back.
     */
    public void detachViewHolder(AbstractCardHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogManager.getInstance().logInfo(TAG, "onViewDetachedFromWindow方法调用了:" + holder.getClass().getSimpleName() + ",holder=" + holder);
        if (holder != null) {
            holder.onRecycle();
        }
        if (holder instanceof MetroScheduleCardViewHolder && metroScheduleViewHolders != null && metroScheduleViewHolders.contains(holder)) {
            ((MetroScheduleCardViewHolder) holder).cancelCycle();
            metroScheduleViewHolders.remove(holder);
        }
    }

    /**
     * Resets the shoppe, mixed-row and countdown holders and drops their references. The mixed row
     * is touched only on the "home_main" page; on any other page its reference is kept.
     */
    public void clearHolders() {
        if (shoppeViewHolder != null) {
            shoppeViewHolder.onRefresh();
            shoppeViewHolder = null;
        }
        if (mixedRowViewHolder != null && TextUtils.equals(currentValue, "home_main")) {
            mixedRowViewHolder.selectTab("all");
            mixedRowViewHolder = null;
        }
        if(qrqmCountdownViewHolder != null){
            qrqmCountdownViewHolder.cancelCountdown();
            qrqmCountdownViewHolder = null;
        }
    }

    /**
     * Only metro cycles are paused when the page is hidden; banners and video posts keep running.
     */
    public void onHidden() {
        pauseMetroCards();
    }

    /**
     * Drops the title, page-list, banner, time-limit and deal references and empties the metro
     * list, without cancelling their cycles first. The xiding, shoppe, mixed-row, countdown and
     * post-card references are not touched.
     */
    public void clearHolderReferences() {
        titleViewHolder = null;
        pageListTitleViewHolder = null;
        galleryViewHolder = null;
        timeLimitShopViewHolder = null;
        activityPageListDealViewHolder = null;
        metroScheduleViewHolders.clear();
    }

    /**
     * Returns -2 when no title holder is tracked. This keeps it distinct from
     * RecyclerView.NO_POSITION (-1), which getAdapterPosition returns for a holder with no valid
     * position.
     */
    public int getTitleAdapterPosition() {
        int position = -2;
        if (titleViewHolder != null) {
            position = titleViewHolder.getAdapterPosition();
        }
        return position;
    }

    /**
     * Same -2 rule as getTitleAdapterPosition, for the page-list title holder.
     */
    public int getPageListAdapterPosition() {
        int position = -2;
        if (pageListTitleViewHolder != null) {
            position = pageListTitleViewHolder.getAdapterPosition();
        }
        return position;
    }

    /**
     * Same -2 rule, for the deal title holder.
     */
    public int getDealAdapterPosition() {
        int position = -2;
        if (activityPageListDealViewHolder != null) {
            position = activityPageListDealViewHolder.getAdapterPosition();
        }
        return position;
    }


    /**
     * Uses the position stored at bind time, so inserts or removals after that bind are not
     * reflected. It returns -2 when no xiding holder was bound.
     */
    public int getXidingAdapterPosition() {
        int position = -2;
        if (xidingViewHolder != null) {
            position = xidingViewHolder.position;
        }
        return position;
    }

    public BannerCardHolder getXidingViewHolder() {
        return xidingViewHolder;
    }

    /**
     * Returns a zero-filled two-element array when no title holder is tracked; otherwise it
     * returns whatever array the holder provides.
     */
    public int[] getTitleLocation() {
        int[] position = new int[2];
        if (titleViewHolder != null) {
            position = titleViewHolder.getTitlePosition();
        }
        return position;
    }

    /**
     * Same zero default, filled from the page-list holder's getTitleIndices.
     */
    public int[] getPageListLocation() {
        int[] location = new int[2];
        if (pageListTitleViewHolder != null) {
            location = pageListTitleViewHolder.getTitleIndices();
        }
        return location;
    }

    /**
     * Same zero default, filled from the deal title holder.
     */
    public int[] getDealLocation() {
        int[] location = new int[2];
        if (activityPageListDealViewHolder != null) {
            location = activityPageListDealViewHolder.getTitlePosition();
        }
        return location;
    }

    /**
     * Forwards the card and the pre flag to the tracked title holder, together with the presenter.
     * It does nothing if no complete title card has been bound.
     */
    public void updateTitleCard(HomeCard homeCard, boolean pre) {
        if (titleViewHolder != null) {
            titleViewHolder.updateCard(homeCard, pre, cardPresenter);
        }
    }

    /**
     * Forwards to the deal title holder in the same way, and does nothing when none is tracked.
     */
    public void updateDealCard(HomeCard homeCard, boolean pre) {
        if (activityPageListDealViewHolder != null) {
            activityPageListDealViewHolder.updateCard(homeCard, pre, cardPresenter);
        }
    }

    /**
     * Moves the page-list title's selected index. The call is lost if no page-list title holder
     * has been bound yet.
     */
    public void selectPageIndex(int currentIndex) {
        if (pageListTitleViewHolder != null) {
            pageListTitleViewHolder.setCurrentIndex(currentIndex);
        }
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public boolean isXidingShown() {
        return xidingShown;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    @Override
    public void appendCards(List<HomeCard> lists) {
        super.appendCards(lists);
    }

    /**
     * Insertion is done by the superclass; the local list built afterwards is not passed anywhere.
     */
    @Override
    public void insertCard(int position, HomeCard homeCard) {
        super.insertCard(position, homeCard);
        if (homeCard != null) {
            List<HomeCard> list = new ArrayList<>();
            list.add(homeCard);
        }
    }

    @Override
    public void insertCards(int position, List<HomeCard> homeCards) {
        super.insertCards(position, homeCards);
    }

    /**
     * presenter实现接口
     * 刷新帖子动态数据
     */
    @Override
    public void showBeanList(List<InteractionStats> postDynamicDataList) {
        // For each PostCard in cards, scans the stats list for the first entry whose itemId
        // matches item_id. TextUtils.equals treats two nulls as equal. On a match it swaps in the
        // stats and notifies that one index. Example: cards [banner, post "a", post "b"] with
        // stats [b, a] updates index 1 at j=1 and index 2 at j=0, which gives two
        // notifyItemChanged calls. The cost is cards times stats comparisons.
        if (cards != null) {
            for (int i = 0; i < cards.size(); ++i) {
                HomeCard homeCard = cards.get(i);
                if (homeCard instanceof PostCard) {
                    PostCard postCard = (PostCard) homeCard;
                    for (int j = 0; j < postDynamicDataList.size(); j++) {
                        // Logged on every comparison, so one post can log many times before a
                        // match.
                        Log.i(TAG, "refreshPostDynamicData: 刷新帖子条目  " + postCard.item_id);
                        InteractionStats postDynamicData = postDynamicDataList.get(j);
                        if (TextUtils.equals(postCard.item_id, postDynamicData.itemId)) {
                            Log.i(TAG, "refreshPostDynamicData: 开始刷新帖子条目  " + postCard.item_id);
                            postCard.stats = postDynamicData;
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * presenter实现接口
     * 清除帖子动数据
     */
    @Override
    public void clearBeanList() {

    }

    /**
     * presenter实现接口
     * 提示用户消息
     */
    @Override
    public void toastMessage(String msg) {

    }

    /**
     * The activity given to the constructor serves as the context for the presenter interface.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Calls onPause on each tracked video post holder, skipping null entries.
     */
    private void pausePostCardHolders() {
        for(int i=0; i<postCardViewHolders.size(); ++i) {
            PostCardHolder holder = postCardViewHolders.get(i);
            if(holder != null) {
                holder.onPause();
            }
        }
    }

    /**
     * Calls onResume on each tracked video post holder, skipping null entries.
     */
    private void resumePostCardHolders() {
        for(int i=0; i<postCardViewHolders.size(); ++i) {
            PostCardHolder holder = postCardViewHolders.get(i);
            if(holder != null) {
                holder.onResume();
            }
        }

    }

    /**
     * Calls onDestroy on each tracked video post holder. The list itself is not cleared, so the
     * same holders are still reached by later pause calls.
     */
    private void releasePostCardHolders() {
        for(int i=0; i<postCardViewHolders.size(); ++i) {
            PostCardHolder holder = postCardViewHolders.get(i);
            if(holder != null) {
                holder.onDestroy();
            }
        }
    }


}
