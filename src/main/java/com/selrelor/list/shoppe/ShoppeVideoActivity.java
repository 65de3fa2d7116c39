/*
 * Shows a shoppe's video page: a cover image and player area, the shoppe name and address,
 * clickable text tags, an optional bottom link button and a paged product list with an add-to-cart
 * badge. initData creates the presenter, which requests the video detail and the first product
 * page and then calls back through the IShoppeVideo methods (playVideo, setTitleAndAddress,
 * setTextTag, setBottomButton, refreshProductList). Playback starts by posting a VideoPlayEvent on
 * the default EventBus, and VideoPlayHelper is driven from the lifecycle callbacks. The page
 * counter, videoUrl and isResume are shared between these callbacks, the click handlers and the
 * delayed autoplay.
 */
package com.selrelor.list.shoppe;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shoppe.adapter.ShoppeProductAdapter;
import com.selrelor.list.shoppe.adapter.split.DividerLineItemDecoration;
import com.selrelor.list.shoppe.interfaces.IShoppeVideo;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.player.VideoPlayEvent;
import com.selrelor.list.shoppe.player.VideoPlayHelper;
import com.selrelor.list.shoppe.presenter.ShoppeVideoPresenter;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.uiwidget.ShoppingCartView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ShoppeVideoActivity extends ListBaseActivity implements View.OnClickListener, IShoppeVideo {
    public NBSTraceUnit _nbs_trace;
    private ShoppeVideoPresenter shoppeVideoPresenter;
    private LoadMoreRecyclerView rv_product_list;
    private FrameLayout fl_normal_play;
    private FrameLayout fl_fullscreen_view;
    private BadgeView tv_shopcar_number;
    private TextView tv_shoppe_name;
    private TextView tv_detail_address;
    private TextView btn_bottom_jump;
    private ShoppeProductAdapter shoppeProductAdapter;
    private VideoPlayHelper videoPlayHelper;
    private CompactImageView iv_video_cover;
    private String videoUrl;
    private View fLHeader;
    private LinearLayout ll_title_layout;
    private LinearLayout lLayoutTextTag;
    /**
     * True between onResume and onPause, so the delayed autoplay in playVideo does not start while
     * the screen is in the background.
     */
    private boolean isResume;
    private RelativeLayout shopcart_layout;

    /**
     * Product page to request next, starting at 1. onLoadMore increments it before each request,
     * and refreshProductList reads it to decide whether to replace or append.
     */
    private int page = 1;

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_shoppe_video;
    }

    @Override
    protected void initViews() {
        CommonUtils2.setTranslucentStatusBar(this);
        fLHeader = UIUtils.find(this, R.id.fl_header_view);
        ll_title_layout = (LinearLayout) UIUtils.find(this, R.id.ll_title_layout);
        tv_shoppe_name = (TextView) UIUtils.find(this, R.id.tv_shoppe_name);
        tv_detail_address = (TextView) UIUtils.find(this, R.id.tv_detail_address);
        rv_product_list = (LoadMoreRecyclerView) UIUtils.find(this, R.id.rv_product_list);
        fl_normal_play = (FrameLayout) UIUtils.find(this, R.id.fl_normal_play);
        fl_fullscreen_view = (FrameLayout) UIUtils.find(this, R.id.fl_fullscreen_view);
        tv_shopcar_number = (BadgeView) UIUtils.find(this, R.id.tv_shopcar_number);
        btn_bottom_jump = (TextView) UIUtils.find(this, R.id.btn_bottom_jump);
        shopcart_layout = (RelativeLayout) UIUtils.find(this, R.id.shopcart_layout);
        iv_video_cover = (CompactImageView) UIUtils.find(this, R.id.iv_video_cover);
        lLayoutTextTag = (LinearLayout) UIUtils.find(this,R.id.llyout_text_tag);

        shopcart_layout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        btn_bottom_jump.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = fLHeader.getLayoutParams();

        if (layoutParams != null) {
            // Sets the header height to 0.56 of the screen width, rounded to the nearest pixel;
            // for example, 1080 px gives 1080 * 0.56 + 0.5 = 605.3, so 605.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) * 0.56 + 0.5);
            fLHeader.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.addItemDecoration(new DividerLineItemDecoration(ScreenUtils.dpToPx(0.5f)));
        shoppeProductAdapter = new ShoppeProductAdapter(this);
        rv_product_list.setAdapter(shoppeProductAdapter);

        // onStart, onStop, onConfigurationChanged and onDestroy all call this helper, so it must
        // exist before those lifecycle calls reach it.
        videoPlayHelper = new VideoPlayHelper(this);
        videoPlayHelper.onCreate();

        shoppeVideoPresenter = new ShoppeVideoPresenter(this);
        shoppeVideoPresenter.requestVideoDetail();
        shoppeVideoPresenter.requestProductList(page);
    }

    @Override
    public void setListener() {
        rv_product_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increments page so the request asks for the next page, and
                // refreshProductList then sees page > 1 and appends rather than replaces.
                shoppeVideoPresenter.requestProductList(++page);
            }
        });
    }

    @Override
    public void setTextTag(List<ShoppeItem.TextTag> textTag) {
        // Old tags are cleared first, so repeated calls rebuild the row instead of adding to it. A
        // null or empty list hides the row and stops here.
        lLayoutTextTag.removeAllViews();
        lLayoutTextTag.setVisibility(textTag != null && textTag.size() > 0 ? View.VISIBLE : View.GONE);
        if (textTag == null || textTag.size() == 0){
            return;
        }

        Drawable drawableArrow = UIUtils.getDrawable(R.drawable.icon_red_right_arrow);
        // The 4dp by 7dp arrow bounds plus the 10dp right margin add up to the 14dp subtracted per
        // tag below.
        drawableArrow.setBounds(0, 0, UIUtils.dip2px(4), UIUtils.dip2px(7));
        int textWidth = 0;
        // The tags share the screen width minus 24dp, which shrinks as each tag is placed.
        int availableWidth = (ScreenUtils.getScreenWidth(this) - UIUtils.dip2px(24));

        for(int i = 0; i < textTag.size(); i++){
            final ShoppeItem.TextTag tag = textTag.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.ls_shoppe_item_text_tag, null);
            TextView txtView = (TextView) view.findViewById(R.id.txt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UIUtils.dip2px(10);
            params.gravity = Gravity.CENTER_VERTICAL;

            // 剩余宽度不足以放下当前标签时停止添加
            textWidth = (int) (availableWidth - txtView.getPaint().measureText(tag.title) - txtView.getPaddingLeft() - txtView.getPaddingRight() - txtView.getCompoundDrawablePadding() - UIUtils.dip2px(14));
            if(textWidth < 0){
                // Returns rather than skips, so no later tag is added once one does not fit, even
                // if a shorter one would.
                return;
            }
            availableWidth = textWidth;
            txtView.setText(tag.title);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tag without a scheme still shows but does nothing when clicked.
                    if(!TextUtils.isEmpty(tag.scheme)){
                        Router.create(tag.scheme).start(ShoppeVideoActivity.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            txtView.setCompoundDrawables(null, null, drawableArrow, null);
            lLayoutTextTag.addView(txtView, params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            finish();
        }else if (v.getId() == R.id.btn_bottom_jump) {
            // The tag holds the URL stored by setBottomButton. If that URL was null, a click
            // neither tracks nor navigates.
            Object tag = btn_bottom_jump.getTag();

            if (tag != null) {
                String url = tag.toString();
                Map<String, String> map = new HashMap<>();
                map.put("material_link", url);

                AnalyticsTracker.trackSensorsEvent("video_shoppe_more", map,this);
                Router.create(url).start(this);
            }
        }else if (v.getId() == R.id.iv_play) {
            // Does nothing until playVideo has stored a non-empty videoUrl.
            startPlay();
        }else if(v.getId() == R.id.shopcart_layout){
            //跳转购物车
            Router.create("jumeimall://page/shopping-cart").start(this);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dealDetailSuccess() {

    }

    @Override
    public void dealDetailFail() {

    }

    @Override
    public void playVideo(String coverUrl, final String videoUrl) {
        // Kept in a field so that later clicks on iv_play through startPlay can reuse it.
        this.videoUrl = videoUrl;

        Glide.with(this).load(coverUrl).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                iv_video_cover.setImageDrawable(resource);

                // Waits 700 ms after the cover appears, then autoplays only if the screen is still
                // resumed and this call's videoUrl is non-empty; otherwise the cover stays until
                // the user taps play.
                iv_video_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResume && !TextUtils.isEmpty(videoUrl)) {
                            iv_video_cover.setVisibility(View.GONE);
                            startPlay();
                        }
                    }
                }, 700);
            }
        });
    }

    @Override
    public void setTitleAndAddress(String name, String address) {
        // The title block is hidden only when both values are empty; if just one is set, the
        // other's text view is given the empty value.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(address)) {
            ll_title_layout.setVisibility(View.GONE);
        }else {
            ll_title_layout.setVisibility(View.VISIBLE);
            tv_shoppe_name.setText(name);
            tv_detail_address.setText(address);
        }
    }

    @Override
    public void setBottomButton(String name, String url) {
        if (!TextUtils.isEmpty(name)) {
            btn_bottom_jump.setVisibility(View.VISIBLE);
            btn_bottom_jump.setText(name);
        }else {
            btn_bottom_jump.setVisibility(View.GONE);
        }
        // The URL is stored even when the button is hidden, and onClick reads it back from this
        // tag.
        btn_bottom_jump.setTag(url);
    }

    @Override
    public void refreshProductList(boolean hasMore, List<StorageData> productList) {
        // Rebinds the add-to-cart checker on every page result, so the badge listener below is
        // attached again each time.
        bindAddCard();
        shoppeProductAdapter.setHasMore(hasMore);
        // The first page replaces the adapter's data, and later pages from onLoadMore are
        // appended.
        if (page == 1) {
            shoppeProductAdapter.setData(productList);
        }else {
            shoppeProductAdapter.addData(productList);
        }
        // Reports the end of this load so the list can allow, or stop, further load-more calls.
        rv_product_list.notifyMoreFinish(hasMore);
    }

    @Override
    public void emptyDataPrompt() {

    }

    private void bindAddCard() {
        AddCartManager.getChecker()
                .check(this)
                .bindEndView(shopcart_layout)
                .bindAddCartListener(new AddCartListener() {
                    @Override
                    public void onAddSucc(int qty) {
                        // A quantity of zero or less leaves the badge unchanged here; onResume
                        // hides it when the stored count is zero.
                        if(qty > 0){
                            tv_shopcar_number.setVisibility(View.VISIBLE);
                            tv_shopcar_number.setText(getShopcarNumberStr(qty));
                        }
                    }

                    @Override
                    public void onAddFail() {

                    }

                    @Override
                    public void onAddError() {

                    }

                    @Override
                    public void onAddDone() {

                    }
                });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        isResume = true;
        // Refreshes the badge from the stored cart count on every resume, so changes made on other
        // screens show on return.
        int shopCartNum = CommonUtils2.getShopCartNum((Context) this);
        if(shopCartNum == 0){
            tv_shopcar_number.setVisibility(View.GONE);
        }else{
            tv_shopcar_number.setText(getShopcarNumberStr(shopCartNum));
            tv_shopcar_number.setVisibility(View.VISIBLE);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     *  PlanA下购物车数量如果大于99，显示为“99+”
     *
     */
    private String getShopcarNumberStr(int qty) {
        // Example: 120 gives "99+" when ShoppingCartView.isPlanA is true for this context, and
        // "120" otherwise; 99 or less is always shown as the number itself.
        String result = String.valueOf(qty);
        if(ShoppingCartView.isPlanA(getContext())){
            if(qty > 99) {
                result = "99+";
            }
        }
        return result;
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        videoPlayHelper.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // The helper is stopped before the superclass's onStop, the reverse of onStart, where it
        // starts after the superclass.
        videoPlayHelper.onStop();
        super.onStop();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPlayHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayHelper.onDestroy();
        // The reference is cleared after onDestroy, so any later lifecycle call that reaches the
        // helper would hit null.
        videoPlayHelper = null;
    }

    @Override
    public Context getContext() {
        return this;
    }
    private void startPlay() {
        // An empty URL is ignored, leaving the cover visible.
        if(!TextUtils.isEmpty(videoUrl)){
            VideoPlayEvent event = new VideoPlayEvent();
            // The event carries both containers, the normal inline frame and the full-screen
            // frame, together with the URL; the player itself is run by whichever EventBus
            // subscriber handles VideoPlayEvent.
            event.normalScreenContainer = fl_normal_play;
            event.fullscreenView = fl_fullscreen_view;
            event.playUrl = videoUrl;
            event.isPlay = true;
            EventBus.getDefault().post(event);
            iv_video_cover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
