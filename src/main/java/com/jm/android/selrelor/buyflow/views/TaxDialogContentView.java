/*
 * Fills a dialog body that explains a price. setTaxInfo writes the price text, optionally shows a
 * tax section whose goods list is sized to fit all its rows, and appends one small grey line to
 * layoutDesc for each description string. The layout is inflated into this view and its child
 * views are bound through ButterKnife during construction, so setTaxInfo may be called at any time
 * after the constructor returns.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.selrelor.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.jumeisdk.NetworkUtils;

import java.util.List;

public class TaxDialogContentView extends LinearLayout {
    @BindView(R.id.price_desc)
    TextView tvPriceDesc;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.layout_tax)
    LinearLayout layoutTax;
    @BindView(R.id.description)
    TextView tvDescription;
    @BindView(R.id.tv_tax_title)
    TextView tvTaxTitle;
    @BindView(R.id.listview)
    ListView listView;

    /**
     * Kept for building the adapter and the description TextViews in setTaxInfo.
     */
    private Context context;

    public TaxDialogContentView(Context context) {
        this(context, null);
    }

    public TaxDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path inflates and binds the
     * layout once.
     */
    public TaxDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated views to this LinearLayout; the bind on the
        // next line fills the @BindView fields from them.
        View rootLayout = inflate(context, R.layout.dialog_content_price_introduce, this);
        ButterKnife.bind(this, rootLayout);
    }

    /**
     * Nothing is touched when info is null. itemBean only decides whether the tax section is shown
     * and filled, so a null itemBean hides that section while the price text and descriptions
     * still update.
     */
    public void setTaxInfo(GoodsTaxInfo info, CartItemsBean.ChildInfoBean itemBean) {
        if (info != null) {
            tvPriceDesc.setText(info.body);
            //内容描述；税明细
            if (itemBean != null) {
                layoutTax.setVisibility(VISIBLE);
                tvDescription.setText(itemBean.footer);
                tvTaxTitle.setText(itemBean.title);
                List<DialogGoodInfo> list = itemBean.child_items;
                PayCenterSuitDetailAdapter goodDetailAdapter = new PayCenterSuitDetailAdapter(context);
                goodDetailAdapter.setData(list);
                listView.setAdapter(goodDetailAdapter);
                //计算ListView高度的代码
                View listItem = goodDetailAdapter.getView(0, null, listView);
                if (listItem != null && goodDetailAdapter.getCount() > 0) {
                    // A spec of 0 is UNSPECIFIED with size 0, so the row measures to the size its
                    // content asks for.
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    int singleItemHeight = listItem.getMeasuredHeight(); // 计算子项View 的实际高度,并不包括divider的高度
                    // The gap is 8dp converted to pixels and is counted count - 1 times, only
                    // between rows.
                    int dividerHeight = NetworkUtils.dip2px(context, 8.0F);
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    params.height = singleItemHeight * goodDetailAdapter.getCount() + (goodDetailAdapter.getCount() - 1) * dividerHeight;
                    listView.setLayoutParams(params);
                }
            } else {
                layoutTax.setVisibility(GONE);
            }

            //底部描述
            List<String> descrList = info.descr_text;
            if (descrList != null && descrList.size() > 0) {
                for (String s : descrList) {
                    TextView textView = new TextView(context);
                    textView.setText(s);
                    textView.setTextSize(11.0F);
                    textView.setTextColor(Color.parseColor("#FF666666"));
                    // Each line is full width with a 6dp top margin, so consecutive lines are
                    // spaced apart.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, NetworkUtils.dip2px(context, 6.0F), 0, 0);
                    layoutDesc.addView(textView, params);
                }
            }
        }
    }

}
