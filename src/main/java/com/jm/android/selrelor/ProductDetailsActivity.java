/*
 * Runs the product detail screen. It binds views, asks ProductDetailPresenter for data in
 * initData, and gets results back through ProductDetailView callbacks such as showProductInfo,
 * showDynamicProductInfo, showCounter and showRecommendations. Those callbacks cache productInfo,
 * productInfoHandler and dynamicBean, which many later handlers (tab switches, sharing,
 * favourites, comment lists, tracking) read, so they rely on the dynamic data having arrived.
 * Navigation uses three tabs tracked by currentTab and mLayTopLayout, plus a two-part scroll
 * container whose listeners swap the active scroll view, move the hover tab bar, pause or resume
 * the banner video and send exposure events. Lifecycle methods post ActivityConfig events over
 * EventBus for the video controller and maintain a shared page-visible flag. onDestroy releases
 * presenters, views and registrations.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.adapter.ActiveDealsPagerAdapter;
import com.jm.android.selrelor.adapter.ProductPopAdapter;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.buy.AddCartLogic;
import com.jm.android.selrelor.buy.WishAdder;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.selrelor.detail.comment.listener.RefreshListener2;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.view.DetailCommentListView;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.dialog.CustomerServiceDialog;
import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.jm.android.selrelor.detail.product.bean.BottomVideoBuyBean;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethod;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodLabel;
import com.jm.android.selrelor.detail.product.bean.DetailCounterHandler;
import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.jm.android.selrelor.detail.product.bean.DetailRecommendVideoListHandler;
import com.jm.android.selrelor.detail.product.bean.FenqiMessage;
import com.jm.android.selrelor.detail.product.bean.FreightInfo;
import com.jm.android.selrelor.detail.product.bean.IntentProductDetailParams;
import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.bean.ProductDetailRelateDealBean;
import com.jm.android.selrelor.detail.product.bean.ProductDetailSoldoutRecomBean;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.detail.product.bean.ShopInfo;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.counter.CounterPresenter;
import com.jm.android.selrelor.detail.product.callback.CartDialogListener;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;
import com.jm.android.selrelor.detail.product.model.DetailVideoController;
import com.jm.android.selrelor.detail.product.presenter.ProductDetailPresenter;
import com.jm.android.selrelor.detail.product.presenter.RecommendVideoPresenter;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.product.data.ActivityConfig;
import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;
import com.jm.android.selrelor.detail.product.listener.AddressListenerAdapter;
import com.jm.android.selrelor.detail.product.listener.CounterSelectListener;
import com.jm.android.selrelor.detail.product.views.BottomAddShopCartView;
import com.jm.android.selrelor.detail.product.views.DetailGoodsRelateDealView;
import com.jm.android.selrelor.detail.product.views.DetailNoticeBoardView;
import com.jm.android.selrelor.detail.product.views.DetailRecommendVideoListView;
import com.jm.android.selrelor.detail.product.views.DetailShoppeView;
import com.jm.android.selrelor.detail.product.views.InfoSkuView;
import com.jm.android.selrelor.detail.product.views.MarqueeAnimationView;
import com.jm.android.selrelor.detail.product.views.ProductDetailAdditionalInfoView;
import com.jm.android.selrelor.detail.product.views.ProductDetailCoreInfoView;
import com.jm.android.selrelor.detail.product.views.ProductDetailNewCommentView;
import com.jm.android.selrelor.detail.product.views.ProductDetailPropertiesView;
import com.jm.android.selrelor.detail.product.views.ProductDetailTrustView;
import com.jm.android.selrelor.detail.product.views.ProductDetailView;
import com.jm.android.selrelor.detail.product.views.ProductSoldoutRecomView;
import com.jm.android.selrelor.detail.product.views.RelateJavRoomView;
import com.jm.android.selrelor.detail.product.views.ShadowDetailView;
import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastHelper;
import com.jm.android.selrelor.detail.qstanswer.callback.IntCallback;
import com.jm.android.selrelor.detail.qstanswer.callback.ViewCallback;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAskEnterView;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerDetailView;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.detail.view.ShopInfoView;
import com.jm.android.selrelor.detail.views.bannerview.BannerEventListener;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.detail.views.bannerview.BannerView;
import com.jm.android.selrelor.detail.views.bannerview.ProminentPrice;
import com.jm.android.selrelor.broadcast.ActionKey;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.handler.ProductRecommendHandler;
import com.jm.android.selrelor.handler.ProjectCheckLikeHanlder;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.SetMetroCardView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsBaseWrapper;
import com.jm.android.selrelor.tools.ToolsPlaceholder;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.CircleIndicator;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.views.TopLayout;
import com.jm.android.selrelor.views.TopTabHoverLayout;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.component.shortvideo.activities.FloatClickHandler;
import com.jm.component.shortvideo.activities.FloatVideoWindow;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;
import com.selrelor.addcart.strategy.IVideoTaskAddCart;
import com.selrelor.girls.utils.ActivityResultListenerMgr;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.uiwidget.BeautifulPopupWindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the presenter's view, the danmu host, the broadcast receiver, the
 * floating-video click handler and the video add-cart strategy. All of those collaborators call
 * back into the same fields and therefore share one state.
 */
@NBSInstrumented
public class ProductDetailsActivity extends SelreLorBaseActivity implements DanmuHostView, ProductDetailView, BroadcastHelper.Receiver, FloatClickHandler, IVideoTaskAddCart {

    /**
     * Set once in initScrollListeners as three quarters of the screen height, using integer math.
     * A 1920-pixel screen gives 1920 / 4 = 480, then 480 * 3 = 1440. Scrolling an active view to
     * this offset or beyond shows the back-to-top button and can open the Q&A ask tip.
     */
    private int scrollTopThreshold;
    /**
     * Created in initScrollListeners and installed on the top layout by setupTopLayout. If
     * setupTopLayout ran while this was still null, it would skip installing the tab listener.
     */
    private TabClickListener tabClickListener;
    /**
     * Id of the first Q&A item, taken from showQstAnswers. While it is empty, reportMyQuestionView
     * reports the id "question" and the ask link instead of this id and the list link.
     */
    private String questionId;
    private String buyType;
    /**
     * Inflated hot-recommendation block. It stays null until showRecommendations has items to
     * show, and reportMaterialExposure returns early while it is null.
     */
    private View recomProductView;
    /**
     * Floating video window created by startVideoFromIntent, and only when the launch intent
     * carries all four video extras. onResume shows it again, onPause hides it, and both the back
     * key and onDestroy dismiss it.
     */
    private FloatVideoWindow shortVideoView;

    @BindView(R.id.bottom_layout)
    BottomAddShopCartView bottomLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.customer_bg)
    CompactImageView customer_bg;
    @BindView(R.id.detail_and_praise_layout)
    LinearLayout detailAndPraiseLayout;
    @BindView(R.id.detail_root_containter)
    ViewGroup detailRootContainer;
    @BindView(R.id.goods_rules_view)
    ProductDetailAdditionalInfoView goodsRulesView;
    @BindView(R.id.goods_trust_view)
    ProductDetailTrustView goodsTrustView;
    @BindView(R.id.ll_ad)
    LinearLayout mAdLayout;
    @BindView(R.id.recommend_video_list)
    DetailRecommendVideoListView mDetailRecommendVideoListView;
    @BindView(R.id.product_shoppe_view)
    DetailShoppeView mDetailShoppeView;
    @BindView(R.id.first_scrollview)
    SelreLorScrollView mFirstScrollView;
    @BindView(R.id.first_scrollview_layout)
    LinearLayout mFirstScrollViewLayout;
    @BindView(R.id.vs_hot_products_recom)
    ViewStub mHotProductRecomView;
    @BindView(R.id.lay_top)
    TopLayout mLayTopLayout;
    @BindView(R.id.detail_comment)
    LinearLayout mLinComment;
    @BindView(R.id.product_coreinfo_view)
    ProductDetailCoreInfoView mProductDetailCoreInfoView;
    @BindView(R.id.scroll_icon)
    TextView mScrollIcon;
    @BindView(R.id.scroll_tips)
    TextView mScrollTips;
    @BindView(R.id.scroll_tips_layout)
    RelativeLayout mScrollTipsLayout;
    @BindView(R.id.scrolltop_btn)
    ImageButton mScrollTopLayout;
    @BindView(R.id.sv_product_detail)
    SelreLorScrollViewContainer mScrollViewContainer;
    @BindView(R.id.second_scrollview)
    SelreLorScrollView mSecondScrollView;
    @BindView(R.id.vs_shop_info_view)
    ShopInfoView mShopInfoView;
    @BindView(R.id.ci_size_help)
    CompactImageView mSizeHelpBg;
    @BindView(R.id.ll_tab_content)
    LinearLayout mTabContentLayout;
    @BindView(R.id.vs_sku_choice)
    ViewStub mViewStubSkuChoiceView;
    @BindView(R.id.tt_marquee)
    MarqueeAnimationView marqueeText;
    @BindView(R.id.meng)
    View mengView;
    @BindView(R.id.qstanswer_ask_view)
    QstAnswerAskEnterView qstAnswerAskEnterView;
    @BindView(R.id.qstanswer_list)
    QstAnswerDetailView qstAnswerView;
    @BindView(R.id.scan_btn)
    TextView scanBtn;
    @BindView(R.id.product_guide)
    ShadowDetailView shadowView;
    @BindView(R.id.v_sizehelp_diver)
    View sizeHelpDiver;
    @BindView(R.id.top_tab_hover_bar)
    TopTabHoverLayout topTabHoverBar;
    @BindView(R.id.top_tab_hover)
    TopTabHoverLayout topTabHoverLayout;
    @BindView(R.id.vs_metro_list_1)
    ViewStub vsMetroListPos1;
    @BindView(R.id.vs_metro_list_2)
    ViewStub vsMetroListPos2;
    @BindView(R.id.vs_metro_list_3)
    ViewStub vsMetroListPos3;
    @BindView(R.id.vs_new_short_comment_list)
    ViewStub vsNewShortCommentList;
    @BindView(R.id.vs_notice_board)
    ViewStub vsNoticeBoard;
    @BindView(R.id.vs_pop_list)
    ViewStub vsPopList;
    @BindView(R.id.vs_properties_layout)
    ViewStub vsPropertiesLayout;
    @BindView(R.id.vs_relate_deal)
    ViewStub vsRelateDeal;
    @BindView(R.id.vs_relate_javroom_view)
    ViewStub vsRelateJavRoomview;
    @BindView(R.id.vs_soldout_view)
    ViewStub vsSoldoutRecomView;

    /**
     * Set to this in initPages. isActivityFinishing treats a null value as finishing, so container
     * scroll callbacks that fire before initPages do nothing.
     */
    ProductDetailsActivity activity = null;
    ProductDetailPresenter presenter;
    private RecommendVideoPresenter videoPresenter;
    IntentProductDetailParams detailParams;
    private ProductDetailNewCommentView newCommentView;
    private com.jm.android.selrelor.views.ProductDetailView detailFirstView;
    /**
     * Records whether the first scroll view was last seen at or past scrollTopThreshold. The
     * container's switch back to the first half reads it to restore the back-to-top button that
     * pull-up hid.
     */
    private boolean isTopBtnShown = false;

    @Override
    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    @Override
    public String getBuyType() {
        return buyType;
    }

    /**
     * Runs on the main thread through MessageHandler. Message 101 is queued by the first scroll
     * view's listener, two seconds after the Q&A block comes into view, and is removed when the
     * block leaves view. The Q&A exposure is therefore sent only after the block stays visible for
     * that long.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 101:
                reportMyQuestionView();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowBottom() {
        return false;
    }

    @Override
    public void hideProgressIfIdle() {
        // Dismisses the progress dialog only when neither the add-to-cart singleton nor the
        // wish-list singleton is still mid-request. One request finishing does not hide the
        // spinner another request is still using.
        if (!AddCartLogic.getInstance().isAdding() && !WishAdder.getInstance().isAdding()) {
            cancelProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        cancelProgressDialog();
    }

    @Override
    public void showEmpty() {
        showEmptyLayout(0);
    }

    @Override
    public void toastMessage(String message) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToolsPlaceholder.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.product_detail_activity_layout;
    }

    @Override
    public void initPages() {
        // From Lollipop on, the window is given the hardware-acceleration flag. Older versions
        // keep the window's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // initPages runs inside super.onCreate and reads the bound views, so they are bound here.
        ButterKnife.bind(this);
        // activity and layoutInflater must be set before initData and initScrollListeners run.
        // Listener code and bindAdvertisements use both.
        this.activity = this;
        layoutInflater = LayoutInflater.from(activity);
        // onCreate registers again after super.onCreate returns. The isRegistered check keeps the
        // subscription single, because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Subscribes to the product-detail update broadcast handled in onReceive2. onDestroy
        // unregisters it.
        BroadcastHelper.getInstance().register(this, this, "act_update_prodetail");

        // bannerView is looked up by id rather than bound. It must exist before
        // initScrollListeners attaches its banner listeners.
        bannerView = (BannerView) findViewById(R.id.top_banner_view);
        // initData creates the presenters and sends the first request before initScrollListeners
        // wires listeners that call into presenter and detailParams.
        initData();
        initScrollListeners();
    }

    BannerView bannerView;

    private void initData() {
        // Both presenters use this activity as their view. presenter must exist before
        // requestProductDetail, which calls into it.
        presenter = new ProductDetailPresenter(this);
        videoPresenter = new RecommendVideoPresenter(this);

        // Parses the launch intent once. Its item id decides whether any request is sent at all.
        detailParams = new IntentProductDetailParams(getIntent());

        // With no item id, requestProductDetail finishes the activity instead of sending a
        // request.
        requestProductDetail();
        mEmptyText.setText("抱歉，商品详情暂未找到");
    }

    /**
     * Returns to tab 1; the back key and back button call this whenever another tab is showing. It
     * clears both scroll positions, turns the two-part scrolling back on, hides the comment list
     * and the floating ask entry, and applies the short-video rule to the top bar again.
     * currentTab itself is not changed here.
     */
    public void showContentTab() {
        mLayTopLayout.setCurrentTabType(1);
        mLayTopLayout.selectContentTab();
        updateTopLayoutVisibility();

        detailAndPraiseLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        mSecondScrollView.setVisibility(View.VISIBLE);
        setScrollSwitch(true);
        mFirstScrollView.scrollTo(0, 0);
        mFirstScrollView.smoothScrollTo(0, 0);
        mScrollViewContainer.setVisibility(View.VISIBLE);
        mLinComment.setVisibility(View.GONE);
        qstAnswerAskEnterView.setVisibility(View.GONE);
    }

    /**
     * Same steps as showContentTab, minus the tab-type write and the container and comment
     * visibility. selectTab has already shown the scroll container and hidden the comment list
     * before calling this. It also logs a click event per goods type.
     */
    private void showProductTab() {
        mLayTopLayout.selectContentTab();
        updateTopLayoutVisibility();

        if (goodsType != null) {
            Statistics.trackEventWithParams(activity, "详情页", "商品tab点击量", "商品类型", goodsType.getTypeName());
        }

        detailAndPraiseLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        mSecondScrollView.setVisibility(View.VISIBLE);
        setScrollSwitch(true);
        mFirstScrollView.scrollTo(0, 0);
        mFirstScrollView.smoothScrollTo(0, 0);
        qstAnswerAskEnterView.setVisibility(View.GONE);
    }

    /**
     * The top bar on tab 1 is hidden at scroll offset 0 and shown once scrolled, but only when the
     * product has a new short video ("1") and the banner is on its video page (isNewVideo 1). On
     * other tabs under that condition the bar keeps its current state. In every other case it is
     * shown.
     */
    private void updateTopLayoutVisibility() {
        if (dynamicBean != null && dynamicBean.is_has_new_short_video.equals("1") && isNewVideo == 1) {
            int scrollY = mFirstScrollView.getScrollY();
            if (mLayTopLayout.getCurrentTabType() == 1) {
                if (scrollY == 0) {
                    mLayTopLayout.setVisibility(View.GONE);
                    Log.i("ProductDetailsActivity", "mFirstScrollView:t " + scrollY);
                } else if (scrollY > 0) {
                    mLayTopLayout.setVisibility(View.VISIBLE);
                    Log.i("ProductDetailsActivity", "mFirstScrollView:255 " + scrollY);
                }
            }
        } else {
            mLayTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the shared detail view into detailAndPraiseLayout. onPullUp places the same view in
     * mTabContentLayout, and a view can have only one parent, so both containers are emptied
     * before the add. The try ignores the exception addView throws if the view is still attached
     * elsewhere.
     */
    private void showDetailTab() {
        Statistics.trackSensorsEvent("to_detail_tap", new HashMap<String, String>(), this);
        mLayTopLayout.selectDetailTab();
        if (goodsType != null) {
            Statistics.trackEventWithParams(activity, "详情页", "详情tab点击量", "商品类型", goodsType.getTypeName());
        }

        if (productInfo != null) {
            // The detail view is built once and reused across tab switches. resetDetailFirstView
            // reloads its web content on each visit.
            if (detailFirstView == null) {
                detailFirstView = new com.jm.android.selrelor.views.ProductDetailView(activity, productInfo, "detail");
            }

            resetDetailFirstView();
            mTabContentLayout.removeAllViews();
            detailAndPraiseLayout.removeAllViews();
            try {
                detailAndPraiseLayout.addView(detailFirstView);
            } catch (Exception e) {
            }
        }

        // The 30000 height is applied only on the first detail-tab visit, and only if the view
        // exists. onPullUp also sets the flag, so after any pull-up this block never runs.
        if (!isDetailHeightSet) {
            isDetailHeightSet = true;
            if (detailFirstView != null) {
                detailFirstView.getLayoutParams().height = 30000;
            }
            mSecondScrollView.invalidate();
        }

        // On the detail tab the two-part scroll is switched off and the second scroll view is
        // hidden, so the container stays on its first half.
        contentLayout.setVisibility(View.GONE);
        detailAndPraiseLayout.setVisibility(View.VISIBLE);
        mSecondScrollView.setVisibility(View.GONE);
        setScrollSwitch(false);
        mFirstScrollView.scrollTo(0, 0);
        mFirstScrollView.smoothScrollTo(0, 0);
        showQstAnswerEntry();
    }

    /**
     * Shows the full comment list for tab 3, optionally preselecting a tag. On first use it reads
     * dynamicBean for ids and flags, so it relies on the dynamic data being loaded. The list view
     * is created and configured once; later calls only apply the tag and replace the scroll
     * listener.
     */
    private void showCommentList(CommentTagSelection itemTag) {
        mLayTopLayout.selectNewCommentTab();
        mScrollTopLayout.setVisibility(View.GONE);
        showQstAnswerEntry();

        if (commentListView == null) {
            commentListView = new DetailCommentListView(activity);
            commentListView.setSaParams(dynamicBean.getItemId(), dynamicBean.getType());
            commentListView.setListener(new RefreshListener2() {
                @Override
                public void onRefresh() {
                    presenter.openQaList();
                }
            });
            Bundle args = new Bundle();
            args.putString("product_id", dynamicBean.getProductId());
            args.putBoolean("show_qstanswer", dynamicBean.isShowCommentQA);
            args.putBoolean("show_comment_tag", dynamicBean.showKoubeiCate);
            commentListView.restoreState(args);
            // Bottom padding is decided once, at creation. 48dp leaves room under the list for the
            // bottom cart bar, and none is used when that bar is hidden.
            if (bottomLayout != null && bottomLayout.isHidden()) {
                mLinComment.setPadding(0, 0, 0, 0);
            } else {
                mLinComment.setPadding(0, 0, 0, DensityUtils.dpToPx(48f));
            }
        }

        // The tag is applied only once the short-comment block has been inflated. Tab clicks pass
        // null here.
        if (newCommentView != null) {
            commentListView.showTag(itemTag);
        }

        // Replaced on every call. It opens the ask tip once per activity when the list scrolls to
        // scrollTopThreshold. That is tracked by hasShownCommentAskEntry, which is separate from
        // the flag the scroll views use.
        commentListView.setScrollListener(new DetailCommentListView.ScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY >= scrollTopThreshold && !hasShownCommentAskEntry) {
                    qstAnswerAskEnterView.openTip();
                    hasShownCommentAskEntry = true;
                }
            }
        });

        // Swaps the two-part scroll container for the comment container. The list is removed and
        // re-added each time, and the try ignores an addView failure.
        try {
            mScrollViewContainer.setVisibility(View.GONE);
            mLinComment.setVisibility(View.VISIBLE);
            mLinComment.removeAllViews();
            mLinComment.addView(commentListView);

        } catch (Exception e) {
        }
    }

    /**
     * On the update broadcast, the Q&A block is always requested again. The full comment list
     * reloads only while tab 3 is showing and the list exists.
     */
    @Override
    public void onReceive2(Context context, Intent intent) {
        if(TextUtils.equals("act_update_prodetail", intent.getAction())){
            presenter.requestQaList();
            if(mLayTopLayout.getCurrentTabType() == 3 && commentListView != null){
                commentListView.reloadComments();
            }
        }
    }

    private boolean hasShownAskEntry = false;

    /**
     * Result of switching to a counter or delivery product at the given index. Fenqi and freight
     * rows change only when the counter has them. Then the bottom bar is rebound, using video-buy
     * data from dynamicBean. The presenter takes the new counter, and price, trust badges, rules
     * and the selected delivery row are updated.
     */
    @Override
    public void showCounter(DetailCounterHandler counter, int index, RelateProduct product) {
        LogManager.getInstance().logInfo("ProductDetailsActivity","请求轻量动态接口成功 counter:"+counter.toString());
        FenqiMessage mFenqiMessage = counter.fenqiMessage;
        if (mFenqiMessage != null) {
            goodsRulesView.setFenqiMessage(mFenqiMessage.SaleMsg);
        }
        FreightInfo mFreightInfo = counter.freightInfo;
        if(mFreightInfo != null) {
            goodsRulesView.setFreightLink(mFreightInfo.title, mFreightInfo.href_url);
        }
        bindBottomData(counter.bottomAddCartStatus, dynamicBean.bottomVideoBuyBean);
        this.presenter.updateCounter(counter);
        this.mProductDetailCoreInfoView.setCounterPrice(counter.price);   // 金额

        this.goodsTrustView.setTrust(counter.entity);

        this.goodsRulesView.setExplainRules();
        // 更新配送方式
        goodsRulesView.updateDeliveryProduct(index, product);

    }

    /**
     * Refreshed promotion rules for the given method are passed straight to the rules view.
     */
    @Override
    public void showPromotSale(PromotSaleHandler promotSaleHandler, String method) {
        LogManager.getInstance().logInfo("ProductDetailsActivity","请求刷新促销规则成功 type:"+method);
        goodsRulesView.showPromoSale(promotSaleHandler, method);
    }

    private void bindBottomData(BottomAddCartStatusBean bottomAddCartStatus, BottomVideoBuyBean bottomBuyBean) {
        bottomLayout.setData(bottomAddCartStatus, bottomBuyBean);
    }

    /**
     * A click on the floating video acts like the back button: it finishes on tab 1 and returns to
     * tab 1 otherwise.
     */
    @Override
    public void onFloatClick() {
        handleBackClick();
    }

    /**
     * tab click listener
     */
    @NBSInstrumented
    class TabClickListener implements View.OnClickListener {

        /**
         * Maps the clicked view to currentTab: content to 1, detail to 2, the comment tab or the
         * "more comments" row to 3. Any other id keeps the previous tab. Leaving tab 1 pauses a
         * playing banner video and coming back resumes a paused one. Both happen before the
         * tab-click tracking is sent.
         */
        public void onTabClick(View v) {

            if (v.getId() == R.id.content_tab) {
                currentTab = 1;
            } else if (v.getId() == R.id.detail_tab) {
                currentTab = 2;
            } else if (v.getId() == R.id.new_comment_tab || v.getId() == R.id.new_more_comment_lay) {
                currentTab = 3;

                // 查看所有评论
                if (v.getId() == R.id.new_more_comment_lay) {
                    // 评论全部点击
                    HashMap<String, String> params = StatParams.moreCommentParams();
                    Statistics.trackSensorsEvent("click_button", params, activity);
                } else if (v.getId() == R.id.new_comment_tab) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_page", "goods_detail");
                    params.put("params", "tab=pingjia");
                    Statistics.trackSensorsEvent("click_tab", params, activity);
                }
            }
            mLayTopLayout.setCurrentTabType(currentTab);
            if (currentTab != 1) {
                if (videoController != null && videoController.isPlaying()) {
                    videoController.pause();
                }
            } else {
                if (videoController != null && videoController.isPause()) {
                    videoController.resume();
                }
            }
            trackTabClick(v, currentTab);
        }

        /**
         * Shows the area for the currentTab that onTabClick just set. The scroll container is made
         * visible first, because the tab 3 path hides it again in showCommentList.
         */
        private void selectTab(int id) {
            mScrollViewContainer.setVisibility(View.VISIBLE);
            mLinComment.setVisibility(View.GONE);

            switch (currentTab) {

                case 1:
                    showProductTab();
                    break;
                case 2:
                    showDetailTab();
                    break;
                case 3:
                    showCommentList((CommentTagSelection) null);
                    break;
                default:
                    break;
            }
        }
        /**
         * onTabClick must run before selectTab, since selectTab switches on the currentTab it
         * sets. The instrumentation enter and exit calls wrap the handler, and the auto-track call
         * records the click afterwards.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            onTabClick(v);

            selectTab(v.getId());

            if (v.getId() == R.id.new_more_comment_lay) {
                Statistics.trackSensorsEvent("show_all_comments", new HashMap<String, String>(), ProductDetailsActivity.this);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 1 while the banner shows its video page, as reported by onCountChanged. Together with a new
     * short video, it decides whether the top bar hides at scroll offset 0.
     */
    private int isNewVideo = 1;

    /**
     * The "more comments" row sends its own event. The three tabs share one event carrying the tab
     * name from DetailUtils.getTabName. Both read dynamicBean, so they assume the dynamic data is
     * loaded.
     */
    private void trackTabClick(View v, int currentTab) {
        int vId = v.getId();
        if (vId == R.id.new_more_comment_lay) {
            Statistics.sendEagleEyeEvent("click_comment_more", "goods_detail", System.currentTimeMillis()
                    , "", "pageTab=goods&itemId=" + dynamicBean.getItemId() + "&type=" + dynamicBean.getType());
        } else if (vId == R.id.content_tab || vId == R.id.detail_tab || vId == R.id.new_comment_tab) {
            Statistics.sendEagleEyeEvent("click_goods_detail_tab", detailParams.getEagleEyeCrrentPage(), System.currentTimeMillis()
                    , "", "pageTab=" + DetailUtils.getTabName(currentTab) + "&itemId=" + dynamicBean.getItemId() + "&type=" + dynamicBean.getType());
        }
    }

    /**
     * Wires the bottom bar, banner, container, both scroll views, buttons and ask entry. Called
     * once from initPages after initData, so bannerView, presenter and detailParams already exist
     * when these listeners are attached.
     */
    private void initScrollListeners() {

        if(bottomLayout != null) {
            // When the bottom bar's buy-time countdown ends, the full product is requested again
            // so status and prices refresh.
            bottomLayout.setOnBuyTimeListener(new BottomAddShopCartView.OnBuyTimeListener(){

                @Override
                public void onBuyTimeEnd() {
                    requestProductDetail();
                }

            });
        }

        // The banner reuses the cart-dialog interface for its own buttons. onOpen shares,
        // onConfirm toggles the favourite from the banner's state, onCancel acts as back, and
        // onCountChanged reports a switch between the video page (1) and the picture pages.
        bannerView.setShareClickListener(new CartDialogListener() {
            @Override
            public void onOpen() {
                showShareDialog();
            }

            @Override
            public void onConfirm() {
                onFavClick(false);
            }

            @Override
            public void onCancel() {
                handleBackClick();
            }

            @Override
            public void onCountChanged(int newType) {
                isNewVideo = newType;
                if (newType == 1) { // 视频
                    mLayTopLayout.setVisibility(View.GONE);
                    // On the video page the top bar is hidden, so no top padding is kept. On
                    // picture pages, 48dp is reserved at the top while the bar is visible.
                    mFirstScrollViewLayout.setPadding(0,0,0,0);
                }else{ // 图片
                    mLayTopLayout.setVisibility(View.VISIBLE);
                    mFirstScrollViewLayout.setPadding(0,DensityUtils.dpToPx(48f),0,0);
                }
            }
        });
        bannerView.setBannerClickListener(new BannerEventListener() {

            @Override
            public void onPictureClick(int index, ArrayList<String> imgs) {
                // Opens the large gallery at the tapped index. A null or empty image list does
                // nothing. The page-type event is sent only when productInfo exists and has a type
                // name.
                if (imgs != null && imgs.size() != 0) {
                    Intent intent = new Intent(ProductDetailsActivity.this, PopLargeGalleryActivity.class);
                    intent.putExtra("index", index);
                    intent.putStringArrayListExtra("imgs", imgs);
                    startActivity(intent);
                    if (productInfo != null) {
                        String pageType = productInfo.getTypeEnum().getTypeName();
                        if (!TextUtils.isEmpty(pageType))
                            Statistics.trackEventWithParams(ProductDetailsActivity.this, "详情页", "名品滑动多图点击量", "详情页分类", pageType);
                    }
                    // Only when isFirstResume is true is banner auto-play reposted to the main
                    // thread, with no delay.
                    if (isFirstResume) {
                        msgHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                bannerView.autoPlay();
                            }
                        }, 0);
                    } else {
                        if (!isFirstResume) {
                        }
                    }
                }
            }

            @Override
            public void onVideoPlay(FrameLayout videoContainer, BannerPicture item, boolean autoPlay) {
                // A tapped banner item (not auto-play) that carries extraInfo opens that route
                // instead of playing. Otherwise the item is packed into a ProductLinkInfo for the
                // video controller, which exists only if showBanners saw a video as the first
                // picture.
                if (item != null && !TextUtils.isEmpty(item.extraInfo) && !autoPlay) {
                    Router.create(item.extraInfo).start(ProductDetailsActivity.this);
                } else {
                    if (videoController != null && item != null) {
                        // ProductLinkInfo fields carry the video data: selected is auto-play,
                        // container is the video frame, name the image url, subtitle the cover,
                        // remark the video id, enabled the special-type flag, title the extra info
                        // and baseUrl the tracking page attributes.
                        ProductLinkInfo event = new ProductLinkInfo();
                        event.selected = autoPlay;
                        event.container = videoContainer;
                        event.name = item.imageUrl;
                        event.subtitle = item.coverUrl;
                        event.remark = item.videoId;
                        event.enabled = item.isSpecialType;
                        event.title = item.extraInfo;
                        event.baseUrl = detailParams.getEagleEyeBaseCrrentPageAttri();
                        videoController.onVideoIconClick(event);
                    }
                }
            }
        });

        mLayTopLayout.setOnTabBtnClickListener(this);
        // Callbacks from the two-part container: which half became active, container scroll
        // offsets, and pull-up or pull-down between the halves. Each returns at once when the
        // activity is finishing or was never initialised.
        scrollListener = new SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener() {
            @Override
            public void onWhichScrollView(int whichView, boolean isAutoScroll) {
                if (isActivityFinishing()) return;
                switch (whichView) {
                    // whichView 0 is the first half. If the first view is not flagged hidden, only
                    // the hidden flags and the ask entry are reset and the rest is skipped.
                    // Otherwise the back-to-top button, the up tip, the hover bar and a faded-in
                    // top bar are restored.
                    case 0:
                        if (mFirstScrollView.isHidden() == false) {
                            mFirstScrollView.setHidden(false);
                            mSecondScrollView.setHidden(true);
                            qstAnswerAskEnterView.setVisibility(View.GONE);
                            break;
                        }
                        if (isTopBtnShown && mScrollTopLayout.getVisibility() != View.VISIBLE) {
                            mScrollTopLayout.setVisibility(View.VISIBLE);
                        }
                        mScrollTips.setText("继续拖动，查看图文详情");
                        mScrollIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scroll_icon_up));
                        if (topTabHoverLayout.isShown()) {
                            topTabHoverLayout.setVisibility(View.GONE);
                        }
                        if (!mLayTopLayout.isShown()) {
                            mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                            mLayTopLayout.setVisibility(View.VISIBLE);
                        }
                        qstAnswerAskEnterView.setVisibility(View.GONE);
                        break;
                    // whichView 1 is the second half. The top bar fades out and the tip changes to
                    // pull-down. An automatic switch starts the second view from its top, and the
                    // ask entry is shown if it was gone.
                    case 1:
                        mFirstScrollView.setHidden(true);
                        mSecondScrollView.setHidden(false);
                        if (mLayTopLayout.isShown()) {
                            mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                            mLayTopLayout.setVisibility(View.GONE);
                        }
                        mScrollTips.setText("下拉收起图文详情");
                        mScrollIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scroll_icon_down));
                        if (isAutoScroll) {
                            mSecondScrollView.scrollTo(0, 0);
                            mSecondScrollView.smoothScrollTo(0, 0);
                        }

                        if (qstAnswerAskEnterView.getVisibility() == View.GONE) {
                            showQstAnswerEntry();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(int y) {
                if (isActivityFinishing()) return;
                // Runs only while the banner video shows on tab 1. The first view's own offset
                // plus the container offset y is the total scroll that pauseVideoOnScroll compares
                // with the screen width.
                if(mFirstScrollView != null && videoController != null && videoController.isShowing() && mLayTopLayout.getCurrentTabType() == 1) {
                    pauseVideoOnScroll(mFirstScrollView.getScrollY() + y);
                }
                Log.i("ProductDetailsActivity", "onScrolled: " + y);
            }

            @Override
            public void onPullUp() {
                if (isActivityFinishing()) return;
                Statistics.trackEventWithParams(activity, "详情页", "向下拖动次数", "商品类型", detailParams.getProductType().getTypeName());
                Statistics.sendEagleEyeEvent("view_goods_detail_picture", detailParams.getEagleEyeCrrentPage(), System.currentTimeMillis()
                        , "pageModule=detail", "pageTab=goods&itemId=" + dynamicBean.getItemId() + "&type=" + dynamicBean.getType());
                Statistics.trackSensorsEvent("to_detail_scroll", new HashMap<String, String>(), ProductDetailsActivity.this);
                mFirstScrollView.setHidden(false);
                mSecondScrollView.setHidden(false);
                if (mScrollTopLayout.getVisibility() == View.VISIBLE) {
                    mScrollTopLayout.setVisibility(View.GONE);
                }
                resetDetailFirstView();
                if (detailFirstView == null && productInfo != null) {
                    detailFirstView = new com.jm.android.selrelor.views.ProductDetailView(activity, productInfo, "detail");
                }
                mTabContentLayout.removeAllViews();
                detailAndPraiseLayout.removeAllViews();
                try {
                    // addView throws if detailFirstView is still null or still attached elsewhere.
                    // The exception is ignored and the container stays empty.
                    mTabContentLayout.addView(detailFirstView);
                } catch (Exception e) {
                }
                isDetailHeightSet = true;
                mSecondScrollView.scrollTo(0, 0);
                mSecondScrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onPullDown() {
                if (isActivityFinishing()) return;
                mFirstScrollView.setHidden(false);
                mSecondScrollView.setHidden(false);
                if (topTabHoverLayout.isShown()) {
                    topTabHoverLayout.setVisibility(View.GONE);
                }
                if (!mLayTopLayout.isShown()) {
                    mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                    mLayTopLayout.setVisibility(View.VISIBLE);
                }
                if (mScrollTopLayout.getVisibility() == View.VISIBLE) {
                    mScrollTopLayout.setVisibility(View.GONE);
                }
            }
        };
        mScrollViewContainer.setOnScrollListener(scrollListener);

        // Reacts only while the first view is active (first not hidden, second hidden). On every
        // scroll step it updates the back-to-top button, opens the detail-tab ask tip once, keeps
        // or cancels the delayed Q&A exposure message, applies the short-video top-bar rule,
        // checks video pause and sends exposure events.
        mFirstScrollView.setScrollViewListener(new SelreLorScrollView.ScrollViewListener() {
            Rect drawingRect;

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (!mFirstScrollView.isHidden() && mSecondScrollView.isHidden()) {
                    if (t >= scrollTopThreshold) {
                        mScrollTopLayout.setVisibility(View.VISIBLE);

                        // On the detail tab, the ask tip opens the first time the threshold is
                        // passed and closes each time the view scrolls back under it.
                        // hasShownAskEntry keeps it from reopening.
                        if (mLayTopLayout.getCurrentTabType() == 2 && !hasShownAskEntry) {
                            qstAnswerAskEnterView.openTip();
                            hasShownAskEntry = true;
                        }
                        isTopBtnShown = true;
                    } else {
                        mScrollTopLayout.setVisibility(View.GONE);
                        if (mLayTopLayout.getCurrentTabType() == 2) {
                            qstAnswerAskEnterView.closeTip();
                        }
                        isTopBtnShown = false;
                    }

                    // One Rect is allocated on the first event. getLocalVisibleRect writes its
                    // result into it on every later check.
                    if (drawingRect == null) {
                        drawingRect = new Rect();
                        mFirstScrollView.getDrawingRect(drawingRect);
                    }
                    // A height over 5 pixels counts as the Q&A block having content. While any
                    // part of it is on screen, one delayed 101 message is kept pending and not
                    // restarted by further scrolling; leaving the screen cancels it.
                    if (qstAnswerView.getHeight() > 5 && qstAnswerView.getLocalVisibleRect(drawingRect)) {
                        if (!msgHandler.hasMessages(101)) {
                            msgHandler.sendEmptyMessageDelayed(101, 2000);
                        }
                    } else {
                        msgHandler.removeMessages(101);
                    }
                    // Same rule as updateTopLayoutVisibility, applied to the new offset t rather
                    // than the current scroll position.
                    if (dynamicBean != null && dynamicBean.is_has_new_short_video.equals("1") && isNewVideo == 1) {
                        if (mLayTopLayout.getCurrentTabType() == 1) {
                            if (t == 0) {
                                mLayTopLayout.setVisibility(View.GONE);
                                Log.i("ProductDetailsActivity", "mFirstScrollView:t " + t);
                            } else if (t > 0) {
                                mLayTopLayout.setVisibility(View.VISIBLE);
                                Log.i("ProductDetailsActivity", "mFirstScrollView:255 " + t);
                            }
                        }
                    } else {
                        mLayTopLayout.setVisibility(View.VISIBLE);
                    }

                    pauseVideoOnScroll(t);
                    reportMaterialExposure();
                    reportCommentExposure();
                }
            }
        });

        // Reacts only while the second view is active (first hidden, second not). Past
        // scrollTopThreshold it shows the back-to-top button and opens the ask tip once, sharing
        // hasShownAskEntry with the detail tab. Under the threshold it hides the button and closes
        // the tip.
        mSecondScrollView.setScrollViewListener(new SelreLorScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mFirstScrollView.isHidden() && !mSecondScrollView.isHidden()) {
                    if (t >= scrollTopThreshold) {
                        mScrollTopLayout.setVisibility(View.VISIBLE);
                        if (!hasShownAskEntry) {
                            qstAnswerAskEnterView.openTip();
                            hasShownAskEntry = true;
                        }
                    } else {
                        mScrollTopLayout.setVisibility(View.GONE);
                        qstAnswerAskEnterView.closeTip();
                    }
                    Log.i("ProductDetailsActivity", "onScrollChanged: " + t);
                    View topView = mSecondScrollView.getChildAt(0);
                    int comparedHeight = topView.getTop();
                    // The hover tab bar shows once t reaches the top of the second view's first
                    // child. If that child's top is 0, the bar shows at every offset, including 0.
                    if (t >= comparedHeight) {
                        if (!topTabHoverLayout.isShown()) {
                            topTabHoverLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (topTabHoverLayout.isShown()) {
                            topTabHoverLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


        // Starting state: the first view active, the second hidden. The two listeners above use
        // these flags to decide which of them reacts.
        mFirstScrollView.setHidden(false);

        mSecondScrollView.setHidden(true);

        // Created only after the top layout's button listener is set. setupTopLayout installs it
        // when dynamic data arrives.
        tabClickListener = new TabClickListener();

        // Both buttons send clicks to this activity. onClickListener below handles their ids: the
        // scan button only tracks, the top button scrolls up.
        scanBtn.setOnClickListener(this);
        findViewById(R.id.scrolltop_btn).setOnClickListener(this);

        scrollTopThreshold = DensityUtils.getScreenHeight() / 4 * 3;

        // Logged-out users go to login with REQUEST_QA_LOGIN, and onActivityResult opens the ask
        // page after a good result. Logged-in users open it directly.
        qstAnswerAskEnterView.setClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int index) {
                if (!UserUtil.isLogin(activity)) {
                    Router.create("jumeimall://page/login").withRequestCode(REQUEST_QA_LOGIN).start(activity);
                } else {
                    presenter.openQaAsk(true);
                }
            }
        });
        // Checked once, during setup. The tap-to-dismiss listener is attached only if the shop
        // bubble is already showing at this moment.
        if (mShopInfoView != null && mShopInfoView.isBubbleShowing()) {
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mShopInfoView != null) {
                        mShopInfoView.dismissBubble();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sends the Q&A exposure after the two-second visibility delay. The page is product_detail on
     * tab 1 and comment_list_top otherwise. With no known question, the id is "question" and the
     * link is the ask link; otherwise the list link.
     */
    public void reportMyQuestionView() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("card_type", "answer");
        params.put("material_name", "我的问答");
        params.put("material_page", (getCurrentTab() == 1) ? "product_detail" : "comment_list_top");
        params.put("material_position", "answer");
        params.put("material_id", TextUtils.isEmpty(questionId) ? "question" : questionId);
        params.put("material_link", TextUtils.isEmpty(questionId) ? presenter.getQaAskLink() : presenter.getQaListLink());
        params.put("params", "item_id=" + dynamicBean.getItemId());
        AnalyticsTracker.trackSensorsEvent("view_material", params, this.getContext());
    }

    /**
     * Does nothing before dynamicBean exists. When the bean allows the ask button, the entry is
     * shown and its exposure is sent every time. Tabs 1 and 2 share the product float page, tab 3
     * uses the comment float page, and any other tab sends no page value.
     */
    private void showQstAnswerEntry() {
        if (dynamicBean != null) {
            if (dynamicBean.isShowBtnQustQA) {
                qstAnswerAskEnterView.resetTip();
                qstAnswerAskEnterView.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                params.put("card_type", "answer");
                params.put("material_name", "我的问答");
                switch (getCurrentTab()) {
                    case 1:
                    case 2:
                        params.put("material_page", "product_detail_float");
                        break;
                    case 3:
                        params.put("material_page", "comment_list_float");
                        break;
                    default:
                        break;
                }
                params.put("material_position", "answer");
                params.put("params", "item_id=" + dynamicBean.getItemId());
                params.put("material_id", "question");
                params.put("material_link", presenter.getQaAskLink());
                Statistics.trackSensorsEvent("view_material", params, getContext());
            } else {
                qstAnswerAskEnterView.setVisibility(View.GONE);
            }
        }
    }

    void reportCommentExposure() {
        // Called on every scroll step of the first view. Tag exposure and list exposure are each
        // sent whenever that part is visible, using the item id from dynamicBean.
        if (mFirstScrollView == null || newCommentView == null) {
            return;
        }

        if (DetailUtils.checkViewVisible(mFirstScrollView, newCommentView.getCateView())) {
            newCommentView.trackTagsExposure(dynamicBean.getItemId());
        }

        if (DetailUtils.checkViewVisible(mFirstScrollView, newCommentView)) {
            newCommentView.trackCommentListExposure(dynamicBean.getItemId());
        }
    }

    /**
     * 推荐物料曝光
     */
    void reportMaterialExposure() {
        // Needs both the scroll view and the inflated recommendation block. It reads productInfo
        // for the short name when the block is visible.
        if (mFirstScrollView == null || recomProductView == null) return;
        if (DetailUtils.checkViewVisible(mFirstScrollView, recomProductView)) {
            Map<String, String> params = StatParams.promoParams(dynamicBean.getItemId(),
                    detailParams.sourceScheme, productInfo.getProductShortName());
            Statistics.trackEvent("view_material", params, mContext);
        }
    }

    /**
     * 判断  Activity 是否处于关闭的过程或者已经关闭
     */
    private boolean isActivityFinishing() {
        // A null activity covers the time before initPages assigns it.
        if (activity == null || (activity != null && activity.isFinishing())) {
            return true;
        }
        return false;
    }

    /**
     * 滚动时判断视频播放状态
     *
     * @param scrollY
     */
    private void pauseVideoOnScroll(int scrollY) {
        // Applies only on tab 1 with the banner on its video page. An offset at or past one screen
        // width pauses a playing video, and an offset at or under it resumes a paused one. On a
        // 1080-pixel-wide screen, 1200 pauses and 500 resumes.
        if (mLayTopLayout != null && (bannerView != null) && (mLayTopLayout.getCurrentTabType() == 1) && bannerView.isVideoPage()) {
            int screenWidth = DensityUtils.getScreenWidth(this);
            if (scrollY >= screenWidth) {
                if (videoController != null && videoController.isPlaying()) {
                    videoController.pause();
                }
            }

            if (scrollY <= screenWidth) {
                if (videoController != null && videoController.isPause()) {
                    videoController.resume();
                }
            }
        }
    }

    private void resetDetailFirstView() {
        // Reloads the shared detail view's web content if the view has been built, and does
        // nothing otherwise.
        if (detailFirstView != null) {
            detailFirstView.startLoadWebContent();
        }
    }

    private void requestProductDetail() {
        // The only path to the full product request, used at start and when the buy-time countdown
        // ends. Missing params or an empty item id finish the screen instead.
        if (detailParams != null && !TextUtils.isEmpty(detailParams.getItemId())) {
            presenter.requestProductDetail(detailParams.getRequestProductDetailParams());
        } else {
            finish();
        }
    }

    /**
     * Installs the bottom-bar callbacks and cart data for the given isInnerDeliver flag, reading
     * dynamicBean. Address reset and locally chosen addresses run it again so the bar matches the
     * flag.
     */
    private void setupBottomLayout(boolean isInnerDeliver) {
        if (bottomLayout == null) {
            return;
        }
        bottomLayout.setOnAddCartListenter(new BottomAddShopCartView.OnAddCartListener() {
            @Override
            public void onAction(String option) {
                // The bottom bar passes tag 1. The fenqi row uses 2 and the SKU row uses 3.
                requestAddCart(1, option);//加入购物车
            }

            @Override
            public void onCartClick() {
                gotoShoppingCart();
            }

            @Override
            public void onRedirect(String scheme) {
                URLSchemeEngine.openScheme(ProductDetailsActivity.this, scheme);
            }
        });
        bottomLayout.setCartData(isInnerDeliver, dynamicBean.getBottomAddcartStatus(),dynamicBean.bottomVideoBuyBean);

        // When DetailUtils reports the device needs it, 3 pixels are added to the bar's current
        // layout height.
        if (DetailUtils.needExtraBottomHeight()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.height = params.height + 3;
            bottomLayout.setLayoutParams(params);
        }

        // A hidden bottom bar also hides share and favourite in the top layout and removes the bar
        // from layout. A visible bar enables them.
        if (bottomLayout.isHidden()) {
            mLayTopLayout.setShareFavLayoutVisible(false);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mLayTopLayout.setShareFavLayoutVisible(true);
        }
    }

    /**
     * 绑定数据
     */
    private void renderProductData() {
        // Renders the banner extras, pop list, brand logo, marquee, sale short name, shop block
        // and customer-service button from dynamicBean. It returns at once while the bean is null.
        // showDynamicProductInfo calls it after setupTopLayout.
        if(dynamicBean == null) return;

        if (dynamicBean.is_has_new_short_video.equals("1")) {
            bannerView.setupShareFav(presenter.canShare(), presenter.isShowFav(), dynamicBean.is_has_new_short_video);
        }

        presenter.loadModules();

        showPopList();
        // With a new short video there is no top padding. Otherwise 48dp is reserved for the top
        // bar.
        if (dynamicBean.is_has_new_short_video.equals("1")) {
            mFirstScrollViewLayout.setPadding(0,0,0,0);
        }else {
            mFirstScrollViewLayout.setPadding(0,DensityUtils.dpToPx(48f),0,0);
        }

        if (bannerView != null && dynamicBean != null) {
            bannerView.showBrandLogo(dynamicBean.brandLogo);
            // A logo counts only when it exists and has a description or a url. Its presence moves
            // the marquee lower below.
            hasBrandLogo = dynamicBean.brandLogo != null && (!TextUtils.isEmpty(dynamicBean.brandLogo.logoDesc) || !TextUtils.isEmpty(dynamicBean.brandLogo.logoUrl));
            bannerView.loadTopIcon(dynamicBean.right_top_icon, -1, -1);
            bannerView.showSupplierInfoImage(dynamicBean.supplier_info_img);
        }

        // The marquee shows only when mIsShow is "1". Its top margin is 110dp under a brand logo
        // and 63dp without one, and both use 12dp from the left.
        if (dynamicBean.mMarqueeEntity != null && !TextUtils.isEmpty(dynamicBean.mMarqueeEntity.mIsShow) && dynamicBean.mMarqueeEntity.mIsShow.equals("1")) {
            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) marqueeText.getLayoutParams();
            if (hasBrandLogo) {
                layoutParams.setMargins(UiUtils.dpToPx(12f), UiUtils.dpToPx(110f), 0, 0);
            } else {
                layoutParams.setMargins(UiUtils.dpToPx(12f), UiUtils.dpToPx(63f), 0, 0);
            }
            marqueeText.setMarqueeData(dynamicBean.mMarqueeEntity.mMarqueeList, dynamicBean.mMarqueeEntity.mInterval);
        }
        // productInfoHandler is set by cacheProductInfo at the start of showDynamicProductInfo,
        // before this runs.
        if (!TextUtils.isEmpty(productInfoHandler.saleShortName)) {
            bannerView.showSaleShortName(productInfoHandler.saleShortName);
        }
        bindShopInfo();

        // 刷新客服悬浮按钮
        if (dynamicBean.mCustomerService != null) {
            if (!TextUtils.isEmpty(dynamicBean.mCustomerService.icon)) {
                customer_bg.setVisibility(View.VISIBLE);
                reportCustomerViewMaterial();
                ImageLoader2.getInstance().displayImage(dynamicBean.mCustomerService.icon, customer_bg);
                // One dialog is built per render. A click shows it only if it is not already
                // showing, binds the current customer-service data after show, and tracks the
                // click.
                final CustomerServiceDialog selCustomerDialog = new CustomerServiceDialog((Activity) mContext);
                customer_bg.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (!selCustomerDialog.isShowing()) {
                            selCustomerDialog.show();
                            selCustomerDialog.bindData(dynamicBean.mCustomerService);
                            reportCustomerClickMaterial();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                customer_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays a floating video when the intent extras video_url, video_pic, video_h and video_x are
     * all non-empty on Lollipop or later; video_x becomes the width. Otherwise, when the app's
     * main tab index is 1, the banner auto-plays after 500ms. It reads the extras bundle directly.
     */
    private void startVideoFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String videoURL = bundle.getString("video_url");
        String videoPic = bundle.getString("video_pic");
        String videoH = bundle.getString("video_h");
        String videoX = bundle.getString("video_x");
        if (!TextUtils.isEmpty(videoURL) && !TextUtils.isEmpty(videoPic) && !TextUtils.isEmpty(videoH) && !TextUtils.isEmpty(videoX)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VideoDetail videoDetail = new VideoDetail();
            videoDetail.cover_pic = videoPic;
            videoDetail.video_url = videoURL;
            videoDetail.video_h = videoH;
            videoDetail.video_w = videoX;

            shortVideoView = FloatVideoWindow.create(this, videoDetail);
            // Closing always reports "close". The window is dismissed here only when the page was
            // opened with source_page "video_list".
            shortVideoView.setActionListener(new FloatVideoWindow.FloatVideoClickListener() {
                @Override
                public void onAction() {
                    reportFuchuangBack("close");
                    if (TextUtils.equals(getIntent().getStringExtra("source_page"), "video_list") && shortVideoView != null) {
                        shortVideoView.dismiss();
                    }
                }
            });
            reportFuchuangBack("show");
            shortVideoView.show();
        } else if (AppConfig.mainTabIndex == 1) {
            bannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null)
                        bannerView.autoPlay();
                }
            }, 500);
        }
    }

    /**
     * Tracks the floating window's "show" and "close" actions.
     */
    private void reportFuchuangBack(String action) {
        Map<String, String> paraams = new HashMap<>();
        paraams.put("action", action);
        Statistics.trackSensorsEvent("fuchuang_back", paraams, getContext());
    }

    /**
     * The view and click events for customer service share the same params. The view goes through
     * trackEvent and the click through trackSensorsEvent.
     */
    private void reportCustomerViewMaterial() {
        Map<String, String> viewCustomerMap = StatParams.customerServiceTagParams();
        Statistics.trackEvent("view_material", viewCustomerMap, mContext);
    }

    private void reportCustomerClickMaterial() {
        Map<String, String> clickCustomerMap = StatParams.customerServiceTagParams();
        Statistics.trackSensorsEvent("click_material", clickCustomerMap, mContext);
    }

    /**
     * 绑定核心信息
     */
    private void bindCoreInfo() {
        // Runs only when core info exists. When the on-screen countdown finishes, the countdown is
        // stopped and the presenter refreshes the dynamic part with the original request params.
        if (dynamicBean.infoCore != null) {
            mProductDetailCoreInfoView.setOnCountdownListenr(new DismissCallback() {
                @Override
                public void onDismiss() {
                    Log.i("ProductDetailsActivity", "onCoundownFinished: invoked!");
                    if (presenter != null && detailParams != null) {
                        mProductDetailCoreInfoView.stopCountdown();
                        presenter.refreshDetailDynamic(detailParams.getRequestProductDetailParams());
                    }
                }
            });
            mProductDetailCoreInfoView.setCoreInfo(dynamicBean.infoCore);
            mProductDetailCoreInfoView.showCoupon(dynamicBean.isShowCon, dynamicBean.conpon_title, dynamicBean.conpon_scheme, dynamicBean.getItemId());
        }
    }

    /**
     * 绑定信息
     */
    private void bindShoppeInfo() {
        // The counter shop block needs both an address and a title. Either one missing hides the
        // block.
        if (dynamicBean.mCurrentCountersAddress != null && dynamicBean.mCurrentCountersTitle != null) {
            mDetailShoppeView.setVisibility(View.VISIBLE);
            mDetailShoppeView.setShoppeData(dynamicBean);
        } else {
            mDetailShoppeView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查团购信息
     */
    private void checkGroupBuyDialog() {
        // Only for mall goods. This product id is looked up in the last cached special-selling
        // map. If the entry has a hash id, a dialog offers the group-buy deal, and confirming
        // opens it by hash_id with dialog source tags and closes this screen.
        if (goodsType != null && goodsType.isMall()) {
            Map<String, ActiveDealsEntity> activeDealsEntityMap = null;
            if (null != SpecialSellingDealHandler.getInstanceForLastData()) {
                if (SpecialSellingDealHandler.getInstanceForLastData().getHashMapGoodsProductId() != null) {
                    activeDealsEntityMap = SpecialSellingDealHandler.getInstanceForLastData().getHashMapGoodsProductId();
                }
            }

            if (activeDealsEntityMap != null && activeDealsEntityMap.containsKey(dynamicBean.getProductId())) {
                final ActiveDealsEntity tempGood = activeDealsEntityMap.get(dynamicBean.getProductId());
                if (tempGood != null && !TextUtils.isEmpty(tempGood.hash_id)) {
                    SelreLorDialog.OnClickListener ocl = new SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(ProductDetailsActivity.this);
                            ArrayList<String> id_list = new ArrayList<String>();
                            ArrayList<String> type_list = new ArrayList<String>();
                            id_list.add(tempGood.hash_id);
                            type_list.add("hash_id");
                            intent.putTypeAndId(type_list, id_list);
                            DetailUtils.putFromExtras(intent, detailParams.getEagleEyeCrrentPage(), "dialog", "", "");
                            intent.openScheme(ProductDetailsActivity.this);
                            finish();
                        }
                    };
                    alertCustomeDialog(mContext, "", "该商品在团购有售", "去看看", ocl, "取消", null);
                }
            }
        }
    }

    private void requestAddCart(int tag, String skuStr) {
        // The current banner picture view and the bottom cart layout are passed to the presenter
        // along with the tag and the SKU string.
        presenter.addToCart(tag, skuStr, bannerView.getCurrentPicView(), bottomLayout.getShopcartLayout());
    }

    /**
     * 控制 TopLayout 变化
     */
    private void setupTopLayout() {

        // Runs when dynamic data arrives. It installs the tab listener, enables tabs unless the
        // product is simple, sets share and favourite from presenter flags (checking favourite
        // status when shown) and pre-builds the detail view with the extra false argument. The top
        // bar is hidden when a new short video leads the banner.
        if (mLayTopLayout != null) {
            if (tabClickListener != null) {
                mLayTopLayout.setOnItemTabClickListener(tabClickListener);
            }
            setTopLayoutEnabled(true);
            mLayTopLayout.setShareBtnVisible(presenter.canShare());
            mLayTopLayout.setFavEnable(presenter.isShowFav());
            if (presenter.isShowFav())
                presenter.checkFavStatus();

            if (productInfo != null) {
                if (detailFirstView == null) {
                    detailFirstView = new com.jm.android.selrelor.views.ProductDetailView(activity, productInfo, "detail", false);
                }
            }
            if (dynamicBean != null && dynamicBean.is_has_new_short_video.equals("1")) {
                mLayTopLayout.setVisibility(View.GONE);
            } else {
                mLayTopLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 商品参数
     */
    private void showProperties(ProductInfo2 data) {
        // Inflates the properties stub and fills it only on the first call that has at least one
        // property. Later calls leave the view as it was.
        if (vsPropertiesLayout != null && data != null && data.getProductProperties().size() > 0) {
            if (propertiesView == null) {
                View propertyInflateView = vsPropertiesLayout.inflate();
                propertiesView = (ProductDetailPropertiesView) propertyInflateView.findViewById(R.id.properties_view);
                propertiesView.setData(data, false);
            }
        }
    }

    private ProductDetailPropertiesView propertiesView;

    /**
     * The stub is inflated once, but the adapter is rebuilt on each call. Scheme urls open in-app
     * with source params appended. Web urls open ImgURLActivity for result 1000. Any other url is
     * ignored.
     */
    private void showPopList() {
        if (vsPopList != null && dynamicBean.getPopActivityList() != null && dynamicBean.getPopActivityList().size() > 0) {
            if (popListView == null) {
                View mView = vsPopList.inflate();
                popListView = (ListView) mView.findViewById(R.id.pop_listview);
            }

            ProductPopAdapter adapter = new ProductPopAdapter(activity, dynamicBean.getPopActivityList());
            adapter.setItemClickListener(new ProductPopAdapter.PopClickListener() {
                @Override
                public void onPopUrlClick(String url) {
                    if (URLSchemeEngine.isSchemeUrl(url)) {
                        String new_scheme = URLSchemeEngine.appendFromParams(url, getPageName(), "", "", detailParams.getEagleEyeCrrentPageAttri());
                        URLSchemeEngine.openScheme(activity, new_scheme);
                        Statistics.trackEvent(activity, "详情页", "返回专场按钮点击量");
                    } else if (URLUtil.isNetworkUrl(url)) {
                        Intent intent = new Intent(activity, ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.urlExtraKey, url);
                        startActivityForResult(intent, 1000);
                    }
                }
            });

            popListView.setAdapter(adapter);
            DetailUtils.fitListViewHeight(popListView);
        }

    }

    private DetailCommentListView commentListView;
    private DetailGoodsRelateDealView relateDealView;

    private boolean hasShownCommentAskEntry = false;
    /**
     * 1 for content, 2 for detail, 3 for comments. Set by TabClickListener and by comment tag
     * taps, and read through getCurrentTab for tracking.
     */
    private int currentTab = 1;
    /**
     * Set by the first showDetailTab or by any pull-up. After that, showDetailTab skips its
     * fixed-height step.
     */
    private boolean isDetailHeightSet = false;

    //是否显示天幕
    private boolean hasBrandLogo = false;

    /**
     * Shows the shop block when the dynamic data has shop info. Links open with source params
     * appended, and a logged-in user's follow state is checked. popupWindow is created only here,
     * so showBeautifulPopup depends on a shop having been bound.
     */
    private void bindShopInfo() {
        ShopInfo info = dynamicBean.getShopInfo();
        if (info != null) {
            mShopInfoView.setVisibility(View.VISIBLE);
            mShopInfoView.setShopInfo(info);
            mShopInfoView.setOnClickActionListerer(new ShopInfoView.ShopActionListener() {

                @Override
                public void openShopUrl(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        String new_scheme = URLSchemeEngine.appendFromParams(url, getPageName(), "", "", detailParams.getEagleEyeCrrentPageAttri());
                        URLSchemeEngine.openScheme(activity, new_scheme);
                    }
                }

                @Override
                public void onFavClick(String storeId) {
                    onShopFavClick();
                }

            });
            if (UserUtil.isLogin(this)) {
                presenter.checkStoreFavStatus(info.store_id);
            }
            popupWindow = new BeautifulPopupWindow(this);
        }

    }

    /**
     * Follow or unfollow is chosen from the shop view's current state. Logged-out users go to
     * login with a code that onActivityResult maps back to the same action: 1003 leads to
     * favStore(0) and 1001 to favStore(1).
     */
    void onShopFavClick() {
        if (mShopInfoView.isFavShop()) {
            if (UserUtil.isLogin(this)) {
                presenter.favStore(0);
            } else {
                openLoginPage(REQUEST_SHOP_FAV_LOGIN);
            }
        } else if (UserUtil.isLogin(this)) {
            presenter.favStore(1);
        } else {
            openLoginPage(REQUEST_SHOP_LOGIN);
        }
    }

    /**
     * 商家收藏
     *
     * @param isFav
     * @param msg
     */
    @Override
    public void setFavoriteState(boolean isFav, String msg) {
        // Updates the shop follow state and its message when the shop view exists.
        if (mShopInfoView != null) {
            mShopInfoView.setFavState(isFav, msg);
        }
    }

    @Override
    public void setShopFavStateWithTip(boolean isFav, String msg, String tip) {
        if (mShopInfoView != null) {
            mShopInfoView.setFavState(isFav, msg);
            if (isLogin(this)) {
                if(!isFav) {
                    mShopInfoView.showCashBubble();
                }
            }
        }
    }

    private BeautifulPopupWindow popupWindow;

    /**
     * Whether the card popup is on screen; the register guide that login schedules waits for it.
     */
    public boolean isDialogShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void showBeautifulPopup(String title, String cardDes, String des, String use) {

        // Shown over the root container once dynamicBean exists, using the popup created in
        // bindShopInfo.
        if (dynamicBean != null) {
            popupWindow.initData(title, cardDes, des, use);
            popupWindow.show(detailRootContainer);

        }

    }

    InfoSkuView infoSkuView;
    RelateJavRoomView relateJavRoomView;

    DetailNoticeBoardView noticeBoardView;

    /**
     * Kept from the first showProductInfo or showDynamicProductInfo call. cacheProductInfo ignores
     * any later handler.
     */
    ProductInfoHandler2 productInfoHandler;


    /**
     * Rebuilds the rules block. It clears the block, wires the address, fenqi and counter
     * listeners, sets the normal rules only when every input is present, and asks the presenter
     * for delivery methods.
     */
    private void setupGoodsRules(ProductInfoHandler2 pdHander, ProductDetailDynamicBean dynamicBean, final ProductInfo2 productold) {
        goodsRulesView.clearViews();
        goodsRulesView.setAddressCheckListener(new AddressListenerAdapter() {
            @Override
            public void onAddressSelected(boolean isAddressByLocal, boolean isInnerDelivery, AddressResp.AddressItem addressItem) {
                // A null address item changes nothing. A locally chosen address rebuilds the whole
                // bottom bar; any other address only restyles it for the delivery flag.
                if (addressItem != null) {
                    bottomLayout.setMsgNotInnerDelivery(addressItem.message);
                    presenter.setDeliveryAddress(addressItem.address_id, isInnerDelivery);
                    if (isAddressByLocal) {
                        setupBottomLayout(isInnerDelivery);
                    } else {
                        bottomLayout.updateStyle(isInnerDelivery);
                    }
                }
            }

            @Override
            public void onReset() {

                // A reset rebuilds the bottom bar with isInnerDeliver true.
                setupBottomLayout(true);
            }
        });

        goodsRulesView.setOnFenQiClickListener(new ProductDetailAdditionalInfoView.OnFenqiClickListener() {
            @Override
            public void onFenqiClick() {
                requestAddCart(2, "");
            }
        });
        if (productold != null && goodsType != null && goodsRulesView != null && pdHander != null && dynamicBean != null) {
            goodsRulesView.setNormalRules(goodsType, dynamicBean);
        }

        presenter.requestDeliveryMethods();

        goodsRulesView.setCounterSelectedLisenter(new CounterSelectListener() {

            @Override
            public void onProductSelected(int pos, RelateProduct product, CounterPresenter.PresenterListener listener) {
                // A null product is ignored. The CounterPresenter is created once and bound to the
                // first selected product; later selections reuse it and pass their product and
                // position to loadCounter.
                if (product == null) {
                    return;
                }
                if (counter == null) {
                    counter = new CounterPresenter(ProductDetailsActivity.this);
                    counter.setProduct(product);
                }
                LogManager.getInstance().logInfo("ProductDetailsActivity","更改发货方式,请求轻量动态接口 item_id:" + product.itemId + "  type:" + product.type);
                counter.setLoadingListener(listener);
                counter.loadCounter(product, pos);

            }
        });
    }

    /**
     * Created on the first counter selection and destroyed in onDestroy.
     */
    private CounterPresenter counter;

    private void setupTrustView(ProductDetailDynamicBean mDynamicDetailBean) {
        // Old badges are always cleared. New ones are set only when the bean has an entity.
        goodsTrustView.clearTrustViews();
        if (mDynamicDetailBean != null && mDynamicDetailBean.entity != null) {
            goodsTrustView.setTrust(mDynamicDetailBean.entity);
        }

    }

    /**
     * 绑定促销规则信息
     *
     * @param productPromosaleHander productPromosaleHander
     */
    private void setPromoSaleRules(PromotSaleHandler productPromosaleHander) {
        // Promotion rules are applied only when the handler, goods type and rules view all exist.
        if (productPromosaleHander != null && goodsType != null && goodsRulesView != null) {
            goodsRulesView.setPromosaleRules(productPromosaleHander, goodsType);
        }

    }

    @Override
    public void showEmptyContent() {
        // Hides the scroll container, tips, hover bar and tab content, turns tabs off and shows
        // the empty layout. hideEmpty later restores each of these views.
        if (mScrollViewContainer != null) {
            mScrollViewContainer.setVisibility(View.GONE);
        }
        if (mScrollTipsLayout != null) {
            mScrollTipsLayout.setVisibility(View.GONE);
        }
        if (topTabHoverBar != null) {
            topTabHoverBar.setVisibility(View.GONE);
        }
        if (mTabContentLayout != null) {
            mTabContentLayout.setVisibility(View.GONE);
        }
        setTopLayoutEnabled(false);
        showEmptyLayout(0);
    }


    /**
     * @param phander phander
     * @param data    data
     */
    @Override
    public void showProductInfo(ProductInfoHandler2 phander, final ProductInfo2 data) {

        // A simple product turns off both the two-part scrolling and the tabs. The product is
        // cached only if none is cached yet, but currentProductInfo always takes the new one.
        // Seckill items preload the detail API request.
        mScrollViewContainer.setScrollSwitch(!phander.isSimple);
        mLayTopLayout.setTabsEnabled(!phander.isSimple);

        bottomLayout.setBaOnSa(data.getProductShortName(), data.getItemId());

        cacheProductInfo(phander, data);

        currentProductInfo = data;

        showProperties(data);

        if (data.getTypeEnum() != null && data.getTypeEnum().isSecKill()) {
            JmHttpClient.preloadRequest(activity, ServerUrls.productHost, "api/v1/product/detail", param);
        }
    }

    /**
     * Derived from dynamicBean in cacheDynamicBean. Many tracking and rule branches check it for
     * null before use.
     */
    private GOODS_TYPE goodsType;

    /**
     * Keeps the first handler and product it sees; later calls never replace them. A null argument
     * leaves that field null until a later call supplies one.
     */
    private void cacheProductInfo(ProductInfoHandler2 phander, ProductInfo2 data) {
        if (this.productInfoHandler == null) {
            this.productInfoHandler = phander;
        }
        if (this.productInfo == null) {
            this.productInfo = data;
        }
    }

    ProductInfo2 productInfo;
    /**
     * Replaced on every non-null dynamic update, unlike productInfo.
     */
    ProductDetailDynamicBean dynamicBean;

    private void cacheDynamicBean(ProductDetailDynamicBean data) {
        // Null updates are ignored, so the previous bean and goods type stay in place.
        if (data != null) {
            dynamicBean = data;
            goodsType = dynamicBean.getTypeEnum();
        }
    }

    @Override
    public void showDynamicProductInfo(final ProductInfoHandler2 pdHandler, ProductInfo2 simpleProd,
                               final ProductDetailDynamicBean dynamicBean) {

        // Caching comes first because the bind steps below read the fields rather than the
        // parameters. The parameter dynamicBean shadows the field, so this.dynamicBean names the
        // cached bean.
        cacheProductInfo(pdHandler, simpleProd);
        cacheDynamicBean(dynamicBean);

        bindCoreInfo();
        bindShoppeInfo();

        setupGoodsRules(pdHandler, dynamicBean, simpleProd);
        presenter.requestCoupon(this.dynamicBean.defaultSku);

        setupTrustView(dynamicBean);

        setupTopLayout();
        presenter.loadDynamicInfo();
        renderProductData();

        // Banner source: a new short video with a banner video requests recommended videos for
        // that video id. "0" loads banner pictures. Any other value loads neither.
        if ("1".equals(this.dynamicBean.is_has_new_short_video) && (this.dynamicBean.bannerNewVideo != null)) {
            videoPresenter.requestRecommendVideos(this.dynamicBean.bannerNewVideo.videoId,detailParams);
        } else if ("0".equals(this.dynamicBean.is_has_new_short_video)) {
            presenter.loadBannerPictures();
        }

        presenter.requestRecommend();

        checkGroupBuyDialog();

        // 显示关联活动
        bindRelateDeal();

        // Pre-sale pages send two extra page-view events.
        if (dynamicBean != null && dynamicBean.getSellingForms() != null && dynamicBean.getSellingForms().isPreSell()) {
            Statistics.trackEventWithParams(this, "详情页", "详情页总PV", "详情页分类", "预售商品详情页PV");
            Statistics.trackEvent(this, "预售商品详情页PV");
        }

        showGuideShadow();
        Map<String, String> params = new HashMap<>();
        params.put("item_id", this.dynamicBean.getItemId());
        params.put("item_type", this.dynamicBean.getType());
        params.put("status", this.dynamicBean.getStatus().toString());
        params.put("product_scheme", this.detailParams.sourceScheme);
        params.put("product_type", this.dynamicBean.mProductType);
        params.put("delivery_mode", this.dynamicBean.mDeliveryModeList);
        Statistics.trackEvent("view_product_detail", params, this);

        // The size chart is scaled to screen width with height = width / size_img_rate. A
        // 1080-pixel width and a rate of "1.5" give a height of 720. The rate must parse as a
        // float.
        if (!TextUtils.isEmpty(this.dynamicBean.size_help)) {
            mSizeHelpBg.setVisibility(View.VISIBLE);
            sizeHelpDiver.setVisibility(View.VISIBLE);
            int width = DensityUtils.getScreenWidth(this);
            Float rate = Float.parseFloat(this.dynamicBean.size_img_rate);
            int height = (int) (width / rate);
            ViewGroup.LayoutParams params2 = mSizeHelpBg.getLayoutParams();
            if (params2 == null) {
                params2 = new ViewGroup.LayoutParams(width, height);
            } else {
                params2.width = width;
                params2.height = height;
            }

            mSizeHelpBg.setLayoutParams(params2);
            ImageLoader2.getInstance().displayImage(this.dynamicBean.size_help, mSizeHelpBg);
        } else {
            mSizeHelpBg.setVisibility(View.GONE);
            sizeHelpDiver.setVisibility(View.GONE);
        }
        // The floating video or banner auto-play starts only after the page has been bound.
        startVideoFromIntent();

        // Scrolling is switched on last, but stays off for a simple product.
        setScrollSwitch(true);
    }

    /**
     * Pre-sale goods and a missing bean never get the guide. The shadow shows only when
     * isFirstGuideShown allows it and no ad is visible. Its geometry waits for a post so the price
     * view has been laid out first.
     */
    private void showGuideShadow() {
        if (dynamicBean == null || (dynamicBean.getSellingForms() != null && dynamicBean.getSellingForms().isPreSell())) {
            return;
        }
        boolean guide = isFirstGuideShown();
        if (guide) {
            if (mAdLayout.getVisibility() == View.GONE) {
                shadowView.setVisibility(View.VISIBLE);
                mProductDetailCoreInfoView.post(new Runnable() {
                    @Override
                    public void run() {
                        shadowView.setBackgroundId(dynamicBean.getGuideResId());
                        shadowView.setAngleRadio(mProductDetailCoreInfoView.getPriceViewHeight());
                        shadowView.setAlphaArea(mProductDetailCoreInfoView.getPriceViewRect());
                    }
                });
            }
        }
    }

    private void openJumpUrl(String url) {
        URLSchemeEngine.openScheme(activity, url);
    }

    /**
     * Shows the related deal when the bean has one, inflating the stub once. Without a deal, a
     * previously inflated view is hidden. The deal's limit-buy number is copied from the SKU limit
     * before binding.
     */
    private void bindRelateDeal() {
        if (vsRelateDeal != null && dynamicBean != null) {
            final ProductDetailRelateDealBean relateDeal = dynamicBean.getRelateDeal();
            if (relateDeal != null) {
                if (relateDealView == null) {
                    relateDealView = (DetailGoodsRelateDealView) vsRelateDeal.inflate().findViewById(R.id.product_detail_relate_deal);
                }
                relateDeal.setLimitBuyNum(dynamicBean.getSkuLimitBuyNum());
                relateDealView.setOnAddWishListener(new DetailGoodsRelateDealView.OnAddWishListener() {
                    @Override
                    public void onAddWish() {
                        addRelateDealToCart();
                        String eagleEyeParent = detailParams.getEagleEyeCrrentPage();
                        Statistics.sendEagleEyeEvent("click_recommend_bar", eagleEyeParent, System.currentTimeMillis(),
                                "itemId=" + relateDeal.getItemId() + "&type=" + relateDeal.getType(),
                                "pageTab=goods&itemId=" + relateDeal.getItemId() + "&type=" + relateDeal.getType());
                    }
                });
                relateDealView.setData(relateDeal);
                relateDealView.setVisibility(View.VISIBLE);
            } else if (relateDealView != null) {
                relateDealView.setVisibility(View.GONE);
            }
        }
    }

    private void addRelateDealToCart() {
        presenter.addRelateDealToCart(bannerView.getCurrentPicView(), bottomLayout.getShopcartLayout());
    }

    @Override
    public void showPromotSale(PromotSaleHandler phander) {
        setPromoSaleRules(phander);
    }

    private LayoutInflater layoutInflater;

    /**
     * Adds one row per ad that has a non-empty image. The layout becomes visible only when at
     * least one row is added. Closing a row hides it and stores its flag, so an ad with that flag
     * is skipped on the next bind.
     */
    private void bindAdvertisements(AdvertisementsObject adObj) {
        List<JumpableImage> ads = adObj.getAdbertisments();
        if (ads == null || ads.size() == 0) {
            return;
        }

        for (int i = 0, n = ads.size(); i < n; i++) {
            final JumpableImage ad = ads.get(i);
            if (ad == null || ad.img == null || "".equals(ad.img)) {
                continue;
            }

            // The flag concatenates content, img, link and type. For example "A", "x.png", "l" and
            // 2 give "Ax.pngl2", which is compared against the single stored closed-ad string.
            final String adFlag = ad.content + ad.img + ad.link + ad.getType();
            if (adFlag.equals(SelreLorPreference.getInstance(activity).getShopcarPreCloseAd())) {
                continue;
            }

            mAdLayout.setVisibility(View.VISIBLE);
            final RelativeLayout adItemLayout = (RelativeLayout) layoutInflater.inflate(R.layout.product_detail_activity_ad_item, null);
            ImageView adView = (ImageView) adItemLayout.findViewById(R.id.ad);
            ImageView adCloseView = (ImageView) adItemLayout.findViewById(R.id.ad_close);
            Glide.with(this).load(ad.img).into(adView);
            // Tapping the image and tapping the row do the same thing. The ad is tagged with the
            // current page and type "ad", dispatched, and reported by goods type.
            adView.setOnClickListener(new View.OnClickListener() {


                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ad.crrent_page = detailParams.getEagleEyeCrrentPage();
                    ad.crrent_type = "ad";
                    dispatchJumpableImageClickEvent(ad, Statistics.buildAdInfo("详情页", Statistics.AdType.OTHER));
                    // 根据商品类型上报点击事件
                    reportAdClick(ad);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            adCloseView.setOnClickListener(new View.OnClickListener() {


                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    adItemLayout.setVisibility(View.GONE);
                    SelreLorPreference.getInstance(activity).setShopcarPreCloseAd(adFlag);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            adItemLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ad.crrent_page = detailParams.getEagleEyeCrrentPage();
                    ad.crrent_type = "ad";
                    dispatchJumpableImageClickEvent(ad, Statistics.buildAdInfo("详情页", Statistics.AdType.OTHER));
                    // 根据商品类型上报点击事件
                    reportAdClick(ad);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAdLayout.addView(adItemLayout);
        }
    }

    private void reportAdClick(JumpableImage ad) {
        // Nothing is sent before dynamic data. Combination goods report the intent's item id as
        // hashId, and other goods report the dynamic product id.
        if (dynamicBean == null || goodsType == null) {
            return;
        }
        if (goodsType.isCombination()) {
            Statistics.sendEagleEyeEvent("click_ad", "goods_detail", System.currentTimeMillis(), "adId=" + ad.ad_id, "hashId=" + detailParams.getItemId());
        } else {
            Statistics.sendEagleEyeEvent("click_ad", "goods_detail", System.currentTimeMillis(), "adId=" + ad.ad_id, "productId=" + dynamicBean.getProductId());
        }
    }

    /**
     * 隐藏广告区域
     */
    @Override
    public void hideAdLayout() {
        if (mAdLayout != null) {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示广告
     *
     * @param adObj adObj
     */
    @Override
    public void showAdvertisement(AdvertisementsObject adObj) {
        bindAdvertisements(adObj);
    }

    private ProductSoldoutRecomView soldoutRecomView;

    private ListView popListView;

    private LinearLayout metroList1;
    private LinearLayout metroList2;
    private LinearLayout metroList3;

    /**
     * 刷新热卖推荐
     *
     * @param recomHandler data
     */
    @Override
    public void showRecommendations(ProductRecommendHandler recomHandler) {

        // Needs items, the stub, a goods type and a type that is not a promo card. The stub is
        // inflated once, while the adapter and indicator are rebuilt on each call. The sold-out
        // recommendation below is tried with the same list every time.
        if (recomHandler.getList().size() > 0 && mHotProductRecomView != null && goodsType != null && !goodsType.isPromoCard()) {
            if (recomProductView == null) {
                recomProductView = mHotProductRecomView.inflate();
            }

            ViewPager pager = (ViewPager) recomProductView.findViewById(R.id.vp_category_hot_products);
            TextView tvRecommondTitle = (TextView) recomProductView.findViewById(R.id.tvRecommondTitle);
            CircleIndicator indicator = (CircleIndicator) recomProductView.findViewById(R.id.indicator);
            if (!TextUtils.isEmpty(presenter.getRecommendTitle())) {
                tvRecommondTitle.setText(presenter.getRecommendTitle());
            }
            Statistics.trackEvent(this, "详情页你可能还喜欢_模块展现PV");
            Statistics.trackPageEnterWithAbTest("goods_detail_maylike", "", "", "", System.currentTimeMillis(), "", "");
            Statistics.trackEvent("maybelike_view_material_details", null, mContext);

            ArrayList<ActiveDealsEntity> lst = recomHandler.getList();
            ActiveDealsPagerAdapter recomAdapter = new ActiveDealsPagerAdapter(this, lst, goodsType.isGlobal());

            recomAdapter.setStatListener(new ActiveDealsPagerAdapter.ItemClickStatListener() {
                @Override
                public void onItemClicked(ActiveDealsEntity item, String fp) {
                    if (item != null) {
                        String eagleEyeParent = "goods_detail";
                        Statistics.sendEagleEyeEvent("click_product_recommend_buy", eagleEyeParent, System.currentTimeMillis(),
                                "itemId=" + item.item_id + "&combinationId=" + item.combination_id,
                                "pageflag=goods_detail_maylike&itemId=" + productInfo.getItemId() + "&combinationId=" + productInfo.combination_id);
                        Map<String, String> params = StatParams.promoParams(item.item_id, fp, item.name);
                        Statistics.trackSensorsEvent("maybelike_click_material_details", params, mContext);
                    }
                }


            });
            pager.setAdapter(recomAdapter);
            // The indicator appears only for more than six items, so a list of seven or more.
            if (lst.size() > 6) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(pager);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        showSoldoutRecom(recomHandler.getList());

    }
    private DetailVideoController videoController;

    /**
     * 商品推荐视频列表
     *
     * @param data 相关视频列表handler
     */
    @Override
    public void showRecommendVideos(DetailRecommendVideoListHandler data) {
        // Hidden when the list is null or empty.
        if (data.recommendVideoLists != null && data.recommendVideoLists.size() > 0) {
            mDetailRecommendVideoListView.setVisibility(View.VISIBLE);
            mDetailRecommendVideoListView.setRecommendVideoData(data);
        } else {
            mDetailRecommendVideoListView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示售罄推荐
     *
     * @param list 售罄推荐列表
     */
    private void showSoldoutRecom(ArrayList<ActiveDealsEntity> list) {
        // Needs items, sold-out recommendation enabled in the bean, and a visible bottom bar. It
        // reads productInfo for binding and tracking.
        if (list != null && list.size() > 0 && dynamicBean != null && dynamicBean.isRecomSoldout && !bottomLayout.isHidden()) {
            if (soldoutRecomView == null) {
                View view = vsSoldoutRecomView.inflate();
                soldoutRecomView = (ProductSoldoutRecomView) view.findViewById(R.id.soldout_recom);
            }
            ProductDetailSoldoutRecomBean recomBean = new ProductDetailSoldoutRecomBean();

            recomBean.setLabel(dynamicBean.recomSoldoutTitle);
            recomBean.setDealList(list);
            soldoutRecomView.bindData(recomBean, productInfo);
            soldoutRecomView.setVisibility(View.VISIBLE);

            Map<String, String> params = StatParams.soldOutPromoParams(productInfo);
            Statistics.trackEvent("view_material", params, activity);
        }
    }

    @Override
    public void showEmptyCoupon() {
        goodsRulesView.hideCashCoupon();
        goodsRulesView.setTopDiverVisible(View.VISIBLE);
    }

    /**
     * 显示优惠券提示
     *
     * @param cash 优惠券
     */
    @Override
    public void showCoupon(ProductCoupon cash) {
        // A coupon with no description counts as none. The top divider shows only when no coupon
        // row is shown.
        if (cash == null || TextUtils.isEmpty(cash.mDesc)) {
            showEmptyCoupon();
        } else {
            goodsRulesView.setCashCoupon(cash);
            goodsRulesView.setTopDiverVisible(View.GONE);
        }
    }

    @Override
    public void showLikeStatus(ProjectCheckLikeHanlder handler) {
        // Nothing changes without fav info. Logged-out users always see "not favourited", whatever
        // the handler says.
        if (handler == null) return;
        if (mLayTopLayout != null && handler.getResponseProjectCheckLike().getFavInfo() != null) {
            if (!isLogin(activity)) {
                mLayTopLayout.updateFavState(false);
                bannerView.setFavState(false);
            } else {
                mLayTopLayout.updateFavState(handler.isFav);
                bannerView.setFavState(handler.isFav);
            }
        }
    }

    @Override
    public void onFavRemoved() {
        if (mLayTopLayout != null) {
            mLayTopLayout.playFavRemoveAnim();
            bannerView.showUnfavedState();
        }
        ToolsBaseWrapper.getInstance(mContext).play(3);
        AddMyFavouriteHandler.map.put(dynamicBean.getProductId(), false);
    }

    @Override
    public void onFavAdded() {
        if (mLayTopLayout != null) {
            mLayTopLayout.playFavAddAnim();
            bannerView.showFavedState();
        }
        ToolsBaseWrapper.getInstance(mContext).play(2);
        AddMyFavouriteHandler.map.put(dynamicBean.getProductId(), true);
        checkPushAndShowAlertDialog(PushPermissionPopup.productDetail);
    }

    @Override
    public void showJavRoomInfo(final DetailJavRoomInfo javRoomInfo) {
        // Only a room that is live now is shown; otherwise a previously inflated view is hidden.
        // The "ab" cookie value is read once at bind time and appended to the join-live tracking.
        if(vsRelateJavRoomview!=null && javRoomInfo!=null && javRoomInfo.isLiveNow()) {
            if (relateJavRoomView == null) {
                relateJavRoomView = (RelateJavRoomView) vsRelateJavRoomview.inflate().findViewById(R.id.relate_javroom_view);
            }
            final String ab = HttpCookieManager.getCookieMap(activity).get("ab");
            relateJavRoomView.bindData(javRoomInfo);
            relateJavRoomView.setOnJavRoomActionListener(new RelateJavRoomView.JavRoomActionListener(){

                @Override
                public void onLiveLinkClick(String url) {
                    if(!TextUtils.isEmpty(url)) {
                        openJumpUrl(url);
                        Statistics.sendEagleEyeEvent("c_join_live", "goods_detail", System.currentTimeMillis()
                                , "room_id=" + javRoomInfo.getRoomId() + "&uid=" + javRoomInfo.getUid(), detailParams.getEagleEyeBaseCrrentPageAttri() + "&ab=" + ab);
                    }
                }

            });
        }else if(relateJavRoomView != null) {
            relateJavRoomView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity through a weak reference, so a pending delayed message does not keep a
     * closed activity reachable. Messages that arrive after collection are dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ProductDetailsActivity> activity;

        public MessageHandler(WeakReference<ProductDetailsActivity> activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null && activity.get() != null) {
                activity.get().dispatchMessage(msg);
            }
        }
    }

    @Override
    public void showHomeCards(List<HomeCard> list) {
        if (list != null && list.size() > 0) {
            clearMetroLists();
            for (int index = 0; index < list.size(); index++) {
                HomeCard homeCard = list.get(index);
                addMetroCard(homeCard, index);
            }
        }
    }

    /**
     * Empties whichever metro areas have been inflated and hold children.
     */
    private void clearMetroLists() {
        if (metroList1 != null && metroList1.getChildCount() > 0) {
            metroList1.removeAllViews();
        }

        if (metroList2 != null && metroList2.getChildCount() > 0) {
            metroList2.removeAllViews();
        }

        if (metroList3 != null && metroList3.getChildCount() > 0) {
            metroList3.removeAllViews();
        }
    }

    private ProminentPriceHandler prominentPriceHandler;

    @Override
    public void showProminentPrice(ProminentPriceHandler handler, String sku) {
        prominentPriceHandler = handler;
        updateProminentPrice(sku);
    }

    @Override
    public void showStockSize(StockHandler.Size selectedSku) {
        if (selectedSku != null) {
            LogManager.getInstance().logInfo("ProductDetailsActivity","onSkuSelected([size:"+selectedSku.sku+"])  ");
            dynamicBean.currSku = selectedSku;
            /** 根据sku查询角标*/
            updateProminentPrice(dynamicBean.currSku.sku);
        }
    }

    @Override
    public void showSkuDialog(SkuDialogEvent event) {
        if (event != null) {
            if (infoSkuView != null) {
                infoSkuView.setSkuInfo(event.choiceFlag, event.skuName);
            }
            if (event.choiceFlag) {
                if (event.currentSku != null) {
                    applySku(event.currentSku);
                } else {
                    mProductDetailCoreInfoView.setPrices(
                            dynamicBean.getPresalePrice(),
                            dynamicBean.getSelrelorPrice(),
                            dynamicBean.getMarketPrice());
                }

            } else {
                mProductDetailCoreInfoView.setPrices(
                        dynamicBean.getPresalePrice(),
                        dynamicBean.getSelrelorPrice(),
                        dynamicBean.getMarketPrice());
            }
        }
    }

    @Override
    public void showSkuGroups(String skuGroupsString) {
        if (infoSkuView == null) {
            View view = mViewStubSkuChoiceView.inflate();
            infoSkuView = (InfoSkuView) view.findViewById(R.id.detail_infosku_view);
        }
        infoSkuView.setVisibility(View.VISIBLE);
        infoSkuView.setSkuGroupNames(skuGroupsString);
        infoSkuView.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestAddCart(3, "");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void hideSkuView() {
        if (infoSkuView != null) {
            infoSkuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openLoginPage(int requestCode) {
        Router.create("jumeimall://page/login").withRequestCode(requestCode).start(this);
    }

    /**
     * The first entry whose isSame matches the sku wins. The group-buy entry is shown whenever the
     * handler has one, matched or not. No handler or no match clears the prominent price in both
     * the banner and the core info view.
     */
    private void updateProminentPrice(String sku) {
        LogManager.getInstance().logInfo("dev_tag","sku = "+sku);
        boolean isFind = false;
        ProminentPrice data = null;
        if (prominentPriceHandler != null) {
            List<ProminentPrice> list = prominentPriceHandler.prominentPrices;
            if (list != null) {
                for (ProminentPrice prominentPrice : list) {
                    if (prominentPrice.isSame(sku)) {
                        isFind = true;
                        data = prominentPrice;
                        break;
                    }
                }
            }

            if (prominentPriceHandler.coutuanEnter != null) {
                bannerView.showCoutuanEnter(prominentPriceHandler.coutuanEnter, dynamicBean.getItemId());
            }
        }

        if (isFind) {
            if (bannerView != null) {
                bannerView.showProminentPrice(data);
            }
            if (mProductDetailCoreInfoView != null) {
                String prPrice = data != null ? data.getProminentPrice() : "";
                mProductDetailCoreInfoView.setProminentPrice(prPrice);
            }
        } else {
            if (bannerView != null) {
                bannerView.showProminentPrice((ProminentPrice) null);
            }
            if (mProductDetailCoreInfoView != null) {
                mProductDetailCoreInfoView.setProminentPrice("");
            }
        }
    }

    /**
     * Maps detail positions to stubs: "title" to list 1, "additional" to list 2 and "sku" to list
     * 3, each inflated on first use. Any other position returns null, and the card is dropped. For
     * "additional", each call made while no SKU row exists appends an 8dp grey divider.
     */
    private LinearLayout getMetroList(final String detailPos) {
        LinearLayout mLlMetroList = null;

        if ("title".equals(detailPos)) {
            if (metroList1 == null) {
                View view = vsMetroListPos1.inflate();
                mLlMetroList = (LinearLayout) view.findViewById(R.id.ll_metro_list_1);
                metroList1 = mLlMetroList;
            } else {
                mLlMetroList = metroList1;
            }
        } else if ("additional".equals(detailPos)) {
            if (metroList2 == null) {
                View view = vsMetroListPos2.inflate();
                mLlMetroList = (LinearLayout) view.findViewById(R.id.ll_metro_list_2);
                metroList2 = mLlMetroList;
            } else {
                mLlMetroList = metroList2;
            }
            if (infoSkuView == null) {
                addDividerView(metroList2);
            }
        } else if ("sku".equals(detailPos)) {
            if (metroList3 == null) {
                View view = vsMetroListPos3.inflate();
                mLlMetroList = (LinearLayout) view.findViewById(R.id.ll_metro_list_3);
                metroList3 = mLlMetroList;
            } else {
                mLlMetroList = metroList3;
            }

        }
        return mLlMetroList;
    }

    private void addDividerView(LinearLayout metroRootView) {
        View view = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(8f));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        metroRootView.addView(view);
    }

    /**
     * Cards are inserted at index 0, so later cards sit above earlier ones in the same area: cards
     * A then B, both for "title", end up in the order B, A. The index passed to bindCard is the
     * card's place in the whole list.
     */
    private void addMetroCard(HomeCard homeCard, int index) {
        if (homeCard == null) {
            return;
        }
        final String detailPos = homeCard.getDetailPos();
        LinearLayout posMetroView = getMetroList(detailPos);

        if (homeCard != null && posMetroView != null) {
            SetMetroCardView metroCardView = new SetMetroCardView(activity);
            metroCardView.setStatisticsListener(new SetMetroCardView.StatisticsListener() {
                @Override
                public void onCardViewed(String cardId) {
                    HashMap<String, String> params = StatParams.cardParams(dynamicBean.getItemId(), dynamicBean.getType(), cardId);
                    Statistics.trackEvent("view_detail_metro", params, activity);
                }

                @Override
                public void onMaterialClicked(String materialId, String materialUrl) {
                    HashMap<String, String> params = StatParams.positionParams(materialId, detailPos, materialUrl);
                    Statistics.trackSensorsEvent("click_detail_metro", params, activity);

                }
            });
            metroCardView.bindCard(homeCard, "" + index);
            posMetroView.addView(metroCardView, 0);
        }
    }

    @Override
    public void hideEmpty() {
        // Reverses showEmptyContent, touching only views that are not already visible, and then
        // hides the empty layout.
        if (mScrollViewContainer != null && mScrollViewContainer.getVisibility() != View.VISIBLE) {
            // 显示主布局
            mScrollViewContainer.setVisibility(View.VISIBLE);
        }

        if (mScrollTipsLayout != null && mScrollTipsLayout.getVisibility() != View.VISIBLE) {
            mScrollTipsLayout.setVisibility(View.VISIBLE);
        }
        if (topTabHoverBar != null && topTabHoverBar.getVisibility() != View.VISIBLE) {
            topTabHoverBar.setVisibility(View.VISIBLE);
        }
        if (mTabContentLayout != null && mTabContentLayout.getVisibility() != View.VISIBLE) {
            mTabContentLayout.setVisibility(View.VISIBLE);
        }
        hideEmptyLayout();
    }


    @Override
    protected void onClickListener(int id) {
        if (id == R.id.left_bt) {
            handleBackClick();
        } else if (id == R.id.share) {
            showShareDialog();
        } else if (id == R.id.my_favourite_layout) {
            onFavClick(true);
        } else if (id == R.id.scan_btn) {
            reportFootprintClick();
        } else if (id == R.id.scrolltop_btn) {
            scrollToTop();
        }
    }

    /**
     * On tab 1, a showing banner video is stopped and the screen closes. On other tabs it returns
     * to tab 1 instead.
     */
    private void handleBackClick() {

        if (mLayTopLayout.getCurrentTabType() == 1) {
            if (videoController != null && videoController.isShowing()) {
                videoController.stop();
            }
            finish();
        } else {
            showContentTab();
        }
    }

    private Share share;

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {

        // Needs productInfo, and shows a toast otherwise. It also needs goodsType, and returns
        // silently without it.
        if (productInfo == null) {
            showToastMsg("没有商品分享");
            return;
        }
        if (goodsType == null) {
            return;
        }
        // Merges the dynamic share entries into the product's list. Each dynamic entry is added
        // unless a product entry with the same non-empty platform exists: product {A, B} and
        // dynamic {B, C} give {A, B, C}. A product with no list takes the dynamic list as it is.
        if (dynamicBean.shareInfoList != null && dynamicBean.shareInfoList.size() > 0) {
            if (productInfo.getShareInfo() != null) {
                for (ShareInfo dynamicitem : dynamicBean.shareInfoList) {
                    boolean contains = false;
                    for (ShareInfo shareitem : productInfo.getShareInfo()) {
                        if (TextUtils.isEmpty(shareitem.share_platform))
                            continue;
                        if (shareitem.share_platform.equals(dynamicitem.share_platform)) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains)
                        productInfo.getShareInfo().add(dynamicitem);
                }
            } else {
                productInfo.setShareInfo(dynamicBean.shareInfoList);
            }
        }
        // Only one share panel at a time: any previous one is dismissed first.
        if (share != null)
            share.dismiss();

        // The panel is built only while the container is attached to a window. The share animation
        // stop and the tracking below run either way.
        if (mScrollViewContainer != null && mScrollViewContainer.getWindowToken() != null) {

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.product = new ShareInfo.Product();
            shareInfo.product.redPrice = dynamicBean.getSelrelorPrice();
            shareInfo.product.grayPrice = dynamicBean.getMarketPrice();

            if (productInfo.getProductProperties() != null) {
                if (productInfo.getProductProperties().size() > 0)
                    shareInfo.product.propertyValue = productInfo.getProductProperties().get(0).value;
            }

            shareInfo.share_image_url_set = productInfo.getImage();
            shareInfo.share_link = productInfo.getProductUrl();
            shareInfo.setShareInfo(productInfo.getShareInfo());
            shareInfo.share_title = this.productInfo.getProductShortName();
            shareInfo.share_middle_title = this.productInfo.getProductMiddleName();
            shareInfo.share_text = this.productInfo.getProductName();
            shareInfo.product.itemId = this.productInfo.getItemId();
            shareInfo.product.type = goodsType.getTypeText();
            String redPrice;
            // The price prefix is added only for a non-empty price that does not contain "-1".
            // "99" gets the prefix; "-1" or an empty price gets none.
            if (!TextUtils.isEmpty(shareInfo.product.redPrice) && !shareInfo.product.redPrice.contains("-1")) {
                redPrice = "仅售" + shareInfo.product.redPrice + "元，";
            } else {
                redPrice = "";
            }
            String qqShare = redPrice + "刚在 @示例商城 看到这款超值商品：" + shareInfo.share_title + "\n" + shareInfo.share_link + " ";
            shareInfo.share_string = qqShare;
            shareInfo.material_page = "product_detail";
            shareInfo.material_position = this.productInfo.getItemId();
            // Item clicks notify the user-center pipe with the item id and return false.
            share = new Share(this, shareInfo, new Share.ShareItemClickListener() {
                @Override
                public boolean onItemClick(ShareInfo shareInfo) {


                    PipeManager.get(UCPipe.class).shareCallback("product", productInfo.getItemId());
                    return false;
                }

            });
            // Sends share status 1 on completion and 0 on failure.
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    share.onSAStatusData(1);
                }

                @Override
                public void shareFail(ShareResultDetail shareResultDetail) {
                    share.onSAStatusData(0);
                }
            });
            share.showAtLocation(mScrollViewContainer);
        }
        mLayTopLayout.stopShareAnim();
        Statistics.trackEventWithParams(activity, "详情页", "产品分享", "商品类型", goodsType.getTypeName());
    }

    private void onFavClick(boolean isTopLayout) {
        // Logged-out users go to login with REQUEST_LOGIN, after which onActivityResult can only
        // add, never remove. Logged-in taps are ignored while the top bar's fav click is locked or
        // the banner shows its fav text. The current state is read from whichever widget was
        // tapped.
        if (isLogin(activity)) {
            if (dynamicBean.getProductId() != null && !mLayTopLayout.isFavClickLocked() && !bannerView.isFavTextShown()) {
                if (isTopLayout) {
                    if (mLayTopLayout.isFav()) {
                        presenter.cancelFav();
                    } else {
                        presenter.addFav();
                    }
                } else {
                    if (bannerView.isFav()) {
                        presenter.cancelFav();
                    } else {
                        presenter.addFav();
                    }
                }
            }
        } else {
            gotoLogin(REQUEST_LOGIN);
        }
    }

    private void reportFootprintClick() {
        // Only records the footprint click, per goods type.
        if (goodsType != null) {
            Statistics.trackEventWithParams(activity, "详情页", "我的足迹按钮点击量", "商品类型", goodsType.getTypeName());
        }
    }

    private void scrollToTop() {
        if (goodsType != null) {
            Statistics.trackEventWithParams(activity, "详情页", "返回顶部按钮点击量", "详情页类型", goodsType.getTypeName());
        }
        // Scrolls whichever half is active back to its top and hides the button.
        if (!mFirstScrollView.isHidden()) {
            mFirstScrollView.smoothScrollTo(0, 0);
        } else if (!mSecondScrollView.isHidden()) {
            mSecondScrollView.smoothScrollTo(0, 0);
        }
        mScrollTopLayout.setVisibility(View.GONE);
    }

    private void gotoLogin(int requestCode) {
        // Marks the presenter as having gone to login; onActivityResult clears the mark. The login
        // page is asked to show its guide dialog.
        presenter.setToLoginActivity(true);
        Bundle args = new Bundle();
        args.putBoolean("showGuideDialog", true);
        Router.create("jumeimall://page/login").withExtras(args).withRequestCode(requestCode).start(this);
    }

    private void gotoShoppingCart() {
        // Sets the cart as the default main tab. If the main activity is open, the cart opens as
        // its own page over this one. Otherwise the cart route opens and this screen finishes.
        TabItemClickHandler.defaultTabType = "cart";
        if (goodsType != null) {
            Statistics.trackEventWithParams(activity, "详情页", "购物车点击次数", "详情页类型", goodsType.getTypeName());
        }

        if (com.jm.android.selrelor.baselib.tools.ActivityStack.isActivityOpen(com.jm.android.selrelor.home.activity.AppMainActivity.class)) {
            Router.create("jumeimall://page/shopping-cart-activity")
                    .withAnimation(android.R.anim.fade_in, android.R.anim.fade_out).start(this);
        } else {
            Router.create("jumeimall://page/shopping-cart")
                    .withAnimation(android.R.anim.fade_in, android.R.anim.fade_out).start(this);
            finish();
        }
    }

    /**
     * Set by setModelId from the launch extras.
     */
    private int modelId = 0;

    @Override
    public int setModelId() {
        // Brand-discount launches get 2, and otherwise hash_id gives 0 and product_id gives 1. Any
        // other or empty type keeps the previous value.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("is_brand_discount")) {
                modelId = 2;
            } else {

                String type = detailParams.getType();
                if (!TextUtils.isEmpty(type)) {
                    if ("hash_id".equals(type)) {
                        this.modelId = 0;
                    } else if ("product_id".equals(type)) {
                        this.modelId = 1;
                    }
                }
            }
        }
        return R.id.index;
    }

    /**
     * Called from every onResume, so each return to the screen counts as a page view. A list eye
     * event takes precedence for the page-enter event. PV events are then split by combination or
     * product type, and none are sent while goodsType is null.
     */
    private void reportPageView() {

        if (detailParams.getListEyeEvent() != null) {
            Statistics.trackPageEnterWithAbTest("goods_detail", detailParams.getListEyeEvent().fp, detailParams.getEagleEyeFromType(),
                    detailParams.getEagleEyeFromId(), System.currentTimeMillis(), detailParams.getEagleEyeCrrentPageAttri(),
                    detailParams.getListEyeEvent().fpa);
            LogManager.getInstance().logInfo("", "===========================================================================--");
            LogManager.getInstance().logInfo("", "ProductDetailsActivity --> fp = " + detailParams.getListEyeEvent().fp + "      eagleEyeFromType = " + detailParams.getEagleEyeFromType()
                    + "      eagleEyeFromId = " + detailParams.getEagleEyeFromId() + "      eagleEyeCrrentPageAttri = " + detailParams.getEagleEyeCrrentPageAttri() + "      listEyeEvent.fpa = " + detailParams.getListEyeEvent().fpa);
            LogManager.getInstance().logInfo("", "===========================================================================--");
        } else {
            Statistics.trackPageEnterWithAbTest(detailParams.getEagleEyeCrrentPage(), detailParams.getEagleEyeFromPage(), detailParams.getEagleEyeFromType()
                    , detailParams.getEagleEyeFromId(), System.currentTimeMillis(), detailParams.getEagleEyeCrrentPageAttri(), detailParams.getEagleEyeFromPageAttri());
        }
        Statistics.trackEvent(this, "PV_详情页总");
        if (goodsType != null) {
            if (goodsType.isCombination()) {
                Statistics.trackEvent(this, "PV_组合商品详情页");
                Statistics.trackEventWithParams(this, "详情页", "详情页总PV", "组合商品详情页来源", String.valueOf(detailParams.getSourceType()));
                Statistics.trackEvent(this, "详情页", "组合商品详情页来源");
            } else if (detailParams.getProductType() != null) {
                Statistics.trackEvent(this, "PV_" + detailParams.getProductType().getTypeName());
            }
        }
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public String getPageName() {
        return "goods_detail";
    }


    /**
     * Fades the overlay out over 200ms and marks it gone when the animation ends. An overlay that
     * is already gone is left alone. The animation is loaded once and reused.
     */
    private void hideMengView() {
        if (mengView.getVisibility() != View.GONE) {
            if (mengAnimation == null) {
                mengAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
            }
            mengAnimation.setDuration(200);
            mengAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mengView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mengView.startAnimation(mengAnimation);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        hideMengView();

        // lifecycleEvent becomes onResume before the close-others event is posted. onEvent
        // therefore never finishes this instance for its own event, but other detail pages that
        // are paused or stopped do finish.
        this.lifecycleEvent = "onResume";
        if (!DeviceTypeUtils.isPad(this)) {
            EventBus.getDefault().post(new ActionKey(101, 200));
        }
        drawShopCarNum();
        MobclickAgent.onResume(this);

        reportPageView();
        ServerUrls.isDetailPageVisible = true;

        // The video controller is told about resume only when the banner is on its video page and
        // tab 1 is showing.
        if (videoController != null && (bannerView != null) && bannerView.isVideoPage() && mLayTopLayout.getCurrentTabType() == 1) {
            postActivityEvent(new ActivityConfig());
        }

        // isFirstResume flips on each resume. onStart resets it to false, so a resume right after
        // a start takes the second branch, re-shows the sale short name and sets it to true.
        if(isFirstResume) {
            isFirstResume = false;
        }else if(!isFirstResume){
            if (productInfoHandler != null && !TextUtils.isEmpty(productInfoHandler.saleShortName)) {
                bannerView.showSaleShortName(productInfoHandler.saleShortName);
            }
            isFirstResume = true;
        }
        if(shortVideoView != null){
            shortVideoView.show();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The base onCreate runs before the anti-hijack watcher starts and before the registration
        // and resets below.
        super.onCreate(arg0);
        AntiHijackManager.getInstance().start();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An add-to-cart or wish-add still marked in progress is reset, so hideProgressIfIdle on
        // this page does not wait on it.
        if (AddCartLogic.getInstance() != null) {
            if (AddCartLogic.getInstance().isAdding()) {
                AddCartLogic.getInstance().resetAdding();
            }
        }
        if (WishAdder.getInstance() != null) {
            if (WishAdder.getInstance().isAdding()) {
                WishAdder.getInstance().resetAdding();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the watcher, release the detail view and presenters, let the base
        // class run, then detach listeners and clear views. presenter.setExit(true) makes
        // isActivityResultOk false for any result that arrives later.
        AntiHijackManager.getInstance().stop();
        if (detailFirstView != null) {
            detailFirstView.release();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (counter != null) {
            counter.onDestroy();
        }
        super.onDestroy();
        lifecycleEvent = "onDestroy";
        ActivityResultListenerMgr.clearAllListener();
        if (newCommentView != null) {
            newCommentView.unregisterReceiver2();
        }
        if (commentListView != null) {
            commentListView.releaseAdapter();
        }
        if (mScrollViewContainer != null) {
            mScrollViewContainer.onDestroy();
            mScrollViewContainer = null;
        }
        if (detailFirstView != null) {
            detailFirstView.removeAllViews();
            detailFirstView = null;
        }
        if (mTabContentLayout != null) {
            mTabContentLayout.removeAllViews();
            mTabContentLayout = null;
        }
        if (detailAndPraiseLayout != null) {
            detailAndPraiseLayout.removeAllViews();
            detailAndPraiseLayout = null;
        }
        presenter.setExit(true);

        // An existing video controller gets a final ActivityConfig event.
        if (videoController != null) {
            postActivityEvent(new ActivityConfig());
        }
        mProductDetailCoreInfoView.stopCountdown();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BroadcastHelper.getInstance().unregister(this, this);
        if (commentListView != null) {
            commentListView.releaseAdapter();
        }
        AddCartManager.getChecker().check(this).removeReference();

        if (shortVideoView != null) {
            shortVideoView.dismiss();
        }
        if (bottomLayout != null) {
            bottomLayout.cancelCountDown();
        }
    }

    @Override
    protected void onPause() {
        // Clears the shared visible flag and hides the floating video. The video controller is
        // notified only on the video page of tab 1.
        super.onPause();
        lifecycleEvent = "onPause";
        MobclickAgent.onPause(this);
        if (ServerUrls.isDetailPageVisible) {
            ServerUrls.isDetailPageVisible = false;
        }

        if (videoController != null && (bannerView != null) && bannerView.isVideoPage() && mLayTopLayout.getCurrentTabType() == 1) {
            postActivityEvent(new ActivityConfig());
        }
        if(shortVideoView != null){
            shortVideoView.hide();
        }
    }

    @Override
    protected void onStop() {
        // Clears the visible flag again and always notifies an existing video controller.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
        lifecycleEvent = "onStop";
        if (ServerUrls.isDetailPageVisible) {
            ServerUrls.isDetailPageVisible = false;
        }
        if (videoController != null) {
            postActivityEvent(new ActivityConfig());
        }
    }

    @Override
    protected void onStart() {
        // Forces portrait on each start, notifies an existing video controller and resets
        // isFirstResume for the onResume that follows.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        lifecycleEvent = "onStart";
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (videoController != null) {
            postActivityEvent(new ActivityConfig());
        }
        isFirstResume = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Name of the last lifecycle callback. onEvent reads it to tell a paused or stopped page.
     */
    private String lifecycleEvent = "";
    private SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener scrollListener;
    /**
     * Created at construction with a weak reference to this instance.
     */
    private MessageHandler msgHandler = new MessageHandler(new WeakReference<ProductDetailsActivity>(this));
    private Animation mengAnimation;

    /**
     * Path 101 with action 200 is what onResume posts. A receiver that is not finishing and was
     * last paused or stopped finishes.
     */
    @Subscribe
    public void onEvent(ActionKey event) {
        Log.i("ProductDetailsActivity", "onEvent: lifecycle " + lifecycleEvent);
        switch (event.getPath()) {
            case 101:
                if (!isFinishing() && event.getAction() == 200
                        && (lifecycleEvent.contains("onStop") || lifecycleEvent.contains("onPause"))) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择了sku之后刷新界面
     *
     * @param currentSku
     */
    public void applySku(StockHandler.Size currentSku) {
        // Ignored for a null SKU, an empty SKU code, or while an add-to-cart request is running.
        // Otherwise prices, coupon, rules and the prominent price follow the SKU. The bottom bar's
        // origin price follows it only in video-buy mode ("1").
        if (currentSku == null || presenter.isAddCartRequesting() || TextUtils.isEmpty(currentSku.sku)) {
            return;
        }
        mProductDetailCoreInfoView.setPrices(currentSku.presalePrice, currentSku.selrelorPrice, currentSku.marketPrice); // 金额
        presenter.requestCoupon(currentSku.sku);
        goodsRulesView.updateSkuRules(dynamicBean, currentSku);
        updateProminentPrice(currentSku.sku);
        if (!TextUtils.isEmpty(this.dynamicBean.bottomVideoBuyBean.isVideoBuy)&& this.dynamicBean.bottomVideoBuyBean.isVideoBuy.equals("1")) {
            if (bottomLayout != null) {
                bottomLayout.setOriginPrice(currentSku.selrelorPrice);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        boolean isHandled = true;
        // Back key, first press only. An open coupon dialog swallows it, and any floating video is
        // dismissed. An expanded sold-out view collapses, and the event then falls through to the
        // default handling below. On tab 1, a full-screen video may consume it; on other tabs it
        // returns to tab 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(mProductDetailCoreInfoView.isCouponDialogShowing()) {
                return isHandled;
            }
            if (shortVideoView != null) {
                shortVideoView.dismiss();
            }
            if (soldoutRecomView != null && soldoutRecomView.isExpanded()) {
                soldoutRecomView.collapse();
            } else if (mLayTopLayout.getCurrentTabType() == 1) {
                // 如果全屏视频，不处理返回键
                boolean isFullScreen = false;

                if (videoController != null) {
                    isFullScreen = videoController.isFullScreen();
                }

                if (isFullScreen) {
                    boolean onBackPressed = videoController.onBackPressed();
                    if (onBackPressed) {
                        return isHandled;
                    }
                }
                return super.onKeyDown(keyCode, event);
            } else {
                showContentTab();
                return isHandled;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Login request codes. onActivityResult resumes the interrupted action for each.
     */
    private final static int REQUEST_LOGIN = 1000; // 收藏时的登录，成功后收藏
    private final static int REQUEST_SHOP_LOGIN = 1001; // 收藏商家
    private final static int REQUEST_QA_LOGIN = 1002; // 问答
    private final static int REQUEST_SHOP_FAV_LOGIN = 1003; // 取消收藏商家

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shared result listeners see the result first. On a good result, the pending action runs:
        // add favourite, follow shop, open the Q&A ask page, or unfollow shop. Presenter flags are
        // cleared and the banner is told about every result, whatever the code.
        ActivityResultListenerMgr.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (isActivityResultOk(resultCode)) {
                    presenter.addFav();
                }
                break;
            case REQUEST_SHOP_LOGIN:
                if (isActivityResultOk(resultCode)) {
                    presenter.favStore(1);
                }
                break;

            case REQUEST_QA_LOGIN:
                if (isActivityResultOk(resultCode)) {
                    presenter.openQaAsk(true);
                }
                break;

            case REQUEST_SHOP_FAV_LOGIN:
                if (isActivityResultOk(resultCode)) {
                    presenter.favStore(0);
                }
                break;


            default:
                break;
        }
        presenter.setToLoginActivity(false);
        presenter.setInterruptActivityResult(false);

        bannerView.onActivityResultHandled(requestCode, resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isActivityResultOk(int resultCode) {
        // A result is good when it is RESULT_OK or the code 1001, and the presenter has not
        // exited.
        return (resultCode == RESULT_OK || resultCode == 1001) && !presenter.isExited();
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        // Danmu overlays are hosted in the window's content frame.
        return (FrameLayout) findViewById(android.R.id.content);
    }

    private boolean isFirstResume = false;//保证onResume和onStart两个方法只执行一个

    @Override
    public int getPageType() {
        return 65285;
    }

    @Override
    public int getMarginTop() {
        return UiUtils.dpToPx(105f);
    }
    @Override
    public void drawShopCarNum() {
        // The cart count is read on the calling thread and applied on the UI thread.
        final int num = com.jm.android.selrelor.baselib.util.CommonUtils2.getShopCartNum((Context) this);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                bottomLayout.setShopcarNumber(num);
            }
        });
    }
    @Override
    public void showItemCount(final int quality) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                bottomLayout.setShopcarNumber(quality);
            }
        });
    }

    @Override
    public void showQstAnswers(QstAnswerListHandler data) {
        // Opening and closing the block route to the presenter's list and ask pages. The first
        // question id is kept for reportMyQuestionView.
        qstAnswerView.setDetailClickListener(new ViewCallback() {
            @Override
            public void onShow() {
                presenter.openQaList();
            }

            @Override
            public void onHide() {
                presenter.openQaAsk(false);
            }
        });
        qstAnswerView.bindData(data);
        if (data != null && data.qaItemDataList != null && data.qaItemDataList.size() > 0) {
            questionId = data.qaItemDataList.get(0).questionId;
        }
    }

    @Override
    public void showSmallComments(SmallCommentHandler commentHandler, boolean isShowComment, int limitCount) {
        // Short comments need the flag and a non-empty list. The view is inflated and registers
        // its receiver once; onDestroy unregisters it. Tag taps go to tab 3 with that tag, and the
        // "all" row uses a new TabClickListener. Tab visibility is set on every call, even with no
        // comments.
        if (isShowComment && commentHandler.comments != null && commentHandler.comments.size() > 0) {

            if (newCommentView == null) {
                View inflateComment = vsNewShortCommentList.inflate();
                newCommentView = (ProductDetailNewCommentView) inflateComment.findViewById(R.id.new_short_comment_list);
                newCommentView.registerReceiver2();
            }
            newCommentView.setSaParams(dynamicBean.getItemId(), dynamicBean.getType());
            newCommentView.setListener(new ProductDetailNewCommentView.CommentActionListener() {

                @Override
                public void onTagClick(CommentTagSelection tag) {
                    currentTab = 3;
                    showCommentList(tag);
                }
            });
            newCommentView.setComments(commentHandler, limitCount, dynamicBean.showKoubeiCate);
            newCommentView.setAllClickListener(new TabClickListener());
        }
        mLayTopLayout.setNewCommentTabVisible(isShowComment, dynamicBean.showCommentTabDot);
    }

    @Override
    public void showDeliveryMethods(List<DeliveryMethod> deliveryList, DeliveryMethodLabel selectedItem) {
        goodsRulesView.setDeliveryMethods(deliveryList, selectedItem);
    }

    @Override
    public void hideDeliveryList() {
        goodsRulesView.hideDeliveryList();
    }

    private boolean isFirstGuideShown() {
        boolean flag = false;
        // Returns true once per change of the value-of-goods flag, and only for tax-described
        // goods whose flag is not "2". With "" stored and "1" now, the counter resets, the guide
        // shows and 1 is stored; the next visit with "1" shows nothing. The current flag is stored
        // even when it is "2".
        if (mProductDetailCoreInfoView != null && dynamicBean.isTaxDesc) {
            SettingManager pref = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
            if (!"2".equals(dynamicBean.getIsShowValueOfGoods())) {
                String lastValueOfGoods = pref.getString("is_value_of_goods", "");
                if (!lastValueOfGoods.equals(dynamicBean.getIsShowValueOfGoods())) {
                    pref.putInt("first_enter_global", 0);
                }
                if (pref.getInt("first_enter_global", 0) == 0) {
                    pref.putInt("first_enter_global", 1);
                    flag = true;
                }
            }
            pref.putString("is_value_of_goods", dynamicBean.getIsShowValueOfGoods());
        }
        return flag;
    }

    private void postActivityEvent(ActivityConfig event) {
        // The event is tagged with the method name at index 3 of the current thread's stack trace.
        // Which frame sits there depends on call depth, so adding a wrapper around this call
        // changes the recorded name.
        String name = Thread.currentThread().getStackTrace()[3].getMethodName();
        JavLogger.debug("ProductDetailsActivity", String.format("postEvent, eventName=%s", name));
        event.name = name;
        event.activity = this;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration to an existing video controller. On tablets it also resizes
        // the banner and refreshes both comment views.
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            ActivityConfig activityEvent = new ActivityConfig();
            activityEvent.configuration = newConfig;
            postActivityEvent(activityEvent);
        }
        if (DeviceTypeUtils.isPad(this)) {
            bannerView.setWidthAndHeight(this);
            if (newCommentView != null) {
                newCommentView.refreshComments();
            }
            if (commentListView != null && commentListView.getAdapter() != null) {
                commentListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showBanners(List<BannerPicture> picturesList, Bundle bundle) {

        // The video controller is created once, the first time the presenter reports a video as
        // the first picture. Banners with only pictures never get one, so the video checks
        // elsewhere stay off.
        if (presenter.isFirstPictureVideo()) {
            if (videoController == null) {
                videoController = new DetailVideoController(this);
            }
            bannerView.setVideoController(videoController);
        }
        bannerView.setPicturesWithExtra(picturesList,bundle);
    }

    private void setScrollSwitch(boolean isScroll) {
        // Does nothing before the container and presenter exist. A simple product keeps container
        // scrolling off whatever the caller asks.
        if (!(mScrollViewContainer != null && presenter != null)) return;
        boolean b = presenter.isSimple();
        if (b) {
            mScrollViewContainer.setScrollSwitch(false);// 如果配置了不支持滚动
        }
        else {
            mScrollViewContainer.setScrollSwitch(isScroll);
        }
    }

    private void setTopLayoutEnabled(boolean isEnabled) {
        // Same rule for the tabs: a simple product keeps them off whatever the caller asks.
        if (!(mLayTopLayout != null && presenter != null  )) return;
        boolean b = presenter.isSimple();
        if (b) {
            mLayTopLayout.setTabsEnabled(false);
        } else {
            mLayTopLayout.setTabsEnabled(isEnabled);
        }
    }

    @Override
    public void showNotices(List<NoticeInfo> list) {
        // The notice board is inflated on the first non-empty list. An empty list hides it if it
        // already exists.
        if (list != null && list.size() > 0) {
            if (noticeBoardView == null) {
                View view = vsNoticeBoard.inflate();
                noticeBoardView = (DetailNoticeBoardView) view.findViewById(R.id.notice_board);
            }
            noticeBoardView.setNotices(list);
            noticeBoardView.setVisibility(View.VISIBLE);
        } else {
            if (noticeBoardView != null) {
                noticeBoardView.setVisibility(View.GONE);
            }
        }
    }
}
