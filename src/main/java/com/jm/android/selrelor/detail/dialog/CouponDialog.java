/*
 * Shows a bottom popup listing coupons for an item, filled page by page through a CouponPresenter
 * that is given this object as its ConponView. The constructor reads request parameters from a
 * coupon URL, builds the popup and its list, wires the paging and refresh listeners, and sends the
 * page-1 request at once, so data can arrive before show is called. The listeners and showConpon
 * share the paging state in pageNum, hasMore and hasReceived. A dim background view fades in after
 * the popup appears and fades out before it is dismissed, both driven by value animators.
 */
package com.jm.android.selrelor.detail.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jmpush.util.UrlParser;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.adapter.DetailCouponAdapter;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.detail.product.presenter.CouponPresenter;
import com.jm.android.selrelor.detail.product.callback.ConponView;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;

public class CouponDialog implements ConponView {

    private PopupWindow popupWindow;
    private View rootView;
    private TextView titleView;
    private LoadMoreRecyclerView recyclerView;
    private DetailCouponAdapter couponAdapter;
    private Context context;
    private CouponPresenter couponPresenter;
    /**
     * Cleared once a response reports its page is at or past page_count; the load-more listener
     * then stops requesting pages.
     */
    private boolean hasMore = true;
    private int pageNum = 1;
    private String type;
    private String itemId;
    private String productId;
    private String brandId;
    private String tagId;
    private String saleType;
    /**
     * Sent with every request; set true when the adapter reports a refresh, and overwritten by the
     * flag each showConpon call receives.
     */
    private boolean hasReceived = false;
    private View bgView;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;

    /**
     * The context must be an Activity: it is cast to one to find the content view that anchors the
     * popup and to build the adapter.
     */
    public CouponDialog(Context context, String conponUrl) {
        this.context = context;
        Activity activity = (Activity) context;
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_popupwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.coupon_popwindow_anim_style);
        // Each parameter reparses the whole URL. If an encoding exception is thrown, that field
        // and the ones after it stay null, only a log line is written, and the page-1 request
        // below still goes out with them.
        try {
            type = UrlParser.parse(conponUrl).parseParams().getParam("type");
            itemId = UrlParser.parse(conponUrl).parseParams().getParam("item_id");
            productId = UrlParser.parse(conponUrl).parseParams().getParam("product_id");
            brandId = UrlParser.parse(conponUrl).parseParams().getParam("brand_id");
            tagId = UrlParser.parse(conponUrl).parseParams().getParam("tag_id");
            saleType = UrlParser.parse(conponUrl).parseParams().getParam("sale_type");
        } catch (UnsupportedEncodingException e) {
            LogManager.getInstance().logError("CouponDialog", "UnsupportedEncodingException---");
        }
        couponPresenter = new CouponPresenter(this);
        couponAdapter = new DetailCouponAdapter((Activity) context);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The page number is bumped before the request, so pageNum already names the
                    // page being appended when its response is handled; hasReceived is left as the
                    // last response set it.
                    pageNum++;
                    couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId,
                            saleType, pageNum, hasReceived);
                }
            }
        });
        // 根据屏幕调整布局高度
        LinearLayout ll_coupon_layout = (LinearLayout) contentView.findViewById(R.id.ll_coupon_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_coupon_layout.getLayoutParams();
        // Half the height DensityUtils reports, truncated to int: a height of 1920 gives a 960
        // panel, and 1279 gives 639.
        layoutParams.height = (int) (DensityUtils.getScreenHeight() * 0.5);
        ll_coupon_layout.setLayoutParams(layoutParams);
        bgView = contentView.findViewById(R.id.view_dialog_bg);
        bgView.setVisibility(View.GONE);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideAnimator.start();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showAnimator = ValueAnimator.ofFloat(0, 1);
        showAnimator.setDuration(300);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value >= 0.1) {
                    bgView.setVisibility(View.VISIBLE);
                }
                bgView.setAlpha(value);
            }
        });

        // 背景淡出，结束时关闭弹窗
        hideAnimator = ValueAnimator.ofFloat(1, 0);
        // Runs for 200 ms. The listener hides the layer once the value falls under 0.2 and
        // dismisses the popup on the last frame, where the animator yields exactly its end value
        // 0.
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                bgView.setAlpha(value);
                if (value < 0.2) {
                    bgView.setVisibility(View.GONE);
                }
                if (value == 0) {
                    popupWindow.dismiss();
                }
            }
        });

        // After the adapter reports a refresh, paging restarts at page 1 with hasReceived true,
        // which is the case where showConpon replaces the coupon list instead of appending to it.
        couponAdapter.setRefreshListener(new DetailCouponAdapter.CouponRefreshListener() {
            @Override
            public void onRefresh() {
                hasReceived = true;
                pageNum = 1;
                couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId,
                        saleType, pageNum, hasReceived);
            }
        });
        couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId, saleType, pageNum, hasReceived);
    }

    public void show() {
        // The dim layer starts fading in 400 ms after the popup is placed and takes 300 ms, so it
        // is fully opaque about 700 ms after show.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        showAnimator.setStartDelay(400);
        showAnimator.start();
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the popup was showing and the fade-out was started; the animator
     * dismisses the popup later, not this call.
     */
    public boolean hideWithAnimation() {
        boolean isShowing = false;
        if (popupWindow.isShowing()) {
            hideAnimator.start();
            isShowing = true;
        }
        return isShowing;
    }

    @Override
    public void showConpon(DetailConpon data, boolean isHasReceive) {
        hasReceived = isHasReceive;
        // The empty case needs page 1 and both lists present and empty. A null list does not count
        // as empty, and an empty later page falls through to the normal branch.
        if(pageNum == 1 && data.advertList != null && data.advertList.size() == 0 && data.conponList != null && (data.conponList.list != null && data.conponList.list.size() == 0)){
            recyclerView.setVisibility(View.GONE);
            ToastTools.show("抱歉，暂时没有优惠券～");
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            titleView.setText(data.conpon_title);

            if (data.conponList != null && data.conponList.list != null) {
                // hasMore changes only when both page fields are non-empty. For page "3" and
                // page_count "3" it becomes false, for "2" and "3" it becomes true, and with
                // either field empty it keeps its previous value.
                if (!TextUtils.isEmpty(data.conponList.page) && !TextUtils.isEmpty(data.conponList.page_count)) {
                    if (Integer.parseInt(data.conponList.page) >= Integer.parseInt(data.conponList.page_count)) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                }
            }
            if (data.advertList != null && data.advertList.size() != 0) {
                couponAdapter.addAdvertList(data.advertList);
            }
            if (data.deal_info != null) {
                couponAdapter.setDealInfo(data.deal_info);
            }
            couponAdapter.setHasMore(hasMore);
            if (data.conponList != null && data.conponList.list != null) {
                // The first page after a receive refresh replaces the coupon list; other page
                // responses append to it.
                if (isHasReceive && pageNum == 1) {
                    couponAdapter.setCouponItems(data.conponList.list);
                } else {
                    couponAdapter.addCouponItems(data.conponList.list);
                }
            }
            // Tells the list the load has finished, passing whether further pages may be
            // requested.
            recyclerView.notifyMoreFinish(hasMore);
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void hideConpon() {
    }
}
