/*
 * Live-room panel that combines the star shop link, the cart count and a list of recommended
 * goods. The constructor reads the shop URL and prepares a separate loading dialog; onCreate sizes
 * the window, wires the views and posts a runnable to run 600 ms later. Pull-to-refresh sends the
 * recommend request unless one is flagged as running, and showEmpty or showRecommend switch the
 * content for a reply. Tapping a product adds it to the cart, and tapping a list row opens the
 * product or claims a coupon. The badge count is mirrored into VideoMemberRegistry on each change.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.adapter.RecommendAdapter;
import com.jm.android.jmav.adapter.RecommendGoodsAdapter;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.data.AddCartEvent;
import com.jm.android.jmav.data.KeyValue2;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.cart.AddCartHelper;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.session.SessionTracker;
import com.selrelor.addcart.views.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bottom panel in the live room with the anchor's star shop entry, the cart badge and the
 * recommended goods. While shown it is registered on the default EventBus (in onStart, undone in
 * onStop) to receive cart events and KeyValue2 updates.
 */
@NBSInstrumented
public class StarShopDialog extends AvBaseDialog implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, RecommendAdapter.OnProductClickListener {

    private View starShopLayout;
    private TextView starShopText;

    private View shopCarLayout;
    private TextView carNumText;

    /**
     * These package-private fields are reached directly by the listener and callback classes in
     * this package, e.g. ShopCarClickListener hides refreshLayout.
     */
    SwipeRefreshLayout refreshLayout;
    ListView recommendList;
    /**
     * Only null-checked here; KeyValue2 events are ignored while it is null.
     */
    RecommendAdapter adapter;

    private TextView textOne;
    private TextView textTwo;
    private TextView textNum;
    private ListView shopListView;
    private TextView textShop;
    /**
     * 加载动画
     */
    View loadingLayout;
    View emptyLayout;
    View contentLayout;
    View specialLayout;

    /**
     * Badge count; it starts from the constructor argument, changes through addShopCarNum and is
     * written back to VideoMemberRegistry.selfMemberInfo.
     */
    public int shopCarNum;

    /**
     * Rows behind recommendList; onItemClick indexes into it and ignores positions past its size.
     */
    List<ListRecommendRsp.ListItem> recommendItems;
    String roomId;
    String anchorUid;
    /**
     * Read once in the constructor; initViews picks the shop label from whether it is empty, and
     * both click listeners read it later.
     */
    String starShopUrl;
    String starShopName;
    String starShopId;
    String extraId;
    Activity activity;

    /**
     * A separate dialog holding a ProgressView, shown while an add-to-cart call runs.
     */
    Dialog loadingDialog;
    /**
     * Set when a refresh starts a request; while it is true, further refreshes send nothing.
     */
    boolean requesting;

    public StarShopDialog(Activity activity, String anchorUid, String roomId, int shopCarNum) {
        super(activity, R.style.xindian_dialog);
        recommendItems = new ArrayList<>();
        this.activity = activity;
        this.anchorUid = anchorUid;
        this.roomId = roomId;
        this.shopCarNum = shopCarNum;
        starShopUrl = VideoMemberRegistry.peerMemberInfo.getAnchorStarShop();
        loadingDialog = new Dialog(this.activity, R.style.loading_dialog);
        ProgressView loadingView = new ProgressView(this.activity);
        loadingDialog.setContentView(loadingView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xidian_view);
        setupWindow();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every show (onCreate only on the first) and is paired with the unregister in
        // onStop(). EventBus throws on a duplicate register, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Assigning replaces any flags already on the window with just these two layout flags.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Portrait example: a screen height of 1920 gives 1920 * 2 / 3 + 2 = 1282 px, bottom
        // aligned; landscape fills the screen.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = (int) (DisplayUtils.getScreenHeight(activity) * 2.0f / 3.0f) + 2;
        } else {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
        recommendList = (ListView) findViewById(R.id.list_view);
        carNumText = (TextView) findViewById(R.id.car_num);
        loadingLayout = findViewById(R.id.layout_loading);
        emptyLayout = findViewById(R.id.layout_empty);
        shopCarLayout = findViewById(R.id.ly_shop_car);
        starShopLayout = findViewById(R.id.ly_star_shop);
        starShopText = (TextView) findViewById(R.id.text_star_shop);
        if (!TextUtils.isEmpty(starShopUrl)) {
            updateStarShopText(true);
        } else {
            updateStarShopText(false);
        }

        starShopText.setOnClickListener(new StarShopClickListener(this));
        shopCarLayout.setOnClickListener(new ShopCarClickListener(this));

        // A clickable overlay consumes touches, so taps do not reach the list beneath it while it
        // is shown.
        loadingLayout.setClickable(true);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(StarShopDialog.this);

        textOne = (TextView) findViewById(R.id.text_one);
        textTwo = (TextView) findViewById(R.id.text_two);
        textNum = (TextView) findViewById(R.id.text_num);

        shopListView = (ListView) findViewById(R.id.list_view_shop);
        textShop = (TextView) findViewById(R.id.text_shop);

        contentLayout = findViewById(R.id.layout_content);
        specialLayout = findViewById(R.id.layout_special);

        recommendList.setOnItemClickListener(this);

        // Logged once per creation, because initViews runs only from onCreate.
        SessionTracker.getInstance().addOwlEvent("c_event_button_chest_user", "c_page_audience_live", System.currentTimeMillis(), "room_id=" + roomId + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        // The Handler is bound to the calling thread's looper; ShowPanelRunnable gets this dialog
        // after 600 ms.
        new Handler().postDelayed(new ShowPanelRunnable(this), 600);
    }

    private void updateStarShopText(boolean enableStarShopAccess) {
        if (enableStarShopAccess) {
            this.starShopText.setText("进入主播星店");
            this.starShopText.setAlpha(1.0f);
        } else {
            this.starShopText.setText("主播未开通星店");
            this.starShopText.setAlpha(0.6f);
        }
    }

    final void requestRecommend() {
        // The reply goes to RecommendListCallback, which is given this dialog.
        AvApi.listRecommend(new RecommendListCallback(this), this.anchorUid, this.roomId);
    }

    final void showEmpty() {
        // Hides the list, the loader and the cart badge, leaving only the empty view.
        refreshLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        carNumText.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * itemCount is shown as given, e.g. "3" gives (共3件); the goods list gets its own
     * RecommendGoodsAdapter built from items plus the shop id and name.
     */
    final void showRecommend(String itemCount, List<ListRecommendRsp.ListItem> items) {
        String field = VideoMemberRegistry.peerMemberInfo.getNickName();
        textOne.setText("现在还没有任何推荐哦~");
        textTwo.setText(field + "的星店推荐");
        textNum.setText("(共" + itemCount + "件)");
        textShop.setText("进入" + field + "的星店查看更多");
        RecommendGoodsAdapter res = new RecommendGoodsAdapter(activity, items, starShopId, starShopName);
        shopListView.setAdapter(res);
        textShop.setOnClickListener(new ImageClickListener(this));
    }

    @Override
    public void onRefresh() {
        // Without network the spinner is stopped at once, since no request will end it.
        if (!LoginHelper.isNetworkAvailable(activity)) {
            LoginHelper.showNetworkError(activity);
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!requesting) {
            requesting = true;
            requestRecommend();
        }
    }

    @Override
    public void onProductClick(final ListRecommendRsp.ListItem item) {
        if (!LoginHelper.isNetworkAvailable(activity)) {
            LoginHelper.showNetworkError(activity);
            return;
        }
        // Shown before the request starts; AddCartListener2 gets this dialog and the item.
        loadingDialog.show();
        AddCartHelper.addToCart(activity, item.cartType, item.status, item.itemId, extraId, "live", roomId, new AddCartListener2(this, item));
    }

    private void addShopCarNum(int addNum) {
        // Example: 99 plus 1 makes 100, which shows 99+; a total of zero or less hides the badge.
        shopCarNum += addNum;
        if (shopCarNum > 0) {
            if (shopCarNum >= 100)
                carNumText.setText("99+");
            else
                carNumText.setText(shopCarNum + "");
            carNumText.setVisibility(View.VISIBLE);
        } else {
            carNumText.setVisibility(View.INVISIBLE);
        }
        // Mirrored so the count outlives this dialog.
        VideoMemberRegistry.selfMemberInfo.setShopCarNum(shopCarNum);
    }

    /**
     * 事件总线接收购物车添加事件
     */
    @Subscribe
    public void onEventMainThread(AddCartEvent event) {
        // Each posted AddCartEvent counts as exactly one item. With no threadMode given in
        // @Subscribe, EventBus calls this on the posting thread whatever the method is named.
        addShopCarNum(1);
    }

    @Subscribe
    public void onEventMainThread(KeyValue2 value) {
        // The event's key and value are passed straight to the adapter.
        if (adapter != null)
            adapter.updateAttention(value.key, value.value);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Fast repeat taps and positions outside recommendItems end the click before any item is
        // read.
        if (DialogNetworkUtil.isFastClick() || position >= recommendItems.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        final ListRecommendRsp.ListItem item = recommendItems.get(position);
        if ("product".equals(item.type)) {
            if (!TextUtils.isEmpty(item.url)) {
                ToolsBaseHelper.log("url", item.url);
                // Scheme URLs are routed with the live sell parameters plus the shop id and name;
                // other URLs go through the activity's permission check with
                // ItemImageJumpListener.
                if (UrlSchemeRouter.isSchemeUrl(item.url)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("selltype", "live");
                    params.put("selllabel", String.valueOf(RoomSession.pendingRoomState));
                    params.put("star_shop_id", starShopId);
                    params.put("star_shop_name", starShopName);
                    UrlSchemeRouter.routeWithParams(activity, item.url, params);
                } else {
                    ((AvActivity) activity).checkPermissionAndShow(true, new ItemImageJumpListener(this, item));
                }
            } else {
                // With no URL, the product details screen opens for this single item, carrying the
                // same live sell extras.
                JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(activity);
                ArrayList<String> typeList = new ArrayList<String>();
                ArrayList<String> idList = new ArrayList<String>();
                idList.add(item.itemId);
                typeList.add(item.cartType);
                intent.putTypeAndId(typeList, idList);
                intent.putExtra("point", String.valueOf(0));
                intent.putExtra("INTENT_WHICH_TAB", 0);
                intent.putExtra("isFromVideo", true);
                intent.putExtra("selltype", "live");
                intent.putExtra("selllabel", String.valueOf(RoomSession.pendingRoomState));
                intent.putExtra("star_shop_id", starShopId);
                intent.putExtra("star_shop_name", starShopName);
                intent.launch(activity);
            }
        } else if ("cashCoupon".equals(item.type)) {
            // Status "2" or "1" stops the claim with a toast; any other status sends
            // receiveCashCoupon, and RedbagGrabCallback2 gets the item and its row position.
            if ("2".equals(item.status)) {
                ToastHelper.showToast(activity, "现金券已领取");
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            if ("1".equals(item.status)) {
                ToastHelper.showToast(activity, "现金券已被抢光");
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            AvApi.receiveCashCoupon(item.orderCode, roomId,
                    new RedbagGrabCallback2(this, item, position));
        }
        // Rows of any other type do nothing beyond the trace calls.
        NBSEventTraceEngine.onItemClickExit();
    }
}
