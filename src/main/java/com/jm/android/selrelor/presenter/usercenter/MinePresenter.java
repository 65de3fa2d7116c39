/*
 * Drives the user-center screen: it restores cached responses from preferences, requests fresh
 * ones and turns them into header, card, banner, ad and footer views on the attached view. A
 * home-index response is sorted by its numeric order strings and rendered first. Home-data pages
 * are then applied on top of it, read by key against the shared mCardItemObject map, so they must
 * arrive after the cards exist; pages chain through each response's page field. Red-point flags
 * and some config values are written to preference stores, and the view reads them back.
 * mIsHomeIndexRequesting and isInRequestRedPoint keep requests from overlapping, and timerGallery
 * follows the pause and resume calls.
 */
package com.jm.android.selrelor.presenter.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.LoopingGalleryAdapter;
import com.selrelor.usercenter.component.api.UCApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.selrelor.usercenter.component.tool.MessageRedService;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SerializationUtils;
import com.jm.android.selrelor.view.usercenter.MineView;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.usercenter.PullDownScrollView;
import com.jm.android.selrelor.usercenter.bean.HomeGetDataResp;
import com.jm.android.selrelor.usercenter.bean.HomeGetDataResp.HomeGetDataItem;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.usercenter.bean.RedPointResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.usercenter.MineCardLayout;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexHeader;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexItem;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexItemType;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexPanel;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.LooperViewPager;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method that touches getView() expects a view to be attached; network callbacks check
 * isViewAttached() or getView() before using it, because a reply can arrive after the screen is
 * gone.
 */
public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Maps an item key to its card view and item. It is cleared in reset, handed to each card's
     * bindPanel, and read by updateView under the same keys that home-data maps use, such as
     * "viewed".
     */
    private  Map<String, CardItemObject> mCardItemObject = new HashMap<String, CardItemObject>();
    /**
     * Last user id seen in onResume. It stays empty until the first resume that has a non-null id,
     * and onResume uses that emptiness to decide whether to also request red points.
     */
    private String mCurrentLoginState = "";
    private static final String TYPE_LOGINED = "1";
    private static final String TYPE_UN_LOGINED = "0";
    /**
     * Set just before the index request is sent and cleared on failure, on a null response, or in
     * the finally of the background thread that caches a successful response. A reply handled
     * while no view is attached leaves it set.
     */
    boolean mIsHomeIndexRequesting = false;
    private static final String SP_USERCENTER = "mine_sp";
    AccountPrefs mPreference;
    /**
     * The ad gallery built by the latest dealAds call. reset nulls it, onPause pauses it, and
     * onResume restarts its scrolling after a delay.
     */
    TimerGallery timerGallery;
    // 缓存广告数据
    List<EtAdPosition.AdBaseBean> cacheAds;

    /**
     * Starts an index request and then ends the pull-down indicator after a fixed one-second
     * CountDownTimer, whether or not the request has finished; the empty onTick means the timer
     * serves only as a delay.
     */
    private PullDownScrollView.OnRefreshListener onRefreshListener = new PullDownScrollView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestHomeIndexFromServer();
            new CountDownTimer(1000, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The view may be detached during the second, so the end-of-refresh calls are
                    // skipped then.
                    if (getView()!=null){
                        getView().notifyRefreshComplete();
                        MessageRedService.getMessageRed();
                    }
                }
            }.start();
        }
    };

    /**
     * The order matters: preferences and views are set up first, cached data is drawn so the
     * screen is not empty, and then the network request replaces it.
     */
    public void initPages() {
        this.mPreference = AccountPrefs.getInstance(getView().getContext());
        getView().initPullDownGeneralView(onRefreshListener);
        getView().initBottomView();
        // Index data must be replayed before home data, because updateView only finds card views
        // that dealPanels has already registered.
        initViewFromSp();
        requestHomeIndexFromServer();
        AnalyticsTracker.trackPageView(getView().getContext(), "我的聚美合并",
                "我的聚美合并", true);
    }

    private void initViewFromSp() {
        initHomeIndexFromSp();
        initHomeGetDataFromSp();
    }

    /**
     * A cached response goes through the same sorting and rendering as a server one; nothing
     * happens when the cache is empty or unreadable.
     */
    private void initHomeIndexFromSp() {
        HomeIndexResp homeIndexRespFromSp = getHomeIndexRespFromSp();
        if (homeIndexRespFromSp != null) {
            sortHomeIndexResp(homeIndexRespFromSp);
            dealWithHomeIndexResp(homeIndexRespFromSp);
        }
    }

    /**
     * Replays cached home-data pages under keys "0", "1", "2" and so on, stopping at the first key
     * with no readable entry. With pages "0" and "1" cached but not "2", exactly two updates are
     * applied.
     */
    final void initHomeGetDataFromSp() {
        int page = 0;
        while(true) {
            HomeGetDataResp homeGetDataResp = getHomeDataRespFromSp(String.valueOf(page));
            if (homeGetDataResp == null) {
                break;
            }

            dealWithHomeGetDataLocal(homeGetDataResp);
            page++;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // The index request runs on every resume. The branches differ only in whether the id is
        // recorded and whether red points are also requested, which happens once an id has been
        // stored.
        String uId = UcAccountManager.getUserId(getView().getContext());
        if (uId != null && !uId.equals(mCurrentLoginState)) {  //登录状态变化直接请求
            requestHomeIndexFromServer();
            mCurrentLoginState = uId;
        } else {
            if (TextUtils.isEmpty(mCurrentLoginState)) {
                requestHomeIndexFromServer(); //初始化
            } else {
                requestHomeIndexFromServer();
                requestRedPoint();
            }
        }

        // 重新开始轮播
        if(timerGallery != null) {
            // Restarts the carousel 5000 ms after resume. The runnable checks the view and the
            // gallery again because either may be gone by then, for example after reset has nulled
            // timerGallery.
            getView().getMyHandler().postDelayed(new Runnable() {
                public void run() {
                    if(getView() != null) {
                        if(timerGallery != null) {
                            if(timerGallery != null) {
                                timerGallery.resumeAutoScroll();
                            }
                        }
                    }
                }
            }, 5000);
        }

        // Hides any open soft keyboard for the focused view, and then keeps it hidden for this
        // window.
        View focusView = getView().getContext().getCurrentFocus();
        if (null != focusView) {
            KeyboardUtils.hideSoftKeyBoard(getView().getContext(), focusView.getWindowToken());
        }
        getView().getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        if (timerGallery != null) {
            timerGallery.pauseAutoScroll();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 105 refreshes community messages whatever the result; code 1000 does so
        // only with result 1001.
        if(requestCode == 105) {
            MineActivity.requestCommunityMessageFromServer(getView().getContext());
        } else if(requestCode == 1000 && resultCode == 1001) {
            MineActivity.requestCommunityMessageFromServer(getView().getContext());
        }

    }
    /**
     * Returns without doing anything when a request is already in flight, when there is no
     * network, or when these checks throw, for example because no view is attached.
     */
    final void requestHomeIndexFromServer() {
        try {
            if (mIsHomeIndexRequesting) {
                return;
            }

            if (!NetworkUtils2.isNetworkAvailable(getView().getContext()))
                return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        mIsHomeIndexRequesting = true;
        // The loading view is hidden again on failure, error or response, but only while a view is
        // still attached.
        getView().getLoadingView().setVisibility(View.VISIBLE);
        UCApis.homeIndex(getView().getContext(),
                new CommonRspHandler<HomeIndexResp>() {
                    // Shared by onFail and onError so that both clear the in-flight flag before
                    // touching the view.
                    private void processFail(){
                        mIsHomeIndexRequesting = false;
                        if(isViewAttached()){
                            getView().cancelProgressDialog();
                            getView().getLoadingView().setVisibility(View.GONE);
                        }
                    }
                    @Override public void onFail(BaseJsonData failure) {
                        processFail();
                    }

                    @Override public void onError(ApiRequest.JMError error) {
                        processFail();
                    }

                    // On success the order is: sort, render cards, replay cached home data into
                    // the new cards, fetch the first home-data page when the header reports
                    // logged-in "1", request red points, and finally cache the response; that
                    // caching step is what clears the in-flight flag.
                    @Override public void onResponse(HomeIndexResp res) {
                        if (isViewAttached()) {
                            getView().getLoadingView().setVisibility(View.GONE);
                            if(res != null){
                                sortHomeIndexResp(res);
                                dealWithHomeIndexResp(res);
                                initHomeGetDataFromSp();

                                if(res.getHeader() != null && TYPE_LOGINED.equals(res.getHeader().getIsLogin())){
                                    // A null page asks the server for the first page;
                                    // dealWithHomeGetData follows the page field of each reply to
                                    // request the next one.
                                    requestHomeGetDataFromServer(null);
                                }

                                requestRedPoint();

                                saveHomeIndexRespToSp(res);
                            }else{
                                mIsHomeIndexRequesting = false;
                            }
                        }
                    }

                });
    }

    /**
     * Requests recommendations for "home_index" and passes them to the view together with the
     * response's show_rec_module setting; failures and errors are ignored.
     */
    private void getHomeGetRecommend(final HomeIndexResp resp){
        UCApis.homeGetRecommend(getView().getContext(), "home_index", new CommonRspHandler<OrderRecommendItemBean>() {
            @Override
            public void onFail(BaseJsonData failure) {

            }

            @Override
            public void onError(ApiRequest.JMError error) {

            }

            @Override
            public void onResponse(OrderRecommendItemBean data) {
                if(isViewAttached()) {
                    getView().setRecommendData(data, resp.config.show_rec_module);
                }
            }
        });
    }

    /**
     * Serializes the response on a new thread and writes the same string to two stores. A null
     * response clears the in-flight flag right away; otherwise the thread's finally clears it even
     * when serialization throws.
     */
    final void saveHomeIndexRespToSp(final HomeIndexResp res) {
        if(res != null){
        Thread thread = new Thread(){
            public void run(){
                super.run();
                try {
                    String str = SerializationUtils.serialize(res);
                    if(!TextUtils.isEmpty(str)){
                        SelreLorPreference.getInstance(getView().getContext()).setUserCenterInfo(str);
                        UCPreferenceUtil.getInstance(getView().getContext()).putOrderListTabs(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    mIsHomeIndexRequesting = false;
                }
            }
        };

        thread.start();
    }else{
        mIsHomeIndexRequesting = false;
    }
    }

    /**
     * Returns null when nothing is stored or when deserialization throws, and callers treat that
     * as no cache.
     */
    private HomeIndexResp getHomeIndexRespFromSp(){
        String str = SelreLorPreference.getInstance(getView().getContext()).getUserCenterInfo();
        HomeIndexResp res = null;
        if(!TextUtils.isEmpty(str)){
            try {
                res = (HomeIndexResp) SerializationUtils.deserialize(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Sorts in place: the panel list by panel order, then each panel's items, then the header
     * items. Header items are left alone when null or empty.
     */
    final void sortHomeIndexResp(HomeIndexResp res) {
        if (res != null) {
            List<HomeIndexPanel> homeIndexPanels = res.getPanels();
            if (null != homeIndexPanels) {
                sortPanel(homeIndexPanels);
                for (int j = 0; j < homeIndexPanels.size(); j++) {
                    HomeIndexPanel homeIndexPanel = homeIndexPanels.get(j);
                    if (homeIndexPanel != null) {
                        LinkedHashMap<String, HomeIndexItem> homeIndexPanelItems = homeIndexPanel.getItems();
                        homeIndexPanelItems = compareHomeIndexItem(homeIndexPanelItems);
                        homeIndexPanel.setItems(homeIndexPanelItems);
                    }

                }
            }
            HomeIndexHeader header = res.getHeader();
            if (header != null) {
                LinkedHashMap<String, HomeIndexItem> headerItems = header.getItems();
                if (headerItems != null && headerItems.size() > 0) {
                    headerItems = compareHomeIndexItem(headerItems);
                    header.setItems(headerItems);
                }
            }
        }

    }

    /**
     * Collections.sort is stable, so panels whose orders compare equal keep their server order.
     */
    private void sortPanel(List<HomeIndexPanel> panels){
        Collections.sort(panels, new Comparator<HomeIndexPanel>() {
            public int compare(HomeIndexPanel panel1, HomeIndexPanel panel2) {
                String order1 = panel1.order;
                String order2 = panel2.order;
                return compareStr(order1, order2);
            }
        });
    }
    /**
     * Copies the entries into a list, sorts them by item order, clears the map and reinserts them,
     * so the LinkedHashMap iterates in sorted order. The same map instance is returned; entries
     * with a null value compare equal to everything.
     */
    private LinkedHashMap<String, HomeIndexItem> compareHomeIndexItem (LinkedHashMap<String, HomeIndexItem> homeIndexPanelItems) {

        if(homeIndexPanelItems != null) {
            List list = new ArrayList();
            list.addAll(homeIndexPanelItems.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, HomeIndexItem>>() {
                public int compare(Map.Entry<String, HomeIndexItem> o1, Map.Entry<String, HomeIndexItem> o2) {
                    int result = 0;
                    HomeIndexItem item1 = o1.getValue();
                    HomeIndexItem item2 = o2.getValue();
                    if(item1 != null && item2 != null) {
                        String dataB1 = item1.getOrder();
                        String dataB2 = item2.getOrder();
                        result = compareStr(dataB1, dataB2);
                    }

                    return result;
                }
            });

            homeIndexPanelItems.clear();

            for(int i = 0; i < list.size(); ++i) {
                ((LinkedHashMap) homeIndexPanelItems).put(((Map.Entry)list.get(i)).getKey(), ((Map.Entry)list.get(i)).getValue());
            }

        }

        return homeIndexPanelItems;
    }

    /**
     * Compares two order strings as integers. Empty or unparsable strings count as 0. For example
     * "3" versus "10" gives 3 - 10 = -7, so "3" sorts first, while string comparison would put
     * "10" first.
     */
    final int compareStr(String o1, String o2){
        int a1 = 0;
        int a2 = 0;

        try {
            if(!TextUtils.isEmpty(o1)) {
                a1 = Integer.valueOf(o1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(!TextUtils.isEmpty(o2)) {
                a2 = Integer.valueOf(o2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a1 - a2;
    }
    /**
     * Rebuilds the whole page. reset empties cards, the item map and the ad view, and then header,
     * panels, ads and footer are added in that order.
     */
    final void dealWithHomeIndexResp(HomeIndexResp res) {
        if (res != null) {
            //重置
            reset();

            // 设置 header
            dealHeader(res);

            // 设置 panels
            dealPanels(res);

            // 广告
            if(cacheAds != null) {
                dealAds(cacheAds);
            }

            // 设置 footer
            dealFooter(res);
            dealConfig(res);
            //广告
            requestAds();
        }
    }

    private void dealHeader(HomeIndexResp res) {
        getView().setHeaderViewData(res.getHeader());
    }

    /**
     * Panels with an empty type are skipped. "banner" panels become a looping pager built from
     * their enabled items, and every other type becomes a MineCardLayout that registers its items
     * in mCardItemObject.
     */
    private void dealPanels(HomeIndexResp res) {
        List<HomeIndexPanel> homeIndexPanels = res.getPanels();

        if (null != homeIndexPanels) {
            int i = 0;

            for(Iterator iterator = homeIndexPanels.iterator(); iterator.hasNext(); ) {
                final HomeIndexPanel panel = (HomeIndexPanel)iterator.next();
                final String type = panel.type;
                if(TextUtils.isEmpty(type)){
                    continue;
                }

                if("banner".equals(type)){
                    final LinkedHashMap<String, HomeIndexItem> map = MineCardLayout.filterEnabledItems(panel.getItems());
                    if(map == null || map.isEmpty()){
                        continue;
                    }
                    LooperViewPager pager = new LooperViewPager(getView().getContext());
                    List<LooperViewPager.BannerItem> banners = new ArrayList<LooperViewPager.BannerItem>();
                    for (Map.Entry<String, HomeIndexItem> item : map.entrySet()) {
                        banners.add(item.getValue().toBannerItem());
                    }
                    // The index passed here is the count of non-banner cards so far, and a banner
                    // does not advance it. For the panel types card, banner, card, the indices are
                    // 0, 1 and 1.
                    pager.setBannerData(i, banners, 5);
                    getView().addCardView(pager);
                }else{
                    final MineCardLayout card = new MineCardLayout(getView().getContext());
                    if (res.getHeader() != null) {
                        card.setUser(res.getHeader().getUser());
                    }

                    card.bindPanel(type, panel, mCardItemObject, i);
                    getView().addCardView(card);
                    // The calendar newbie tip appears only for a card with a calendar view, and
                    // only while the SELRELOR setting "hasTipCalendarNewbie" is still false.
                    if (card.getCalendarView() != null) {
                        if (!new SettingManager(getView().getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR).getBoolean("hasTipCalendarNewbie", false)) {
                            getView().showNewbieTipForCalendar(card);
                        }
                    }
                    i++;
                }

            }

        }

    }

    /**
     * Persists the express blacklist switch in the SELRELOR settings store.
     */
    private void dealConfig(HomeIndexResp res) {
        if (res.config != null) {
            int show_express_black_list = res.config.show_express_black_list;
           new SettingManager(getView().getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR).putInt("show_express_black_list", show_express_black_list);
        }
    }

    /**
     * Fetches the footer-banner ad position. On success with a view attached, its list goes to
     * dealAds, which also caches it; failures and errors leave the current banner in place.
     */
    private void requestAds(){
        ShopCarNetwork.fetchAdPosition(getView().getContext(), EtAdPosition.AdPage.APP_HOME_FOOT_BANNER.name, new ResponseListener<ApiResponseData<EtAdPosition>>() {
            @Override
            public void onSuccess(ApiResponseData<EtAdPosition> data) {
                if (isViewAttached()) {
                    dealAds(data.data.app_home_foot_banner);
                }
            }

            @Override
            public void onFail(ApiResponseData<EtAdPosition> errorResponse) {

            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {

            }
        });
    }

    /**
     * The parameter shadows the cacheAds field. The incoming list is stored as the new cache
     * before filtering, even when it is null or empty.
     */
    final void dealAds(List<EtAdPosition.AdBaseBean> cacheAds){
        getView().clearAdView();

        this.cacheAds = cacheAds;
        final List<JumpableImage> list = new ArrayList<JumpableImage>();
        // Keeps only ads whose type, lower-cased, equals "img_url" and that have a non-empty
        // image.
        if (cacheAds != null && cacheAds.size() > 0) {
            for(EtAdPosition.AdBaseBean ad: cacheAds){
                if(TextUtils.isEmpty(ad.type) || !TextUtils.equals(ad.type.toLowerCase(),
                        "img_url")){
                    continue;
                }

                if(TextUtils.isEmpty(ad.img)){
                    continue;
                }
                final JumpableImage image = new JumpableImage();
                image.setType(ad.type);
                // The jump url is set only when setType resolves to the IMG_URL jump type, while
                // content always holds the ad url, and content is what a click opens.
                if(image.getJumpType() == JumpableImage.JUMP_TYPE.IMG_URL){
                    image.setUrl(ad.url);
                }
                image.materialId = ad.id;
                image.description = ad.text;
                image.content = ad.url;
                image.setImg(ad.img);
                list.add(image);
            }
        }

        // With no usable ads the ad view stays cleared and timerGallery keeps whatever reset left,
        // so no banner is shown.
        if (list==null||(list!=null&&list.size()==0)){
            return;
        }
        final TimerGallery gallery = new TimerGallery(getView().getContext());
        gallery.initBanner(getView().getContext(), list);
        LoopingGalleryAdapter adapter = new LoopingGalleryAdapter(getView().getContext(), list);
        adapter.setAspectRatio(3.75F);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                if(getView().getContext() == null){
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                AnalyticsTracker.trackPageView(getView().getContext(), "我的聚美合并",
                        String.format("%s", "广告位"), true);
                // Gallery positions can run past the list length, so the modulo maps them back;
                // with 3 ads, position 7 opens index 1. The tracked position is the raw i.
                Router.build(list.get(i % list.size()).content).open(getView().getContext());
                JumpableImage image = list.get(i % list.size());

                Map<String, String> params = UCSAConstantUtil.buildParamForHomeIndexAds ("ads"
                        , image.materialId, image.description, image.content, String.valueOf(i));
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), params, getView().getContext());

                NBSEventTraceEngine.onItemClickExit();
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection callback is ignored, and each later one forwards its position to
            // selectPage.
            protected boolean flag = false;
            public void onItemSelected(AdapterView<?> parent, View aView, int position, long id) {
                NBSEventTraceEngine.onItemSelectedEnter(aView, position, this);
                if (flag && gallery != null) {
                    gallery.selectPage(position);
                }

                flag = true;
                NBSEventTraceEngine.onItemSelectedExit();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // The gallery goes inside an inflated wrapper, and it is stored as timerGallery so the
        // lifecycle methods can pause and resume it.
        LinearLayout layou = (LinearLayout) LayoutInflater.from(getView().getContext()).inflate(R.layout.mine_ad_layout, null);
        timerGallery = gallery;
        layou.addView(gallery);
        getView().addAdView(layou);
    }

    private void dealFooter(HomeIndexResp res) {
        // The before-footer text is passed as the view's header argument and the after-footer text
        // as its footer argument, with the phone text between them.
        String header = res.getFooter_before();
        String footer = res.getFooter_after();
        String tel = res.getTel();
        getView().setFooterView(header, tel, footer);
    }

    /**
     * Clearing mCardItemObject here keeps updateView from writing into views of cards that are no
     * longer shown.
     */
    private void reset() {
        getView().clearCardView();
        mCardItemObject.clear();
        timerGallery = null;
        getView().clearAdView();
    }

    /**
     * A null page requests the first page. Each successful reply updates the views, may chain the
     * next page, and is cached.
     */
    final void requestHomeGetDataFromServer(String page){
        UCApis.homeGetData(getView().getContext(), page, new CommonRspHandler<HomeGetDataResp>() {
            @Override public void onFail(BaseJsonData failure) {
                if(isViewAttached()) {
                    getView().cancelProgressDialog();
                }
            }

            @Override public void onError(ApiRequest.JMError error) {
                if(isViewAttached()) {
                    getView().cancelProgressDialog();
                }
            }

            @Override public void onResponse(HomeGetDataResp o) {
                if(isViewAttached()) {
                    getView().cancelProgressDialog();
                    if (o != null) {
                        dealWithHomeGetData(o);
                        saveHomeDataRespToSp(o);

                        // This passes the header the reply's data a second time; by now updateView
                        // may have added a "viewed" entry to that map.
                        getView().getHeaderView().updateData(o.data);
                    }
                }
            }
        });
    }

    /**
     * Caches the reply on a background thread under its page value, or under "0" when the page is
     * empty, which is the key initHomeGetDataFromSp reads first. Unlike the index save, no flag
     * depends on it.
     */
    final void saveHomeDataRespToSp(final HomeGetDataResp res) {
        if(res != null){
            Thread thread = new Thread(){
                public void run(){
                    try {
                        String str = SerializationUtils.serialize(res);

                        if(!TextUtils.isEmpty(str)){
                            String page = res.page;
                            if(TextUtils.isEmpty(page)){
                                page = "0";
                            }

                            SelreLorPreference.getInstance(getView().getContext()).setUserCenterInfoData(str, page);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            thread.start();
        }
    }

    /**
     * Returns null when the page key is absent or cannot be deserialized, and that ends the replay
     * loop.
     */
    private HomeGetDataResp getHomeDataRespFromSp(String page){
        String str = SelreLorPreference.getInstance(getView().getContext()).getUserCenterInfoData(page);
        HomeGetDataResp res = null;
        if(!TextUtils.isEmpty(str)){
            try {
                res = (HomeGetDataResp) SerializationUtils.deserialize(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Cached replays only update views; they never request further pages.
     */
    private void dealWithHomeGetDataLocal(HomeGetDataResp res){
        updateView(res.data);
    }

    /**
     * A non-empty page other than "0" requests that page next, so a reply with page "2" fetches
     * "2", and a later reply with "0" or an empty page ends the chain.
     */
    final void dealWithHomeGetData(HomeGetDataResp res){
        updateView(res.data);
        String page = res.page;
        if(!TextUtils.isEmpty(page)) {
            if(!"0".equals(page)) {
                requestHomeGetDataFromServer(page);
            }
        }
    }

    private void updateView(LinkedHashMap<String, HomeGetDataItem> maps){
        // The header always gets the map first, even a null one; the card updates below need both
        // a non-null map and registered cards.
        getView().getHeaderView().updateData(maps);
        CardItemObject temp = mCardItemObject.get("viewed");
        // Fills a missing "viewed" entry from the local browsing history when its card is a COUNT item.
        // This writes into the caller's map. Counts of 10000 or more are scaled: 12345 becomes
        // "1.2" with subtitle "万", while 9999 stays "9999" with an empty subtitle.
        if (temp != null && temp.getItem() != null && HomeIndexItemType.COUNT == temp.getItem().getItemType() && maps != null && !maps.containsKey("viewed")) {
            HomeGetDataItem newItem = new HomeGetDataItem();
            ProductHistoryManager hisMamager = new ProductHistoryManager(getView().getContext());
            int viewedNum = hisMamager.count();
            String num = "";
            if (viewedNum >= 10000) {
                num = String.format("%.1f", viewedNum / 10000.0);
                newItem.subTitle = "万";
            } else {
                num = String.valueOf(viewedNum);
                newItem.subTitle = "";
            }
            newItem.title = num;
            maps.put("viewed", newItem);
        }

        // Updates only keys present in both maps whose item type is set and not OTHER. Child views
        // are found by the tags "dot_", "title_" and "subTitle_".
        if(maps != null && maps.size() > 0) {
            Set<String> keys = maps.keySet();
            for(String key: keys){
                HomeGetDataItem item = maps.get(key);
                CardItemObject object = mCardItemObject.get(key);

                if(item != null && object != null && object.getItem() != null
                        && object.getItem().getItemType() != null && object.getItem().getItemType() != HomeIndexItemType.OTHER) {

                    final HomeIndexItemType type = object.getItem().getItemType();

                    if(type == HomeIndexItemType.ICON) {
                        BadgeView dot = (BadgeView) object.getView().findViewWithTag("dot_");
                        // ICON items show only a badge from the dot value.
                        MineCardLayout.updateBadge(dot, item.dot);
                    } else if(type == HomeIndexItemType.TEXT) {
                        final View view = object.getView();
                        TextView tvTitle = (TextView)view.findViewWithTag("title_");
                        TextView tvSubTitle = (TextView)view.findViewWithTag("subTitle_");
                        // TEXT items place the dot value in the title slot, which differs from
                        // COUNT items below.
                        MineCardLayout.bindTitles(tvTitle, tvSubTitle, item.dot, item.subTitle);
                    } else if(type == HomeIndexItemType.COUNT) {
                        final View view = object.getView();
                        TextView textView1 = (TextView)view.findViewWithTag("title_");
                        TextView textView2 = (TextView)view.findViewWithTag("subTitle_");
                        MineCardLayout.bindTitles(textView1, textView2, item.title, item.subTitle);
                        // COUNT items are made visible once a value arrives.
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns 0 when the resource
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getView().getContext().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getView().getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Guards red-point requests. It is set after the request is dispatched and cleared on fail,
     * error, or a response that arrives while a view is attached.
     */
    boolean isInRequestRedPoint = false;

    /**
     * Turns each red-point field equal to 1 into a boolean flag, stores the flags in preferences
     * and asks the view to redraw. A status other than "1", a failure or an error stores all seven
     * flags as false.
     */
    CommonRspHandler redPointhandler = new CommonRspHandler<RedPointResp>() {

        @Override
        public void onFail(BaseJsonData failure) {
            isInRequestRedPoint = false;
            showOrHide(false, false, false, false, false, false, false);
        }

        @Override
        public void onError(ApiRequest.JMError error) {
            isInRequestRedPoint = false;
            showOrHide(false, false, false, false, false, false, false);
        }

        @Override
        public void onResponse(RedPointResp data) {
            if(getView() != null) {
                isInRequestRedPoint = false;
                // A null body or a finishing activity returns before anything is written, so the
                // previously stored flags remain.
                if (data == null || getView().getContext() == null || getView().getContext().isFinishing()) {
                    return;
                }
                if ("1".equals(data.status)) {
                    showOrHide(data.setting == 1, data.userinfo ==1,
                            data.ext_bind == 1, data.bind_mobile == 1, data
                                    .userinfo_complete == 1, data.express_blacklist == 1,
                            data.personal_comment == 1);
                } else {
                    showOrHide(false, false, false, false, false, false, false);
                }

            }
        }

        // The flags are written before updateRedPoint, because the view reads them back from these
        // preference stores.
        private void showOrHide(boolean is_setting, boolean is_tag, boolean is_bind, boolean
                is_bind_mobile, boolean is_complete, boolean is_express_blacklist, boolean
                                        is_personal_comment) {
            if(getView() != null) {
                Activity activity = getView().getContext();

                if (activity == null || activity.isFinishing()) {
                    return;
                }
                AccountPrefs.getInstance(activity.getApplicationContext()).setSettingRedPoint(is_setting);
                AccountPrefs.getInstance(activity.getApplicationContext()).setUserInfoRedPoint(is_tag);
                AccountPrefs.getInstance(activity.getApplicationContext()).setExtBindRedPoint(is_bind);
                AccountPrefs.getInstance(activity.getApplicationContext()).setExpressBlacklistRedPoint(is_express_blacklist);

                AccountPrefs.getInstance(activity.getApplicationContext()).setBindMobileRedPoint(is_bind_mobile);
                AccountPrefs.getInstance(activity.getApplicationContext()).setUserInfoCompleteRedPoint(is_complete);
                //个人描述
                UCPreferenceUtil.getInstance(activity.getApplicationContext()).setShouldShowPersonalSign(is_personal_comment);
                getView().updateRedPoint();
            }
        }
    };

    /**
     * Skips when a request is in flight, when there is no network, or when the checks throw. Each
     * request that goes through also refreshes community messages.
     */
    public void requestRedPoint() {
        try {
            if (isInRequestRedPoint) {
                return;
            }

            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MineActivity.requestCommunityMessageFromServer(getView().getContext());
        UCApis.homeRedpoint(getView().getContext(), "setting", redPointhandler);
        isInRequestRedPoint = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scales by the display's scaledDensity and adds 0.5 before truncating, which rounds positive
     * values; 11sp at 1.5 gives 16.5 + 0.5 = 17 px.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Returns an empty builder for a null or empty subtitle. Otherwise start and end must lie
     * within the subtitle, or setSpan throws IndexOutOfBoundsException. The int size is in pixels,
     * and its inclusive span also covers text inserted later at either edge.
     */
    public static SpannableStringBuilder buildBoldString(String subTitle, int start, int end, int
            textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(subTitle)) {
            style.append(subTitle);
            StyleSpan bold = new StyleSpan(Typeface.NORMAL);
            style.setSpan(bold, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
            style.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * Pairs a card's view with its item so that updateView can find tagged child views and choose
     * how to update them by item type.
     */
    public static class CardItemObject {
        View view;
        HomeIndexItem item;
        public CardItemObject(View view, HomeIndexItem item) {
            this.view = view;
            this.item = item;
        }
        public View getView() {
            return view;
        }
        public void setView(View view) {
            this.view = view;
        }
        public HomeIndexItem getItem() {
            return item;
        }
        public void setItem(HomeIndexItem item) {
            this.item = item;
        }
    }
}
