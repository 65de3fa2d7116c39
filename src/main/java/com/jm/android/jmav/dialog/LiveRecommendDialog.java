/*
 * Shows, in a bottom-anchored dialog over a live room, the anchor's recommended goods. The goods
 * can be products or cash coupons, a special star-shop activity list, or an empty state, and the
 * viewer can add goods to the cart, claim coupons, or jump to the cart or the anchor's star shop.
 * The constructor captures the room and anchor ids and, from a JavActivity host, the sell label
 * and params. onCreate registers for EventBus, sizes the window and builds the views, which start
 * the first load after a short delay. Each successful load stores starShopId, starShopName and
 * addCartExtra, and later add-to-cart reports, item clicks and product intents read them.
 * cartCount is changed only through updateCartCount, which mirrors it into the registry's
 * own-member info.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.adapter.RecommendAdapter;
import com.jm.android.jmav.adapter.SpecialGoodsAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.AddShopRsp;
import com.jm.android.jmav.entity.ListRecommendReq;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.model.EmptyModel;
import com.jm.android.jmav.model.UserAttention;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.track.MaterialParams;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.cart.AddCartHelper;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;
import com.selrelor.addcart.views.ProgressView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The dialog itself is the pull-to-refresh listener, the list click listener and the adapter's
 * add-to-cart callback, so every user action on the list comes back into this class.
 */
public class LiveRecommendDialog extends AvBaseDialog implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        RecommendAdapter.AddCarListener {
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private ListView recommendListView;
    private TextView cartCountText;
    private View loadingLayout;
    private View emptyLayout;
    private View shopCartLayout;
    private View starShopLayout;
    private TextView starShopButton;
    /**
     * The same list instance is handed to RecommendAdapter and refilled in place on each reload,
     * so the adapter never needs a new reference; onItemClick indexes into it by row position.
     */
    private List<ListRecommendRsp.ListItem> recommendItems = new ArrayList<ListRecommendRsp.ListItem>();
    private RecommendAdapter recommendAdapter;
    private TextView tipText, titleText, countText, starShopMoreText;
    private ListView starShopListView;
    private View contentLayout;
    private View specialLayout;
    private String sellLabel;//活动购物车标识
    private String sellParams;//活动商品参数


    /**
     * True only while a pull-to-refresh load is in flight. Every load callback clears it and stops
     * the spinner, and the first delayed load leaves it false.
     */
    private boolean refreshing;
    /**
     * anchorStarShopUrl is read once in the constructor; an empty value selects the disabled "no
     * star shop" button text and makes the fallback click do nothing.
     */
    private String roomId, hostId, anchorStarShopUrl;
    /**
     * Shown when an add-to-cart starts and dismissed only from the add-cart listener's
     * hideProgress callback.
     */
    private Dialog loadingDialog;
    /**
     * Copied from the latest successful list response, so it is still null if add-to-cart runs
     * before any load succeeds.
     */
    private String addCartExtra;
    private String shippingSystemId;

    //主播的当前星店ID
    private String starShopId;
    //主播的当前星店名
    private String starShopName;
    /**
     * Starts from the count passed by the caller. Each change goes through updateCartCount, which
     * also redraws the badge and writes the value to selfMemberInfo.
     */
    public int cartCount;

    /**
     * Sell label and params are filled only when the host is a JavActivity; for other hosts they
     * stay null and are sent that way in requests and intents.
     */
    public LiveRecommendDialog(Activity context, String hostId, String roomId, int cartCount) {
        super(context, R.style.xindian_dialog);
        this.activity = context;
        this.hostId = hostId;
        this.roomId = roomId;
        this.cartCount = cartCount;

        // Read at construction time, so a later change to the anchor's star shop is not seen by
        // this dialog instance.
        anchorStarShopUrl = VideoMemberRegistry.peerMemberInfo.getAnchorStarShop();
        //初始化加载dialog
        loadingDialog = new Dialog(activity, R.style.loading_dialog);
        ProgressView progressView = new ProgressView(activity);
        loadingDialog.setContentView(progressView);

        //设置购物车交易系统标识
        shippingSystemId = VideoMemberRegistry.peerMemberInfo.shipping_system_id;

        if (context instanceof JavActivity) {
            JavActivity javActivity = (JavActivity) context;
            sellParams = javActivity.getSellParams();
            sellLabel = javActivity.getSellLabel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setContentView(R.layout.xidian_view);

        // Runs after setContentView so the attributes apply to the inflated window.
        adjustWindowSize();
        initViews();
    }

    public void adjustWindowSize() {
        Window dialogWindow = LiveRecommendDialog.this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning flags replaces any flags the window already had instead of adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait height is two thirds of the screen plus two pixels. For example, a 1920 px
            // screen gives (int)1280.0 + 2 = 1282 px; landscape fills the height.
            lp.height = (int) (DisplayUtils.getScreenHeight(activity) * 2.0f / 3.0f) + 2;
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initViews() {
        //列表相关视图
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
        recommendListView = (ListView) findViewById(com.selrelor.list.R.id.list_view);
        cartCountText = (TextView) findViewById(R.id.car_num);
        loadingLayout = findViewById(R.id.layout_loading);
        emptyLayout = findViewById(R.id.layout_empty);
        shopCartLayout = findViewById(R.id.ly_shop_car);
        // Only an AvActivity host reacts. The list is hidden and the dialog dismissed first, and
        // the cart page opens only after the permission check confirms.
        shopCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof AvActivity) {
                    refreshLayout.setVisibility(View.GONE);
                    dismiss();
                    ((AvActivity) activity).checkPermissionAndShow(true, new JavActivity.Callback2() {
                        @Override
                        public void onConfirm() {
                            Router.create("jumeimall://page/shopping-cart").start(activity);
                        }
                    });
                }
            }
        });

        //星店相关视图
        starShopLayout = findViewById(R.id.ly_star_shop);
        starShopButton = (TextView) findViewById(R.id.text_star_shop);
        // The button stays invisible and inert until the first response, success or failure,
        // decides its text and action.
        updateBottomButton(true, null, null);

        // A clickable loading overlay consumes touches, so taps during loading do not reach the
        // views beneath it.
        loadingLayout.setClickable(true);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        // 特殊处理----活动相关视图
        tipText = (TextView) findViewById(R.id.text_one);
        titleText = (TextView) findViewById(R.id.text_two);
        countText = (TextView) findViewById(R.id.text_num);
        starShopListView = (ListView) findViewById(R.id.list_view_shop);
        starShopMoreText = (TextView) findViewById(R.id.text_shop);
        contentLayout = findViewById(R.id.layout_content);
        specialLayout = findViewById(R.id.layout_special);

        recommendListView.setOnItemClickListener(this);

        // The Handler is bound to the thread that calls initViews. After 600 ms it shows the
        // loading layout and sends the first request; refreshing stays false for this load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
                loadRecommendations();
            }
        }, 600);
    }

    /**
     * 更新底部button信息
     *
     * @param isInit
     * @param bottombtnTitle       后端配置底部button文案
     * @param bottombtnUrlscheme   后端配置底部button跳转协议
     */
    private void updateBottomButton(boolean isInit, final String bottombtnTitle, final String bottombtnUrlscheme) {
        if (isInit) {
            starShopButton.setVisibility(View.INVISIBLE);
            starShopButton.setOnClickListener(null);
        } else {
            starShopButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bottombtnTitle)) {
                starShopButton.setText(bottombtnTitle);
                starShopButton.setAlpha(1.0f);
            } else if (!TextUtils.isEmpty(anchorStarShopUrl)) {
                starShopButton.setText("进入主播星店");
                starShopButton.setAlpha(1.0f);
            } else {
                starShopButton.setText("主播未开通星店");
                starShopButton.setAlpha(0.6f);
            }
            starShopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bottombtnUrlscheme)) {
                        if (activity instanceof AvActivity) {
                            // Tracking parameters are derived from the backend scheme before the
                            // permission prompt, so the event is sent even if the user declines.
                            Map<String, String> linkParams = MaterialParams.buildLinkParams(bottombtnUrlscheme);
                            Statistics.trackEvent("star_shop_more", linkParams, activity);
                            ((AvActivity) activity).checkPermissionAndShow(true, new JavActivity.Callback2() {
                                @Override
                                public void onConfirm() {
                                    Router.create(appendSellParams(bottombtnUrlscheme)).start(activity);
                                }
                            });
                        }
                    } else if (!TextUtils.isEmpty(anchorStarShopUrl)) {
                        MobclickAgent.onEvent(activity, "cm_click_chest_starstore");
                        MobclickAgent.onEvent(activity, "cm_click_live_head_starstore");
                        // The store id reported in the page event is taken from the "label=" part
                        // of the anchor URL, trimmed at '&' by the helper.
                        String starStoreId = SocialUtils.cutBefore(SocialUtils.extractFirstGroup("label=(.*)", anchorStarShopUrl), "&");
                        Statistics.trackPageEvent(SocialConstants.starStoreClickEvent, "c_page_live_chest", System.currentTimeMillis(), "starstore_id=" + starStoreId + "&uid=" + hostId + "&activity_id=" + JavRoom.pageDesc, "");
                        if (activity instanceof AvActivity) {
                            ((AvActivity) activity).checkPermissionAndShow(true, new JavActivity.Callback2() {
                                @Override
                                public void onConfirm() {
                                    Router.create(appendSellParams(anchorStarShopUrl)).start(activity);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 为url添加sellLabel,sellParams,sellType参数
     */
    private String appendSellParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            String s = url.contains("?") ? "&" : "?";
            if (activity instanceof AvActivity) {
                url = url + s +
                        "sellLabel=" + sellLabel +
                        "&sellParams=" + sellParams +
                        "&sellType=" + "live";
            }
        }

        return url;
    }

    private void loadRecommendations() {
        // The request carries the same sell context that later product clicks and intents use,
        // with sellType fixed to "live".
        ListRecommendReq req = new ListRecommendReq();
        req.roomId = roomId;
        req.anchorId = hostId;
        req.sellLabel = sellLabel;
        req.sellParams = sellParams;
        req.sellType = "live";

        SocialLiveApi.listRecommend(
                new RspRequestListener() {
                    @Override
                    public void onError(JMNewError error) {
                        // Both error and failed responses show the empty state and reveal the
                        // bottom button with its fallback text; a pending refresh spinner is
                        // stopped.
                        super.onError(error);
                        showEmptyState();
                        updateBottomButton(false, null, null);
                        if (refreshing) {
                            refreshLayout.setRefreshing(false);
                            refreshing = false;
                        }
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        showEmptyState();
                        updateBottomButton(false, null, null);
                        if (refreshing) {
                            refreshLayout.setRefreshing(false);
                            refreshing = false;
                        }
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        ((AvActivity) activity).bottomBar.clearUnread();
                        if (refreshing) {
                            refreshLayout.setRefreshing(false);
                            refreshing = false;
                        }
                        // A null body shows the empty state but returns before updateBottomButton,
                        // so after a first load the button is still invisible.
                        ListRecommendRsp rsp = (ListRecommendRsp) getRsp(data);
                        if (rsp == null) {
                            showEmptyState();
                            return;
                        }

                        // These three fields are overwritten on every non-null response, and
                        // add-to-cart, item clicks and product intents read whatever the latest
                        // response set.
                        starShopId = rsp.starShopId;
                        starShopName = rsp.starShopName;
                        //设置加车参数
                        addCartExtra = rsp.addExtra;
                        updateBottomButton(false, rsp.bottombtnTitle, rsp.bottombtnUrlscheme);

                        //1.如果商品列表不为空
                        if (rsp.list != null && !rsp.list.isEmpty()) {
                            List<ListRecommendRsp.ListItem> items = rsp.list;
                            // Local URLs are filled in before the items reach the adapter.
                            resolveItemUrls(items);

                            // The first non-empty response creates the adapter over
                            // recommendItems; later responses clear and refill that same list and
                            // notify the adapter.
                            if (recommendAdapter == null) {
                                recommendItems.addAll(items);
                                recommendAdapter = new RecommendAdapter(activity,
                                        recommendItems, roomId, shippingSystemId);
                                recommendAdapter.setAddCarListener(LiveRecommendDialog.this);
                                recommendListView.setRecyclerListener(recommendAdapter.getRecyclerListener());
                                recommendListView.setAdapter(recommendAdapter);
                            } else {
                                recommendItems.clear();
                                recommendItems.addAll(items);
                                recommendAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);

                            // An increase of zero just redraws the badge from cartCount and
                            // re-syncs it to the registry after the list is visible again.
                            updateCartCount(0);
                            //主播推荐个数更新
                            VideoMemberRegistry.peerMemberInfo.setAnchorRecommendNum(items.size());
                        } else if (rsp.specialActivity != null && rsp.specialActivity.list != null
                                && !rsp.specialActivity.list.isEmpty()) {
                            // 2.如果特殊活动商品列表不为空
                            contentLayout.setVisibility(View.GONE);
                            specialLayout.setVisibility(View.VISIBLE);
                            // starShopId and starShopName were set earlier in this callback, so
                            // the special adapter receives this response's values.
                            showSpecialActivity(rsp.specialActivity.productTotalQuantity, rsp.specialActivity.list);
                        } else {
                            //配置为空
                            showEmptyState();
                        }
                    }
                }, req);
    }

    /**
     * 如果item的url为空，本地拼接商品详情协议
     */
    private void resolveItemUrls(List<ListRecommendRsp.ListItem> items) {
        if (items != null && items.size() > 0
                && (activity != null && !activity.isFinishing())) {
            int n = items.size();
            for (int i = 0; i < n; i++) {
                ListRecommendRsp.ListItem item = items.get(i);
                if (TextUtils.isEmpty(item.url)) {
                    //url为空，开始拼接该商品url协议
                    JmSchemeProductDetailsIntent intent = buildProductIntent(item);
                    item.localGenerateUrl = intent.buildSchemeString();
                }
            }
        }
    }

    /**
     * Also hides the cart badge, which reappears only at the next updateCartCount with a positive
     * count.
     */
    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        cartCountText.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新特殊活动视图
     */
    private void showSpecialActivity(String productTotalQuantity, List<ListRecommendRsp.ListItem> list) {

        String nickname = VideoMemberRegistry.peerMemberInfo.getNickName();
        tipText.setText("现在还没有任何推荐哦~");
        titleText.setText(nickname + "的星店推荐");
        countText.setText("(共" + productTotalQuantity + "件)");
        starShopMoreText.setText("进入" + nickname + "的星店查看更多");

        //列表相关
        SpecialGoodsAdapter goodsAdapter = new SpecialGoodsAdapter(activity, list, starShopId, starShopName);
        starShopListView.setAdapter(goodsAdapter);

        //点击"主播星店查看更多"，跳转主播所在星店
        starShopMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof AvActivity) {
                    ((AvActivity) activity).checkPermissionAndShow(true, new JavActivity.Callback2() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(activity, ImgURLActivity.class);
                            intent.putExtra(ImgURLActivity.urlExtraKey, anchorStarShopUrl);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    //下拉刷新回调
    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once and refreshing is left untouched, so the
        // next pull can try again.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
            refreshLayout.setRefreshing(false);
            return;
        }
        // A pull while a refresh load is already running does not send a second request.
        if (!refreshing) {
            refreshing = true;
            loadRecommendations();
        }
    }

    @Override
    public void onAddToCart(final ListRecommendRsp.ListItem item) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
            return;
        }
        loadingDialog.show();
        //线上前端加到购物车
        AddCartHelper.addToCart(activity, item.show_id, "live", item.product_type,
                item.delivery_mode, item.cartType,
                item.status, item.itemId,
                addCartExtra, "live", roomId, "", new AddCartWithParamsListener() {
                    @Override
                    public void onAddSucc(int quantity, StockHandler.Size sizesBean) {
                        //加车成功
                        ToastUtils.showToast("加入购物车成功");
                        // The badge grows by the chosen size's buyCount when a size is returned,
                        // otherwise by one.
                        if (sizesBean != null) {
                            updateCartCount(sizesBean.buyCount);
                        } else {
                            updateCartCount(1);
                        }
                        //加到购物并上报后台服务器
                        String sku = ((sizesBean == null) ? item.sku : sizesBean.sku);
                        FastJsonCommonHandler<AddShopRsp> fastJsonCommonHandler = new FastJsonCommonHandler<AddShopRsp>(AddShopRsp.class);
                        // Records the cart addition with the live-room backend; its outcome
                        // changes nothing here, since each callback only calls super.
                        SocialLiveApi.addToCart(fastJsonCommonHandler, new RspRequestListener() {
                                    @Override
                                    public void onError(JMNewError error) {
                                        super.onError(error);
                                    }

                                    @Override
                                    public void onFailed(RequestResult data) {
                                        super.onFailed(data);
                                    }

                                    @Override
                                    public void onSuccess(RequestResult data) {
                                        super.onSuccess(data);
                                    }
                                },
                                VideoMemberRegistry.peerMemberInfo.getUserId(),
                                ((sizesBean == null) ? item.price : sizesBean.selrelorPrice),
                                item.productId,
                                "1",
                                JavRoom.roomIndex + "",
                                sku,
                                item.mallId,
                                item.hashId,
                                item.dealId,
                                item.cartType, item.itemId, item.name,
                                (sizesBean == null) ? item.image : sizesBean.img,
                                item.skuType, (sizesBean == null) ? item.name : sizesBean.name,
                                starShopId, starShopName);
                    }

                    // Fail, error and done need no extra handling here; dismissing the loading
                    // dialog is left to hideProgress.
                    @Override
                    public void onAddFail() {
                    }

                    @Override
                    public void onAddError() {
                    }

                    @Override
                    public void onAddDone() {
                    }

                    @Override
                    public void hideProgress() {
                        loadingDialog.dismiss();
                    }
                });

    }

    /**
     * Adds the increase and renders the badge. For example, cartCount 98 + 3 = 101 shows "99+",
     * while a total of zero or below hides the badge. The registry is updated in every case.
     */
    private void updateCartCount(int countIncrease) {
        cartCount += countIncrease;
        if (cartCount > 0) {
            if (cartCount >= 100) {
                cartCountText.setText("99+");
            } else {
                cartCountText.setText(cartCount + "");
            }
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.INVISIBLE);
        }
        VideoMemberRegistry.selfMemberInfo.setShopCarNum(cartCount);
    }

    @Subscribe
    public void onEventMainThread(EmptyModel model) {
        updateCartCount(1);
    }

    @Subscribe
    public void onEventMainThread(UserAttention m) {
        if (recommendAdapter != null) {
            recommendAdapter.updateAttention(m.uid, m.isAttention);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Skips fast repeated taps and any position past the end of recommendItems, such as a row
        // that is not backed by an item.
        if (DialogNetworkUtil.isFastClick() || position >= recommendItems.size()) return;
        final ListRecommendRsp.ListItem item = recommendItems.get(position);
        // Only "product" and "cashCoupon" rows act on a tap; other types are ignored.
        if ("product".equals(item.type)) {
            Map<String, String> params = MaterialParams.buildItemParams(item, position, shippingSystemId);
            Statistics.trackEvent("click_material", params, activity);
            if (!TextUtils.isEmpty(item.url)) {//url不为空
                ToolsHelper.d("url", item.url);
                // Scheme URLs open through the engine with the sell and star-shop context as a
                // parameter map. Other URLs open as web pages after the permission check, with
                // sell params appended to the URL.
                if (URLSchemeEngine.isSchemeUrl(item.url)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("selltype", "live");
                    map.put("selllabel", sellLabel);
                    map.put("sellparams", sellParams);
                    map.put("star_shop_id", starShopId);
                    map.put("star_shop_name", starShopName);
                    URLSchemeEngine.openUrl(activity, item.url, map);
                } else {
                    ((AvActivity) activity).checkPermissionAndShow(true, new JavActivity.Callback2() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(activity, ImgURLActivity.class);
                            intent.putExtra(ImgURLActivity.urlExtraKey, appendSellParams(item.url));
                            activity.startActivity(intent);
                        }
                    });
                }
            } else {//item本地拼接URL
                // Without a URL, the intent is built at click time, so it carries the star-shop
                // fields from the latest response.
                JmSchemeProductDetailsIntent intent = buildProductIntent(item);
                intent.openScheme(activity);
            }
        } else if ("cashCoupon".equals(item.type)) {
            // Status "2" means already claimed and "1" means sold out; both only show a toast. Any
            // other status sends the claim request.
            if ("2".equals(item.status)) {
                ToastUtils.showToast(activity, "现金券已领取");
                return;
            }
            if ("1".equals(item.status)) {
                ToastUtils.showToast(activity, "现金券已被抢光");
                return;
            }
            //点击现金券

            SocialLiveApi.receiveCashCoupon(item.orderCode, roomId, new RspRequestListener() {
                @Override
                public void onSuccess(RequestResult data) {
                    RedbagViwerGetLuToFenRsp rsp = (RedbagViwerGetLuToFenRsp) getRsp(data);
                    if (rsp == null) {
                        return;
                    }
                    // Server status -1 means failure, 0 success and 1 sold out; any other value is
                    // ignored silently.
                    if (rsp.status == -1) {//请求失败
                        ToastUtils.showToast(activity, "领取失败，请稍后重试~");
                    } else if (rsp.status == 0) {//领取成功
                        CashResultDialog recieveCashResultDialog = new CashResultDialog(activity);
                        recieveCashResultDialog.show();
                        //领取成功后，设置状态为已领取
                        item.grabbedAmount = String.valueOf(rsp.total - rsp.remain);
                        item.status = "2";
                        recommendAdapter.refreshItemAt(recommendListView, position);
                    } else if (rsp.status == 1) {//紅包已被領完
                        ToastUtils.showToast(activity, "手慢了，现金券抢完了~");
                    }
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    ToastUtils.showToast(activity, "领取失败，请稍后重试~");
                }

                @Override
                public void onError(JMNewError error) {
                    super.onError(error);
                    ToastUtils.showToast(activity, "领取失败，请稍后重试~");
                }
            });
        }

    }

    /**
     * Builds a product-details intent from single-element lists pairing the item's cartType with
     * its itemId, plus fixed extras (point "0", first tab, from video). It also carries the
     * current sell and star-shop context. Used both on click and for localGenerateUrl.
     */
    private JmSchemeProductDetailsIntent buildProductIntent(ListRecommendRsp.ListItem item) {
        JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(activity);
        ArrayList<String> value = new ArrayList<String>();
        ArrayList<String> type = new ArrayList<String>();
        value.add(item.itemId);
        type.add(item.cartType);
        intent.putTypeAndId(type, value);
        intent.putExtra("point", String.valueOf(0));
        intent.putExtra("INTENT_WHICH_TAB", 0);
        intent.putExtra("isFromVideo", true);
        //app内直播间 点击商品 星店推荐商品增加标识
        intent.putExtra("selltype", "live");
        intent.putExtra("selllabel", sellLabel);
        intent.putExtra("sellparams", sellParams);
        intent.putExtra("star_shop_id", starShopId);
        intent.putExtra("star_shop_name", starShopName);

        return intent;
    }


}
