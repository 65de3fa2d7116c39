/*
 * Builds the content of a price and tax explanation dialog. The constructors inflate a layout into
 * this LinearLayout and bind its views. bindTaxInfo then sets the price text, optionally fills a
 * list of child goods with a computed fixed height, and appends one small text line per entry in
 * descr_text. The stored context is reused for the adapter, the new TextViews and the pixel sizes.
 */
package com.jm.android.buyflow.views.paycenter;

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

import com.jm.android.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.List;

public class TaxDialogContentView extends LinearLayout {

    private Context context;

    @BindView(R2.id.layout_tax)
    LinearLayout layoutTax;

    @BindView(R2.id.layout_desc)
    LinearLayout layoutDesc;

    @BindView(R2.id.price_desc)
    TextView tvPriceDesc;

    @BindView(R2.id.description)
    TextView tvDescription;

    @BindView(R2.id.tv_tax_title)
    TextView tvTaxTitle;

    @BindView(R2.id.listview)
    ListView listView;

    public TaxDialogContentView(Context context) {
        this(context, null);
    }

    public TaxDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(context, R.layout.bf_dialog_content_price_introduce, this);
        ButterKnife.bind(this, layout);
    }

    /**
     * A null goodsTaxInfo leaves the view unchanged. A null child_info hides the tax block, but
     * the price text and the description lines are still filled.
     */
    public void bindTaxInfo(GoodsTaxInfo goodsTaxInfo, CartItemsBean.ChildInfoBean child_info) {
        if (goodsTaxInfo != null) {
            tvPriceDesc.setText(goodsTaxInfo.body);
            if (child_info != null) {
                layoutTax.setVisibility(VISIBLE);
                tvDescription.setText(child_info.footer);
                tvTaxTitle.setText(child_info.title);
                List<DialogGoodInfo> child_items = child_info.child_items;
                PayCenterSuitDetailAdapter adapter = new PayCenterSuitDetailAdapter(context);
                adapter.setItems(child_items);
                listView.setAdapter(adapter);
                View view = adapter.getView(0, null, listView);
                // The first row is measured as a sample, and its height is used for every row.
                if (view != null && adapter.getCount() > 0) {
                    //估算行高，并设置listview的高度
                    view.measure(0, 0);
                    int viewHeigth = view.getMeasuredHeight();
                    int dividerHeight = NetworkUtils2.dip2px(context, 8);
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // The height is count rows plus count minus one gaps. For example, 3 rows of
                    // 100 px with dip2px(context, 8) returning 16 gives 3*100 + 2*16 = 332 px.
                    params.height = (adapter.getCount()*viewHeigth) + ((adapter.getCount()-1) * dividerHeight);
                    listView.setLayoutParams(params);
                }
            } else {
                layoutTax.setVisibility(GONE);
            }
            List<String> descText = goodsTaxInfo.descr_text;
            if (descText != null && descText.size() > 0) {
                // One TextView per string is appended to layoutDesc, after any views already in
                // it.
                for (String str : descText) {
                    TextView textView = new TextView(context);
                    textView.setText(str);
                    // Size 11 is in scaled pixels, the default unit of setTextSize(float). Each
                    // line gets the full width and a top margin from dip2px(context, 6).
                    textView.setTextSize(11);
                    textView.setTextColor(Color.parseColor("#FF666666"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, NetworkUtils2.dip2px(context, 6), 0, 0);
                    layoutDesc.addView(textView, layoutParams);
                }
            }
        }
    }
}
