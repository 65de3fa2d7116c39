/*
 * Shows a product detail page for an item that can be bought by joining a group, bought alone,
 * added to a wish list or shared. The launching Intent supplies the item id, type, tid and
 * tracking extras. A static product request runs first, and its success callback starts a dynamic
 * status request. Network callbacks post numbered messages to uiHandler, which renders the results
 * on the main looper and drops them once the activity is gone. Two stacked scroll views show the
 * product summary and the long detail page. SKU choice lives in selectedSku, sizeList and the
 * SkuEvent fields, and every purchase path checks login and refund support first.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.adapter.ProductPopAdapter;
import com.jm.android.selrelor.adapter.ProductRuleAdapter;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.coutuan.presenter.CoutuanPresenter;
import com.jm.android.selrelor.detail.coutuan.view.CoutuanView;
import com.jm.android.selrelor.detail.coutuan.view.dialog.SkuDetailDialogFactory;
import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.data.ActivityConfig;
import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;
import com.jm.android.selrelor.detail.product.data.SkuEvent;
import com.jm.android.selrelor.detail.product.listener.AddressListenerAdapter;
import com.jm.android.selrelor.detail.product.model.DetailVideoController;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.product.views.DetailAddressView;
import com.jm.android.selrelor.detail.product.views.DetailNoticeBoardView;
import com.jm.android.selrelor.detail.product.views.ProductDetailPropertiesView;
import com.jm.android.selrelor.detail.product.views.ShadowDetailView;
import com.jm.android.selrelor.detail.product.views.UnSupportRefundDialog;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.detail.views.bannerview.BannerEventListener;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.detail.views.bannerview.BannerView;
import com.jm.android.selrelor.detail.views.bannerview.ProminentPrice;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.handler.entity.RecommendGroupBean;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.ProductDetailView;
import com.jm.android.selrelor.views.BottomGroupView;
import com.jm.android.selrelor.views.CoutuanCommentView;
import com.jm.android.selrelor.views.CombinationPriceDialog;
import com.jm.android.selrelor.views.DetailDialog;
import com.jm.android.selrelor.views.GroupPriceView;
import com.jm.android.selrelor.views.GroupRecommendViewList;
import com.jm.android.selrelor.views.GroupResultDialog;
import com.jm.android.selrelor.views.GroupShopInfoView;
import com.jm.android.selrelor.views.GroupTabHoverLayout;
import com.jm.android.selrelor.views.ProductDetailExplainItemView;
import com.jm.android.selrelor.views.ProductPriceDetailDialog;
import com.jm.android.selrelor.views.ProductPriceView;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.jm.android.selrelor.widget.CircularBackgroundSpan;
import com.jm.android.selrelor.widget.CoutuanRecommendList;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class GroupDetailActivity extends SelreLorBaseActivity implements CoutuanView {
    /**
     * Every view bound below is filled by ButterKnife.bind, which runs in onCreate and again in
     * initPages. Each id must exist in the layout returned by setLayoutId, or binding fails when
     * the page opens.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    /**
     * The hover tab that stands in for the top bar while the second scroll view shows the detail
     * page. The scroll listeners show and hide it. The separate viewTopTabHoverLayout below is
     * only made visible by initTabHover.
     */
    @BindView(R.id.top_tab_hover)
    GroupTabHoverLayout topTabHoverLayout;
    @BindView(R.id.v_bottom_diver)
    View lineGroupProcess;
    @BindView(R.id.coutuan_comment_view)
    CoutuanCommentView commentView;
    @BindView(R.id.title_share)
    TextView titleShare;
    @BindView(R.id.scroll_tips)
    TextView mScrollTips;
    @BindView(R.id.group_recommend_list)
    GroupRecommendViewList groupRecommendList;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.group_buy_bottom_layout)
    BottomGroupView groupBuyBottomLayout;
    @BindView(R.id.img_layout)
    FrameLayout imgLayout;
    @BindView(R.id.buy_alone_goodsicon)
    CompactImageView buyAloneGoodsIcon;
    @BindView(R.id.ll_tab_content)
    LinearLayout llTabContent;
    @BindView(R.id.group_price)
    GroupPriceView groupPrice;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.conpon_view)
    TextView conponView;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.coutuan_guide)
    ShadowDetailView shadowView;
    @BindView(R.id.coutuan_recommend_layout)
    CoutuanRecommendList coutuanRecommendLayout;
    @BindView(R.id.pop_listview)
    ListView popListView;
    @BindView(R.id.reduce_view)
    LinearLayout reduce_view;
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.ll_lookfor_rule)
    LinearLayout ll_lookfor_rule;
    @BindView(R.id.iv_click_flag)
    ImageView iv_click_flag;
    @BindView(R.id.lay_top)
    LinearLayout mLayTopLayout;
    @BindView(R.id.scrolltop_btn)
    ImageButton mScrollTopLayout;
    @BindView(R.id.scroll_tips_layout)
    RelativeLayout scrollTipsLayout;
    @BindView(R.id.scroll_icon)
    TextView mScrollIcon;
    /**
     * The first scroll view holds the product summary and the second holds the detail content.
     * Their hidden flags decide which of the two scroll listeners reacts, so both flags must stay
     * in step with what the container shows.
     */
    @BindView(R.id.first_scrollview)
    SelreLorScrollView mFirstScrollView;
    @BindView(R.id.second_scrollview)
    SelreLorScrollView mSecondScrollView;
    @BindView(R.id.sv_product_detail)
    SelreLorScrollViewContainer mScrollViewContainer;
    @BindView(R.id.top_tab_hover_bar)
    GroupTabHoverLayout viewTopTabHoverLayout;
    /**
     * Each ViewStub can be inflated only once. The code that inflates them keeps the resulting
     * view in a field and checks it before inflating again.
     */
    @BindView(R.id.vs_notice_board)
    ViewStub vsNoticeBoard;
    @BindView(R.id.vs_properties_layout)
    ViewStub vsPropertiesLayout;
    @BindView(R.id.vs_cert)
    ViewStub vsCertAuth;
    @BindView(R.id.vs_sku_choice)
    ViewStub mViewStubSkuChoiceView;
    /**
     * Holds the parsed response of the last join request. It is set in joinGroup's success
     * callback just before message 7, which handleJoinResult reads.
     */
    CoutuanJoinHandler joinHandler;
    private SmallCommentHandler commentHandler;
    /**
     * Built by buildRuleData only when the status payload has rule icons. applySkuRules returns
     * early while it is still null.
     */
    private ProductDetailDynamicBean detailBean;
    DetailNoticeBoardView noticeBoardView;
    BannerView bannerView;
    private ProductDetailExplainItemView explainItemView;
    private ProductDetailPropertiesView propertiesView;
    private ProductDetailView firstView;
    private ProductPopAdapter popAdapter;
    private ProductInfoHandler2 infoHandler;
    /**
     * Only sizes with a non-empty SKU, as built by buildSizeList. Exactly one entry sends
     * purchases straight to the refund check, while more than one opens the SKU dialog.
     */
    ArrayList<SizesBean> sizeList;
    private ProminentPriceHandler prominentPriceHandler;
    /**
     * Starts from the Intent's "autoshare" extra and is forced on for pages that are not a group.
     * applyDetailData clears it and sets autoShareDone, so the share sheet opens at most once per
     * page.
     */
    boolean autoShare = false;
    private boolean autoShareDone = false;
    public ProductInfo2 productInfo;
    String itemId;
    String itemType;
    String tid;
    CoutuanStatusHandler statusHandler;
    /**
     * The SKU used for join, wish, coupon, price-detail and prominent-price lookups. It starts at
     * the product's default SKU. The SKU dialog callbacks and SkuEvent updates then change it.
     */
    String selectedSku;
    private DetailVideoController videoController;
    private CoutuanPresenter presenter;
    /**
     * Set to this in initPages and used as the Context inside listeners. It stays null until
     * initPages runs.
     */
    SelreLorBaseActivity activity = null;
    /**
     * Set in onDestroy. isUnavailable checks it so that late network callbacks and queued messages
     * leave the views alone.
     */
    private boolean destroyed = false;
    /**
     * The sell fields come from URLSchemeEngine reading the Intent. Purchase and join requests use
     * them, and an empty sellType makes purchaseBuyAlone fall back to its default sell type.
     */
    private String sellType = "", sellLabel = "", sellParams = "", fromParam = "";
    DetailDialog ruleDialog;
    private SkuDetailDialog skuDialog;
    private boolean showScrollTop = false;
    /**
     * scrollThreshold is three quarters of the screen height, computed with integer division
     * first. For a 1366 px screen that is 1366 / 4 = 341, then 341 * 3 = 1023.
     */
    private int scrollThreshold, commentTop = 0;
    private Share share;
    /**
     * A no-argument Handler is tied to the looper of the thread that creates it, and the activity
     * instance is created on the main thread, so every case here runs on the UI thread.
     * cancelProgressDialog runs before the switch for every message. Codes with no case, such as
     * 3, 8, 9, 333 and 555, therefore only close the progress dialog.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages queued before onDestroy can still arrive afterwards. This check stops them
            // from touching released views.
            if (isUnavailable())
                return;
            cancelProgressDialog();
            switch (msg.what) {
                case 1:
                    renderProductInfo();
                    break;
                case 2:
                    showEmptyLayout(0);
                    break;
                // Status data is applied before comments load. loadComments needs infoHandler, and
                // the comment binding reads statusHandler.show_kou_bei_cate, which exists only
                // once message 4 has been sent.
                case 4:
                    applyDetailData();
                    loadComments(null, null);
                    break;
                case 7:
                    handleJoinResult();
                    break;
                // m_code and m_sMessage are filled by addToWish's callback before it sends this
                // message, so the animation can read the server result.
                case 10:
                    showAddWishDealAnim();
                    break;
            }
        }
    };

    /**
     * True once the activity is finishing or dead according to ActivityHelper, or after onDestroy
     * has set destroyed.
     */
    private boolean isUnavailable() {
        return !ActivityHelper.isActivityAlive(this) || destroyed;
    }

    /**
     * Reads every launch parameter into fields, wires the banner and scroll listeners, then starts
     * the static product request. activity is assigned before initBanner because the listeners
     * created there use it.
     */
    @Override
    public void initPages() {
        ButterKnife.bind(this);
        bannerView = (BannerView) findViewById(R.id.top_banner_view);
        activity = this;
        presenter = new CoutuanPresenter(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemid");
        itemType = intent.getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        autoShare = intent.getBooleanExtra("autoshare", false);
        // Missing or empty tracking extras become "" so that the strings built from them never
        // contain the word null.
        eagleEyeFromPage = TextUtils.isEmpty(intent.getStringExtra("fromPage")) ? ""
                : intent.getStringExtra("fromPage");
        eagleEyeFromPageAttri = TextUtils.isEmpty(intent.getStringExtra("fromPageAttri")) ? ""
                : intent.getStringExtra("fromPageAttri");
        eagleEyeFromId = TextUtils.isEmpty(intent.getStringExtra("fromId")) ? ""
                : intent.getStringExtra("fromId");
        eagleEyeFromType = TextUtils.isEmpty(intent.getStringExtra("fromType")) ? ""
                : intent.getStringExtra("fromType");
        sellType = URLSchemeEngine.getSellType(getIntent());
        sellLabel = URLSchemeEngine.getSellLabel(getIntent());
        sellParams = URLSchemeEngine.getSellParams(getIntent());
        // For itemId "123" and type "pop" this builds "itemId=123&type=pop". The video click event
        // reuses it as its baseUrl.
        eagleEyeCrrentPageAttri = "itemId=" + itemId + "&type=" + itemType;
        fromParam = intent.getStringExtra("from");
        // A page scrolled to or past this offset shows the scroll-to-top button.
        scrollThreshold = DensityUtils.getScreenHeight() / 4 * 3;
        // The listeners are installed before any data arrives, so scroll events that come early
        // still find them.
        initBanner();
        loadProductInfo();
    }

    private void initBanner() {
        initScrollListeners();
        bannerView.setBannerClickListener(new BannerEventListener() {

            // Opens the full-screen gallery at the tapped index with the whole image list. A
            // tracking event is sent only once productInfo is loaded and its type name is
            // non-empty.
            @Override
            public void onPictureClick(int position,
                                       ArrayList<String> imgList) {
                Intent intent = new Intent(GroupDetailActivity.this,
                        PopLargeGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("imgs", imgList);
                startActivity(intent);
                if (productInfo != null) {
                    String typeName = productInfo.getTypeEnum().getTypeName();
                    if (!TextUtils.isEmpty(typeName)) {
                        Statistics.trackEventWithParams(
                                GroupDetailActivity.this,
                                "详情页",
                                "名品滑动多图点击量",
                                "详情页分类", typeName);
                    }
                }


            }

            // A banner item with extraInfo that is not the selected one routes to that link
            // instead of playing. Otherwise the click goes to videoController, which exists only
            // when renderProductInfo found a video.
            @Override
            public void onVideoPlay(FrameLayout videoContainer,
                                    BannerPicture item, boolean isSel) {
                if (item != null && !TextUtils.isEmpty(item.extraInfo) && !isSel) {
                    Router.create(item.extraInfo).start(GroupDetailActivity.this);
                } else if (videoController != null && item != null) {
                    // The video data travels in ProductLinkInfo's general fields: name carries the
                    // image URL, subtitle the cover URL and remark the video id. The receiver has
                    // to read the fields in the same way.
                    ProductLinkInfo clickEvent = new ProductLinkInfo();
                    clickEvent.selected = isSel;
                    clickEvent.container = videoContainer;
                    clickEvent.name = item.imageUrl;
                    clickEvent.subtitle = item.coverUrl;
                    clickEvent.remark = item.videoId;
                    clickEvent.baseUrl = eagleEyeCrrentPageAttri;
                    clickEvent.pageFlag = "products";
                    clickEvent.tId = tid;
                    videoController.onVideoIconClick(clickEvent);
                }
            }
        });
    }

    /**
     * The page opens with the first scroll view active and the second hidden, the state the scroll
     * callbacks below expect.
     */
    private void initScrollListeners() {
        mFirstScrollView.setHidden(false);
        mSecondScrollView.setHidden(true);
        SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener scrollViewListener = new SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener() {

            @Override
            public void onWhichScrollView(int showDetail, boolean flag) {
                if (mFirstScrollView == null || mSecondScrollView == null) {
                    return;
                }
                switch (showDetail) {
                    case 0:
                        mFirstScrollView.setHidden(false);
                        mSecondScrollView.setHidden(true);
                        // Brings the scroll-to-top button back if the summary page was already
                        // past scrollThreshold before the detail page was opened.
                        if (showScrollTop && mScrollTopLayout.getVisibility() != View.VISIBLE) {
                            mScrollTopLayout.setVisibility(View.VISIBLE);
                        }
                        mScrollTips.setText("继续拖动，查看图文详情");
                        mScrollIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scroll_icon_up));
                        if (topTabHoverLayout.isShown()) {// 图文展开，悬浮按钮显示，收起
                            topTabHoverLayout.setVisibility(View.GONE);
                        }
                        if (!mLayTopLayout.isShown()) {// 显示顶部导航
                            mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                            mLayTopLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        mFirstScrollView.setHidden(true);
                        mSecondScrollView.setHidden(false);
                        // The top bar fades out and the hover tab replaces it only when the bar
                        // was showing, so repeated callbacks do not restart the animation.
                        if (mLayTopLayout.isShown()) {
                            mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                            mLayTopLayout.setVisibility(View.GONE);
                            topTabHoverLayout.setVisibility(View.VISIBLE);
                        }
                        mScrollTips.setText("下拉收起图文详情");
                        mScrollIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scroll_icon_down));
                        if (flag) {
                            mSecondScrollView.scrollTo(0, 0);
                            mSecondScrollView.smoothScrollTo(0, 0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(int scrollY) {
                if (mFirstScrollView == null) {
                    return;
                }
                if (videoController != null && videoController.isShowing() && videoController.isOnResume()) {
                    updateVideoPlayback(mFirstScrollView.getScrollY() + scrollY);
                }
            }

            @Override
            public void onPullUp() {
                Statistics.trackEvent("to_detail_scroll", new HashMap(), activity);
                if (mFirstScrollView == null || mSecondScrollView == null) {
                    return;
                }
                mFirstScrollView.setHidden(false);
                mSecondScrollView.setHidden(false);
                mSecondScrollView.scrollTo(0, 0);
                mSecondScrollView.smoothScrollTo(0, 0);
                if (mScrollTopLayout.getVisibility() == View.VISIBLE) {
                    mScrollTopLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPullDown() {
                if (mFirstScrollView == null || mSecondScrollView == null) {
                    return;
                }
                mFirstScrollView.setHidden(false);
                mSecondScrollView.setHidden(false);
                if (topTabHoverLayout.isShown()) {// 图文展开，悬浮按钮显示，收起
                    topTabHoverLayout.setVisibility(View.GONE);
                }
                if (!mLayTopLayout.isShown()) {// 显示顶部导航
                    mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                    mLayTopLayout.setVisibility(View.VISIBLE);
                }
                if (mScrollTopLayout.getVisibility() == View.VISIBLE) {
                    mScrollTopLayout.setVisibility(View.GONE);
                }
                trackCommentExposure();
            }
        };
        mScrollViewContainer.setOnScrollListener(scrollViewListener);
        mFirstScrollView.setScrollViewListener(new SelreLorScrollView.ScrollViewListener() {

            // Runs only while the summary page is the active one. For example, with a threshold of
            // 1440, y = 1500 shows the scroll-to-top button and records showScrollTop for case 0
            // to restore later.
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (mFirstScrollView == null || mSecondScrollView == null)
                    return;
                if (!mFirstScrollView.isHidden() && mSecondScrollView.isHidden()) {
                    if (y >= scrollThreshold) {
                        mScrollTopLayout.setVisibility(View.VISIBLE);
                        showScrollTop = true;
                    } else {
                        mScrollTopLayout.setVisibility(View.GONE);
                        showScrollTop = false;
                    }
                    // SCREEN SCROLLS REACH THE HEIGHT OF THE BANNER, THE
                    // PLAYBACK PAUSE VIDEO
                    updateVideoPlayback(y);
                    // When the comment exposure statistics
                    trackCommentExposure();
                }
            }
        });
        mSecondScrollView.setScrollViewListener(new SelreLorScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (mFirstScrollView == null || mSecondScrollView == null) {
                    return;
                }
                // Runs only while the detail page is the active one. The hover tab appears once
                // the scroll offset reaches the top of the page's first child.
                if (mFirstScrollView.isHidden() && !mSecondScrollView.isHidden()) {
                    if (y >= scrollThreshold) {
                        mScrollTopLayout.setVisibility(View.VISIBLE);
                    } else {
                        mScrollTopLayout.setVisibility(View.GONE);
                    }
                    View view = mSecondScrollView.getChildAt(0);
                    if (y >= view.getTop()) {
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
        // The button scrolls whichever page is active. scrollToTop hides the button again
        // afterwards.
        mScrollTopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    /**
     * Sends two kinds of exposure events. Hotword events, one per comment tag, are sent when the
     * tags view is visible and show_kou_bei_cate is "1". A list event is sent when the comment
     * view is visible. Nothing records earlier sends, so each scroll step while the view is
     * visible sends them again.
     */
    void trackCommentExposure() {
        if (mFirstScrollView == null || commentView == null) {
            return;
        }
        // statusHandler is dereferenced only after commentHandler has been checked for null.
        // commentHandler is created in loadComments, which runs after message 4, so statusHandler
        // is already set by then.
        if (DetailUtils.checkViewVisible(mFirstScrollView, commentView.getTagsView()) &&
                commentHandler != null && commentHandler.tagList != null &&
                !TextUtils.isEmpty(statusHandler.show_kou_bei_cate) && statusHandler.show_kou_bei_cate.equals("1")) {
            // Three tags produce three view_comment_hotword events, each carrying that tag's name
            // and id.
            for (int i = 0; i < commentHandler.tagList.size(); i++) {
                Map<String, String> params = StatParams.searchParams(
                        itemId, commentHandler.tagList.get(i).tagname, commentHandler.tagList.get(i).tagid,
                        "detail");
                Statistics.trackEvent("view_comment_hotword", params, activity);
            }
        }
        // tagFlag is "1" when tags exist and the kou_bei switch is "1", otherwise "0".
        if (DetailUtils.checkViewVisible(mFirstScrollView, commentView)) {
            String tagFlag = "0";
            boolean hasTag = (commentHandler != null &&
                    commentHandler.tagList != null &&
                    !TextUtils.isEmpty(statusHandler.show_kou_bei_cate) && statusHandler.show_kou_bei_cate.equals("1"));
            if (hasTag)
                tagFlag = "1";
            Map<String, String> params = StatParams.tagParams(itemId, tagFlag, "detail");
            Statistics.trackEvent("view_comment_list", params, activity);
        }
    }

    /**
     * The first page wins when neither page is hidden, as during a pull. Both scroll calls aim at
     * offset 0.
     */
    void scrollToTop() {
        if (!mFirstScrollView.isHidden()) {
            mFirstScrollView.scrollTo(0, 0);
            mFirstScrollView.smoothScrollTo(0, 0);
        } else if (!mSecondScrollView.isHidden()) {
            mSecondScrollView.scrollTo(0, 0);
            mSecondScrollView.smoothScrollTo(0, 0);
        }
        mScrollTopLayout.setVisibility(View.GONE);
    }

    /**
     * The banner is taken to be as tall as the screen is wide. Scrolling to or past that offset
     * pauses a playing video, and scrolling back to or above it resumes a paused one. Nothing
     * happens while the banner is on its video page.
     */
    void updateVideoPlayback(int y) {
        if (bannerView != null && !bannerView.isVideoPage()) {
            int bannerHeight = DensityUtils.getScreenWidth(this);
            if (y >= bannerHeight) {
                if (videoController != null && videoController.isPlaying()) {
                    videoController.pause();
                }
            }
            if (y <= bannerHeight) {
                if (videoController != null && videoController.isPause()) {
                    videoController.resume();
                }
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.group_detail_activity_layout2;
    }

    /**
     * A full-screen video takes the back press to leave full screen. Only otherwise does the page
     * close.
     */
    @Override
    public void onBackPressed() {
        if (videoController != null && videoController.isFullScreen()) {
            videoController.onBackPressed();
        } else {
            super.onBackPressed();
            finishActivity();
        }
    }

    private void finishActivity() {
        finish();
    }

    @Override
    @OnClick({R.id.title_left, R.id.title_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.title_share:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless the static payload allows comments, reports more than zero of them and
     * productInfo is loaded. page and tagId are passed through to the request as given, and the
     * status-driven call passes null for both.
     */
    private void loadComments(String page, String tagId) {
        if (infoHandler == null || !infoHandler.isShowComment || infoHandler.commentCount <= 0 || productInfo == null)
            return;
        commentHandler = new SmallCommentHandler();
        // The pop flag depends only on the type suffix. "mall_pop" gives true, while "pop_mall" or
        // an empty type gives false.
        commentHandler.isPop = !TextUtils.isEmpty(itemType) && itemType.endsWith("pop");
        commentHandler.prodectId = productInfo.getProductId();
        ProductDetailRequests.requestComments(this, page, tagId, commentHandler,
                productInfo.getProductId(), new ApiListener() {
                    @Override
                    public void onSuccess() {
                        // The comment block becomes visible only after a successful load. Its
                        // screen position is then stored in commentTop.
                        commentView.setVisibility(View.VISIBLE);
                        commentView.bindComments(commentHandler, infoHandler.commentCount,
                                statusHandler.show_kou_bei_cate, itemId);
                        int location[] = new int[2];
                        commentView.getLocationOnScreen(location);
                        commentTop = location[1];
                    }

                    @Override
                    public void onFail() {
                        commentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        commentView.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Always starts with a fresh handler, so a retry never reuses old response data. tid is sent
     * only when present. The progress dialog shown here is closed by whichever uiHandler message
     * arrives first.
     */
    private void loadProductInfo() {
        infoHandler = new ProductInfoHandler2();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item_id", itemId);
        param.put("type", itemType);
        if (!TextUtils.isEmpty(tid)) {
            param.put("tid", tid);
        }
        param.put("sellparams", sellParams);
        param.put("sellType", URLSchemeEngine.getSellType(getIntent()));
        param.put("sellLabel", URLSchemeEngine.getSellLabel(getIntent()));
        showProgressDialog();
        ProductDetailRequests.requestCoutuanDetailStatic(this, infoHandler, param,
                new ApiListener() {

                    @Override
                    public void onSuccess() {
                        loadCoutuanStatus();
                        onProductInfoLoaded();
                    }

                    @Override
                    public void onFail() {
                        // A failed static request shows the empty layout through message 2. No
                        // status request is made in that case.
                        uiHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onError() {
                        uiHandler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * The payload counts as usable only with no server message, response data present, product
     * info present and a non-empty item id. Anything else shows the empty layout. productInfo is
     * also stored in the inherited currentProductInfo.
     */
    private void onProductInfoLoaded() {
        if (infoHandler != null
                && TextUtils.isEmpty(infoHandler.getMessage())
                && infoHandler.getResponseData() != null
                && infoHandler.getResponseData().getProductInfo() != null
                && !TextUtils.isEmpty(infoHandler.getResponseData().getProductInfo().getItemId())) {
            productInfo = infoHandler.getResponseData().getProductInfo();
            currentProductInfo = productInfo;
            uiHandler.sendMessage(uiHandler.obtainMessage(1));
        } else {
            uiHandler.sendMessage(uiHandler.obtainMessage(2));
        }
    }

    /**
     * Replaces statusHandler with a new instance each call, including the stock refresh started
     * from the SKU dialog. Every reader then sees the latest payload once message 4 runs.
     */
    private void loadCoutuanStatus() {
        statusHandler = new CoutuanStatusHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item_id", itemId);
        param.put("type", itemType);
        if (!TextUtils.isEmpty(tid)) {
            param.put("tid", tid);
        }
        param.put("sellparams", sellParams);
        param.put("sellType", URLSchemeEngine.getSellType(getIntent()));
        param.put("sellLabel", URLSchemeEngine.getSellLabel(getIntent()));
        ProductDetailRequests.requestCoutuanDetailDynamic(this, statusHandler,
                param, new ApiListener() {

                    @Override
                    public void onSuccess() {
                        // Message 4 reapplies all status-driven UI through applyDetailData. A
                        // refresh therefore rebuilds the address and rule views, which
                        // renderAddressAndRules clears first.
                        if (statusHandler != null) {
                            uiHandler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Code 3 has no case in uiHandler, so a failed status request only closes
                        // the progress dialog and leaves the status views unbound.
                        uiHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onError() {
                        uiHandler.sendEmptyMessage(3);
                    }

                });
    }

    private boolean singleSizeSelected = false;

    /**
     * True only for exactly one size with a SKU. A null list or several sizes lead to the SKU
     * dialog.
     */
    private boolean isSingleSize() {
        return sizeList != null && sizeList.size() == 1;
    }

    private void joinWithCurrentSku() {
        joinGroup(selectedSku);
    }

    /**
     * Decides whether to show the first-visit guide. The price detail must be visible, and the
     * product must either be a combination or mall type or have a clickable price detail: && binds
     * tighter than ||. Status value "2" never shows the guide. Any other value shows it once per
     * change of the stored value, so "1" after "1" shows it once, but "1" after "2" shows it
     * again.
     */
    private boolean checkFirstEnterGuide() {
        boolean showEngine = false;
        if (groupPrice != null && groupPrice.isPriceDetailVisible()) {
            GOODS_TYPE typeEnum = productInfo.getTypeEnum();
            if (typeEnum != null && typeEnum.isCombinationDealOrMall()
                    || "1".equals(infoHandler.priceDetailIsClick)) {
                SettingManager trigger = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
                if (!"2".equals(statusHandler.getIsShowValueOfGoods())) {
                    String lastValueOfGoods = trigger.getString("is_value_of_goods", "");
                    if (!lastValueOfGoods.equals(statusHandler.getIsShowValueOfGoods())) {
                        // first enter global goods again
                        trigger.putInt("first_enter_global", 0);
                    }
                    if (trigger.getInt("first_enter_global", 0) == 0) {
                        trigger.putInt("first_enter_global", 1);
                        showEngine = true;
                    }
                }

                // The current value is stored even when it is "2", so a later switch back to
                // another value counts as a change and resets the guide.
                trigger.putString("is_value_of_goods", statusHandler.getIsShowValueOfGoods());
            }
        }
        return showEngine;
    }

    /**
     * Logged-in users with a single size go straight to the refund check and join. Everyone else
     * gets the SKU dialog. Without a login the page opens the login screen with request 1000,
     * which onActivityResult replays.
     */
    private void onJoinClick() {
        if (SelreLorBaseActivity.isLogin(activity)) {
            if (isSingleSize()) {
                checkRefundAndPurchase(false);
            } else {
                openSkuDialog();
            }
        } else {
            Toast.makeText(activity, "拼团必须先登录", Toast.LENGTH_SHORT).show();
            LoginActivity.toLoginActivity(this, 1000);
        }
    }

    /**
     * Sends click tracking, then disables the join button until the request finishes. Each
     * callback turns the button back on, unless the activity is already gone. Failure codes 8 and
     * 9 only close the progress dialog.
     */
    private void joinGroup(final String sku) {
        if (SelreLorBaseActivity.isLogin(activity)) {
            // The "ab" cookie value is attached to tracking events as the A/B test tag.
            String abTest = HttpCookieManager.getCookiesForHttpHeader(this).get("ab");
            String buttonId = statusHandler.getBottom_button().getButtonId();
            Statistics.sendEagleEyeEvent(
                    "click_button_coutuan",
                    "goods_detail",
                    System.currentTimeMillis(),
                    "itemId=" + productInfo.getItemId() + getTidParamForButton(buttonId) + "&type=" + infoHandler.type + "&buttonId="
                            + buttonId + "&sku=" + sku, "hashId="
                            + productInfo.getItemId() + "&pageflag=products"
                            + getTidParam() + "&ab=" + abTest);
            trackButtonClick();

            final FastJsonCommonHandler parseHandler = new FastJsonCommonHandler<>(CoutuanJoinHandler.class);
            groupBuyBottomLayout.setJoinBtnClickable(false);
            ApiListener apiListener = new ApiListener() {
                @Override
                public void onSuccess() {
                    // A response that arrives after the page is gone is ignored, so the handler is
                    // not updated and no message is queued.
                    if (isUnavailable() || groupBuyBottomLayout == null)
                        return;
                    joinHandler = (CoutuanJoinHandler) parseHandler.getData();
                    uiHandler.sendEmptyMessage(7);
                    groupBuyBottomLayout.setJoinBtnClickable(true);
                }

                @Override
                public void onFail() {
                    if (isUnavailable() || groupBuyBottomLayout == null)
                        return;
                    // The server's action, message and code are handed to ApiHeadTool before the
                    // button is re-enabled.
                    ApiHeadTool.handleMessage(activity, parseHandler.getAction(), parseHandler.getMessage(), parseHandler.getCode(), null);
                    uiHandler.sendEmptyMessage(8);
                    groupBuyBottomLayout.setJoinBtnClickable(true);
                }

                @Override
                public void onError() {
                    if (isUnavailable() || groupBuyBottomLayout == null)
                        return;
                    ApiHeadTool.handleMessage(activity, parseHandler.getAction(), parseHandler.getMessage(), parseHandler.getCode(), null);
                    uiHandler.sendEmptyMessage(9);
                    groupBuyBottomLayout.setJoinBtnClickable(true);
                }
            };

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_id", itemId);
            params.put("type", itemType);
            // The tid sent here comes from the status payload, not from the Intent, so a join
            // targets the group the server reported.
            params.put("tid", statusHandler.getTid());
            params.put("status", statusHandler.getBottom_button().getStatus());
            params.put("pid", productInfo.pid);
            params.put("sku_no", sku);
            params.put("sellType", sellType);
            params.put("sellLabel", sellLabel);
            params.put("sellparams", statusHandler.sellParams);
            // address_id is sent only after an address was chosen in DetailAddressView, which
            // stores it on productInfo.
            if (!TextUtils.isEmpty(productInfo.getAddressId())) {
                params.put("address_id", productInfo.getAddressId());
            }
            ProductDetailRequests.requestCoutuanJoin(this, parseHandler, params, apiListener);
        } else {
            Toast.makeText(activity, "拼团必须先登录", Toast.LENGTH_SHORT).show();
            LoginActivity.toLoginActivity(this, 1000);
        }
    }

    private void openSkuDialog() {
        showSkuDialog();
    }

    /**
     * Runs on message 1. It sets the product's current time to the device time in seconds plus
     * DynamicInitHandler.syncTime: 1,000,000 s with a syncTime of 30 gives "1000030". It then
     * binds each section in order and starts the banner 500 ms later.
     */
    private void renderProductInfo() {
        if (infoHandler == null || productInfo == null)
            return;
        long currentTime = System.currentTimeMillis() / 1000L;
        long finalTime = DynamicInitHandler.syncTime + currentTime;
        if (infoHandler != null
                && infoHandler.getResponseData() != null
                && infoHandler.getResponseData().getProductInfo() != null) {
            infoHandler.getResponseData().getProductInfo().setCurrentTime(finalTime + "");
        }
        // The video controller is created once and reused. Without a video the controller stays
        // null, and the lifecycle events and video clicks skip it.
        if (infoHandler.hasVideo()) {
            if (videoController == null) {
                videoController = new DetailVideoController(this);
            }
            bannerView.setVideoController(videoController);
        }
        hideEmptyLayout();
        bindTitleAndBanner();
        bindGroupPrice();
        bindGroupRules();
        initSkuViews();
        showProperties(productInfo);
        initFirstView();
        bindRecommendList();
        bindShopInfo();
        bindPopList();
        initTabHover();
        // Autoplay is delayed 500 ms and checks bannerView again when it runs.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null)
                    bannerView.autoPlay();
            }
        }, 500);
    }

    /**
     * Makes the hover bar and scroll tips visible and routes the hover tab's share and back
     * buttons to the same actions as the title bar.
     */
    private void initTabHover() {
        viewTopTabHoverLayout.setVisibility(View.VISIBLE);
        scrollTipsLayout.setVisibility(View.VISIBLE);
        topTabHoverLayout.setOnTabClickListener(new GroupTabHoverLayout.TabClickListener() {

            @Override
            public void onShareClick() {
                share();
            }

            @Override
            public void onLeftClick() {
                finishActivity();
            }
        });
    }

    /**
     * Rebuilds the address and rule area from statusHandler. The container is cleared first, so a
     * status refresh does not add duplicate views. When the address view is shown, the bottom bar
     * is bound only from its callback. In every other case it is bound right away as deliverable.
     */
    public void renderAddressAndRules() {
        reduce_view.removeAllViews();
        if (statusHandler.isCheckAddress()) {
            if (statusHandler.isShowAddress()) {
                final DetailAddressView detailAdressView = new DetailAddressView(activity);
                detailAdressView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        detailAdressView.releaseDialogs();
                    }
                });
                detailAdressView
                        .setAddressCheckListener(new AddressListenerAdapter() {

                            @Override
                            public void onAddressSelected(boolean isAddressByLocal, boolean isInnerDelivery, AddressResp.AddressItem item) {
                                if (item != null) {
                                    groupBuyBottomLayout.setMsgNotInnerDelivery(item.message);
                                    if (productInfo != null) {
                                        productInfo.setAddressId(item.address_id);
                                    }
                                    if (isAddressByLocal) {
                                        bindBottomBar(isInnerDelivery);
                                    } else {
                                        groupBuyBottomLayout.updateInnerDelivery(isInnerDelivery);
                                    }
                                }
                            }
                        });
                detailAdressView.setAddressParams(productInfo.getProductId(),
                        itemId, itemType, "");
                reduce_view.addView(detailAdressView);
                reduce_view.setVisibility(View.VISIBLE);
            } else {
                bindBottomBar(true);
            }
        } else {
            bindBottomBar(true);
        }
        // Rule names are filled from the default SKU's refund and exchange info before
        // buildRuleData drops unnamed rules. An entry that gets its name from the SKU therefore
        // survives the filter.
        applyRuleEntities(statusHandler.getIcon_tag(), productInfo.defaultSku);
        List<ProductDetailsRuleEntity> ruleArray = statusHandler.getIcon_tag();
        if (ruleArray != null && ruleArray.size() > 0) {
            buildRuleData();
            explainItemView = new ProductDetailExplainItemView(activity);
            explainItemView.showRules("说明", ruleArray);
            // A new dialog is created on each tap and kept in ruleDialog, so the adapter's info
            // click can close it.
            final ProductRuleAdapter adapter = new ProductRuleAdapter(activity, detailBean);
            adapter.setOnRuleClickListener(new ProductRuleAdapter.RuleClickListener() {

                @Override
                public void onInfoClick() {
                    if (ruleDialog != null) {
                        ruleDialog.dismiss();
                    }
                }
            });
            explainItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (detailBean != null && detailBean.ruleArray.size() > 0) {
                        ruleDialog = new DetailDialog(
                                activity);
                        ruleDialog.show();
                        ruleDialog.setTitleText("说明");
                        ruleDialog.setAdapter(adapter);
                    }
                }
            });
            reduce_view.setVisibility(View.VISIBLE);
            reduce_view.addView(explainItemView);
        }
    }

    /**
     * Replaces the status icon tags with only the rules that have a name, then packs them and the
     * fenqi fields into detailBean for the rule adapter and applySkuRules.
     */
    private void buildRuleData() {
        detailBean = new ProductDetailDynamicBean();
        List<ProductDetailsRuleEntity> validRules = new ArrayList<>();
        for (ProductDetailsRuleEntity bean : statusHandler.getIcon_tag()) {
            if (!TextUtils.isEmpty(bean.getRuleName())) {
                validRules.add(bean);
            }
        }
        statusHandler.setIcon_tag(validRules);
        detailBean.ruleArray = statusHandler.getIcon_tag();
        detailBean.fenqiInfos = statusHandler.getFenqiInfos();
        detailBean.setFenqiQuotaMsg(statusHandler.getFenqiQuotaMsg());
        detailBean.setFenqiUrlTag(statusHandler.getFenqiUrlTag());
        detailBean.setFenqiStatus(statusHandler.getFenqiStatus());
        detailBean.setTypeEnum(productInfo.getTypeEnum());
        detailBean.setFenqiTipsMsg(statusHandler.fenqiTips);
    }

    /**
     * The rule row always becomes visible. Its arrow is hidden when no rules URL exists, and a tap
     * opens the URL only when there is one.
     */
    private void bindGroupRules() {
        if (productInfo != null) {
            tv_process.setText(productInfo.group_rules_text);
            if (TextUtils.isEmpty(productInfo.group_rules_url)) {
                iv_click_flag.setVisibility(View.GONE);
            }
            ll_lookfor_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(productInfo.group_rules_url)) {
                        URLSchemeEngine.openScheme(activity, productInfo.group_rules_url);
                    }
                }
            });
            ll_lookfor_rule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The "individual" button id gets no tId, and every other button uses getTidParam.
     */
    private String getTidParamForButton(String buttonId) {
        return "individual".equals(buttonId) ? "" : getTidParam();
    }

    /**
     * The status tid wins unless it is "0" or empty. Status "555" gives "&tId=555". Status "0"
     * with Intent tid "12" gives "&tId=12". Status "0" with no Intent tid gives "". A null
     * statusHandler falls back to the Intent tid.
     */
    String getTidParam() {
        if (statusHandler != null) {
            if (!TextUtils.isEmpty(statusHandler.getTid())) {
                return "0".equals(statusHandler.getTid()) ? (!TextUtils
                        .isEmpty(tid) ? "&tId=" + tid : "") : "&tId="
                        + statusHandler.getTid();
            }
        }
        return !TextUtils.isEmpty(tid) ? "&tId=" + tid : "";
    }

    /**
     * The fenqi sale text is shown only when the status fenqi flag is "1".
     */
    private void updateFenqiText() {
        if (statusHandler != null && "1".equals(statusHandler.getFenqiStatus())) {
            if (groupPrice != null) {
                groupPrice.setFenqiText(statusHandler.getFenqiSaleMsg());
            }
        }
    }

    /**
     * Hides the shop block when no shop info was sent. A tap opens the shop URL only when it is
     * non-empty at that moment.
     */
    private void bindShopInfo() {
        if (infoHandler.shop_info == null) {
            findViewById(R.id.shop_info).setVisibility(View.GONE);
            return;
        }
        GroupShopInfoView shop_info = (GroupShopInfoView) findViewById(R.id.shop_info);
        shop_info.setVisibility(View.VISIBLE);
        shop_info.setShopInfo(infoHandler.shop_info);
        shop_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == infoHandler.shop_info || TextUtils.isEmpty(infoHandler.shop_info.shopUrl)) {
                    return;
                }
                URLSchemeEngine.openScheme(activity, infoHandler.shop_info.shopUrl);
            }
        });

    }

    /**
     * Shows the pop list only for a non-empty array. App scheme URLs open through URLSchemeEngine,
     * web URLs open in ImgURLActivity, and any other URL does nothing.
     */
    private void bindPopList() {
        if (infoHandler == null || infoHandler.popArray == null
                || infoHandler.popArray.size() <= 0) {
            return;
        }
        popAdapter = new ProductPopAdapter(this, infoHandler.popArray);
        popAdapter.setItemClickListener(new ProductPopAdapter.PopClickListener() {
            @Override
            public void onPopUrlClick(String url) {
                if (URLSchemeEngine.isSchemeUrl(url)) {
                    URLSchemeEngine.openScheme(activity, url);
                } else if (URLUtil.isNetworkUrl(url)) {
                    Intent mIntent = new Intent(activity, ImgURLActivity.class);
                    mIntent.putExtra(ImgURLActivity.urlExtraKey, url);
                    activity.startActivityForResult(mIntent, 1000);
                }
            }
        });
        popListView.setAdapter(popAdapter);
        fitListViewHeight(popListView);
        popListView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the list's height to its full content so that every row shows inside the scrolling
     * page. Each row is measured unbounded and the dividers between rows are added. Three 100 px
     * rows with a 2 px divider give 300 + 2 * 2 = 304. An empty adapter gives 0, because max
     * clamps the divider count.
     */
    private void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int listHeight = 0;
            View listItem = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                listHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = listHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Runs only with a SKU and a promotion set from the status payload. A non-empty coupon
     * description is shown, and anything else hides the coupon view. Every outcome closes the
     * progress dialog unless the page is gone.
     */
    private void showCouponForSku(String sku) {
        if (statusHandler == null || TextUtils.isEmpty(sku) || TextUtils.isEmpty(statusHandler.getPromotion_set()))
            return;
        showProgressDialog("正在加载，请稍候...");
        final ProductCoupon mProductCoupon = new ProductCoupon();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sku))
            params.put("sku", sku);
        if (!TextUtils.isEmpty(statusHandler.getPromotion_set()))
            params.put("promotion_set", statusHandler.getPromotion_set());
        ProductDetailRequests.requestPromotion(activity, mProductCoupon, params, new ApiListener() {

            @Override
            public void onSuccess() {
                if (isUnavailable())
                    return;
                if (mProductCoupon != null && !TextUtils.isEmpty(mProductCoupon.mDesc)) {
                    conponView.setText(mProductCoupon.mDesc);
                    conponView.setVisibility(View.VISIBLE);
                } else {
                    conponView.setVisibility(View.GONE);
                }
                cancelProgressDialog();
            }

            @Override
            public void onFail() {
                hideCoupon();
            }

            @Override
            public void onError() {
                hideCoupon();
            }
        });
    }

    private void hideCoupon() {
        if (isUnavailable())
            return;
        conponView.setVisibility(View.GONE);
        cancelProgressDialog();
    }

    /**
     * The web-backed detail view is created and starts loading only once. onDestroy releases it.
     */
    private void initFirstView() {
        if (firstView == null) {
            firstView = new ProductDetailView(activity, productInfo, "detail");
            firstView.startLoadWebContent();
            llTabContent.addView(firstView);
            llTabContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the properties stub only when the product has at least one property. propertiesView
     * doubles as the inflated-once guard.
     */
    private void showProperties(ProductInfo2 dataInfo) {
        if (vsPropertiesLayout != null && null != dataInfo
                && dataInfo.getProductProperties().size() > 0) {
            if (propertiesView == null) {
                View propertyView = vsPropertiesLayout.inflate();
                propertiesView = (ProductDetailPropertiesView) propertyView.findViewById(R.id.properties_view);
                propertiesView.setData(dataInfo, false);
            }
        }
    }

    private TextView skuTitleView;
    private TextView skuMsgView;
    private View skuChoiceView;
    /**
     * The SKU choice row appears only when more than one size has a SKU. buildSizeList always runs
     * first, so selectedSku is reset to the product default.
     */
    private void initSkuViews() {
        buildSizeList();
        if (sizeList != null && sizeList.size() > 1) {
            buildSkuAttrText();
            initSkuChoiceView();
        }
    }
    /**
     * Rebuilds sizeList from productInfo and drops sizes without a SKU. Prices are rewritten in
     * place on productInfo's own SizesBean objects: "59" becomes "¥59", and an empty price falls
     * back to group_selrelor_price. selectedSku starts at the product's default SKU. If there are no
     * sizes at all, sizeList keeps its previous value.
     */
    private void buildSizeList() {
        selectedSku = productInfo.getSku();
        List<SizesBean> sizes = productInfo.getSizes();
        if (sizes != null && sizes.size() > 0) {
            sizeList = new ArrayList<SizesBean>();
            for (int i = 0; i < sizes.size(); i++) {
                SizesBean size = sizes.get(i);
                if (TextUtils.isEmpty(size.getSalePrice())) {
                    size.setSalePrice(productInfo.group_selrelor_price);
                } else {
                    size.setSalePrice("¥" + size.getSalePrice());
                }
                if (sizes.size() == 1) {
                    if (!TextUtils.isEmpty(size.getSku())) {
                        singleSizeSelected = true;
                        selectedSku = size.getSku();
                        size.setChoice(true);
                        sizeList.add(size);
                    }
                } else {
                    if (!TextUtils.isEmpty(size.getSku())) {
                        sizeList.add(size);
                    }
                }
            }
        }
    }
    /**
     * Holds every SKU attribute title followed by two spaces, so "Color" and "Size" give "Color
     * Size  ". It is the row's text before any choice is made.
     */
    private String skuAttrText = "";

    private void buildSkuAttrText() {
        skuAttrText = "";
        if (productInfo == null || productInfo.getSkuAttrListBeans() == null)
            return;
        for (int i = 0; i < productInfo.getSkuAttrListBeans().size(); i++) {
            skuAttrText += productInfo.getSkuAttrListBeans().get(i).getTitle() + "  ";
        }
    }

    /**
     * Clears both remembered SkuEvents, so the next dialog opens with no earlier choice restored.
     */
    private void initSkuChoiceView() {
        if (skuChoiceView == null) {
            skuChoiceView = mViewStubSkuChoiceView.inflate();
        }
        selectedEvent = null;
        buyAloneEvent = null;
        skuTitleView = (TextView) skuChoiceView.findViewById(R.id.tv_left_title);
        skuMsgView = (TextView) skuChoiceView.findViewById(R.id.tv_sku_msg);
        skuMsgView.setText(skuAttrText);
        skuChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkuDialog();
            }
        });

    }

    /**
     * Builds and shows the group SKU dialog. The picture is the single image, then the dx image,
     * then the first gallery image. FROM_PAGE 1 marks the SkuEvents that onEvent treats as this
     * dialog's. A previously chosen selectedEvent is fed back in, so the dialog reopens with the
     * same choices.
     */
    void showSkuDialog() {
        if (productInfo != null) {
            String productPicUrl = "";
            if (!TextUtils.isEmpty(productInfo.getSingleImage())) {
                productPicUrl = productInfo.getSingleImage();
            } else if (!TextUtils.isEmpty(productInfo.getDxImage())) {
                productPicUrl = productInfo.getDxImage();
            } else if (productInfo.getGalleryImage() != null && productInfo.getGalleryImage().size() > 0) {
                productPicUrl = productInfo.getGalleryImage().get(0);
            }
            skuDialog = SkuDetailDialogFactory.create(activity, statusHandler.showCartBigImgAb);
            skuDialog.show();

            SkuDialogBean skuBean = new SkuDialogBean();
            skuBean.FROM_PAGE = 1;
            skuBean.setItemId(productInfo.getItemId());
            skuBean.setType(infoHandler.type);
            if (statusHandler != null) {
                skuBean.setSkuLimitBuyNum(statusHandler.getSkuLimitBuyNum());
            } else {
                // Without a status payload no purchase limit is set, expressed as
                // Integer.MAX_VALUE.
                skuBean.setSkuLimitBuyNum(Integer.MAX_VALUE);
            }
            skuBean.setUpdateShow(skuUpdateShow);
            if (selectedEvent != null) {
                skuBean.skuParams = new HashMap<String, String>();
                skuBean.skuParams.putAll(selectedEvent.params);
                skuBean.setChoice(selectedEvent.allChoiced);
                if (skuUpdateShow) {
                    if (selectedEvent.choiceMap != null)
                        skuBean.setSkuChoiceMap(selectedEvent.choiceMap);
                    if (selectedEvent.groupNameMap != null)
                        skuBean.setSkuGroupMap(selectedEvent.groupNameMap);
                    skuBean.setChoiceStock(selectedEvent.choiceStock);
                    skuBean.setSkuCurrentImg(selectedEvent.currentImg);
                }
            } else {
                skuBean.setChoice(false);
            }
            skuBean.setSelrelorPrice(productInfo.getSalePrice());
            skuBean.setPresalePrice(productInfo.getPresellPrice());
            skuBean.setProductUrl(productPicUrl);
            skuBean.setSellForm(productInfo.getSell_form());
            skuBean.setSellStatus(productInfo.getStatus());
            skuBean.setSkuAttrListBeans(productInfo.getSkuAttrListBeans());
            skuBean.setSkuList(sizeList);
            skuBean.setDisplayPrice(productInfo.getIsPublishedPrice());
            // A deliverable address with a wish, action or add_cart_red button uses the button's
            // own text as the confirm label. For "Join\nNow" that is the second line, "Now". Every
            // other case gets the fixed confirm text and turns off click2Next.
            if (statusHandler != null && statusHandler.getBottom_button() != null && groupBuyBottomLayout.isInnerDelivery() &&
                    ("wish".equals(statusHandler.getBottom_button().getAction_type()) || "action".equals(statusHandler.getBottom_button().getAction_type())
                            || "add_cart_red".equals(statusHandler.getBottom_button().getAction_type()))) {
                String strTemp = statusHandler.getBottom_button().getAction_text();
                if (!TextUtils.isEmpty(strTemp)) {
                    String[] strArr = strTemp.split("\n");
                    if (strArr != null && strArr.length > 1) {
                        skuBean.setConfirmButtonText(strArr[1]);
                    } else {
                        skuBean.setConfirmButtonText(strTemp);
                    }
                } else {
                    skuBean.setConfirmButtonText("");
                }
            } else {
                skuBean.setClick2Next(false);
                skuBean.setConfirmButtonText("确定");
            }
            skuBean.showCartBigImgOnoff = statusHandler.showCartBigImgOnoff;
            skuBean.noStockCanClick = infoHandler.noStockCanClick;
            skuDialog.setSkuData(skuBean);
            skuDialog.setOnItemClickListener(new SkuDetailDialog.OnSkuItemClickListener() {
                // Browsing a different size already moves selectedSku and the banner's prominent
                // price before anything is confirmed.
                @Override
                public void onItemClick(SizesBean skuSize) {
                    if (skuSize != null && !TextUtils.equals(selectedSku, skuSize.getSku())) {
                        selectedSku = skuSize.getSku();
                        showProminentPriceForSku(selectedSku);
                    }
                }
            });
            skuDialog.setSelectListener(new SkuDetailDialog.OnSkuSelectListener() {
                @Override
                public void onSizeConfirmed(SizesBean size) {
                    if (size != null) {
                        selectedSku = size.getSku();
                        markChoiceSize(sizeList, selectedSku);
                        applySkuRules(size);
                        showProminentPriceForSku(selectedSku);
                        skuChosen = true;
                        if (statusHandler.getBottom_button() == null) {
                            return;
                        }
                        if ("wish".equals(statusHandler.getBottom_button().getAction_type())) {
                            addToWish(selectedSku);
                        } else {
                            checkRefundAndPurchase(false);
                        }
                    }
                }

                @Override
                public void onSubscribe() {

                }

                @Override
                public void onStockResult(boolean hasStock, List<SkuAttrListBean> skuAttrList, List<SizesBean> skuList) {
                    if (!hasStock) {
                        showProgressDialog();
                        stockRefreshPending = true;
                        loadCoutuanStatus();
                    }
                    productInfo.setSizes(skuList);
                    buildSizeList();
                    productInfo.setSkuAttrListBeans(skuAttrList);
                }
            });
        }
    }

    private boolean stockRefreshPending = false;

    /**
     * Applies the chosen size's refund and exchange info to the rule list and shows it in the
     * explain row. It does nothing before buildRuleData has run.
     */
    public void applySkuRules(SizesBean sizesBean) {
        if (detailBean == null || detailBean.ruleArray == null || sizesBean == null)
            return;
        applyRuleEntities(detailBean.ruleArray, sizesBean);
        if (explainItemView != null) {
            explainItemView.showRefundExchange(sizesBean, statusHandler.refundExchangePolicyMap);
        }
    }

    /**
     * Copies text into every rule whose label equals the size's exchange label or refund label. A
     * size with neither kind of info leaves the rules as they are.
     */
    private void applyRuleEntities(List<ProductDetailsRuleEntity> ruleArray, SizesBean sizesBean) {
        if (ruleArray == null || sizesBean == null
                || (sizesBean.exchangeInfo == null && sizesBean.refundInfo == null))
            return;
        RefundExchangeInfo exchangeInfo = sizesBean.exchangeInfo;
        RefundExchangeInfo refundInfo = sizesBean.refundInfo;
        for (ProductDetailsRuleEntity ruleEntity : ruleArray) {
            if (exchangeInfo != null && !TextUtils.isEmpty(exchangeInfo.label) && exchangeInfo.label.equals(ruleEntity.getRuleLabel())) {
                fillRuleEntity(ruleEntity, exchangeInfo);
            }
            if (refundInfo != null && !TextUtils.isEmpty(refundInfo.label) && refundInfo.label.equals(ruleEntity.getRuleLabel())) {
                fillRuleEntity(ruleEntity, refundInfo);
            }
        }
    }

    /**
     * The size's own name, text and URL win. Without a name, the policy map entry for the same
     * label is used, and a missing entry leaves the rule unchanged.
     */
    private void fillRuleEntity(ProductDetailsRuleEntity ruleEntity, RefundExchangeInfo refundExchangeInfo) {
        if (ruleEntity == null || refundExchangeInfo == null)
            return;
        if (!TextUtils.isEmpty(refundExchangeInfo.name)) {
            ruleEntity.setRuleName(refundExchangeInfo.name);
            ruleEntity.setRuleContent(refundExchangeInfo.text);
            ruleEntity.setRuleUrlTag(refundExchangeInfo.url);
        } else {
            Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap = statusHandler.refundExchangePolicyMap;
            if (refundExchangePolicyMap != null && refundExchangePolicyMap.containsKey(refundExchangeInfo.label)) {
                ProductDetailsRuleEntity productRule = refundExchangePolicyMap.get(refundExchangeInfo.label);
                ruleEntity.setRuleName(productRule.getRuleName());
                ruleEntity.setRuleContent(productRule.getRuleContent());
                ruleEntity.setRuleUrlTag(productRule.getRuleUrlTag());
            }
        }
    }

    /**
     * Marks the size whose SKU equals selectedSku as chosen and clears the choice on every other
     * one. The group price follows the chosen size. An unpublished wish price shows the
     * placeholder text at size 20 instead, and an empty size price leaves the price as it was.
     */
    public void markChoiceSize(List<SizesBean> skuList, String selectedSku) {
        if (skuList == null || skuList.size() <= 0) {
            return;
        }
        for (int i = 0; i < skuList.size(); i++) {
            SizesBean skuBean = skuList.get(i);
            if (!TextUtils.isEmpty(selectedSku) && selectedSku.equals(skuBean.getSku())) {
                skuBean.setChoice(true);
                skuList.set(i, skuBean);
                if (productInfo != null) {
                    if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                        groupPrice.setGroupSelrelorPrice("即将揭晓");
                        groupPrice.setPriceSize(20);
                    } else if (!TextUtils.isEmpty(skuBean.getSalePrice())) {
                        groupPrice.setGroupSelrelorPrice(skuBean.getSalePrice());
                    }
                }
            } else {
                if (skuBean.isChoice()) {
                    skuBean.setChoice(false);
                    skuList.set(i, skuBean);
                }
            }
        }
    }

    /**
     * The last SkuEvent from the group SKU dialog and from the buy-alone dialog. They are fed back
     * into the matching dialog, so each one reopens with its earlier state.
     */
    private SkuEvent buyAloneEvent;
    private SkuEvent selectedEvent;
    private boolean buyAloneUpdateShow = false;
    private boolean skuUpdateShow = false;
    private boolean skuChosen = false;
    /**
     * Receives SKU dialog updates through EventBus. The first event after a stock refresh is
     * swallowed. Events with fromPage 1 update the group SKU row, price and rules. Any other
     * fromPage is kept for the buy-alone dialog.
     */
    @Subscribe
    public void onEvent(SkuEvent event) {
        if (stockRefreshPending) {
            stockRefreshPending = false;
            return;
        }
        if (event.fromPage == 1) {
            if (skuTitleView == null || skuMsgView == null)
                return;
            int jumeired = getResources().getColor(R.color.jumeired);
            skuUpdateShow = true;
            if (event.allChoiced) {
                skuMsgView.setTextColor(jumeired);
                skuTitleView.setTextColor(jumeired);
                skuTitleView.setText("已选");
                // The SKU and price change only for a selected size that has a sale price.
                // Otherwise the row reads as chosen but the price stays where it was.
                if (event.selectedSize != null && !TextUtils.isEmpty(event.selectedSize.getSalePrice())) {
                    selectedSku = event.selectedSize.getSku();
                    updateGroupPriceForSku(event.selectedSize);
                    applySkuRules(event.selectedSize);
                }
            } else {
                skuTitleView.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
                skuMsgView.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
                skuTitleView.setText("请选择");
                selectedSku = productInfo.getSku();
                if (productInfo != null) {
                    if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                        groupPrice.setGroupSelrelorPrice("即将揭晓");
                        groupPrice.setPriceSize(20);
                    } else if (!TextUtils.isEmpty(productInfo.group_selrelor_price)){
                        groupPrice.setGroupSelrelorPrice(productInfo.group_selrelor_price);
                    }
                }
            }
            selectedEvent = event;
            skuMsgView.setText(event.skuText);
        } else {
            buyAloneEvent = event;
            buyAloneUpdateShow = true;
        }
    }

    private void updateGroupPriceForSku(SizesBean sizesBean) {
        if (groupPrice == null)
            return;
        String priceStr = sizesBean.getSalePrice();
        if (productInfo != null) {
            if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                groupPrice.setGroupSelrelorPrice("即将揭晓");
                groupPrice.setPriceSize(20);
            } else if (!TextUtils.isEmpty(productInfo.group_selrelor_price)) {
                // Prices that already contain "¥", as set in buildSizeList, are shown as they are;
                // others go through DetailUtils.formatPrice. The price is replaced only when the
                // product has a group_selrelor_price.
                groupPrice.setGroupSelrelorPrice(priceStr.contains("¥") ? priceStr : DetailUtils.formatPrice(priceStr));
            }
        }
    }

    /**
     * Binds every price field. The price-detail link shows for non-combination global products
     * with detail text, or for combinations with a visible button text, and is hidden for an
     * unpublished wish price. It is clickable only when priceDetailIsClick is "1".
     * renderProductInfo has already checked productInfo, so the unguarded is_show_new_style read
     * cannot meet a null.
     */
    private void bindGroupPrice() {
        groupPrice.setVisibility(View.VISIBLE);
        if (productInfo != null && !TextUtils.isEmpty(productInfo.group_single_price)) {
            groupPrice.setGroupSinglePrice(productInfo.group_single_price);
        }
        if (productInfo != null) {
            if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                groupPrice.setGroupSelrelorPrice("即将揭晓");
                groupPrice.setPriceSize(20);
            } else if (!TextUtils.isEmpty(productInfo.group_selrelor_price)){
                groupPrice.setGroupSelrelorPrice(productInfo.group_selrelor_price);
            }
        }
        if (productInfo != null) {
            groupPrice.setGroupExtendName(productInfo.group_extend_name);
            groupPrice.setGroupExtendPreTitle(productInfo.preTitle);
        }
        if (productInfo != null) {
            groupPrice.setGroupMarketPrice(productInfo.group_market_price);
        }
        if (productInfo != null && !TextUtils.isEmpty(productInfo.over_time_tip)) {
            groupPrice.setGroupOverTimeTip(productInfo.over_time_tip);
        }
        if(1 == productInfo.is_show_new_style){
            groupPrice.setGroupOverTimeTipColor(getResources().getColor(R.color.selrelor_color_white));
            groupPrice.setGroupOverTimeTipBg(R.drawable.bg_coutuan_text_red_env_discount);
        }
        if (productInfo != null && !productInfo.isCombinationNew()) {
            if (productInfo.isGlobal() && !TextUtils.isEmpty(infoHandler.priceDetailText)) {
                groupPrice.setPriceDetailVisible(true);
                groupPrice.setTvGroupPriceDetail(infoHandler.priceDetailText);
                if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                    groupPrice.setPriceDetailVisible(false);
                }
            } else {
                groupPrice.setPriceDetailVisible(false);
            }
        } else {
            if (infoHandler != null && infoHandler.isBtnTypeVisible() && !TextUtils.isEmpty(infoHandler.mBtnTypeText)) {
                groupPrice.setTvGroupPriceDetail(infoHandler.mBtnTypeText);
                groupPrice.setPriceDetailVisible(true);
                if (productInfo.getStatus().isWish() && !"1".equals(productInfo.getIsPublishedPrice())) {
                    groupPrice.setPriceDetailVisible(false);
                }
            } else {
                groupPrice.setPriceDetailVisible(false);
            }
        }
        if (!"1".equals(infoHandler.priceDetailIsClick)) {
            groupPrice.setPriceDetailNoClick();
        }
        groupPrice.updateMarketPriceVisibility();
        groupPrice.setOnPriceDetailClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPriceDetailClick();
            }
        });
    }

    /**
     * Products with combination data show the combination dialog when the button text is visible.
     * Otherwise a clickable price detail opens the price dialog for selectedSku. That dialog is
     * shown even when no size matches, and then gets no content. The result is true only when
     * content was bound.
     */
    boolean onPriceDetailClick() {
        boolean show = false;
        if (infoHandler.getSizeAndComBinationInfo() != null && infoHandler.getSizeAndComBinationInfo().size() != 0) {
            if (infoHandler.mBtnTypeVisible && !TextUtils.isEmpty(infoHandler.mBtnTypeText)) {// 普通组合展示
                show = showCombinationDialog();
            }
        } else {
            if (!TextUtils.isEmpty(infoHandler.priceDetailText)
                    && "1".equals(infoHandler.priceDetailIsClick)) {
                ProductPriceDetailDialog detailDialog = new ProductPriceDetailDialog(this);
                detailDialog.show();
                SizesBean sizesBean = findSizeBySku(selectedSku);
                if (sizesBean != null) {
                    detailDialog.setDetailTitle(infoHandler.priceDetailText);
                    detailDialog.setDetailContent(sizesBean.getSkuPriceDetailDesp());
                    detailDialog.setDetailInfo(infoHandler.taxInfo);
                    show = true;
                }
            }
        }
        return show;
    }

    /**
     * Needs a combination entry keyed by selectedSku, and returns false without showing anything
     * when there is none.
     */
    private boolean showCombinationDialog() {
        boolean show;
        if (!TextUtils.isEmpty(selectedSku) && infoHandler.getSizeAndComBinationInfo().get(selectedSku) != null) {
            CombinationPriceDialog dialog = new CombinationPriceDialog(this);
            dialog.show();
            dialog.showCombination(infoHandler.getSizeAndComBinationInfo().get(selectedSku), getImageFactory());
            SizesBean sizesBean = findSizeBySku(selectedSku);
            if (sizesBean != null) {
                dialog.setDescription(sizesBean.getSkuPriceDetailDesp());
            }
            dialog.setInfoLines(infoHandler.taxInfo);
            show = true;
        } else {
            show = false;
        }
        return show;
    }

    /**
     * Searches the product's full size list, not the filtered sizeList, and returns the first size
     * with an equal SKU. It returns null for an empty SKU or no match.
     */
    private SizesBean findSizeBySku(String sku) {
        if (productInfo == null || productInfo.getSizes() == null
                || TextUtils.isEmpty(sku))
            return null;
        for (SizesBean bean : productInfo.getSizes()) {
            if (sku.equals(bean.getSku())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Runs on message 4 with both payloads loaded. It may open the share sheet first, then binds
     * tracking, notices, coupon, fenqi text, address and rules, and the guide. It then asks for
     * prominent prices and saves the item to history.
     */
    private void applyDetailData() {
        if (productInfo == null || statusHandler == null)
            return;
        // Pages that are not a group open the share sheet straight away, once per page.
        if (statusHandler.isNotGroup() && !autoShareDone) {
            autoShare = true;
        }
        if (autoShare) {
            autoShare = false;
            autoShareDone = true;
            share();
        }
        bindPageStatsAndPrice();
        bindNotices();
        showCouponForSku(selectedSku);
        updateFenqiText();
        renderAddressAndRules();
        showFirstEnterGuide();
        requestProminentPrice();
        // SAVE THE HISTORY
        PipeManager.get(UCPipe.class).saveHistory(itemId, productInfo.getProductId(), itemType);
    }

    /**
     * Sends the item, type and promotion set to the presenter. The result is handled in
     * showProminentPrice, the CoutuanView callback, which stores the handler and shows the default
     * SKU's price.
     */
    private void requestProminentPrice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("type", itemType);
        params.put("promotion_set", statusHandler.getPromotion_set());
        presenter.requestProminentPrice(params);
    }

    /**
     * Inflates the notice board once, on the first non-empty notice list. Later empty lists only
     * hide it.
     */
    private void bindNotices() {
        List<NoticeInfo> notices = statusHandler.getFilterNotices();
        if (notices != null && notices.size() > 0) {
            if (noticeBoardView == null) {
                View view = vsNoticeBoard.inflate();
                noticeBoardView = (DetailNoticeBoardView) view.findViewById(R.id.notice_board);
            }
            noticeBoardView.setNotices(notices);
            noticeBoardView.setVisibility(View.VISIBLE);
        } else {
            if (noticeBoardView != null) {
                noticeBoardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shortens the short name to 30 characters on screens wider than 640 px and to 24 otherwise. A
     * banner video is inserted at index 0 of the payload's own picture list, creating the list
     * when it is missing.
     */
    private void bindTitleAndBanner() {
        if (!TextUtils.isEmpty(productInfo.getProductShortName())) {
            String titleName = ToolsDefault.truncateWithEllipsis(
                    productInfo.getProductShortName(), DensityUtils.getScreenWidth(this) > 640 ? 30 : 24);
            titleTxt.setText(titleName);
        }
        bindGoodsName();
        if (bannerView != null) {
            List<BannerPicture> pictures = infoHandler.pictures;
            if (infoHandler.bannerVideo != null) {
                if (pictures == null)
                    pictures = new ArrayList<>();
                pictures.add(0, infoHandler.bannerVideo);
            }
            bannerView.setPictures(pictures);
            bannerView.showBrandLogo(infoHandler.brandLogo);
        }
        lineGroupProcess.setVisibility(View.VISIBLE);
    }

    /**
     * The special name gets two spaces on each side, so "Hot" becomes "  Hot  ", seven characters.
     * It then gets a rounded background with a 13 dp radius. The padded value is written back to
     * productInfo. The name tag follows in red, then the product name.
     */
    private void bindGoodsName() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(productInfo.group_special_name)) {
            productInfo.group_special_name = "  " + productInfo.group_special_name + "  ";
            SpannableString tagStr = new SpannableString(productInfo.group_special_name);
            CircularBackgroundSpan backgroundSpan = new CircularBackgroundSpan(
                    activity.getResources().getColor(R.color.TextColorWhite),
                    activity.getResources().getColor(R.color.red_fe4070));
            backgroundSpan.setTextLength(productInfo.group_special_name.length());
            backgroundSpan.setRadius(HttpHelper.dpToPx(activity, 13.0F));
            tagStr.setSpan(backgroundSpan, 0, tagStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(tagStr);
            builder.append(ToolsDefault.createBlankSpan(activity));
        }
        if (!TextUtils.isEmpty(productInfo.group_name_tag)) {
            SpannableString groupNameTagStr = new SpannableString(productInfo.group_name_tag);
            groupNameTagStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), 0, productInfo.group_name_tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(groupNameTagStr);
        }
        builder.append(productInfo.getProductName());
        goodsName.setText(builder);
    }

    /**
     * Sends the page-enter event, then fills in the buyer count and single price from the status
     * payload. A non-empty status single price replaces the static one. It finishes with the
     * countdown and the recommended groups.
     */
    private void bindPageStatsAndPrice() {
        if (productInfo == null || statusHandler == null)
            return;

        Statistics.trackPageEnterWithAbTest("goods_detail",
                eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId,
                System.currentTimeMillis(),
                "pageflag=products" + getTidParam() + "&hashId="
                        + productInfo.getItemId(), eagleEyeFromPageAttri);

        if (!TextUtils.isEmpty(statusHandler.buyer_number_text)) {
            groupPrice.setGroupJoinNumber(statusHandler.buyer_number_text);
        }
        if (!TextUtils.isEmpty(statusHandler.group_single_price)) {
            groupPrice.setGroupSinglePrice(statusHandler.group_single_price);
        }
        groupPrice.hideSinglePriceIfCramped();
        updateCountdownTimer();
        bindRecommendGroups();
    }

    /**
     * The divider and the recommended-group list show only when groups exist. Each group click is
     * tracked with that group's tid.
     */
    private void bindRecommendGroups() {
        RecommendGroupBean recommendGroup = statusHandler.getRecommend_group();
        if (recommendGroup != null && recommendGroup.getGroups() != null && recommendGroup.getGroups().size() > 0) {
            v_divider.setVisibility(View.VISIBLE);
            final String abTest = HttpCookieManager.getCookiesForHttpHeader(this).get("ab");
            groupRecommendList.setVisibility(View.VISIBLE);
            groupRecommendList.bindData(recommendGroup, new GroupRecommendViewList.OnStatisticsClickListener() {
                @Override
                public void onStatisticsClick(String tid) {
                    Statistics.sendEagleEyeEvent("click_cantuan_button",
                            "goods_detail", System.currentTimeMillis(),
                            "tid=" + tid + "&itemId=" + productInfo.getItemId() + "&type="
                                    + infoHandler.type, "hashId=" + productInfo.getItemId()
                                    + "&pageflag=products" + getTidParam() + "&ab=" + abTest);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("t_id", tid);
                    params.put("item_id", productInfo.getItemId());
                    params.put("type", infoHandler.type);
                    Statistics.trackEvent("click_cantuan_button", params, activity);
                }
            });
        } else {
            v_divider.setVisibility(View.GONE);
            groupRecommendList.setVisibility(View.GONE);
        }
    }

    /**
     * The countdown is driven entirely by the status payload passed in.
     */
    private void updateCountdownTimer() {
        if (statusHandler != null) {
            groupPrice.updateCountdown(statusHandler);
        }
    }

    /**
     * The wish button path: a single size adds to the wish list at once, and anything else opens
     * the SKU dialog. Without a login the page asks for login with request 1001.
     */
    void onBuyClick() {
        if (SelreLorBaseActivity.isLogin(activity)) {
            if (isSingleSize()) {
                addToWish(selectedSku);
            } else {
                openSkuDialog();
            }
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            LoginActivity.toLoginActivity(this, 1001);
        }
    }

    /**
     * Returns silently when the product id is null. The wish handler is created once and reused.
     * Success sends message 10, and failure and error send 333 and 555, which only close the
     * progress dialog. The server code and message are stored before each message.
     */
    void addToWish(final String mSku) {
        if (SelreLorBaseActivity.isLogin(activity)) {
            hashId = productInfo.getItemId();
            if (hashId == null)
                hashId = "";
            Statistics.trackEvent(this, "凑团详情页",
                    "加入心愿单点击次数",
                    productInfo.getTypeEnum().getTypeName());

            String productId = productInfo.getProductId();
            if (productId == null)
                return;

            if (addWishDealHandler == null)
                addWishDealHandler = new AddWishDealHandler();
            ApiRequest.ApiWithParamListener apiListener = new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData param) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(10));
                    }
                }

                @Override
                public void onFail(BaseJsonData param) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(333));
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isHandlerValid(uiHandler)) {
                        m_code = addWishDealHandler.code + "";
                        m_sMessage = addWishDealHandler.message;
                        uiHandler.sendMessage(uiHandler.obtainMessage(555));
                    }
                }
            };
            WishRequests.addWishForItem(this, addWishDealHandler, mSku, hashId, 1, apiListener);
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            LoginActivity.toLoginActivity(this, 1001);
        }
    }

    /**
     * Does nothing before the status payload exists. The share card takes its title, remaining
     * count and share info from statusHandler, so 3 remaining becomes style "3". Sharing itself is
     * left to Share, and this page only adds tracking and reports 1 or 0 for completion or
     * failure.
     */
    private void share() {
        if (statusHandler == null)
            return;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.couTuan = new ShareInfo.CouTuan();
        shareInfo.couTuan.title = statusHandler.getShare_text();
        shareInfo.couTuan.style = String.valueOf(statusHandler.getRemain_number());
        shareInfo.setShareInfo(statusHandler.getShare_info());
        shareInfo.product = new ShareInfo.Product();
        shareInfo.product.itemId = productInfo.getItemId();
        shareInfo.product.type = infoHandler.type;
        shareInfo.material_page = "coutuan_detail";
        shareInfo.material_position = productInfo.getItemId();
        share = new Share(activity, shareInfo, new Share.ShareItemClickListener() {

            @Override
            public boolean onItemClick(ShareInfo shareInfo) {
                String abTest = HttpCookieManager.getCookiesForHttpHeader(GroupDetailActivity.this).get("ab");
                Statistics.sendEagleEyeEvent(
                        "click_share",
                        "goods_detail",
                        System.currentTimeMillis(),
                        "itemId=" + productInfo.getItemId() + getTidParam() + "&type="
                                + infoHandler.type + "&sharePlatform="
                                + shareInfo.share_platform, "hashId="
                                + productInfo.getItemId() + "&pageflag=products"
                                + getTidParam() + "&ab=" + abTest);
                if (productInfo != null) {
                    PipeManager.get(UCPipe.class).shareCallback("product", productInfo.getItemId());
                }
                return false;
            }
        });
        share.setShareResultListener(new ShareResultListener() {
            @Override
            public void shareComplete() {
                share.onSAStatusData(1);
            }

            @Override
            public void shareFail(ShareResultDetail fail) {
                share.onSAStatusData(0);
            }
        });
        share.showAtLocation(groupPrice);
    }

    /**
     * Always shows the recommendation block once productInfo exists. Clicks are tracked with the
     * clicked item, its type and the action name.
     */
    private void bindRecommendList() {
        if (productInfo != null) {
            findViewById(R.id.line_recomlist).setVisibility(View.VISIBLE);
            coutuanRecommendLayout.setVisibility(View.VISIBLE);
            CoutuanRecommendList.ActionListener statisticsClick = new CoutuanRecommendList.ActionListener() {

                @Override
                public void onAction(String name, String itemid, String type) {
                    Statistics.sendEagleEyeEvent("click_product_recommend_buy",
                            "goods_detail", System.currentTimeMillis(),
                            "itemId=" + itemid + "&type=" + type
                                    + "&clickType=" + name, "pageflag=products");
                }
            };
            coutuanRecommendLayout.setRecommendData(productInfo.list_url, productInfo.getRecomend(), statisticsClick);
        }
    }

    /**
     * Binds the bottom bar only when the status payload has a bottom button. isInnerDelivery comes
     * from the address check or defaults to true. The buy-alone image loads only when a buy-alone
     * product URL is present.
     */
    private void bindBottomBar(boolean isInnerDelivery) {
        if (statusHandler.getBottom_button() != null) {
            groupBuyBottomLayout.setBottomBtnStatus(isInnerDelivery, statusHandler);
            final String abTest = HttpCookieManager.getCookiesForHttpHeader(this).get("ab");
            groupBuyBottomLayout.setOnBottomClickListenter(new BottomGroupView.GroupActionListener() {

                @Override
                public void onShareClick() {
                    Statistics.sendEagleEyeEvent("click_button_coutuan", "goods_detail",
                            System.currentTimeMillis(),
                            "itemId=" + productInfo.getItemId() + getTidParam() + "&type=" + infoHandler.type + "&buttonId="
                                    + statusHandler.getBottom_button().getButtonId() + "&sku=" + selectedSku,
                            "hashId=" + productInfo.getItemId() + "&pageflag=products"
                                    + getTidParam() + "&ab=" + abTest);
                    trackButtonClick();
                    share();
                }

                @Override
                public void onActionClick() {
                    onJoinClick();
                }

                @Override
                public void onJumpLinkClick() {
                    Statistics.sendEagleEyeEvent("click_button_coutuan", "goods_detail",
                            System.currentTimeMillis(),
                            "itemId=" + productInfo.getItemId() + getTidParam() + "&type=" + infoHandler.type + "&buttonId="
                                    + statusHandler.getBottom_button().getButtonId() + "&sku=" + selectedSku,
                            "hashId=" + productInfo.getItemId() + "&pageflag=products" + getTidParam() + "&ab=" + abTest);
                    trackButtonClick();
                    if (!TextUtils.isEmpty(productInfo.list_url)) {
                        URLSchemeEngine.openScheme(activity, productInfo.list_url);
                    }

                }

                @Override
                public void onWishClick() {
                    onBuyClick();
                }


            });
            groupBuyBottomLayout.setOnShopCartListener(new BottomGroupView.ShopCartListener() {

                @Override
                public void onBuyAloneClick() {
                    onShopCartClick();
                }
            });
            if (statusHandler.getBuy_alone() != null
                    && !TextUtils.isEmpty(statusHandler.getBuy_alone()
                    .getProductUrl())) {
                loadBuyAloneImage();
            }
        }
    }

    /**
     * Needs statusHandler and its bottom button, which are present whenever the bottom bar has
     * been bound.
     */
    void trackButtonClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t_id", statusHandler.getTid());
        params.put("item_id", productInfo.getItemId());
        params.put("type", infoHandler.type);
        params.put("selected_sku", selectedSku);
        params.put("button_id", statusHandler.getBottom_button().getButtonId());
        Statistics.trackEvent("click_button_coutuan", params, activity);
    }

    /**
     * Makes the buy-alone image a square as wide as the screen, centred in its frame.
     */
    private void loadBuyAloneImage() {
        int len = metrics.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(len, len);
        params.gravity = Gravity.CENTER;
        buyAloneGoodsIcon.setLayoutParams(params);
        ImageLoader2.getInstance().displayImage(statusHandler.getBuy_alone().getProductUrl(), buyAloneGoodsIcon);
    }

    private void onShopCartClick() {
        startBuyAlone();
    }

    /**
     * The buy-alone size and quantity chosen last. They are kept for purchaseBuyAlone and for
     * replaying the purchase after login with request 1002. The quantity starts at 1.
     */
    SizesBean buyAloneSize;
    private int buyAloneNum = 1;
    /**
     * Needs a buy-alone item id and type. A single size buys directly after the refund check.
     * Anything else goes to buildBuyAloneDialog, which does nothing for a null or empty size list.
     */
    private void startBuyAlone() {
        if (statusHandler.getBuy_alone() == null
                || TextUtils
                .isEmpty(statusHandler.getBuy_alone().getItem_id())
                || TextUtils.isEmpty(statusHandler.getBuy_alone().getType())) {
            return;
        }

        if (statusHandler.getBuy_alone() != null && statusHandler.getBuy_alone().getSizes() != null && statusHandler.getBuy_alone().getSizes().size() == 1) {
            buyAloneSize = statusHandler.getBuy_alone().getSizes().get(0);
            checkRefundAndPurchase(true);
        } else {
            showBuyAloneDialog();
        }
    }

    /**
     * A size with its own urlScheme opens that link. Otherwise a direct-pay scheme is built with
     * items "sku,itemId,count", such as "S1,77,2". The sell type falls back to "singlebuy_yqt",
     * and from and address_id are added only when present. Without a login the page opens the
     * login screen with request 1002 and shows no toast.
     */
    private void purchaseBuyAlone(final SizesBean size) {
        if (size == null) {
            return;
        }
        if (SelreLorBaseActivity.isLogin(activity)) {
            if (!TextUtils.isEmpty(size.urlScheme)) {
                URLSchemeEngine.openScheme(activity, size.urlScheme);
            } else {
                String selltype = TextUtils.isEmpty(sellType) ? "singlebuy_yqt"
                        : sellType;
                String sellLabelValue = TextUtils.isEmpty(sellLabel) ? ""
                        : sellLabel;
                final StringBuffer sbfItems = new StringBuffer(size.getSku());
                String aloneItemId = statusHandler.getBuy_alone().getItem_id();
                String type = statusHandler.getBuy_alone().getType();
                sbfItems.append(",").append(aloneItemId)
                        .append("," + (buyAloneNum));
                String items = sbfItems.toString();
                String abTest = HttpCookieManager.getCookiesForHttpHeader(this).get("ab");
                String url = "jumeimall://page/paycenter/directpay?" + "items=" + items + "&type=" + type + "&sell_type=" + selltype +
                        "&sell_label=" + sellLabelValue + "&sellparams=" + statusHandler.sellParams;
                if (!TextUtils.isEmpty(fromParam)) {
                    url += "&from=" + fromParam;
                }
                if (!TextUtils.isEmpty(productInfo.getAddressId())) {
                    url += "&address_id=" + productInfo.getAddressId();
                }
                URLSchemeEngine.openScheme(activity, url);
                Map<String, String> params = new HashMap<>();
                params.put("item_id", aloneItemId);
                params.put("type", type);
                params.put("selected_sku", size.getSku());
                params.put("status", productInfo.getStatus().toString());
                Statistics.trackEvent("click_add_submit", params, activity);
                Statistics.sendEagleEyeEvent("add_to_cart", "goods_detail", System.currentTimeMillis(),
                        "itemId=" + statusHandler.getBuy_alone().getItem_id() + "&sku=" + size.getSku() + "&result=成功" + "&type=" + statusHandler.getBuy_alone().getType(),
                        "hashId=" +  statusHandler.getBuy_alone().getItem_id() +
                        "&pageflag=products" + getTidParam() + "&ab=" + abTest);
            }
        } else {
            LoginActivity.toLoginActivity(this, 1002);
        }
    }

    private void showBuyAloneDialog() {
        buildBuyAloneDialog();
    }

    /**
     * Needs more than one buy-alone size, fills any missing prices, then shows a SKU dialog marked
     * FROM_PAGE 3. The last buy-alone event restores its earlier choices.
     */
    private void buildBuyAloneDialog() {
        if (statusHandler == null
                || statusHandler.getBuy_alone() == null
                || statusHandler.getBuy_alone().getSizes() == null
                || statusHandler.getBuy_alone().getSizes().size() <= 1)
            return;
        fillBuyAlonePrices();
        final SkuDetailDialog mBuyAloneSkuDialog = SkuDetailDialogFactory.create(activity, statusHandler.showCartBigImgAb);
        mBuyAloneSkuDialog.show();
        SkuDialogBean skuBean = new SkuDialogBean();
        skuBean.setUpdateShow(buyAloneUpdateShow);
        if (buyAloneEvent != null) {
            skuBean.skuParams = new HashMap<String, String>();
            skuBean.skuParams.putAll(buyAloneEvent.params);
            skuBean.setChoice(buyAloneEvent.allChoiced);
            if (buyAloneUpdateShow) {
                if (buyAloneEvent.choiceMap != null)
                    skuBean.setSkuChoiceMap(buyAloneEvent.choiceMap);
                if (buyAloneEvent.groupNameMap != null)
                    skuBean.setSkuGroupMap(buyAloneEvent.groupNameMap);
                skuBean.setChoiceStock(buyAloneEvent.choiceStock);
                skuBean.setSkuCurrentImg(buyAloneEvent.currentImg);
            }
        } else {
            skuBean.setChoice(false);
        }
        skuBean.noStockCanClick = statusHandler.getBuy_alone().noStockCanClick;
        skuBean.FROM_PAGE = 3;
        skuBean.setItemId(statusHandler.getBuy_alone().getItem_id());
        skuBean.setType(statusHandler.getBuy_alone().getType());
        skuBean.setSelrelorPrice(statusHandler.getBuy_alone().getSelrelor_price());
        skuBean.setProductUrl(statusHandler.getBuy_alone().getImage_url_set().getSingle().url);
        skuBean.setSkuAttrListBeans(statusHandler.getBuy_alone()
                .getSkuAttrListBeans());
        skuBean.setSkuList(statusHandler.getBuy_alone().getSizes());
        skuBean.setSkuLimitBuyNum(statusHandler.getSkuLimitBuyNum());
        // The confirm label comes from the second line of the button's buy-alone text. Text
        // without a line break leaves the dialog's default label.
        if (statusHandler != null && statusHandler.getBottom_button() != null) {
            String strTemp = statusHandler.getBottom_button().getBuy_alone_text();
            if (strTemp != null) {
                String[] strArr = strTemp.split("\n");
                if (strArr != null && strArr.length > 1) {
                    skuBean.setConfirmButtonText(strArr[1]);
                }
            }
        }
        skuBean.showCartBigImgOnoff = statusHandler.showCartBigImgOnoff;
        mBuyAloneSkuDialog.setSkuData(skuBean);
        mBuyAloneSkuDialog.setSelectListener(new SkuDetailDialog.OnSkuSelectListener() {

            @Override
            public void onSizeConfirmed(SizesBean size) {
                if (size == null)
                    return;
                buyAloneSize = size;
                // A size that reports a buy count of 0 is bought once.
                buyAloneNum = size.getBuyCount() == 0 ? 1 : size.getBuyCount();
                checkRefundAndPurchase(true);
            }

            @Override
            public void onSubscribe() {

            }

            @Override
            public void onStockResult(boolean hasStock, List<SkuAttrListBean> skuAttrList, List<SizesBean> skuList) {
                statusHandler.getBuy_alone().setSizes(skuList);
                statusHandler.getBuy_alone().setSkuAttrListBeans(skuAttrList);
            }
        });
    }


    /**
     * true goes to the buy-alone purchase with buyAloneSize, and false joins the group with
     * selectedSku.
     */
    private void doPurchase(boolean isBuyAlone) {
        if (isBuyAlone) {
            purchaseBuyAlone(buyAloneSize);
        } else {
            joinWithCurrentSku();
        }
    }

    /**
     * Products that support refunds are bought at once. Otherwise the stored "is_no_more_remind"
     * flag skips the prompt, or the refund dialog continues only on confirm, while cancel leaves
     * the purchase undone.
     */
    private void checkRefundAndPurchase(final boolean isBuyAlone) {
        if (!statusHandler.isUnSupportRefund()) {
            doPurchase(isBuyAlone);
        } else {
            boolean isNoMoreRemind = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).getBoolean("is_no_more_remind", false);
            if (isNoMoreRemind) {
                doPurchase(isBuyAlone);
            } else {
                UnSupportRefundDialog unSupportRefundDialog = new UnSupportRefundDialog(this);
                unSupportRefundDialog.setDialogClickListener(new ProductPriceView.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        doPurchase(isBuyAlone);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                unSupportRefundDialog.show();
            }
        }
    }

    /**
     * Sizes without a sale price take the buy-alone item's selrelor price.
     */
    public void fillBuyAlonePrices() {
        // Writes into the buy-alone size objects held by statusHandler. The fallback price
        // therefore remains until the next status load replaces them.
        if (statusHandler == null || statusHandler.getBuy_alone() == null)
            return;
        List<SizesBean> list = statusHandler.getBuy_alone().getSizes();
        if (list == null || list.isEmpty())
            return;
        for (SizesBean bean : list) {
            if (TextUtils.isEmpty(bean.getSalePrice())) {
                bean.setSalePrice(statusHandler.getBuy_alone().getSelrelor_price());
            }
        }
    }

    /**
     * Join status 1 opens the returned URL, or shows a toast when it is empty. Status 2 shows the
     * result dialog. Any other status does nothing.
     */
    private void handleJoinResult() {
        if (joinHandler == null) {
            return;
        }

        if (joinHandler.getStatus() == 1) {
            if (!TextUtils.isEmpty(joinHandler.getUrl())) {
                URLSchemeEngine.openScheme(activity, joinHandler.getUrl());
            } else {
                JMToast.show("数据有问题哦，稍后再试吧~");
            }
        } else if (joinHandler.getStatus() == 2) {

            showJoinResultDialog(joinHandler);
        }
    }

    /**
     * Fills only the texts the server sent. The action button opens the result URL when there is
     * one.
     */
    private void showJoinResultDialog(final CoutuanJoinHandler coutuanJoinHandler) {
        if (coutuanJoinHandler != null) {
            GroupResultDialog groupResultDialog = new GroupResultDialog(activity);
            groupResultDialog.show();
            if (!TextUtils.isEmpty(coutuanJoinHandler.getMsg())) {
                groupResultDialog.setGroupDes(coutuanJoinHandler.getMsg());
            }
            if (!TextUtils.isEmpty(coutuanJoinHandler.getDisplay_text())) {
                groupResultDialog.setDisplayText(coutuanJoinHandler.getDisplay_text());
            }
            if (!TextUtils.isEmpty(coutuanJoinHandler.getAction_text())) {
                groupResultDialog.setActionText(coutuanJoinHandler.getAction_text());
            }
            groupResultDialog.setOnButtonClickListener(new GroupResultDialog.OnButtonClickListener() {

                @Override
                public void onDisplayTextClick() {

                }

                @Override
                public void onActionClick() {
                    if (!TextUtils.isEmpty(coutuanJoinHandler.getUrl())) {
                        URLSchemeEngine.openScheme(activity, coutuanJoinHandler.getUrl());
                    }
                }
            });
        }
    }

    /**
     * Replays the action that asked for login, but only when the result code is 1001. Request 1001
     * is the wish button, 1000 is join and 1002 is buy alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001) {
            switch (requestCode) {
                case 1001:// buy button
                    onBuyClick();
                    break;
                case 1000:// join button
                    onJoinClick();
                    break;
                case 1002:// shopcart button
                    purchaseBuyAlone(buyAloneSize);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The shop car count is redrawn on every resume. The video controller gets an ActivityConfig
     * event only once it exists.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        drawShopCarNum();

        super.onResume();
        if (videoController != null) {
            postEvent(new ActivityConfig());
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            postEvent(new ActivityConfig());
        }
    }

    @Override
    public String getPageName() {
        return "goods_detail_coutuan";
    }

    /**
     * The window format is set to translucent before super.onCreate. EventBus registration is
     * checked first, so a second registration cannot happen. The comment view's receiver
     * registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        AntiHijackManager.getInstance().start();
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commentView.registerReceiver3();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Forces portrait on every start unless it is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (videoController != null) {
            postEvent(new ActivityConfig());
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (videoController != null) {
            postEvent(new ActivityConfig());
        }
    }

    /**
     * Releases the web detail view before super.onDestroy. destroyed is then set, so queued
     * messages and late callbacks are ignored. The page also leaves EventBus, closes the SKU
     * dialog and tears down the comment receiver and the scroll container.
     */
    @Override
    protected void onDestroy() {
        AntiHijackManager.getInstance().stop();
        if (firstView != null) {
            firstView.release();
        }
        super.onDestroy();
        if (videoController != null) {
            postEvent(new ActivityConfig());
        }
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (skuDialog != null) {
            skuDialog.dismiss();
        }
        commentView.unregisterReceiver3();
        mScrollViewContainer.onDestroy();
    }

    /**
     * The event name comes from a fixed stack frame index, so adding or removing a method between
     * the lifecycle method and this call changes which name is sent.
     */
    private void postEvent(ActivityConfig event) {
        // the lifecycle method that called this one names the event
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        JavLogger.debug("GroupDetailActivity", String.format("postEvent, eventName=%s", methodName));
        event.name = methodName;
        event.activity = this;
        EventBus.getDefault().post(event);
    }

    @Override
    protected int isNeedCustomTheme() {
        return 1;
    }

    /**
     * Presale products and pages without a status payload get no guide. When the guide shows, its
     * overlay is positioned in a posted runnable, after the price view has been laid out and its
     * bounds are known.
     */
    private void showFirstEnterGuide() {
        if (productInfo == null || productInfo.getSell_form() == null || !productInfo.getSell_form().isPreSell()) {
            if (statusHandler == null)
                return;
        } else {
            return;
        }
        boolean firstEnterSocial = checkFirstEnterGuide();
        if (firstEnterSocial) {
            shadowView.setVisibility(View.VISIBLE);
            groupPrice.getSelrelorPriceView().post(new Runnable() {
                @Override
                public void run() {
                    shadowView.setBackgroundId(statusHandler.getGuideResId());
                    shadowView.setAngle(100);
                    shadowView.setAlphaArea(groupPrice.getSelrelorPriceRect(GroupDetailActivity.this));
                }
            });
        }
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Keeps the handler so that later SKU changes can look up their price, then shows the price
     * for the status payload's default SKU.
     */
    @Override
    public void showProminentPrice(ProminentPriceHandler handler) {
        prominentPriceHandler = handler;
        showProminentPriceForSku(statusHandler.defaultSku);
    }

    /**
     * Shows the first prominent price whose isSame matches the SKU. It does nothing for an empty
     * SKU, before any handler has arrived, or when nothing matches.
     */
    private void showProminentPriceForSku(String sku) {
        if (TextUtils.isEmpty(sku) || prominentPriceHandler == null)
            return;
        List<ProminentPrice> list = prominentPriceHandler.prominentPrices;
        if (list == null)
            return;
        for (ProminentPrice pp : list) {
            if (pp.isSame(sku)) {
                bannerView.showProminentPrice(pp);
                break;
            }
        }
    }

    /**
     * Reports the key press to the instrumentation hook, then hands it to the base class
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }
}
