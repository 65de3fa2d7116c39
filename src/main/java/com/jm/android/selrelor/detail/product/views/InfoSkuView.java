/*
 * Shows a left title and an SKU message, colored by whether a choice has been made. Each
 * constructor inflates the layout into this view, sets a vertical orientation and looks up both
 * text views. Three colors are resolved from resources before any constructor body runs.
 * setSkuInfo and setSkuGroupNames then only change texts and colors.
 */
package com.jm.android.selrelor.detail.product.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 详情页sku信息
 *
 */
public class InfoSkuView extends LinearLayout {
    public InfoSkuView(Context context) {
        this(context, null);
    }

    public InfoSkuView(Context context, AttributeSet attrs) {
        // This constructor calls super directly instead of chaining to the three-argument one, so
        // initLayout is called separately in each.
        super(context, attrs);
        initLayout(context);
    }

    @TargetApi(11)
    public InfoSkuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.detail_skuinfo_view, this);
        setOrientation(LinearLayout.VERTICAL);
        bindViews();
    }

    int colorRed;
    int colorGray9;
    int colorGray3;

    {
        // The instance initializer runs right after super returns and before initLayout, so the
        // colors are ready before any setter can be called.
        colorRed = getResources().getColor(R.color.jumeired);
        colorGray9 = getResources().getColor(R.color.selrelor_gray_9);
        colorGray3 = getResources().getColor(R.color.selrelor_gray_3);
    }

    private TextView titleView;
    private TextView skuMsgView;

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_left_title);
        skuMsgView = (TextView) findViewById(R.id.tv_sku_msg);
    }

    /**
     * true gives a red title "已选" and a red message. false gives a gray-9 title "请选择" and a gray-3
     * message. infoSku is shown in both cases.
     */
    public void setSkuInfo(boolean choiceFlag, String infoSku) {
        if (choiceFlag) {
            skuMsgView.setTextColor(colorRed);
            titleView.setTextColor(colorRed);
            titleView.setText("已选");
        } else {
            titleView.setTextColor(colorGray9);
            skuMsgView.setTextColor(colorGray3);
            titleView.setText("请选择");
        }

        skuMsgView.setText(infoSku);
    }

    public void setSkuGroupNames(String skuGroupNames) {
        // An empty or null string leaves both the texts and the colors as they were. Otherwise it
        // applies the same look as setSkuInfo(false, ...).
        if (!TextUtils.isEmpty(skuGroupNames)) {
            titleView.setTextColor(colorGray9);
            skuMsgView.setTextColor(colorGray3);
            titleView.setText("请选择");
            skuMsgView.setText(skuGroupNames);
        }
    }
}
