/*
 * Drives the personal-center screen by filling a MineView first from a cached Home/Index response
 * and then from the server, rebuilding the header, notice, card panels, footer, settings flag and
 * footer ad gallery on every render. Panels and items are reordered by their numeric order strings
 * before rendering, and the map handed to each MineCardLayout is later read by key to push counts,
 * dots and subtitles from Home/GetData pages onto the card views. Home/GetData is fetched only
 * when the Index header says the user is logged in, and it follows the returned page value until
 * that is empty or "0". Both responses are serialized into preferences on background threads. A
 * server-supplied limit can suspend Index requests for logged-in users for a number of seconds.
 * Red-point state is requested one call at a time and handed to a preference helper that calls
 * back into the view.
 */
package com.selrelor.usercenter.component.activities.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.jm.android.selrelor.baselib.tools.SerializationUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.mine.MineCardInspector;
import com.selrelor.usercenter.component.activities.mine.view.MineView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.EtAdPosition;
import com.selrelor.usercenter.component.pojo.HomeGetDataResp;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.tool.MessageRedService;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;
import com.selrelor.usercenter.component.widget.LooperViewPager;
import com.selrelor.usercenter.component.widget.MineCardLayout;
import com.selrelor.usercenter.component.widget.PullDownScrollView;
import com.selrelor.usercenter.component.widget.timegallery.JumpableImage;
import com.selrelor.usercenter.component.widget.timegallery.SpecialSellingGalleryAdapter;
import com.selrelor.usercenter.component.widget.timegallery.TimerGallery;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MinePresenter extends BasePresenter<MineView> {
    /**
     * Most recent response passed to dealWithHomeIndexResp, whether it came from the cache or the
     * network.
     */
    public HomeIndexResp homeIndexResp;
    /**
     * Last ad list given to dealAds. Each Index render calls reset(), which clears the ad slot,
     * then re-renders this list at once, so the footer gallery reappears before the fresh ad
     * request answers.
     */
    List<EtAdPosition.AdBaseBean> cacheAds;

    private SelreLorPreference mPreference;
    /**
     * Gallery currently shown in the ad slot, or null. Its timer starts 5 seconds after onResume
     * and is cancelled by onPause and by reset().
     */
    private TimerGallery timerGallery;
    /**
     * Set whether the request is limited by server.
     * True: You cannot request Home/Index api, and use cache object instead;
     * False: You can request Home/Index api and update card object.
     */
    private boolean IS_REQUEST_LIMITED = false;
    /**
     * The pending limit request to clear "IS_REQUEST_LIMITED" flag.
     */
    private Runnable mPendingLimitRequest;

    /**
     * Card entries keyed by item key, cleared by reset() and filled through
     * MineCardLayout.loadData. updateView looks them up with the same keys that Home/GetData uses,
     * such as "viewed".
     */
    private Map<String, CardItemObject> mCardItemObject = new HashMap<>();
    /**
     * User id seen on the last onResume; it starts empty, so the first non-null id always differs
     * from it.
     */
    private String mCurrentLoginState = "";
    private static final String SP_USERCENTER = "mine_sp";
    private static final String TYPE_LOGINED = "1";
    private static final String TYPE_UN_LOGINED = "0";

    /**
     * Set once a red-point request is sent and cleared by the handler callbacks, so
     * requestRedPoint issues at most one request at a time.
     */
    private boolean isInRequestRedPoint;
    public void initPages() {
        // Must be assigned before initViewFromSp, because every cache read goes through
        // mPreference.
        mPreference = SelreLorPreference.getInstance(getView().getContext());

        getView().initPullDownGeneralView(onRefreshListener);
        getView().initBottomView();
        // Renders cached data at once, so the page has content while onResume fetches fresh data.
        initViewFromSp();
        AnalyticsTracker.trackPageView(getView().getContext(), "我的商城合并",
                "我的商城合并", true);
    }

    private void initViewFromSp() {
        // Index goes first because it builds the cards and card map that the GetData values are
        // written into.
        initHomeIndexFromSp();
        initHomeGetDataFromSp();
    }

    private void initHomeIndexFromSp() {
        HomeIndexResp homeIndexResp = getHomeIndexRespFromSp();
        if (homeIndexResp != null) {
            sortHomeIndexResp(homeIndexResp);
            dealWithHomeIndexResp(homeIndexResp);
        }
    }

    /**
     * Replays cached GetData pages under the keys "0", "1", "2" and so on, and stops at the first
     * key that is missing or fails to deserialize. For example, with pages "0" and "1" stored,
     * both are applied and the loop ends at "2". Replays never make network requests.
     */
    private void initHomeGetDataFromSp() {
        HomeGetDataResp getDataResp;
        int count = 0;
        while (true) {
            getDataResp = getHomeDataRespFromSp(String.valueOf(count));
            if (getDataResp == null) {
                break;
            } else {
                dealWithHomeGetDataLocal(getDataResp);
            }
            count++;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Covers a resume that comes before initPages has set the preference.
        if (mPreference == null) {
            mPreference = SelreLorPreference.getInstance(getView().getContext());
        }

        // Every resume re-renders from the server, or from the cache while a request limit is
        // active.
        requestHomeIndexFromServer();
        String tempLoginState = PipeManager.get(LoginPipe.class).getUserId(getView().getContext());
        // A null user id leaves the recorded state unchanged.
        if (tempLoginState != null) {
            if (!tempLoginState.equals(mCurrentLoginState)) {
                //判断登录状态发生改变
                mCurrentLoginState = tempLoginState;
            }
        }
        // Restarts auto-scroll only if a gallery exists. The delay is checked again against a
        // detached view and a gallery cleared by reset() in the meantime.
        if (timerGallery != null) {
            getView().getMyHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    if (timerGallery != null) {
                        timerGallery.startTimer();
                    }
                }
            }, 5000);
        }
        // Casts the view context to Activity, so the MineView must be backed by an Activity.
        View currentView = ((Activity) getView().getContext()).getCurrentFocus();
        if (currentView != null) {
            KeyboardUtils.hideSoftKeyBoard(getView().getContext(), currentView.getWindowToken());
        }
        ((Activity) getView().getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        if (timerGallery != null) {
            timerGallery.cancelTimer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 105 refreshes community messages whatever the result; request code 1000
        // does so only with result code 1001.
        if (requestCode == 105) {
            getView().requestMineCommunityMessageFromServer((Activity) getView().getContext());
        } else if(requestCode == 1000
                && resultCode == 1001) {
            getView().requestMineCommunityMessageFromServer((Activity) getView().getContext());
        }
    }

    private void requestHomeIndexFromServer() {
        // An exception from the network check is treated the same as being offline: nothing is
        // shown and nothing is requested.
        try {
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        getView().getLoadingView().setVisibility(View.VISIBLE);

        // The cache branch is taken only for a logged-in user while IS_REQUEST_LIMITED is true. A
        // logged-out user always hits the server, even during a limit.
        if (!UserUtil.isLogin(getContext()) || !IS_REQUEST_LIMITED) {
            UCApis.homeIndex((Activity) getView().getContext(), new CommonRspHandler<HomeIndexResp>() {
                @Override
                public void onResponse(HomeIndexResp homeIndexResp) {
                    // The view may have detached while the request was in flight; every UI step
                    // below needs it.
                    if (!isViewAttached()) return;
                    getView().getLoadingView().setVisibility(View.GONE);
                    if (homeIndexResp != null) {
                        sortHomeIndexResp(homeIndexResp);
                        dealWithHomeIndexResp(homeIndexResp);
                        // dealWithHomeIndexResp rebuilt the cards with empty values, so the cached
                        // GetData pages are re-applied before fresh ones arrive.
                        initHomeGetDataFromSp();
                        HomeIndexResp.HomeIndexHeader homeIndexHeader = homeIndexResp.getHeader();
                        // GetData is requested only when the header reports "1" for login. A null
                        // page asks for the first page.
                        if (homeIndexHeader != null && "1".equals(homeIndexResp.getHeader().getIsLogin())) {
                            requestHomeGetDataFromServer(null);
                        }
                        // requestRedPoint ignores the call while a previous red-point request is
                        // still open.
                        requestRedPoint();
                        saveHomeIndexRespToSp(homeIndexResp);

                        //Is need to limit request by contacting config object.
                        int requestLimitSeconds = homeIndexResp.config != null ? homeIndexResp.config.current_limiting : 0;
                        // The limit is only started when none is active, so a later response
                        // cannot stack a second timer. For example, current_limiting = 30 sets the
                        // flag and schedules its clearing after 30 * 1000 = 30000 ms.
                        if (requestLimitSeconds > 0 && !IS_REQUEST_LIMITED) {
                            JmLog.info("Warning: Home/Index api was limited to request in the next %d seconds!", requestLimitSeconds);
                            //Skip request api in some seconds.
                            IS_REQUEST_LIMITED = true;
                            mPendingLimitRequest = new Runnable() {
                                public void run() {
                                    IS_REQUEST_LIMITED = false;
                                    mPendingLimitRequest = null;
                                }
                            };

                            // Posted on the application's main handler rather than the view's, so
                            // the flag is cleared even if this screen goes away.
                            AppContextHolder.getMainHandler().postDelayed(mPendingLimitRequest, requestLimitSeconds * 1000);
                        }
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    // Failures only hide the loading view and keep what is already shown.
                    processFail();
                }

                @Override
                public void onError(NetError error) {
                    processFail();
                }

                private void processFail() {
                    if (!isViewAttached()) return;
                    getView().getLoadingView().setVisibility(View.GONE);
                }
            });
        } else {
            JmLog.info("Home/Index api is limited, so use cache object in this time.");
            // The cached response is rendered 300 ms later on the main handler, after checking
            // again that the view is attached.
            AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached()) return;
                    getView().getLoadingView().setVisibility(View.GONE);
                    HomeIndexResp getDataResp = getHomeIndexRespFromSp();
                    // The cache may be empty. Sorting and rendering both return early on null, and
                    // the GetData replay is skipped in that case.
                    sortHomeIndexResp(getDataResp);
                    dealWithHomeIndexResp(getDataResp);
                    if (getDataResp != null) {
                        initHomeGetDataFromSp();
                    }
                }
            }, 300);
        }

    }

    private void getHomeGetRecommend(final HomeIndexResp homeIndex) {
        // Fetches recommendations for "home_index" and passes them on together with
        // homeIndex.config.show_rec_module, so homeIndex and its config must be non-null. Failures
        // are ignored.
        UCApis.homeGetRecommend((Activity) getView().getContext(), "home_index", new CommonRspHandler<OrderRecommendItemBean>() {
            @Override
            public void onResponse(OrderRecommendItemBean orderRecommendItemBean) {
                if (!isViewAttached()) return;
                getView().setRecommendData(orderRecommendItemBean, homeIndex.config.show_rec_module);
            }

            @Override
            public void onFail(BaseJsonData response) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * Serializes off the main thread. The same string is stored as the user-center info and as the
     * order-list tab cache.
     */
    private void saveHomeIndexRespToSp(final HomeIndexResp homeIndexResp) {
        if (homeIndexResp == null) return;
        new Thread() {
            public void run() {
                super.run();
                try {
                    String homeIndexRespStr = SerializationUtils.serialize(homeIndexResp);
                    if (!TextUtils.isEmpty(homeIndexRespStr)) {
                        mPreference.setUserCenterInfo(homeIndexRespStr);
                        //我的订单页页签数据缓存
                        UCPreferenceUtil.getInstance(getView().getContext()).putOrderListTabs(homeIndexRespStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns null when nothing is stored or deserialization throws; callers treat null as "no
     * cache".
     */
    private HomeIndexResp getHomeIndexRespFromSp() {
        HomeIndexResp result = null;
        String homeIndexRespStr = mPreference.getUserCenterInfo();
        if (!TextUtils.isEmpty(homeIndexRespStr)) {
            try {
                result = (HomeIndexResp) SerializationUtils.deserialize(homeIndexRespStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sorts in place: first the panel list, then the items inside each panel, then the header
     * items, each by numeric order.
     */
    private void sortHomeIndexResp(HomeIndexResp homeIndexResp) {
        if (homeIndexResp == null) return;
        List<HomeIndexResp.HomeIndexPanel> panelsList = homeIndexResp.getPanels();
        if (panelsList != null) {
            sortPanel(panelsList);
            for (int i = 0; i < panelsList.size(); i++) {
                HomeIndexResp.HomeIndexPanel panel = panelsList.get(i);
                if (panel != null) {
                    panel.setItems(compareHomeIndexItem(panel.getItems()));
                }
            }
        }
        HomeIndexResp.HomeIndexHeader header = homeIndexResp.getHeader();
        if (header != null && header.getItems() != null && header.getItems().size() > 0) {
            LinkedHashMap<String, HomeIndexResp.HomeIndexItem> items = header.getItems();
            header.setItems(compareHomeIndexItem(items));
        }
    }

    private void sortPanel(List<HomeIndexResp.HomeIndexPanel> panelsList) {
        // Collections.sort is stable, so panels with equal order values keep the order the server
        // sent.
        Collections.sort(panelsList, new Comparator<HomeIndexResp.HomeIndexPanel>() {
            @Override
            public int compare(HomeIndexResp.HomeIndexPanel o1, HomeIndexResp.HomeIndexPanel o2) {
                return compareStr(o1.order, o2.order);
            }
        });
    }

    /**
     * Sorts the entries into a list, then clears the same map and re-inserts them, so the caller's
     * LinkedHashMap now iterates in sorted order and the same instance is returned. An entry whose
     * value is null compares equal to every other entry.
     */
    private LinkedHashMap<String, HomeIndexResp.HomeIndexItem> compareHomeIndexItem(LinkedHashMap<String, HomeIndexResp.HomeIndexItem> itemsMap) {
        if (itemsMap == null) return null;
        List<Map.Entry<String, HomeIndexResp.HomeIndexItem>> itemList = new ArrayList<>(itemsMap.entrySet());
        Collections.sort(itemList, new Comparator<Map.Entry<String, HomeIndexResp.HomeIndexItem>>() {
            @Override
            public int compare(Map.Entry<String, HomeIndexResp.HomeIndexItem> o1, Map.Entry<String, HomeIndexResp.HomeIndexItem> o2) {
                int result = 0;
                HomeIndexResp.HomeIndexItem item1 = o1.getValue();
                HomeIndexResp.HomeIndexItem item2 = o2.getValue();
                if (item1 != null && item2 != null) {
                    String order1 = item1.getOrder();
                    String order2 = item2.getOrder();
                    return compareStr(order1, order2);
                }
                return result;
            }
        });
        itemsMap.clear();
        for (int i = 0; i < itemList.size(); i++) {
            itemsMap.put(itemList.get(i).getKey(), itemList.get(i).getValue());
        }
        return itemsMap;
    }

    /**
     * Compares order strings as integers, with empty or non-numeric text counted as 0. For
     * example, "3" vs "10" gives 3 - 10 = -7, so "3" sorts first, unlike a string comparison.
     * "abc" vs "2" gives 0 - 2 = -2.
     */
    private int compareStr(String order1, String order2) {
        int order1Int = 0;
        int order2Int = 0;
        try {
            if (!TextUtils.isEmpty(order1)) {
                order1Int = Integer.valueOf(order1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(order2)) {
                order2Int = Integer.valueOf(order2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order1Int - order2Int;
    }

    /**
     * A null response changes nothing. Otherwise the order matters: reset() clears the previous
     * cards, card map, gallery and ads before each section is rebuilt, and the ad request is sent
     * last.
     */
    public void dealWithHomeIndexResp(HomeIndexResp homeIndexResp) {
        if (homeIndexResp != null) {
            this.homeIndexResp = homeIndexResp;

            reset();

            //Deal with Header
            dealHeader(homeIndexResp);
            //Deal with Notice
            dealNotice(homeIndexResp);
            //Deal with Cards
            dealPanels(homeIndexResp);
            //Deal with Ads
            if (cacheAds != null) {
                dealAds(cacheAds);
            }
            //Deal with Footer
            dealFooter(homeIndexResp);
            //Deal with Configs
            dealConfig(homeIndexResp);
            //Request Ads
            requestAds();
        }
    }

    private void dealHeader(HomeIndexResp homeIndexResp) {
        getView().setHeaderViewData(homeIndexResp);
    }

    private void dealNotice(HomeIndexResp homeIndexResp) {
        getView().setNoticeViewData(homeIndexResp);
    }

    /**
     * Each panel becomes one card view, added in list order. Its index i is passed on as its
     * position, and a panel with an empty type is skipped.
     */
    private void dealPanels(HomeIndexResp homeIndexResp) {
        List<HomeIndexResp.HomeIndexPanel> cardList = homeIndexResp.getPanels();
        if (cardList == null) return;
        for (int i = 0; i < cardList.size(); i++) {
            HomeIndexResp.HomeIndexPanel value = cardList.get(i);
            String key = value.type;

            if (TextUtils.isEmpty(key)) continue;
            // A banner panel becomes a looping pager built from the filtered items. It is left out
            // entirely when filtering leaves no items.
            if ("banner".equals(key)) {
                LinkedHashMap<String, HomeIndexResp.HomeIndexItem> items = MineCardLayout.filterHomeIndexItems(value.getItems());
                if (items == null || items.isEmpty()) continue;

                LooperViewPager looperViewPager = new LooperViewPager(getView().getContext());
                List<LooperViewPager.BannerItem> banners = new ArrayList<>();
                for (Map.Entry<String, HomeIndexResp.HomeIndexItem> item : items.entrySet()) {
                    banners.add(item.getValue().toBannerItem());
                }
                looperViewPager.setBannerData(i, banners, 5);
                getView().addCardView(looperViewPager);
            } else {
                // Any other type becomes a MineCardLayout that gets the header's login flag and
                // user when a header exists, and fills mCardItemObject while loading.
                MineCardLayout cardLayout = new MineCardLayout(getView().getContext());
                if (homeIndexResp.getHeader() != null) {
                    cardLayout.setIsLogin(homeIndexResp.getHeader().getIsLogin());
                    cardLayout.setUser(homeIndexResp.getHeader().getUser());
                }
                cardLayout.loadData(value, mCardItemObject, i);
                getView().addCardView(cardLayout);
            }
        }
    }

    /**
     * The express black-list flag is copied into the SELRELOR settings database.
     */
    private void dealConfig(HomeIndexResp homeIndexResp) {
        // When config is absent, nothing is written and the stored flag keeps its earlier value.
        if (homeIndexResp.config != null) {
            int status = homeIndexResp.config.show_express_black_list;
            ((new SettingManager(getView().getContext())).useDb(JmSettingConfig.DB_NAME.SELRELOR)).putInt("show_express_black_list", status);
        }
    }

    private void requestAds() {
        //请求广告位
        UCApis.requestNewAd(getView().getContext(), EtAdPosition.AdPage.APP_HOME_FOOT_BANNER.name, new ResponseListener<ApiResponseData<EtAdPosition>>() {
            @Override
            public void onSuccess(ApiResponseData<EtAdPosition> responseData) {
                // Only success renders ads; fail and error keep whatever cacheAds put in the slot.
                dealAds(responseData.data.app_home_foot_banner);
            }

            @Override
            public void onFail(ApiResponseData<EtAdPosition> responseData) {
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
            }
        });
    }

    /**
     * Clears the ad slot and records the list as cacheAds, even when it is null or empty. Only ads
     * whose type is "img_url" (any case) and whose img is non-empty become gallery images.
     */
    private void dealAds(List<EtAdPosition.AdBaseBean> ads) {
        getView().clearAdView();
        cacheAds = ads;
        final List<JumpableImage> images = new ArrayList<>();
        if (ads != null && ads.size() > 0) {
            for (EtAdPosition.AdBaseBean ad : ads) {
                if (!TextUtils.isEmpty(ad.type)
                        && TextUtils.equals(ad.type.toLowerCase(), "img_url")) {
                    if (!TextUtils.isEmpty(ad.img)) {
                        JumpableImage image = new JumpableImage();
                        image.setType(ad.type);
                        // The URL is set only when the image's jump type resolves to IMG_URL, but
                        // content always holds ad.url, and content is what a click routes to.
                        if (image.getJumpType() == JumpableImage.JUMP_TYPE.IMG_URL) {
                            image.setUrl(ad.url);
                        }
                        image.materialId = ad.id;
                        image.description = ad.text;
                        image.content = ad.url;
                        image.setImg(ad.img);
                        images.add(image);
                    }
                }
            }
        }

        // With no usable images the slot stays empty and no gallery is built.
        if (images == null || images.size() == 0) {
            return;
        } else {
            TimerGallery gallery = new TimerGallery(getView().getContext());
            gallery.init(getView().getContext(), images);
            SpecialSellingGalleryAdapter adapter = new SpecialSellingGalleryAdapter(getView().getContext(), images);
            adapter.setImageScale(3.75f);
            gallery.setAdapter(adapter);
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getView().getContext() == null)
                        return;
                    // Gallery positions can exceed the list size, so they are reduced modulo the
                    // size. For example, with 3 images, position 7 maps to index 1.
                    Router.create(images.get(position % images.size()).content).start(getView().getContext());
                    JumpableImage image = images.get(position % images.size());
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(),
                            UCSAConstantUtil.buildNewParam4HomeIndex(image.materialId, "app_home_foot_banner", image.content),
                            getContext());
                }
            });
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Starts false, so the first selection callback only sets the flag and every later
                // one is passed on to gallery.onItemSelected.
                boolean isFirst = false;
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (isFirst) {
                        gallery.onItemSelected(position);
                    }
                    isFirst = true;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            LinearLayout adLayout = (LinearLayout) LayoutInflater.from(getView().getContext()).inflate(R.layout.uc_mine_ad_layout, null);
            (timerGallery) = gallery;
            adLayout.addView(gallery);
            getView().addAdView(adLayout);

            // [New UserCenter]
            for (JumpableImage image : images) {
                // Records one view event per image each time the gallery is built.
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(),
                        UCSAConstantUtil.buildNewParam4HomeIndex(image.materialId, "app_home_foot_banner", image.content),
                        getContext());
            }

        }
    }

    private void dealFooter(HomeIndexResp homeIndexResp) {
        String footerBefore = homeIndexResp.getFooter_before();
        String footerAfter = homeIndexResp.getFooter_after();
        String tel = homeIndexResp.getTel();
        // Note the argument order: before-text, phone number, after-text.
        getView().setFooterView(footerBefore, tel, footerAfter);
    }


    private void reset() {
        // Clearing mCardItemObject keeps later GetData values from being written into card views
        // that have already been removed.
        getView().clearCardView();
        mCardItemObject.clear();
        if (timerGallery != null) {
            timerGallery.cancelTimer();
        }
        timerGallery = null;
        getView().clearAdView();
    }

    private PullDownScrollView.OnRefreshListener onRefreshListener = new PullDownScrollView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Starts a new Index request, then ends the pull-down after one second whether or not
            // that request has answered.
            requestHomeIndexFromServer();

            // Runs for 1000 ms with a 1 ms tick. Only onFinish does any work.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (getView() == null) return;
                    getView().notifyRefreshComplete();
                    MessageRedService.getMessageRed();
                }
            };
            countDownTimer.start();
        }
    };

    /**
     * Fetches one GetData page. On success it applies the values, caches the page, and lets
     * dealWithHomeGetData request the next page. Failures stop the chain.
     */
    private void requestHomeGetDataFromServer(final String page) {
        UCApis.homeGetData((Activity) getView().getContext(), page, new CommonRspHandler<HomeGetDataResp>() {
            @Override
            public void onResponse(HomeGetDataResp getDataResp) {
                if (!isViewAttached()) return;
                if (getDataResp != null) {
                    dealWithHomeGetData(getDataResp);
                    saveHomeDataRespToSp(getDataResp);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewAttached()) return;
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) return;
            }
        });
    }

    private void saveHomeDataRespToSp(final HomeGetDataResp getDataResp) {
        if (getDataResp == null) return;
        new Thread() {
            public void run() {
                try {
                    String homeIndexRespStr = SerializationUtils.serialize(getDataResp);
                    if (!TextUtils.isEmpty(homeIndexRespStr)) {
                        // Each response is cached under its own page value, and an empty page is
                        // stored as "0", which is where initHomeGetDataFromSp starts reading.
                        String page = getDataResp.page;
                        if (TextUtils.isEmpty(page)) {
                            page = "0";
                        }
                        mPreference.setUserCenterInfoData(homeIndexRespStr, page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private HomeGetDataResp getHomeDataRespFromSp(String key) {
        HomeGetDataResp result = null;
        String homeIndexRespStr = mPreference.getUserCenterInfoData(key);
        if (!TextUtils.isEmpty(homeIndexRespStr)) {
            try {
                result = (HomeGetDataResp) SerializationUtils.deserialize(homeIndexRespStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The cache replay applies the values but never follows page, so restoring from cache makes no
     * network requests.
     */
    private void dealWithHomeGetDataLocal(HomeGetDataResp getDataResp) {
        LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> data = getDataResp.data;
        updateView(data);
    }

    private void dealWithHomeGetData(HomeGetDataResp getDataResp) {
        LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> data = getDataResp.data;
        updateView(data);
        String page = getDataResp.page;
        // Keeps requesting while page is non-empty and not "0". For example, page "2" leads to a
        // request for page "2", and page "0" ends the chain.
        if (!TextUtils.isEmpty(page) && !"0".equals(page)) {
            requestHomeGetDataFromServer(page);
        }
    }

    private void updateView(LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> data) {
        // The header view gets the raw map first, and it may be null.
        getView().getHeaderView().setNumValue(data);
        CardItemObject tempObject = mCardItemObject.get("viewed");   //新增一个 统计商品史
        if (tempObject != null){
            // The fallback only applies when a "viewed" card exists with COUNT type and the server
            // data, which must be non-null, has no "viewed" entry.
            if ( tempObject.getItem() != null && HomeIndexResp.HomeIndexItemType.COUNT==tempObject.getItem().getItemType()){
                if (data != null && data.containsKey("viewed")== false){  //若后台数据没有,则用 本地的统计数据接口
                    HomeGetDataResp.HomeGetDataItem item = new HomeGetDataResp.HomeGetDataItem();
                    String viewCnt;
                    int cnt =new ProductHistoryManager(getView().getContext()).count(); //前台提供 商品浏览史条数
                    // Counts of 10000 and above are shown in units of 10000 with one decimal and
                    // "万" as subtitle. For example, 12345 gives "1.2" and "万", while 9999 gives
                    // "9999" with an empty subtitle.
                    if (cnt >= 10000){
                        viewCnt = String.format("%.1f", cnt / 10000.0);
                        item.subTitle = "万";
                    }else {
                        viewCnt = String.valueOf(cnt);
                        item.subTitle = "";
                    }
                    item.title = viewCnt;
                    // The item is added to the response's own map, so on the server path the local
                    // count is also serialized when the page is cached right after.
                    data.put("viewed",item);
                }
            }
        }



        if (data != null && data.size() > 0) {
            Set<String> keys = data.keySet();
            HomeGetDataResp.HomeGetDataItem item;
            CardItemObject cardItemObject;
            HomeIndexResp.HomeIndexItemType itemType;
            // Only keys that have both a data item and a registered card are applied. Child views
            // are found by the tags "dot_", "title_" and "subTitle_".
            for (String key : keys) {
                item = data.get(key);
                cardItemObject = mCardItemObject.get(key);
                if (item != null && cardItemObject != null) {
                    if (cardItemObject.getItem() != null && cardItemObject.getItem().getItemType() != null && cardItemObject.getItem().getItemType() != HomeIndexResp.HomeIndexItemType.OTHER) {
                        itemType = cardItemObject.getItem().getItemType();
                        // ICON cards show item.dot on their badge. TEXT cards put item.dot as
                        // title with item.subTitle. COUNT cards use item.title and item.subTitle
                        // and are made visible.
                        if (itemType == HomeIndexResp.HomeIndexItemType.ICON) {
                            BadgeView dotBadgeView = (BadgeView) cardItemObject.getView().findViewWithTag("dot_");
                            MineCardLayout.setDotTypeViewText(dotBadgeView, item.dot);
                        } else if (itemType == HomeIndexResp.HomeIndexItemType.TEXT) {
                            View cardView = cardItemObject.getView();
                            TextView titleTextView = (TextView) cardView.findViewWithTag("title_");
                            TextView titleSubTextView = (TextView) cardView.findViewWithTag("subTitle_");
                            MineCardLayout.setTextTypeViewText(titleTextView, titleSubTextView, item.dot, item.subTitle);
                        } else if (itemType == HomeIndexResp.HomeIndexItemType.COUNT) {
                            View cardView = cardItemObject.getView();
                            TextView titleTextView = (TextView) cardView.findViewWithTag("title_");
                            TextView titleSubTextView = (TextView) cardView.findViewWithTag("subTitle_");
                            MineCardLayout.setTextTypeViewText(titleTextView, titleSubTextView, item.title, item.subTitle);
                            cardView.setVisibility(View.VISIBLE);
                        }
                    }
                    // A guide is posted for any matched key, including OTHER or untyped items
                    // whose text is left unchanged.
                    if (!TextUtils.isEmpty(item.guide)) {
                        MineCardInspector.INSTANCE.postInspect(cardItemObject.getView(), item.guide);
                    }
                }
            }
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name and returns 0 when the identifier is not found.
        int resourceId = getView().getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getView().getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Returns at once while a request is open or the network is unavailable. Otherwise it
     * refreshes community messages and asks for the "setting" red point.
     */
    public void requestRedPoint() {
        try {
            if (isInRequestRedPoint) return;
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        getView().requestMineCommunityMessageFromServer((Activity) getView().getContext());
        UCApis.homeRedpoint((Activity) getView().getContext(), "setting", redPointhandler);
        isInRequestRedPoint = true;

    }

    /**
     * A successful non-null response updates the stored red-point state unless the activity is
     * finishing. Fail and error pass an empty RedPointRsp instead, so stored state is still
     * updated through the same path.
     */
    CommonRspHandler redPointhandler = new CommonRspHandler<RedPointRsp>() {
        @Override
        public void onResponse(RedPointRsp redPointRsp) {
            if (getView() == null) return;
            isInRequestRedPoint = false;
            if (redPointRsp != null) {
                if (getView().getContext() == null || ((Activity) getView().getContext()).isFinishing()) return;
                UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), callBack, redPointRsp);
            }
        }

        @Override
        public void onFail(BaseJsonData response) {
            isInRequestRedPoint = false;
            if (getView() == null) return;
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), callBack, new RedPointRsp());
        }

        @Override
        public void onError(NetError error) {
            isInRequestRedPoint = false;
            if (getView() == null) return;
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), callBack, new RedPointRsp());
        }
    };

    /**
     * Called by UCPreferenceUtil after it updates the stored red-point state; it asks the view to
     * redraw its red points.
     */
    UCPreferenceUtil.CallBack callBack = new UCPreferenceUtil.CallBack() {
        @Override
        public void callBack() {
            MineView mView = getView();
            mView.updateRedPoint();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs a rendered card view with the item config it came from. updateView reads the item type
     * to decide which tagged child views to update.
     */
    public static class CardItemObject {

        View view;
        HomeIndexResp.HomeIndexItem item;

        public CardItemObject(View view, HomeIndexResp.HomeIndexItem item) {
            this.view = view;
            this.item = item;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public HomeIndexResp.HomeIndexItem getItem() {
            return item;
        }

        public void setItem(HomeIndexResp.HomeIndexItem item) {
            this.item = item;
        }
    }

    /**
     * Converts sp to pixels using the font scale and rounds to nearest. For example, 14 sp at
     * scaledDensity 3.0 gives 14 * 3.0 + 0.5 = 42.5, which truncates to 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Applies a NORMAL typeface style, black colour and an absolute pixel size to the range from
     * startIndex to endIndex. Empty or null text returns an empty builder with no spans. The
     * indices must lie within the text, because setSpan throws otherwise.
     */
    public static SpannableStringBuilder buildBoldString(String text, int startIndex, int endIndex, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
            StyleSpan span = new StyleSpan(Typeface.NORMAL);
            builder.setSpan(span, startIndex, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(colorSpan, startIndex, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            // Unlike the other two spans, the size span is INCLUSIVE_INCLUSIVE, so text inserted
            // at either edge of the range takes on the size.
            builder.setSpan(sizeSpan, startIndex, endIndex, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
