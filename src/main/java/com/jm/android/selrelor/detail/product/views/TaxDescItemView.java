/*
 * Inflates its layout into itself and fills two parts: a pair of combined products (main and
 * child, each with image, name and SKU text, plus a description) from a ComBinationInfo, and a
 * list of tax description lines. initView binds the annotated fields, so they are set once
 * construction ends.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ComBinationInfo;
import com.jm.android.jumeisdk.NetworkUtils2;

public class TaxDescItemView extends LinearLayout {
    private Activity activity;
    private LayoutInflater inflater = null;
    @BindView(R.id.image_1)
    CompactImageView image1;
    @BindView(R.id.name_1)
    TextView name1;
    @BindView(R.id.product_sku1)
    TextView productSku1;
    @BindView(R.id.image_2)
    CompactImageView image2;
    @BindView(R.id.name_2)
    TextView name2;
    @BindView(R.id.product_sku2)
    TextView productSku2;
    @BindView(R.id.combination_desc)
    TextView combinationDesc;
    @BindView(R.id.tv_detail_info1)
    TextView tvDetailInfo1;
    @BindView(R.id.ll_detail_info2)
    LinearLayout llDetailInfo2;
    @BindView(R.id.ll_detail_info)
    LinearLayout llDetailInfo;

    @BindView(R.id.combination_view_1)
    RelativeLayout combinationMainView;

    @BindView(R.id.combination_view_2)
    RelativeLayout combinationChildView;

    public TaxDescItemView(Context context) {
        this(context, null);
    }

    public TaxDescItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxDescItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so creating this view with a non-Activity context
        // throws ClassCastException.
        this.activity = (Activity) context;
        initView();
    }


    private void initView() {
        inflater = LayoutInflater.from(activity);
        // With this as the root the layout is attached into this LinearLayout and the call returns
        // this view, which then serves as the binding source.
        View rootView = inflater.inflate(R.layout.item_tax_desc_view, this);
        // ButterKnife finds TaxDescItemView_ViewBinding and looks up every annotated id, throwing
        // if one is missing from the layout.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Null info leaves all views as they are; the view is returned for chaining.
     */
    public TaxDescItemView bindCombination(ComBinationInfo combinationInfo) {
        if (combinationInfo != null) {
            combinationMainView.setVisibility(View.VISIBLE);
            combinationChildView.setVisibility(View.VISIBLE);
            combinationDesc.setVisibility(View.VISIBLE);

            ImageLoader2.getInstance().displayImage(activity, combinationInfo.mainComBinationImageUrlset, image1);
            ImageLoader2.getInstance().displayImage(activity, combinationInfo.childComBinationImageUrlset, image2);
            name1.setText(combinationInfo.mainComBinationName);
            name2.setText(combinationInfo.childComBinationName);
            productSku1.setText(combinationInfo.mainComBinationSkuName);
            productSku2.setText(combinationInfo.childComBinationSkuName);
            combinationDesc.setText(combinationInfo.childComBinationDesc);
        }
        return this;
    }

    public void setTaxDesc(String[] info) {
        // Null or empty input hides the whole info block; otherwise the first line goes into the
        // fixed TextView and each further line gets a new TextView in llDetailInfo2, e.g. three
        // lines give one set text and two added views.
        if (info != null && info.length > 0) {
            llDetailInfo.setVisibility(View.VISIBLE);
            tvDetailInfo1.setText(info[0]);
            tvDetailInfo1.setTextColor(activity.getResources().getColor(R.color.selrelor_gray_9));
            // setTextSize with one argument uses sp, so this is 12sp.
            tvDetailInfo1.setTextSize(12);
            for (int i = 1; i < info.length; i++) {
                TextView tvDetailInfo = new TextView(activity);
                tvDetailInfo.setTextColor(activity.getResources().getColor(R.color.selrelor_gray_9));
                tvDetailInfo.setTextSize(12);
                tvDetailInfo.setText(info[i]);
                LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 5.3dp top margin separates each added line from the one above.
                sendParams.setMargins(0, NetworkUtils2.dpToPx(activity, 5.3f), 0, 0);
                tvDetailInfo.setLayoutParams(sendParams);
                llDetailInfo2.addView(tvDetailInfo);
            }
        } else llDetailInfo.setVisibility(View.GONE);
    }
}
