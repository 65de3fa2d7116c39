/*
 * Drives one card feed page. loadCards fetches the card list for a page flag, and its network
 * callbacks post coded messages to messageHandler, which updates the view on that handler's
 * thread. An adopted result goes through showCards, buildHomeCards and showCardList; each
 * product-video card then posts code 995, which switches to live mode and starts a
 * DealVideoListService that is given messageHandler, while code 994 carries a video page into
 * bindShortVideos and an author follow-state fetch. loadMore pages that loader behind a flag that
 * a 10-second 996 message restores. Visibility changes and refresh send statistics and exposure
 * tracking, and a static login flag shared with HomeFragmentPresenter triggers an author-state
 * resync.
 */
package com.jm.android.selrelor.home.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.handler.ShortVideoFollowHandler;
import com.jm.android.selrelor.handler.ShortVideoHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.VideoAuthorCheckHandler;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.adapter.HomeChannelAdapter;
import com.jm.android.selrelor.home.antifraud.JumpableImageUtil;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HintCard;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.event2.HomeEventDispatcher;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomeFeedView;
import com.jm.android.selrelor.home.host.HomePromoView;
import com.jm.android.selrelor.home.service.DealVideoListService;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.service.MessageRedManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.sasdk.track.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChannelPresenter extends BaseViewPresenter<HomeFeedView> {


    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the presenter and every case below runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HomeFeedView view = getView();
            SelreLorBaseActivity activity = getValidActivity();

            switch (msg.what) {
                // currentValue is the requested page flag; cards are shown only if it still equals
                // the feed title, so a response for tab "A" that arrives after the user moved to
                // tab "B" only stops the spinner and is dropped.
                case 223: // 卡片数据加载成功
                    if (view != null)
                        view.stopRefresh();
                    String pageValue = msg.getData().getString("currentValue");
                    if (view != null && activity != null) {
                        HomeEventDispatcher.getInstance().dispatchVisibility(0);
                        String currentValue = view.getFeedTitle();
                        if (TextUtils.equals(pageValue, currentValue)) {
                            activity.cancelProgressDialog();
                            showCards();
                        }
                    }
                    break;
                // The refresh indicator stops only while the activity is valid; any retry is
                // scheduled separately by retryLoad.
                case 224: // 卡片数据加载失败
                    if (activity != null) {
                        if (view != null)
                            view.stopRefresh();
                        HomeEventDispatcher.getInstance().dispatchVisibility(1);
                    }
                    break;

                // Posted by loadCards when a cached result is skipped, or by refresh when
                // shouldRefresh is true; it ends the loading UI without touching the list.
                case 227: // 使用缓存或刷新结束
                    if (activity != null) {
                        if (view != null)
                            view.stopRefresh();
                        activity.cancelProgressDialog();
                        HomeEventDispatcher.getInstance().dispatchVisibility(0);
                    }
                    break;
                // Re-enabling load-more here also cancels the pending 996 timeout.
                case 993: // 视频列表加载结束
                    if (view != null) {
                        if (activity != null)
                            activity.cancelProgressDialog();
                        view.stopLoadMore();
                        setLoadMoreEnabled(true);
                    }
                    break;
                case 994: // 视频列表数据返回
                    if (view != null) {
                        if (activity != null)
                            activity.cancelProgressDialog();
                        try {
                            // msg.obj must be a ShortVideoHandler; it is stored before binding
                            // because loadAuthorStates builds the video ids through the
                            // videoHandler field.
                            videoHandler = (ShortVideoHandler) msg.obj;
                            bindShortVideos(videoHandler);
                            loadAuthorStates(videoHandler.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after an exception, so a failed bind does not leave paging
                            // disabled.
                            setLoadMoreEnabled(true);
                        }
                    }
                    break;
                case 995: // 加载视频卡片
                    if (activity != null && view != null) {
                        // Live mode is what lets loadMore and reloadFirstPage act; the progress
                        // dialog appears only when the video card is the first card of the list.
                        pageMode = PAGE_MODE_LIVE;
                        String tabName = view.getFeedTitle();
                        HomeCard homeCard = (HomeCard) msg.obj;
                        boolean isFirst = homeCard.isFirstInCardList();
                        if (activity != null && isFirst) {
                            activity.showProgressDialog();
                        }
                        // Each 995 replaces cardLoader, so with several video cards the last one
                        // handled is the one paged; page 1 is requested with no previous video
                        // handler.
                        cardLoader = new DealVideoListService(homeCard, tabName);
                        cardLoader.loadVideoPage(1, messageHandler, activity, false, null);
                    }
                    break;
                case 996: // 加载更多超时，恢复可加载状态
                    if (view != null) {
                        view.stopLoadMore();
                        // The flag is set directly rather than through setLoadMoreEnabled, since
                        // this is the timeout message itself.
                        loadMoreEnabled = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * pageMode starts as normal; only code 995 switches it to live, and loadPage switches it back.
     */
    private static final int PAGE_MODE_NORMAL = 1, PAGE_MODE_LIVE = 3;
    private int pageMode = PAGE_MODE_NORMAL;

    /**
     * Guards against overlapping load-more requests: loadMore clears it, setLoadMoreEnabled(true)
     * or the 996 timeout sets it again.
     */
    public boolean loadMoreEnabled = true;
    private RecyclerView recyclerView;

    private HomeChannelAdapter cardAdapter;
    /**
     * Handler of the last adopted result; a cached result is skipped only when one already exists,
     * so the first successful load is always adopted.
     */
    private SpecialSellingCardHandler cardHandler = null;
    /**
     * Cleared by buildHomeCards before its 995 messages create a new one.
     */
    private DealVideoListService cardLoader;
    /**
     * Latest video page result, reused for the author resync after login and passed back when the
     * next page is loaded.
     */
    private ShortVideoHandler videoHandler;

    /**
     * Only incremented, so across this presenter's life at most one failed load is retried.
     */
    private int retryCount = 0;
    /**
     * Recomputed by each buildHomeCards call; showCardList uses it to choose the footer and the
     * load-more state.
     */
    private boolean hasVideoCard = true;

    /**
     * Created lazily in trackAdExposure and reused; onVisibilityChanged resets the page tracker
     * when the position changes.
     */
    private PageTracker pageExposureTracker = null;
    private PageTracker adExposureTracker = null;

    /**
     * Applies one video page: updates the load-more footer from the page counts, then either shows
     * a no-content hint or appends the videos with running positions and advances the loader's
     * totals.
     */
    private void bindShortVideos(ShortVideoHandler videoHandler) {
        HomeFeedView view = getView();

        // A missing result ends paging instead of leaving the footer in its loading state.
        if (videoHandler == null || videoHandler.response == null) {
            if (view != null) {
                getView().setLoadComplete();
            }
            return;
        }

        ShortVideoCardBean videoCardBean = videoHandler.response;
        if (cardLoader != null && videoCardBean.shortVideos != null) {
            List<ShortVideoCardBean.ShortVideo> shortVideos = videoCardBean.shortVideos;
            int currentPage = cardLoader.getCurrentPage();
            int pageCount = ToolsDefault.parseInt(videoCardBean.pageCount);
            int totalCount = cardLoader.getTotalCount();
            if (view != null) {
                // Example: the loader on page 3 with pageCount 3 gives setLoadComplete; page 2 of
                // 3 only stops the current load-more so another can start.
                if (currentPage >= pageCount) {
                    view.setLoadComplete();
                } else {
                    view.stopLoadMore();
                }
            }
            // An empty first page replaces the list with one NO_CONTENT hint card, and only when
            // cardAdapter.f() returns 0; an empty later page appends nothing.
            if (shortVideos.size() == 0 && currentPage == 1) {
                if (cardAdapter.f() == 0) {
                    List<HomeCard> homeCards = new ArrayList<>();
                    HintCard noContentCard = new HintCard();
                    noContentCard.setType(Card.CARD_TYPE.PRODUCT_VIDEO);
                    noContentCard.setTypeInt(HomeCard.TYPE.NO_CONTENT.getTypeInt());
                    homeCards.add(noContentCard);
                    cardAdapter.replaceCards(homeCards);
                }
            } else {
                // Each video becomes a follow-video item of the product-video type and takes the
                // handler's card when there is one.
                for (int i = 0; i < shortVideos.size(); i++) {
                    ShortVideoCardBean.ShortVideo shortVideo = shortVideos.get(i);
                    if (videoHandler.mCard != null && videoHandler.mCard.getCard() != null) {
                        shortVideo.setCard(videoHandler.mCard.getCard(), false);
                    }
                    shortVideo.setType(Card.CARD_TYPE.PRODUCT_VIDEO);
                    shortVideo.setTypeInt(HomeCard.TYPE.FLLOW_VIDEO.getTypeInt());
                    // totalCount is read before addTotalCount below, so positions run on across
                    // pages: with 10 videos already loaded, the second video here gets position
                    // 11.
                    shortVideo.setPosition(i + totalCount);
                    Card card = shortVideo.getCard();
                    if (card != null) {
                        card.setId(videoCardBean.cardId);
                    }
                }
                // loadMore compares the loader's current page against the total page set here.
                cardLoader.setTotalPage(pageCount);
                cardLoader.addTotalCount(shortVideos.size());
                cardAdapter.appendCards(shortVideos);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (messageHandler != null) {
            // Drops a queued load-more timeout so it is not handled after destruction.
            messageHandler.removeMessages(996);
        }
    }


    /**
     * 页面可见时调用。
     *
     * @param loaded          是否已经有数据了
     * @param positionChanged 位置是否发生变化。
     */
    public void onVisibilityChanged(boolean loaded, boolean positionChanged) {
        LogManager.getInstance().logInfo("HomeChannelFragmentPresenter", String.format("当前页面可见了:loaded=%b,positionChanged=%b", loaded, positionChanged));

        HomeCardView activity = getHomeActivity();
        if (activity == null)
            return;
        HomeFeedView view = getView();
        if (view == null)
            return;

        // The visible page tells its host which page (material page) is current.
        view.setFeedSubtitle(view.getFeedTitle());

        // Tab statistics go out on first data or on a position change; a changed position also
        // resets the page tracker before it tracks again below.
        if (loaded || positionChanged) {
            reportTabStatistics();
        }
        if (positionChanged) {
            if (pageExposureTracker != null) {
                pageExposureTracker.reset();
            }
        }
        //处理上报曝光
        if (CardBaseActivity.ActivityType.HOME_FRAGMENT == activity.getActivityType()
                || CardBaseActivity.ActivityType.SELL_FRAGMENT == activity.getActivityType() || CardBaseActivity.ActivityType.CARD_WITH_NAV == activity.getActivityType()) {
            // Exposure and material reports run only for home, sell and card-with-nav hosts, and
            // only when the feed has an image.
            JumpableImage jumpableImage = view.getFeedImage();
            if (jumpableImage != null) {
                trackAdExposure(view, jumpableImage);
                reportMaterialClick(getValidActivity(), view, jumpableImage);
            }
        }
        // 新登陆的用户，会进到这里，需要同步一遍视频的用户状态。
        boolean isLoginChanged = consumeLoginChanged();
        // consumeLoginChanged has already cleared the shared flag even if this resync is skipped;
        // the resync needs a previous video page in videoHandler.
        if (cardAdapter != null
                && isLoginChanged
                && videoHandler != null
                && videoHandler.response != null) {
            loadAuthorStates(videoHandler.response);
        }
    }

    /**
     * 分类统计切换上报
     */
    private void reportTabStatistics() {
        // The scroll-nav event needs the feed image and a live activity; the tab PV event is sent
        // only for card-with-nav hosts, with the feed title as tabid.
        HomeCardView activity = getHomeActivity();
        if (activity == null)
            return;

        String currentPosition = activity.getPosition();
        HomeFeedView view = getView();
        if (view == null)
            return;

        JumpableImage jumpableImage = view.getFeedImage();
        if (jumpableImage != null) {
            SelreLorBaseActivity validActivity = getValidActivity();
            if (validActivity != null) {
                Map<String, String> params = HomeStatisticsParams.buildImageTitleParams(jumpableImage, view.getFeedTitle());
                Statistics.trackSensorsEvent("click_scroll_top_nav", params, validActivity, false);
            }
        }

        if (CardBaseActivity.ActivityType.CARD_WITH_NAV == activity.getActivityType()) {// 团购列表的时候进行PV统计
            Statistics.sendEagleEyeEvent("view_coutuanlist_tab", currentPosition, System.currentTimeMillis(), "tabid=" + view.getFeedTitle(), "");
        }
    }

    /**
     * Tracks two exposures: an ad page from the host's subtitle scheme, and the page itself from
     * the image url.
     */
    private void trackAdExposure(HomeFeedView view, JumpableImage jumpableImage) {
        SelreLorBaseActivity validContext = getValidActivity();
        HomeCardView activityView = getHomeActivity();
        if (validContext == null || activityView == null)
            return;

        String title = jumpableImage.name;
        String parentScreeName = validContext.getScreenUrl();
        String pageFlag = view.getFeedTitle();

        String adComonScheme = activityView.getSubtitle();
        // Skipped for an empty subtitle or a card-with-nav host; when it runs, the host view is
        // hidden first.
        if (!TextUtils.isEmpty(adComonScheme) && CardBaseActivity.ActivityType.CARD_WITH_NAV != activityView.getActivityType()) {
            activityView.hide();
            LogManager.getInstance().logInfo("HomeChannelFragmentPresenter", "statistic4SA adCommonScheme:" + adComonScheme);
            if (adExposureTracker == null) {
                adExposureTracker = new PageTracker(getValidActivity(), adComonScheme, title, parentScreeName, pageFlag);
            } else {
                // A reused ad tracker gets the current scheme and parent screen name before
                // tracking.
                adExposureTracker.setPageUrl(adComonScheme);
                adExposureTracker.setParentScreenName(parentScreeName);
            }
            adExposureTracker.trackView();
        }

        String scheme = jumpableImage.url;
        // The page tracker keeps the url, title and page flag from its first creation; later calls
        // refresh only the parent screen name.
        if (pageExposureTracker == null) {
            pageExposureTracker = new PageTracker(getValidActivity(), scheme, title, parentScreeName, pageFlag);
        } else {
            pageExposureTracker.setParentScreenName(parentScreeName);
        }
        pageExposureTracker.trackView();
    }

    /**
     * Sends the material click with the image's biTag and cardId plus a page-enter event, both
     * tagged with the feed title as pageflag.
     */
    private void reportMaterialClick(SelreLorBaseActivity activity, HomeFeedView view, JumpableImage jumpableImage) {
        if (activity == null)
            return;

        String pageId = view.getFeedTitle();

        Statistics.sendEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(), "materialId=" + jumpableImage.biTag
                + "&cardId=" + jumpableImage.cardId, "pageflag=" + pageId);

        Statistics.trackPageEnterWithAbTest(activity.eagleEyeCrrentPage, "", "", "", System.currentTimeMillis(), "pageflag=" + pageId, "");
    }



    /**
     * Fetches follow states for the authors of the given videos and merges them into the adapter's
     * map; videoHandler must be set, and nothing is requested when no ids result.
     */
    private void loadAuthorStates(final ShortVideoCardBean videoCardBean) {
        String videoIds = videoHandler.getVideoIds(videoCardBean.shortVideos);
        final SelreLorBaseActivity context = getValidActivity();

        if (context == null || TextUtils.isEmpty(videoIds))
            return;

        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("short_video_ids", videoIds);
        final VideoAuthorCheckHandler handler = new VideoAuthorCheckHandler();
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {

                // Failure and error leave the map unchanged; success without an adapter or states
                // does nothing.
                if (cardAdapter == null || handler.authorStates == null)
                    return;

                Map<String, ShortVideoFollowHandler.AuthorState> followMap = cardAdapter.getAuthorStates();
                if (followMap != null) {
                    // Only status "1" entries are added, keyed by video id; nothing is removed
                    // here, refresh clears the map.
                    for (ShortVideoFollowHandler.AuthorState authorState : handler.authorStates) {
                        if ("1".equals(authorState.status)) {
                            followMap.put(authorState.videoId, authorState);
                        }
                    }
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        }, HomeCardApi.HomeApiType.HAS_PRAISED, handler, false);
    }

    /**
     * Read-and-clear of the static flag on HomeFragmentPresenter: only the first caller after it
     * is set sees true.
     */
    private boolean consumeLoginChanged() {
        boolean result = HomeFragmentPresenter.loginStatusChanged;
        HomeFragmentPresenter.loginStatusChanged = false;
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only "card/index" links carrying a pageflag parameter start a load, with cache allowed.
     */
    public void handleJumpUrl(JumpableImage jumpableImage) {
        Pair<String, Map<String, String>> pair = JumpableImageUtil.parseUrlScheme(jumpableImage);
        if (pair != null) {
            String urlSchemeType = pair.first;
            Map<String, String> params = pair.second;
            if ("card/index".equals(urlSchemeType)) {
                if (params != null) {
                    String pageValue = params.get("pageflag");
                    if (pageValue != null) {
                        loadPage(pageValue, true);
                    }
                }
            } else if (urlSchemeType.equals("pop/type")) {

            }
        }
    }

    /**
     * pageValue becomes the subtitle, while the cards requested are page 1, sorted popular_desc,
     * for the feed title.
     */
    public void loadPage(String pageValue, boolean isUseCache) {
        HomeFeedView homeChannelView = getView();
        if (homeChannelView != null) {
            homeChannelView.setFeedSubtitle(pageValue);
            loadCards("1", null, "popular_desc", homeChannelView.getFeedTitle(), HomeFragmentPresenter.citySite, false, isUseCache);
            pageMode = PAGE_MODE_NORMAL;
        }
    }

    /**
     * Reports through messageHandler: 223 for an adopted result, 227 for a skipped cached one, 224
     * for failure or error. Of the 223 bundle, case 223 reads only currentValue.
     */
    public void loadCards(final String page, final String rowsPerPage,
                          final String sort, final String cardPage, final String site,
                          final boolean isShowProgress, final boolean isUseCache) {
        final SelreLorBaseActivity activity = getValidActivity();
        if (activity == null)
            return;

        HomeFeedView homeCardView = getView();
        if (homeCardView == null)
            return;

        // Without network the user is notified, but the request is still made.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.notifyNoNetwork(activity);
        }

        // A new handler per request holds the parsed response; it becomes cardHandler only when
        // adopted in onSuccess.
        final SpecialSellingCardHandler specialSellingCardHandler = new SpecialSellingCardHandler();
        HashMap<String, String> param = ApiTool.getPageParams(getValidActivity());
        param.put("page", cardPage);
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                Message msg = messageHandler.obtainMessage();
                // A cached answer is dropped only when a result already exists and the caller
                // allowed cache.
                if (cardHandler != null && isUseCache && specialSellingCardHandler.getUsedCache()) {
                    Log.i("cxtestcache", "is retry not use cache");
                    msg.what = 227;
                    messageHandler.sendMessage(msg);
                } else {
                    Bundle bdata = new Bundle();
                    cardHandler = specialSellingCardHandler;
                    onCardLoaded(cardHandler);
                    msg.what = 223;
                    bdata.putString("page", page);
                    bdata.putString("rows_per_page", "10");
                    bdata.putString("sort", sort);
                    bdata.putString("currentValue", cardPage);
                    msg.setData(bdata);
                    messageHandler.sendMessage(msg);
                    LogManager.getInstance().logError("testff", "buis success data Presenter=======" + cardHandler.getResponseCardData().getPageTitle());
                    // With needReload false this does nothing, so success never schedules a retry.
                    retryLoad(false, page, rowsPerPage, sort, cardPage, site, isShowProgress, isUseCache);
                }
            }

            @Override
            public void onFail() {
                // Failure and error share one path: signal 224, then retry once after 500 ms if no
                // retry has happened yet.
                messageHandler.sendMessage(messageHandler.obtainMessage(224));
                retryLoad(true, page, rowsPerPage, sort, cardPage, site, isShowProgress, isUseCache);
            }

            @Override
            public void onError() {
                messageHandler.sendMessage(messageHandler.obtainMessage(224));
                retryLoad(true, page, rowsPerPage, sort, cardPage, site, isShowProgress, isUseCache);
            }
        }, HomeCardApi.HomeApiType.TYPE_NAV_PAGE, specialSellingCardHandler, isUseCache);

        // The page-enter event is sent when the request starts, whatever its outcome.
        Statistics.trackPageEnterWithAbTest(getValidActivity().eagleEyeCrrentPage, "", "", "", System.currentTimeMillis(), "pageflag=" + cardPage, "");
    }

    /**
     * Called from code 223; the current list stays as it is when there is no response or the card
     * list is empty.
     */
    private void showCards() {
        HomeFeedView view = getView();
        if (null == view || null == cardHandler)
            return;

        final SelreLorBaseActivity activity = getValidActivity();
        if (null == activity)
            return;

        // A fling over the old cards stops before the list is replaced.
        view.stopScroll();

        CardListResponse responseCardData = cardHandler.getResponseCardData();
        if (responseCardData != null) {
            // The page title replaces the feed title only while the feed is expanded.
            if (view.isFeedExpanded()) {
                String pageTitle = responseCardData.getPageTitle();
                view.setFeedTitle(pageTitle);
            }

            List<Card> cards = responseCardData.getCards();
            if (cards == null || cards.size() == 0) {
                return;
            }
            List<HomeCard> homeCards = buildHomeCards(cards, responseCardData);
            showCardList(view, activity, homeCards);
        }
    }

    /**
     * Marks each card first or last (a single card is both) and posts 995 per product-video card;
     * those messages are handled after this call returns, so showCardList sees the final
     * hasVideoCard before any video loader exists.
     */
    private List<HomeCard> buildHomeCards(List<Card> cards, CardListResponse responseCardData) {
        List<HomeCard> homeCards = new ArrayList<>();
        hasVideoCard = false;
        clearCardLoader();
        HomeFeedView homeChannelView = getView();

        if (homeChannelView != null && cards != null && cards.size() > 0) {
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                Card card = cards.get(i);
                HomeCard homeCard = new HomeCard();
                homeCard.setCard(card, true);
                if (i == 0) {
                    homeCard.setFirstInCardList(true);
                }
                if (i == size - 1) {
                    homeCard.setLastInCardList(true);
                }
                if (Card.CARD_TYPE.PRODUCT_VIDEO == homeCard.getType()) {
                    hasVideoCard = true;
                    messageHandler.obtainMessage(995, homeCard).sendToTarget();
                }
            }
        }

        return homeCards;
    }

    private void clearCardLoader() {
        cardLoader = null;
    }

    /**
     * recyclerView and the adapter are set up once; later lists go through replaceCards. The
     * custom footer is set only at creation, so a first list without video cards does not get it.
     */
    private void showCardList(HomeFeedView view, Context context, List<HomeCard> homeCards) {
        if (recyclerView == null) {
            recyclerView = view.getRecyclerView();
        }

        if (cardAdapter == null) {
            cardAdapter = new HomeChannelAdapter(context, homeCards, view.getFeedTitle());
            if (hasVideoCard)
                cardAdapter.setCustomLoadMoreView(new XRefreshViewFooter(context));
            recyclerView.setAdapter(cardAdapter);

            view.setLoadMoreEnabled(hasVideoCard);
        } else {
            // A reused adapter enables load-more for a list with video cards and marks it complete
            // otherwise.
            cardAdapter.replaceCards(homeCards);
            if (hasVideoCard) {
                view.enableLoadMore();
            } else {
                view.setLoadComplete();
            }
        }
    }

    private void onCardLoaded(SpecialSellingCardHandler cardHandler) {

    }

    /**
     * Schedules one reload 500 ms later on messageHandler with the same arguments; nothing happens
     * when needReload is false or a retry was already made.
     */
    private void retryLoad(boolean needReload, final String page, final String rowsPerPage, final String sort, final String cardPage, final String site, final boolean isShowProgress, final boolean isUseCache) {
        if (needReload && retryCount == 0) {
            retryCount++;
            if (messageHandler != null) {
                messageHandler.postDelayed(new Runnable() {
                    public void run() {
                        loadCards(page, rowsPerPage, sort, cardPage, site, isShowProgress, isUseCache);
                    }
                }, 500);
            }
        }
    }


    /**
     * 外部调用的方法，当外部访问的时候，需要走此方法刷新数据。
     */
    public void refresh(boolean forRefresh) {
        HomeFeedView view = getView();
        if (view == null)
            return;

        HomeCardView activity = getHomeActivity();
        if (activity == null) {
            return;
        }

        MessageRedManager.fetchMessageRed();

        // Before any reload the shared type, id and label selection is cleared and set to "0"/"0".
        ChoseTypeAndID.getInstance().selectedTypeName = null;
        ChoseTypeAndID.getInstance().selectedTypeId = null;
        ChoseTypeAndID.getInstance().selectedLabel = null;
        ChoseTypeAndID.getInstance().set("0", "0");

        // Cached author states are dropped so the next fetch rebuilds them.
        if (cardAdapter != null) {
            cardAdapter.clearAuthorStates();
        }
        if (forRefresh) {
            String currentPosition = activity.getPosition();
            // When shouldRefresh is true for the host's position, the promo view is hidden and 227
            // ends the loading UI instead of reloading the cards.
            boolean shouldRefreshAdCommon = HomeFragmentPresenter.shouldRefresh(currentPosition);
            if (shouldRefreshAdCommon) {
                HomePromoView homeFragmentView = view.getFeedPromoView();
                if (homeFragmentView != null) {
                    homeFragmentView.hide();
                }

                messageHandler.obtainMessage(227).sendToTarget();
            } else {
                reloadFirstPage(forRefresh, view);
            }

            // The next search keyword is shown only for the home host, after either branch.
            if (CardBaseActivity.ActivityType.HOME_FRAGMENT == activity.getActivityType()) {
                HomeFragmentPresenter.showNextSearchKey();
            }
        } else {
            // A non-pull refresh goes through the same reload, with cache allowed.
            reloadFirstPage(forRefresh, view);
        }
    }

    private void reloadFirstPage(boolean forRefresh, HomeFeedView view) {
        // Acts only in live mode; isUseCache is !forRefresh, so pull-to-refresh skips the cache.
        // suspensionBaby is cleared after the request starts.
        if (pageMode == PAGE_MODE_LIVE) {
            loadCards("1", null, "popular_desc", view.getFeedTitle(), HomeFragmentPresenter.citySite, false, !forRefresh);
            if (cardHandler != null) {
                cardHandler.suspensionBaby = null;
            }
        }
    }


    /**
     * At most one request at a time: the flag drops here and the 996 message restores it after 10
     * s unless a page result re-enables it first.
     */
    public void loadMore() {
        SelreLorBaseActivity activity = getValidActivity();
        if (activity == null)
            return;

        HomeFeedView view = getView();
        if (view == null)
            return;

        if (loadMoreEnabled) {
            loadMoreEnabled = false;
            if (messageHandler != null) {
                messageHandler.sendEmptyMessageDelayed(996, 10000);
            }
            // Outside live mode or without a loader no request is made, and the flag stays false
            // until the 996 timeout.
            if (pageMode == PAGE_MODE_LIVE) {
                if (cardLoader != null) {
                    int currentPage = cardLoader.getCurrentPage();
                    int totalPage = cardLoader.getTotalPage();
                    // Example: page 2 of 3 requests page 3 with the last videoHandler; page 3 of 3
                    // marks loading complete.
                    if (currentPage < totalPage) {
                        cardLoader.loadVideoPage(currentPage + 1, messageHandler, activity, false, videoHandler);
                    } else {
                        view.setLoadComplete();
                    }
                }
            }
        }
    }

    /**
     * Enabling also cancels a queued 996 timeout; disabling leaves it queued.
     */
    public void setLoadMoreEnabled(boolean isEnabledLoadMoreList) {
        loadMoreEnabled = isEnabledLoadMoreList;
        if (isEnabledLoadMoreList) {
            if (messageHandler != null) {
                messageHandler.removeMessages(996);
            }
        }
    }

    /**
     * Null when there is no view or its activity is finishing, so callers skip work for a closing
     * screen.
     */
    private SelreLorBaseActivity getValidActivity() {
        if (getView() != null) {
            SelreLorBaseActivity context = getView().getSectionActivity();
            if (context != null && !context.isFinishing()) {
                return context;
            }
        }
        return null;
    }

    /**
     * Null unless the valid activity also implements HomeCardView.
     */
    private HomeCardView getHomeActivity() {
        Activity activity = getValidActivity();
        if (activity != null && activity instanceof HomeCardView) {
            return (HomeCardView) activity;
        }
        return null;
    }
}
