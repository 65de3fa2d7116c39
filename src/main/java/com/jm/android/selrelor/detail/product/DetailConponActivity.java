/*
 * Full-screen coupon list page that loads coupons page by page through a CouponPresenter, with
 * this activity as its ConponView. initPages reads the request parameters from intent extras,
 * wires the views and sends the page-1 request. It then registers load-more and refresh listeners
 * that change pageNum and hasReceived before requesting again. showConpon applies each response:
 * it either shows the empty layout, or updates hasMore and the adapter, replacing the coupon list
 * on a received response and appending otherwise. The lifecycle overrides wrap their super calls
 * with performance-monitoring hooks.
 */
package com.jm.android.selrelor.detail.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.adapter.DetailCouponAdapter;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.detail.product.presenter.CouponPresenter;
import com.jm.android.selrelor.detail.product.callback.ConponView;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 优惠券
 */
@NBSInstrumented
public class DetailConponActivity extends SelreLorBaseActivity implements ConponView {

    private View backView;
    private LoadMoreRecyclerView recyclerView;
    private CouponPresenter couponPresenter;
    private DetailCouponAdapter couponAdapter;
    private LinearLayout emptyLayout;
    private String type;
    private String itemId;
    private String productId;
    private String brandId;
    private String tagId;
    private String saleType;
    /**
     * Cleared when a response reports its page is at or past page_count, which stops further
     * load-more requests.
     */
    private boolean hasMore = true;
    private int pageNum = 1;
    /**
     * Sent with each request. Load-more clears it, refresh sets it, and each showConpon call
     * overwrites it with the flag it receives.
     */
    private boolean hasReceived = false;
    private RelativeLayout titleBar;
    private TextView titleView;

    @Override
    public int setLayoutId() {
        return R.layout.detail_conpon_layout;
    }

    @Override
    public void initPages() {
        // Missing extras leave the matching fields null, and those nulls are passed to the
        // presenter as they are.
        type = getIntent().getStringExtra("type");
        itemId = getIntent().getStringExtra("item_id");
        productId = getIntent().getStringExtra("product_id");
        brandId = getIntent().getStringExtra("brand_id");
        tagId = getIntent().getStringExtra("tag_id");
        saleType = getIntent().getStringExtra("sale_type");

        titleBar = (RelativeLayout) findViewById(R.id.title_rl);

        titleView = (TextView) findViewById(R.id.tv_title);
        backView = findViewById(R.id.v_back);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rc_conponlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponPresenter = new CouponPresenter(this);
        couponAdapter = new DetailCouponAdapter(this);
        recyclerView.setAdapter(couponAdapter);
        // The first request goes out before the load-more listener is registered, starting at
        // pageNum 1.
        couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId,
                saleType, pageNum, hasReceived);

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("DetailConpon", "page---" + pageNum);
                if(hasMore){
                    pageNum++;
                    // Cleared so the next request goes out as a plain page load.
                    hasReceived = false;
                    couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId,
                            saleType, pageNum, hasReceived);
                }

            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        couponAdapter.setRefreshListener(new DetailCouponAdapter.CouponRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("DetailConpon", "领取后 刷新列表");
                // Resets paging so the list is rebuilt from page 1 after a coupon is received; the
                // literal 1 passed below equals the reset pageNum.
                hasReceived = true;
                pageNum = 1;
                couponPresenter.requestCoupons(type, itemId, productId, brandId, tagId,
                        saleType, 1, hasReceived);
            }
        });

    }

    @Override
    public void showConpon(DetailConpon data, boolean hasReceive) {
        hasReceived = hasReceive;
        // The title is set before the empty check, so even an empty response updates it.
        titleView.setText(data.conpon_title);
        // Unlike CouponDialog there is no page check here: any response whose advert and coupon
        // lists are both present and empty swaps the list for the empty layout.
        if(data.advertList != null && data.advertList.size() == 0 && data.conponList != null && (data.conponList.list != null && data.conponList.list.size() == 0)){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if(data.conponList != null && data.conponList.list != null ){
                // For page "2" of page_count "5" hasMore stays true, for "5" of "5" it turns
                // false, and an empty field leaves it unchanged.
                if(!TextUtils.isEmpty(data.conponList.page) && !TextUtils.isEmpty(data.conponList.page_count)){
                    if(Integer.parseInt(data.conponList.page) >= Integer.parseInt(data.conponList.page_count)){
                        hasMore = false;
                    }else{
                        hasMore = true;
                    }
                }
            }

            if(data.advertList != null && data.advertList.size() != 0){
                couponAdapter.addAdvertList(data.advertList);
            }
            if(data.deal_info != null){
                couponAdapter.setDealInfo(data.deal_info);
            }
            couponAdapter.setHasMore(hasMore);
            if(data.conponList != null && data.conponList.list != null){
                // Replaces the coupon items whenever the response carries the received flag,
                // whatever the page number; otherwise the page is appended.
                if(hasReceive){
                    couponAdapter.setCouponItems(data.conponList.list);
                }else{
                    couponAdapter.addCouponItems(data.conponList.list);
                }

            }
            // The list is told the load has finished only while more pages remain.
            if (hasMore) {
                recyclerView.notifyMoreFinish(hasMore);

            }
        }


    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideConpon() {

        // Closes the progress dialog through the inherited cancelProgressDialog.
        cancelProgressDialog();
    }


    /**
     * 监控优惠券页面的加载
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the whole
        // creation step lies between them.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before normal handling, and the super result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop, and no end hook follows, unlike start, resume and
        // restart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
