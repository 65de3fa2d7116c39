package com.jm.android.selrelor.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SecondFloorActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.home.adapter.HomeCardAdapter;
import com.jm.android.selrelor.home.antifraud.JumpableImageUtil;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.host.HomeFragmentView;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of a home card page (HomeCardFragment): loads the page's cards by its page flag, shows
 * them through HomeCardAdapter, keeps the sticky ("xiding") title copies in step with the list, and
 * serves the suspension banner, the floating baby and the second floor.
 */
public class HomeCardListPresenter extends BaseViewPresenter<HomeFragmentView> {

    private static final int MSG_CARDS_LOADED = 223;
    private static final int MSG_CARDS_FAILED = 224;
    private static final int MSG_CACHE_SKIPPED = 227;
    private static final int MSG_LOAD_MORE_TIMEOUT = 996;

    /** Tab and category clicks in the cards are ignored while this is false (a load is running). */
    public boolean loadMoreEnabled = true;

    private HomeCardAdapter cardAdapter;
    private SpecialSellingCardHandler cardHandler;
    private String pageValue;
    private boolean overScreenHeight;
    private boolean pendingRefresh;
    private boolean secondFloorEnabled;
    private int firstVisiblePosition;

    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HomeFragmentView view = getView();
            switch (msg.what) {
                case MSG_CARDS_LOADED:
                    if (view != null) {
                        view.stopRefresh();
                        showCards(msg.getData().getString("currentValue"));
                    }
                    setLoadMoreEnabled(true);
                    break;
                case MSG_CARDS_FAILED:
                case MSG_CACHE_SKIPPED:
                    if (view != null) {
                        view.stopRefresh();
                        if (msg.what == MSG_CARDS_FAILED && (cardAdapter == null || cardAdapter.getItemCount() == 0)) {
                            view.showEmpty();
                        }
                    }
                    setLoadMoreEnabled(true);
                    break;
                case MSG_LOAD_MORE_TIMEOUT:
                    loadMoreEnabled = true;
                    if (view != null) {
                        view.stopLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** The page flag is restored from the state the fragment saved, if any. */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("currentValue");
            if (!TextUtils.isEmpty(saved)) {
                pageValue = saved;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardAdapter != null) {
            cardAdapter.onCurrentPause();
        }
    }

    @Override
    public void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        if (cardAdapter != null) {
            cardAdapter.releaseCurrent();
        }
        super.onDestroy();
    }

    /**
     * The page became the shown tab. A page that did not start a load now resumes its cards, and a
     * page that moved position reloads from the cache.
     */
    public void onPageShown(boolean loaded, boolean positionChanged) {
        if (loaded) {
            return;
        }
        if (positionChanged && !TextUtils.isEmpty(pageValue)) {
            switchPage(pageValue, true);
        } else if (cardAdapter != null) {
            cardAdapter.onCurrentResume();
        }
    }

    /** The second floor is offered only when the loaded page carries one with a link. */
    public void updateSecondFloorEnable() {
        secondFloorEnabled = cardHandler != null && cardHandler.secondFloorBean != null
                && cardHandler.secondFloorBean.link != null;
    }

    public HomeCardAdapter getCardAdapter() {
        return cardAdapter;
    }

    /** A navigation image opens its page when it points at a card page ("card/index?pageflag=..."). */
    public void onImageClick(JumpableImage jumpableImage, boolean isUseCache, String eagleId) {
        if (jumpableImage == null) {
            return;
        }
        Pair<String, Map<String, String>> pair = JumpableImageUtil.parseUrlScheme(jumpableImage);
        if (pair != null && "card/index".equals(pair.first) && pair.second != null) {
            String pageflag = pair.second.get("pageflag");
            if (pageflag != null) {
                switchPage(pageflag, isUseCache);
                return;
            }
        }
        SelreLorBaseActivity activity = getValidActivity();
        if (activity != null && !TextUtils.isEmpty(jumpableImage.url)) {
            URLSchemeEngine.openScheme(activity, jumpableImage.url);
        }
    }

    /** Loads the cards of the page named by pageValue. */
    public void switchPage(String pageValue, boolean isUseCache) {
        this.pageValue = pageValue;
        loadCards(pageValue, isUseCache);
    }

    private void loadCards(final String cardPage, final boolean isUseCache) {
        final SelreLorBaseActivity activity = getValidActivity();
        if (activity == null || getView() == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.notifyNoNetwork(activity);
        }
        loadMoreEnabled = false;
        final SpecialSellingCardHandler handler = new SpecialSellingCardHandler();
        HashMap<String, String> param = ApiTool.getPageParams(activity);
        if (cardPage != null) {
            param.put("page", cardPage);
        }
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                // An answer for a page that is no longer the current one is dropped.
                if (!TextUtils.equals(cardPage, pageValue)) {
                    return;
                }
                // A cached answer does not replace a list that is already shown.
                if (cardHandler != null && isUseCache && handler.getUsedCache()) {
                    messageHandler.sendEmptyMessage(MSG_CACHE_SKIPPED);
                    return;
                }
                cardHandler = handler;
                updateSecondFloorEnable();
                Message msg = messageHandler.obtainMessage(MSG_CARDS_LOADED);
                Bundle data = new Bundle();
                data.putString("currentValue", cardPage);
                msg.setData(data);
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onFail() {
                messageHandler.sendEmptyMessage(MSG_CARDS_FAILED);
            }

            @Override
            public void onError() {
                messageHandler.sendEmptyMessage(MSG_CARDS_FAILED);
            }
        }, HomeCardApi.HomeApiType.TYPE_NAV_PAGE, handler, isUseCache);
    }

    private void showCards(String currentValue) {
        HomeFragmentView view = getView();
        SelreLorBaseActivity activity = getValidActivity();
        if (view == null || activity == null || cardHandler == null) {
            return;
        }
        CardListResponse response = cardHandler.getResponseCardData();
        if (response == null) {
            return;
        }
        if (view.isExpanded() && !TextUtils.isEmpty(response.getPageTitle())) {
            view.setSectionTitle(response.getPageTitle());
        }
        List<Card> cards = response.getCards();
        List<HomeCard> homeCards = new ArrayList<>();
        if (cards != null) {
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                HomeCard homeCard = new HomeCard();
                homeCard.setCard(cards.get(i), true);
                homeCard.setFirstInCardList(i == 0);
                homeCard.setLastInCardList(i == size - 1);
                homeCards.add(homeCard);
            }
        }
        if (homeCards.isEmpty()) {
            if (cardAdapter == null || cardAdapter.getItemCount() == 0) {
                view.showEmpty();
            }
            return;
        }
        view.hideEmpty();
        RecyclerView recyclerView = view.getCardRecyclerView();
        if (cardAdapter == null) {
            cardAdapter = new HomeCardAdapter(activity, homeCards, currentValue, this);
            cardAdapter.setRecyclerView(recyclerView);
            cardAdapter.setRefreshView(view.getRefreshView());
            if (recyclerView != null) {
                recyclerView.setAdapter(cardAdapter);
            }
            // The first cards shown: the pull (refresh, second floor, load-more) is set up once.
            view.initRefresh(response.loading);
        } else {
            cardAdapter.replaceCards(homeCards);
        }
        if (cardHandler.suspensionBaby != null) {
            view.showRecommend();
        } else {
            view.hideRecommend();
        }
        // The page's cards are all loaded at once: there is no further page to load.
        view.setLoadComplete();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled) {
            messageHandler.removeMessages(MSG_LOAD_MORE_TIMEOUT);
        }
    }

    public void onScrolledTo(int firstVisibleItemPosition) {
        firstVisiblePosition = firstVisibleItemPosition;
    }

    /** The list was scrolled beyond the first screen. */
    public void onScrollEnd(boolean overScreen, int lastVisibleItemPosition) {
        setOverScreenHeight(overScreen);
    }

    public void setOverScreenHeight(boolean overScreenHeight) {
        this.overScreenHeight = overScreenHeight;
    }

    /** A refresh asked for while the list was scrolled down runs once the user is back on top. */
    public void flushPendingRefresh() {
        if (pendingRefresh && !overScreenHeight) {
            pendingRefresh = false;
            refresh(false);
        }
    }

    /** The pull went past the second floor: it opens the second floor's page. */
    public void playSecondFloorAnimation() {
        SelreLorBaseActivity activity = getValidActivity();
        if (activity == null || !secondFloorEnabled) {
            return;
        }
        Intent intent = new Intent(activity, SecondFloorActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, cardHandler.secondFloorBean.link.url);
        intent.putExtra("secondFloorBean", cardHandler.secondFloorBean);
        activity.startActivity(intent);
    }

    /**
     * Reloads the page. A pull refresh (forRefresh) skips the cache; a refresh while the list is
     * scrolled beyond the first screen waits for flushPendingRefresh.
     */
    public void refresh(boolean forRefresh) {
        if (!forRefresh && overScreenHeight) {
            pendingRefresh = true;
            return;
        }
        if (cardHandler != null) {
            cardHandler.suspensionBaby = null;
        }
        loadCards(pageValue, !forRefresh);
    }

    public void loadMore() {
        HomeFragmentView view = getView();
        if (view == null) {
            return;
        }
        if (loadMoreEnabled) {
            loadMoreEnabled = false;
            messageHandler.sendEmptyMessageDelayed(MSG_LOAD_MORE_TIMEOUT, 10000);
        }
        view.setLoadComplete();
    }

    /** Scrolls the list to the page-list title card. */
    public void refreshXidingTitle() {
        HomeFragmentView view = getView();
        if (view == null || cardAdapter == null) {
            return;
        }
        int position = cardAdapter.findCallPageListTitlePosition();
        if (position >= 0) {
            view.scrollToPosition(position, 0);
        }
    }

    /** Shows the page's floating baby image, if the page has one. */
    public void showSuspensionBaby(CompactImageView suspensionBaby) {
        Card baby = cardHandler == null ? null : cardHandler.suspensionBaby;
        JumpableImage image = firstImage(baby);
        if (suspensionBaby == null) {
            return;
        }
        if (image == null || TextUtils.isEmpty(image.img)) {
            suspensionBaby.setVisibility(View.GONE);
            return;
        }
        suspensionBaby.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().displayImage(image.img, suspensionBaby);
    }

    public void onSuspensionBabyClick() {
        JumpableImage image = firstImage(cardHandler == null ? null : cardHandler.suspensionBaby);
        SelreLorBaseActivity activity = getValidActivity();
        if (image != null && activity != null && !TextUtils.isEmpty(image.url)) {
            URLSchemeEngine.openScheme(activity, image.url);
        }
    }

    private static JumpableImage firstImage(Card card) {
        if (card == null || card.getImages() == null || card.getImages().isEmpty()) {
            return null;
        }
        return card.getImages().get(0);
    }

    /** The sticky copy of the deal-list title card. */
    public CardTitleView getDealTitleView() {
        HomeFragmentView view = getView();
        return view == null ? null : view.getBottomTitleView();
    }

    /** The sticky copy of the page-list title card. */
    public CallPageListTitleView getPageListTitleView() {
        HomeFragmentView view = getView();
        return view == null ? null : view.getCallPageTitleView();
    }

    /** The sticky suspension banner image over the list. */
    public CompactImageView getSuspensionView() {
        HomeFragmentView view = getView();
        return view == null ? null : view.getBannerImage();
    }

    public void setSuspensionImageUrl(String url) {
        CompactImageView imageView = getSuspensionView();
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().displayImage(url, imageView);
        }
    }

    /** The preshow tab of a tab-invalid card was chosen: the list card and the sticky copy follow. */
    public void hideCard(HomeCard homeCard, boolean isXiding) {
        syncDealCard(homeCard, true);
    }

    /** The online tab of a tab-invalid card was chosen. */
    public void showCard(HomeCard homeCard, boolean isXiding) {
        syncDealCard(homeCard, false);
    }

    /** The preshow tab of a title card was chosen. */
    public void hideTitleCard(HomeCard homeCard) {
        syncTitleCard(homeCard, true);
    }

    /** The online tab of a title card was chosen. */
    public void showTitleCard(HomeCard homeCard) {
        syncTitleCard(homeCard, false);
    }

    private void syncTitleCard(HomeCard homeCard, boolean pre) {
        HomeFragmentView view = getView();
        if (view != null && view.getTopTitleView() != null) {
            view.getTopTitleView().updateTab(homeCard, pre, this);
        }
        if (cardAdapter != null) {
            cardAdapter.updateTitleCard(homeCard, pre);
        }
    }

    private void syncDealCard(HomeCard homeCard, boolean pre) {
        CardTitleView dealTitleView = getDealTitleView();
        if (dealTitleView != null) {
            dealTitleView.updateTab(homeCard, pre, this);
        }
        if (cardAdapter != null) {
            cardAdapter.updateDealCard(homeCard, pre);
        }
    }

    /** A category tab ("all", "prd", "act") of the mixed row was chosen: the list starts again from its top. */
    public void loadCategory(boolean isXiding, String category) {
        HomeFragmentView view = getView();
        if (view == null || cardAdapter == null) {
            return;
        }
        if (isXiding) {
            int position = cardAdapter.findCallActivityDealPosition();
            if (position >= 0) {
                view.scrollToPosition(position, 0);
            }
        }
        cardAdapter.notifyDataSetChanged();
    }

    /** The user closed a card (ad close popup): it leaves the list. */
    public void removeCard(HomeCard homeCard) {
        if (cardAdapter == null || homeCard == null) {
            return;
        }
        int position = cardAdapter.indexOf(homeCard);
        if (position >= 0) {
            cardAdapter.removeCard(position);
        }
    }

    private SelreLorBaseActivity getValidActivity() {
        HomeFragmentView view = getView();
        if (view != null) {
            SelreLorBaseActivity activity = view.getSectionActivity();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
