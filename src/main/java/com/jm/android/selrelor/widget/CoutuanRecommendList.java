/*
 * Shows a block of recommended group-buy products in a two-column grid, with an optional "more"
 * button that opens a URL scheme. Every constructor runs initView, which inflates the layout and
 * binds the view fields with ButterKnife, so those fields are set before any data call.
 * setShareData unpacks a CoutuanShareHandler and hands off to setRecommendData. setRecommendData
 * decides from the URL and the item list whether the whole view, the button and the grid are
 * shown. Clicks on the button and on products are passed to the caller through ActionListener.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CoutuanRecommendAdapter;
import com.jm.android.selrelor.handler.CoutuanShareHandler;
import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.SpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CoutuanRecommendList extends RelativeLayout {
    @BindView(R.id.coutuan_recommend_title)
    TextView coutuanRecommendTitle;
    @BindView(R.id.coutuan_recommend_more_btn)
    LinearLayout coutuanRecommendMoreBtn;
    @BindView(R.id.coutuan_recommend_title_layout)
    RelativeLayout coutuanRecommendTitleLayout;
    @BindView(R.id.coutuan_recommend_product_list)
    RecyclerView coutuanRecommendProductList;

    /**
     * Kept so the adapter and the button's click handler can use it after initView returns.
     */
    Context context;
    /**
     * Only set by setRecommendData when the item list is non-empty, so a call with no items keeps
     * the listener from an earlier call.
     */
    ActionListener actionListener;

    public CoutuanRecommendList(Context paramContext) {
        super(paramContext);
        initView(paramContext);
    }

    public CoutuanRecommendList(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    public CoutuanRecommendList(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    private void initView(Context paramContext) {
        context = paramContext;
        // With a null parent the layout_ attributes of the inflated root are dropped, and addView
        // then gives it this RelativeLayout's default layout params.
        View view = LayoutInflater.from(paramContext).inflate(R.layout.coutuan_recommend_layout, null);
        addView(view);
        // Must come after inflation: fields are bound on this object but looked up inside the
        // inflated view.
        ButterKnife.bind(this, view);
        coutuanRecommendProductList.setLayoutManager(new GridLayoutManager(context, 2));
        coutuanRecommendProductList.addItemDecoration(new SpacingItemDecoration(context, 4.0F, Color.parseColor("#F5F5F5")));
    }

    /**
     * A null handler hides the whole view; otherwise setRecommendData decides what is visible.
     */
    public void setShareData(CoutuanShareHandler shareHandler, ActionListener actionListener) {
        if (shareHandler == null) {
            setVisibility(View.GONE);
        } else {
            setRecommendData(shareHandler.getList_url(), shareHandler.getRecommend_data(), actionListener);
        }
    }

    /**
     * Outcomes: empty URL and no items hides everything; empty URL with items hides only the
     * button; a non-empty URL shows the button. The grid is shown only with items. For example,
     * URL "x" with an empty list leaves the view and the button visible and the grid gone.
     */
    public void setRecommendData(final String list_url, final List<CoutuanRecommendBean> recommend_data, final ActionListener actionListener) {
        // Reset first so a view hidden by an earlier call shows again when new data arrives.
        setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(list_url)) {
            if (recommend_data == null || recommend_data.isEmpty()) {
                setVisibility(View.GONE);
                return;
            }
            coutuanRecommendMoreBtn.setVisibility(View.GONE);
        } else {
            coutuanRecommendMoreBtn.setVisibility(View.VISIBLE);
            // Each call installs a new click listener, replacing any earlier one.
            coutuanRecommendMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the parameter passed with this link, so the listener given on this
                    // call is notified even when there are no items.
                    if (actionListener != null) {
                        // The listener hears about the click before the URL is opened.
                        actionListener.onAction("more", "", "");
                    }
                    URLSchemeEngine.openScheme(context, list_url);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // A null list is handled the same as an empty one.
        if (recommend_data != null && !recommend_data.isEmpty()) {
            this.actionListener = actionListener;
            coutuanRecommendProductList.setVisibility(View.VISIBLE);
            // A new adapter is built on every call and replaces the old one.
            CoutuanRecommendAdapter productAdapter = new CoutuanRecommendAdapter(context, recommend_data);
            // The field was just assigned from the parameter, so this tests the same listener that
            // is passed on.
            if (this.actionListener != null) {
                productAdapter.setClickListener(actionListener);
            }
            coutuanRecommendProductList.setAdapter(productAdapter);
        } else {
            coutuanRecommendProductList.setVisibility(View.GONE);
        }
    }

    /**
     * The "more" button calls this with "more" and two empty strings; the product adapter receives
     * the same listener.
     */
    public interface ActionListener {
        void onAction(String paramString1, String paramString2, String paramString3);
    }

}
