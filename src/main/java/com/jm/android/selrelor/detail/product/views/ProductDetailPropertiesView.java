/*
 * Builds the product-parameter section as a vertical stack of child views each time setData runs.
 * Every call first clears the earlier children. It then adds a grey divider strip, a header row,
 * one inflated name/value row for each shown property and a bottom spacer. In collapsed mode with
 * more than ten properties it also adds a "view more" button. That button logs an event and opens
 * the full-parameter page through URLSchemeEngine, passing the same product. The property list is
 * kept in a field between calls. When nothing can be shown, the whole view hides itself.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 商品参数View
 */
public class ProductDetailPropertiesView extends LinearLayout {

    /**
     * Set once in init; it serves as the context for every child view created here and is passed
     * to Statistics and URLSchemeEngine in the click handler.
     */
    SelreLorBaseActivity activity;
    private LayoutInflater inflater = null;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Kept across setData calls and replaced only when a non-null product is passed, so a call
     * with null redraws whatever list the previous call stored.
     */
    private List<ProductPropertie> properties;
    /**
     * True selects full-parameter mode: every property is listed, the divider is a darker grey,
     * the header has no title, and no "view more" button is added.
     */
    private boolean allFlag = false; // 默认为关闭

    public ProductDetailPropertiesView(Context context) {
        this(context, null);
    }

    public ProductDetailPropertiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailPropertiesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Requires the context to be a SelreLorBaseActivity. Any other context throws
     * IllegalArgumentException, because the activity is used later for statistics and the URL
     * scheme jump.
     */
    private void init(Context context) {
        if(!(context instanceof SelreLorBaseActivity)){
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }
        activity = (SelreLorBaseActivity) context;
        inflater = LayoutInflater.from(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * allFlag 表示在 全部参数展示 时使用
     */
    public void setData(final ProductInfo2 productold, boolean mAllFlag) {
        allFlag = mAllFlag; // 是否展开 全部参数

        // Made visible before rebuilding because an earlier call with no properties may have set
        // the view to GONE.
        this.setVisibility(View.VISIBLE);
        // Clears rows from any earlier call; without it, repeated setData calls would stack
        // duplicate sections.
        removeAllViews();

        if(productold != null)
            properties = productold.getProductProperties();

        //当属性集不为空
        int propertiesSize = 0;
        boolean moreFlag = false;
        // A null or empty list skips every step below and ends in the GONE branch.
        if (properties != null && properties.size() > 0) {

            /** 灰色 分隔区 */
            RelativeLayout dividerZoneView = new RelativeLayout(activity);
            if (!allFlag)
                dividerZoneView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            else
                dividerZoneView.setBackgroundColor(Color.parseColor("#f0f0f0")); // 全部参数

            // Divider strip is 8dp high across the full width.
            LayoutParams dividerZoneParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(8));
            addView(dividerZoneView, dividerZoneParams);

            /** 商品参数 区 */
            RelativeLayout firstRow = new RelativeLayout(activity);
            LayoutParams firstRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // 不是全部参数
            if (!allFlag) {
                // Collapsed mode pads the header by 13.3dp above and below the "商品参数" title.
                firstRow.setPadding(0, DensityUtils.dpToPx(13.3f), 0, DensityUtils.dpToPx(13.3f));
                firstRow.setLayoutParams(firstRowParams);

                TextView firstRowTv = new TextView(activity);
                firstRowTv.setId(R.id.selrelor_promise_textview);
                firstRowTv.setText("商品参数");
                int color = 0xff333333;
                firstRowTv.setTextColor(color);
                firstRowTv.setTextSize(13.3f);
                RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                tvLayoutParams.setMargins(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                firstRow.addView(firstRowTv, tvLayoutParams);
            }
            // 是全部参数
            else {
                // Full mode shows no title; the header row becomes an empty 13.3dp spacer.
                firstRowParams.height = DensityUtils.dpToPx(13.3f);
                firstRow.setLayoutParams(firstRowParams);
            }

            addView(firstRow);

            // Row count and the "view more" flag are chosen together. Example: 15 properties
            // collapsed gives 10 rows and moreFlag true. The same 15 in full mode gives 15 rows
            // and moreFlag false. 7 collapsed gives 7 rows and moreFlag false.
            if (allFlag) {
                propertiesSize = properties.size();
            } else if (properties.size() > 10) {
                propertiesSize = 10;
            } else {
                propertiesSize = properties.size();
            }

            if (allFlag) {
                moreFlag = false;
            }else {
                if (properties.size() > 10) {
                    moreFlag = true;
                }else {
                    moreFlag = false;
                }
            }

            for (int i = 0; i < propertiesSize; i++) {
                // Name and value must be non-null, because trim runs before the emptiness check.
                String name = properties.get(i).name.trim();
                String value = properties.get(i).value.trim();
                // A row whose name or value is blank after trimming is skipped, but it still
                // counts toward the 10-row limit.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    continue;
                }
                // Inflated with no parent, so the layout params are built and set by hand below.
                View view = inflater.inflate(R.layout.new_goods_property, null);
                AutoFitTextView textKey = (AutoFitTextView) view.findViewById(R.id.goods_key);
                textKey.setText(name);
                TextView textValue = (TextView) view.findViewById(R.id.goods_value);
                textValue.setText(value.trim());
                LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                int bottomMargin = DensityUtils.dpToPx(15.3f);
                int leftMargin = DensityUtils.dpToPx(12f);
                int rightMargin = DensityUtils.dpToPx(12f);
                // Only the last index gets a zero bottom margin. If that last entry is skipped as
                // blank, the row before it keeps its 15.3dp margin.
                if(i >= propertiesSize - 1){
                    bottomMargin = 0;
                }
                viewParams.setMargins(leftMargin, 0, rightMargin, bottomMargin);

                view.setLayoutParams(viewParams);
                addView(view);
            }

            View blankView = new View(activity);
            // Fixed 13.3dp spacer after the rows; it is added in both modes, before any "view
            // more" button.
            LayoutParams blankParams = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils2.dpToPx(activity, 13.3f));
            blankView.setLayoutParams(blankParams);
            addView(blankView);

            // The "view more" button is a 200x36dp bar centred in a 64dp-high row. It holds a text
            // label and a small arrow side by side.
            if(moreFlag){
                // 查看更多
                RelativeLayout moreLayout = new RelativeLayout(activity);
                LayoutParams moreParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(64));
                moreLayout.setGravity(Gravity.CENTER);
                addView(moreLayout, moreParams);

                LinearLayout linkBackLayout = new LinearLayout(activity);
                linkBackLayout.setOrientation(LinearLayout.HORIZONTAL);
                linkBackLayout.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(200), DensityUtils.dpToPx(36));

                linkParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                linkBackLayout.setBackgroundResource(R.drawable.btn_lookfor_more_bg);

                moreLayout.addView(linkBackLayout, linkParams);

                linkBackLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The NBS enter/exit calls and the Sensors trackViewOnClick call wrap the
                        // handler body so both analytics SDKs record the tap.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Statistics.onEvent(activity, "详情页", "查看更多参数点击量");

                        // A DETAIL_PARAMS scheme entity carries the product captured from this
                        // setData call, and jumpWithFromPage opens the full-parameter page with
                        // it.
                        URLSchemeEngine.URLSchemeEntity paramsSchemeEntity = new URLSchemeEngine.URLSchemeEntity();
                        paramsSchemeEntity.schemeType = URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.DETAIL_PARAMS;
                        paramsSchemeEntity.productinfo = productold;

                        URLSchemeEngine urlSchemeEngine = new URLSchemeEngine(activity);
                        urlSchemeEngine.jumpWithFromPage(paramsSchemeEntity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                LinearLayout linkLayout = new LinearLayout(activity);
                linkLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                linkBackLayout.addView(linkLayout, backLayoutParam);

                TextView watchMoreTextView = new TextView(activity);
                watchMoreTextView.setTextSize(14);
                watchMoreTextView.setTextColor(Color.parseColor("#666666"));
                watchMoreTextView.setText("查看更多参数");

                LinearLayout.LayoutParams watchMoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                watchMoreParams.gravity = Gravity.CENTER_VERTICAL;
                linkLayout.addView(watchMoreTextView, watchMoreParams);

                TextView linkTextView = new TextView(activity);
                linkTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.gray_link2));
                // The arrow icon is 6.2x12dp, vertically centred, and sits 7dp right of the label.
                LinearLayout.LayoutParams linkTextParams = new LayoutParams(DensityUtils.dpToPx(6.2f), DensityUtils.dpToPx(12));
                linkTextParams.setMargins(DensityUtils.dpToPx(7), 0, 0, 0);
                linkTextParams.gravity = Gravity.CENTER_VERTICAL;
                linkLayout.addView(linkTextView, linkTextParams);

            }

        } else {
            // No properties to show, so the section takes no space.
            this.setVisibility(View.GONE);
        }

    }

}
