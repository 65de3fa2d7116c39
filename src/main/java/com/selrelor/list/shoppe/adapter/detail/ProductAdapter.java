/*
 * Binds section headers and product rows into a RecyclerView and sends an exposure analytics event
 * for each product row that stays attached for two seconds. convert fills a row's image, name,
 * rule text, comment count, prices and tag chips from a ListBean, and convertHead sets only the
 * header text. onViewAttachedToWindow posts a delayed runnable keyed by the row's view in
 * saRunnables, and onViewDetachedFromWindow removes and cancels it, so a row scrolled away within
 * two seconds reports nothing. shoppeId and type are read when each event fires, so they should be
 * set through their setters before rows appear.
 */
package com.selrelor.list.shoppe.adapter.detail;

import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.base.BaseSectionQuickAdapter;
import com.selrelor.list.base.BaseViewHolder;
import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商单页商品列表
 */

public class ProductAdapter extends BaseSectionQuickAdapter<ShoppeProductEntity.ListBean, BaseViewHolder> {
    /**
     * Sent as material_position in exposure events, but only when not empty.
     */
    private String shoppeId;
    /**
     * Sent as params "from_tab=<type>" in exposure events, but only when not empty.
     */
    private String type;
    /**
     * Holds only the runnable from the most recent attach.
     */
    private Runnable saRunnable;
    /**
     * Pending exposure runnable of each attached row, cancelled when that row detaches.
     */
    private final Map<View, Runnable> saRunnables = new HashMap<>();


    @Override
    public void setData(int index, ShoppeProductEntity.ListBean data) {
        super.setData(index, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShoppeProductEntity.ListBean item) {
        // Header rows show only item.header; the product fields are not bound for them.
        helper.setText(R.id.ls_product_section, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ShoppeProductEntity.ListBean item) {
        ImageView _productImageView = helper.getView(R.id.ls_imageViewProductPic);
        // Glide loads the image asynchronously into the recycled ImageView, replacing whatever the
        // previous item showed.
        Glide.with(mContext).load(item.getProduct_img()).into(_productImageView);
        if(TextUtils.isEmpty(item.getDisplay_name())){
            helper.setText(R.id.ls_textViewProductName, "");
        }else {
            helper.setText(R.id.ls_textViewProductName, item.getDisplay_name());
        }
        // Each pick type is followed by two spaces, so ["A","B"] becomes "A  B  " with the
        // trailing spaces kept; getPick_type must not be null or the loop throws.
        StringBuilder _sb = new StringBuilder();
        for (String rule :
                item.getPick_type()) {
            _sb.append(rule).append("  ");
        }
        helper.setText(R.id.ls_textViewProductRule, _sb);
        if(TextUtils.isEmpty(item.getComments_number())){
            helper.setText(R.id.ls_textViewProductComment, "");
        }else {
            helper.setText(R.id.ls_textViewProductComment, item.getComments_number());
        }

        if(TextUtils.isEmpty(item.getSelrelor_price())){
            helper.setText(R.id.ls_textViewProductSalePrice, "");
        }else {
            helper.setText(R.id.ls_textViewProductSalePrice, String.valueOf(item.getSelrelor_price()));
        }
        if (!TextUtils.isEmpty(item.getMarket_price())) {
            final TextView _textViewMarketPrice = helper.getView(R.id.ls_textViewProductOriginPrice);
            // OR-ing the strike-through flag keeps the paint's other flags, such as anti-aliasing.
            _textViewMarketPrice.getPaint().setFlags(_textViewMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            _textViewMarketPrice.setText(String.valueOf(item.getMarket_price()));
            // The 50 ms delay lets the TextView lay out first; while getLayout is still null,
            // visibility is left as it is. If the last line is ellipsized, the market price is
            // hidden instead of shown cut off.
            _textViewMarketPrice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Layout _layout = _textViewMarketPrice.getLayout();
                    if (_layout != null) {
                        int lines = _layout.getLineCount();
                        if (_layout.getEllipsisCount(lines - 1) > 0) {
                            _textViewMarketPrice.setVisibility(View.GONE);
                        }else {
                            _textViewMarketPrice.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 50);
        } else {
            helper.setText(R.id.ls_textViewProductOriginPrice, "");
        }

        LinearLayout _tagViewController = helper.getView(R.id.ls_viewGroupProductTag);
        // Rows are recycled, so the previous item's tag views are cleared before this item's tags
        // are added.
        _tagViewController.removeAllViews();
        if (item.getTags() != null && item.getTags().size() > 0) {
            for (int i = 0; i < item.getTags().size(); i++) {
                TextView _textView = new TextView(mContext);
                _textView.setText(item.getTags().get(i));
                _textView.setTextColor(mContext.getResources().getColor(R.color.ls_fe4070));
                _textView.setBackgroundResource(R.drawable.ls_bg_product_tag);
                _textView.setGravity(Gravity.CENTER);
                // Padding is in raw pixels, while text size is in sp and margin in dp.
                _textView.setPadding(10, 2, 10, 2);
                _textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // Only tags after the first get a 5 dp left margin; the first keeps the default
                // params addView supplies.
                if (i != 0) {
                    LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    _layoutParams.leftMargin = UIUtil.dip2px(mContext, 5);
                    _textView.setLayoutParams(_layoutParams);
                }
                _tagViewController.addView(_textView);
            }
        }
        // Taps on the add-in-package image go to the adapter's child click listener, not to the
        // row click.
        helper.addOnClickListener(R.id.ls_imageViewAddInPackage);

    }


    public ProductAdapter(int layoutResId, int sectionHeadResId, List<ShoppeProductEntity.ListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position is captured now, but the item is looked up only when the runnable
        // fires two seconds later.
        int _position = holder.getLayoutPosition();
        onViewAttachToWindow(holder.itemView, _position);
    }

    public void onViewAttachToWindow(final View itemView, final int position) {
        // The bounds check covers data that shrank during the delay, and header rows are skipped.
        // material_order is the adapter position, which counts headers, so the first product under
        // one header reports 1.
        saRunnable = new Runnable() {
            @Override
            public void run() {
                if (position < getData().size()) {
                    ShoppeProductEntity.ListBean _listBean = getData().get(position);
                    if (!_listBean.isHeader) {
                        Map<String, String> _param = new HashMap<>();
                        _param.put("material_id", _listBean.getItem_id());
                        _param.put("card_type", "shoppe_product");
                        _param.put("material_name", _listBean.getDisplay_name());
                        _param.put("material_page", "shoppe_detail");
                        _param.put("material_link", _listBean.getDetail_url());
                        if (!TextUtils.isEmpty(shoppeId)) {
                            _param.put("material_position", shoppeId);
                        }
                        _param.put("material_order", String.valueOf(position));
                        if (!TextUtils.isEmpty(type)) {
                            _param.put("params", "from_tab=" + type);
                        }
                        AnalyticsTracker.trackSensorsEvent("view_material", _param, mContext);
                    }
                }
            }
        };
        // Keyed by the row's view so detach can find and cancel exactly this row's pending
        // runnable.
        saRunnables.put(itemView, saRunnable);
        itemView.postDelayed(saRunnable, 2000);

    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removing the entry also drops the map's reference to the detached view.
        holder.itemView.removeCallbacks(saRunnables.remove(holder.itemView));
    }

    public void setShoppeId(String shoppeId) {
        this.shoppeId = shoppeId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
