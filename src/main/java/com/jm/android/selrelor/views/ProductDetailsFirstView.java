/*
 * Builds the product parameters section of a detail page from the product's property list.
 * setValue makes the view visible and appends, in order: a grey 8dp divider band, a header row,
 * one inflated key and value row per property, and a 13.3dp spacer. In non-compact mode with more
 * than ten properties it also adds a button that opens ProductDetailsParamsActivity with the whole
 * product. The isCompact flag changes the divider shade, replaces the header text with a plain
 * 13.3dp gap, and lifts the ten-row limit. setValue reads the product, activity, inflater, modeId
 * and isCompact fields, so they must hold values before it runs.
 */
package com.jm.android.selrelor.views;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductDetailsFirstView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Serves as the Context for every view created here and as the launcher of the parameters
     * screen.
     */
    private SelreLorBaseActivity activity;
    private ProductInfo2 product;
    private LayoutInflater inflater;
    /**
     * Forwarded unchanged as the modeId extra of the parameters screen.
     */
    private int modeId;
    /**
     * When true, the header text, the ten-row cap and the more button are dropped, and the divider
     * uses a slightly darker grey.
     */
    private boolean isCompact;

    /**
     * Appends views without removing earlier ones, so each call adds another full section. A null
     * product leaves the view as it was, and a product with no properties hides it.
     */
    public void setValue() {
        if (product != null) {
            this.setVisibility(VISIBLE);
            List<ProductPropertie> properties = product.getProductProperties();

            if (properties != null && properties.size() > 0) {
                RelativeLayout dividerZoneView = new RelativeLayout(activity);
                if (!isCompact) {
                    dividerZoneView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                } else {
                    dividerZoneView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
                LinearLayout.LayoutParams dividerZoneParams = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, DensityUtils.dpToPx(8));
                this.addView(dividerZoneView, dividerZoneParams);

                RelativeLayout firstRow = new RelativeLayout(activity);
                LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                if (!isCompact) {
                    // In this mode the header text gets 13.3dp of padding above and below. Compact
                    // mode keeps only a 13.3dp-high empty row instead.
                    firstRow.setPadding(0, DensityUtils.dpToPx(13.3f), 0, DensityUtils.dpToPx(13.3f));
                    firstRow.setLayoutParams(firstRowParams);
                    TextView firstRowTv = new TextView(activity);
                    firstRowTv.setId(R.id.selrelor_promise_textview);
                    firstRowTv.setText("商品参数");
                    int color = 0xff333333;
                    firstRowTv.setTextColor(color);
                    firstRowTv.setTextSize(13.3f);
                    RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tvLayoutParams.setMargins(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                    // RelativeLayout.TRUE makes this a parent-aligned rule with no
                    // anchor view.
                    tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    firstRow.addView(firstRowTv, tvLayoutParams);
                } else {
                    firstRowParams.height = DensityUtils.dpToPx(13.3f);
                    firstRow.setLayoutParams(firstRowParams);
                }
                this.addView(firstRow);


                // Outside compact mode at most 10 properties are shown, with a "more" button for the rest
                int propertiesSize;
                if (isCompact) {
                    propertiesSize = properties.size();
                } else {
                    if (properties.size() > 10) {
                        propertiesSize = 10;
                    } else {
                        propertiesSize = properties.size();
                    }
                }

                // moreFlag uses the same test as the cap, so the button appears exactly when rows
                // were cut. For example, 13 properties give 10 rows and the button, while 10
                // properties give all 10 and no button.
                boolean moreFlag;
                if (isCompact) {
                    moreFlag = false;
                } else {
                    if (properties.size() > 10) {
                        moreFlag = true;
                    } else {
                        moreFlag = false;
                    }
                }

                for (int i = 0; i < propertiesSize; i++) {
                    // Name and value must be non-null because they are trimmed before the
                    // emptiness check. A property whose trimmed name or value is empty gets no
                    // row.
                    String name = properties.get(i).name.trim();
                    String value = properties.get(i).value.trim();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        View view = inflater.inflate(
                                R.layout.new_goods_property, null);
                        TextView textKey = (TextView) view
                                .findViewById(R.id.goods_key);
                        textKey.setText(name);
                        TextView textValue = (TextView) view
                                .findViewById(R.id.goods_value);
                        textValue.setText(value.trim());
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        int marginBottom = DensityUtils.dpToPx(15.3f);
                        int marginLeft = DensityUtils.dpToPx(12f);
                        int marginRight = DensityUtils.dpToPx(12f);
                        // Only the row at the last index drops its 15.3dp bottom margin, leaving
                        // the spacer below to set the gap. If that last property is skipped for
                        // being empty, the row before it keeps its full margin.
                        if (i >= propertiesSize - 1) {
                            marginBottom = 0;
                        }
                        viewParams.setMargins(marginLeft, 0, marginRight,
                                marginBottom);
                        view.setLayoutParams(viewParams);
                        this.addView(view);
                    }
                }

                View blankView = new View(activity);
                LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        NetworkUtils2.dpToPx(activity, 13.30f));
                blankView.setLayoutParams(blankParams);
                this.addView(blankView);

                if (moreFlag) {
                    // A full-width band placed after the spacer that only holds the button.
                    RelativeLayout moreLayout = new RelativeLayout(activity);
                    LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT, DensityUtils.dpToPx(64));
                    moreLayout.setGravity(Gravity.CENTER);
                    this.addView(moreLayout, moreParams);

                    LinearLayout linkBackLayout = new LinearLayout(activity);
                    linkBackLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linkBackLayout.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(200), DensityUtils.dpToPx(36));
                    // This centres the button in the 64dp-tall band.
                    linkParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    linkBackLayout.setBackgroundResource(R.drawable.btn_lookfor_more_bg);
                    moreLayout.addView(linkBackLayout, linkParams);
                    // A click logs a statistics event, then passes the whole product and modeId to
                    // the parameters screen, not just the rows shown here.
                    linkBackLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The enter and exit calls bracket the handler for the instrumentation
                            // agent, and the last call reports the click to the analytics SDK.
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            Statistics.onEvent(activity, "详情页", "查看更多参数点击量");
                            Intent initIntent = new Intent(
                                    activity,
                                    ProductDetailsParamsActivity.class);
                            initIntent.putExtra("product", product);
                            initIntent.putExtra("modeId", modeId);
                            activity.startActivity(initIntent);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    // This inner row keeps the label and the small arrow together, so the centred
                    // outer button centres them as one group.
                    LinearLayout linkLayout = new LinearLayout(activity);
                    linkLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    linkBackLayout.addView(linkLayout, backLayoutParam);

                    TextView watchMoreTextView = new TextView(activity);
                    watchMoreTextView.setTextSize(14f);
                    watchMoreTextView.setTextColor(Color.parseColor("#666666"));
                    watchMoreTextView.setText("查看更多参数");
                    LinearLayout.LayoutParams watchMoreParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    watchMoreParams.gravity = Gravity.CENTER_VERTICAL;
                    linkLayout.addView(watchMoreTextView, watchMoreParams);
                    TextView linkTextView = new TextView(activity);
                    linkTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.gray_link2));
                    LinearLayout.LayoutParams linkTextParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx((float) 6.2),
                            DensityUtils.dpToPx(12));
                    // Leaves a 7dp gap between the label and the 6.2 by 12dp arrow, both centred
                    // vertically.
                    linkTextParams.setMargins(DensityUtils.dpToPx(7), 0, 0, 0);
                    linkTextParams.gravity = Gravity.CENTER_VERTICAL;
                    linkLayout.addView(linkTextView, linkTextParams);
                }
            } else {
                // A product with a null or empty property list shows no section at all.
                this.setVisibility(GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected ProductDetailsFirstView() {
        super(null);
    }

}
