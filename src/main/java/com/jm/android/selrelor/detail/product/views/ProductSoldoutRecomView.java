/*
 * A "sold out" recommendation panel: a label, a horizontally scrolling list of recommended deals,
 * and an arrow button that opens or closes the list. bindData fills the label, falling back to a
 * fixed prompt when the label is empty. Only when the deal list is non-empty does it attach the
 * adapter and the click handlers. The open or closed state lives only in the visibility of the
 * list container and the top shadow; setExpanded writes it and isExpanded reads it back. Each
 * arrow toggle also reports an open or close statistics event.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.adapter.ProductSoldoutRecomRecyclerAdapter;
import com.jm.android.selrelor.detail.product.bean.ProductDetailSoldoutRecomBean;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情售罄推荐view
 */

public class ProductSoldoutRecomView extends LinearLayout {

    /**
     * ButterKnife fills these fields in initView, so they must not be private and must not be
     * touched before the constructor finishes.
     */
    @BindView(R.id.tv_recom_label)
    TextView tvRecomLabel;
    @BindView(R.id.iv_btn_direct)
    ImageView ivBtnDirect;
    @BindView(R.id.soldout_recom_list)
    RecyclerView recyclerRecomList;
    @BindView(R.id.ll_recom_list)
    LinearLayout llRecomProductList;
    @BindView(R.id.v_top_shadow)
    View vTopShadow;

    private LayoutInflater inflater = null;
    private Activity activity;

    public ProductSoldoutRecomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or construction fails with a ClassCastException; the
        // Activity is reused for inflation, the layout manager, the adapter and statistics.
        activity = (Activity) context;
        initView();
    }

    public ProductSoldoutRecomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSoldoutRecomView(Context context) {
        this(context, null);
    }

    private void initView() {
        inflater = LayoutInflater.from(activity);
        // Inflating with this view as root adds the layout's children directly to it; binding must
        // follow, because initRecyclerView needs recyclerRecomList.
        View rootView = inflater.inflate(R.layout.product_detail_soldout_recom, this);
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        setOrientation(VERTICAL);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecomList.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null bean changes nothing. A null or empty deal list sets the label but leaves no adapter
     * or listeners, so the arrow does nothing.
     */
    public void bindData(ProductDetailSoldoutRecomBean soldoutRecomBean, final ProductInfo2 productInfo) {
        if (null != soldoutRecomBean) {
            if (!TextUtils.isEmpty(soldoutRecomBean.getLabel())) {
                tvRecomLabel.setText(soldoutRecomBean.getLabel());
            } else {
                tvRecomLabel.setText("商品售空啦,不如看看别的吧?");
            }

            final ArrayList<ActiveDealsEntity> dealList = soldoutRecomBean.getDealList();
            if (null != dealList && dealList.size() > 0) {
                recyclerRecomList.setAdapter(new ProductSoldoutRecomRecyclerAdapter(activity, dealList, productInfo));

                ivBtnDirect.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // A GONE list means the panel is closed, so the click opens it; a visible
                        // list gives isOpen false, which collapses and reports "close".
                        boolean isOpen = (llRecomProductList.getVisibility() == GONE);
                        setExpanded(isOpen);
                        reportExpandAction(isOpen);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Tapping the shadow only collapses and sends no statistics event.
                vTopShadow.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        setExpanded(false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * List and shadow always change together; the arrow shows the "down" image when open and the
     * "up" image when closed.
     */
    void setExpanded(boolean visible) {
        if (visible) {
            llRecomProductList.setVisibility(VISIBLE);
            vTopShadow.setVisibility(VISIBLE);
            ivBtnDirect.setBackgroundResource(R.drawable.soldout_back_arrow_down);
        } else {
            llRecomProductList.setVisibility(GONE);
            vTopShadow.setVisibility(GONE);
            ivBtnDirect.setBackgroundResource(R.drawable.soldout_back_arrow_up);
        }
    }

    public void collapse() {
        setExpanded(false);
    }


    /**
     * True only when both views are visible, which matches what setExpanded(true) leaves behind.
     */
    public boolean isExpanded() {
        return (vTopShadow.getVisibility() == VISIBLE && llRecomProductList.getVisibility() == VISIBLE);
    }

    /**
     * Sends one event with a single "action" entry of "open" or "close".
     */
    void reportExpandAction(boolean isOpen) {
        HashMap<String, String> hashMap = new HashMap<>();
        String actionClick = isOpen ? "open":"close";
        hashMap.put("action", actionClick);

        Statistics.trackEvent("product_detail_soldout_promo",  hashMap, activity);
    }


}
