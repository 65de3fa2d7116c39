/*
 * Binds one selectable counter row: image, name, address, distance, price, service charge,
 * promotions and a checkbox. A tap on the check frame or the row body only ever checks the box.
 * The checkbox listener compares the new state with the bound item's isCheck and, when they
 * differ, reports the row's adapter position to the OnSelectedListener, which updates the models
 * and re-binds the affected rows. bindData refreshes every view from the item and ends with
 * matchColor, which also turns click handling on or off according to stock.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.addcart.R;
import com.selrelor.ui.widget.JMEndLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SkuCounterHolder extends RecyclerView.ViewHolder {
    /**
     * The item currently bound; the checkbox listener reads it, so it must be set before the
     * checkbox state changes.
     */
    private SkuCounterItem skuCounter;
    private View v_price_container;
    private CheckBox cb_check;
    private FrameLayout fl_check;
    private LinearLayout counterItemLayout;
    private CompactImageView iv_img;
    private TextView tv_sell_out;
    private JMEndLayout el_promotion;
    private TextView tv_name;
    private TextView tv_distance;
    private TextView tv_address;
    private TextView tv_price;
    private ImageView iv_distance;
    private TextView tv_service_price;
    private CounterPromoSaleView promoSaleView;

    /**
     * Color resource ids used while the item has stock.
     */
    private int price_color = R.color.selrelor_red;
    private int name_color = R.color.selrelor_gray_3;
    private int address_color = R.color.selrelor_gray_9;
    private int service_color = name_color;
    private Context mContext;
    private int distance_color = R.color.selrelor_gray_6;

    private OnSelectedListener selectedListener;
    /**
     * Set to true on every checkbox change and passed on as the hand-check flag.
     */
    public boolean isChooseCheck;

    public SkuCounterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_holder_sku_counter, parent, false));
        mContext = parent.getContext();
        counterItemLayout = (LinearLayout) itemView.findViewById(R.id.counter_item_layout);
        v_price_container = itemView.findViewById(R.id.v_price_container);
        cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        fl_check = (FrameLayout) itemView.findViewById(R.id.fl_check);
        iv_img = (CompactImageView) itemView.findViewById(R.id.iv_img);
        tv_sell_out = (TextView) itemView.findViewById(R.id.tv_sell_out);
        el_promotion = (JMEndLayout) itemView.findViewById(R.id.el_promotion);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        iv_distance = (ImageView) itemView.findViewById(R.id.iv_distance);
        tv_service_price = (TextView) itemView.findViewById(R.id.tv_service_price);
        promoSaleView = (CounterPromoSaleView) itemView.findViewById(R.id.promo_sale_layout);
        fl_check.setOnClickListener(checkClickListener);
        counterItemLayout.setOnClickListener(checkClickListener);
        cb_check.setOnCheckedChangeListener(checkedChangeListener);
    }

    private final View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override @SensorsDataInstrumented public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only an unchecked box is changed, so tapping a checked row does nothing and a tap
            // can never uncheck a row; unchecking comes from the adapter re-binding the old
            // selection.
            if (!cb_check.isChecked()) {
                cb_check.setChecked(!cb_check.isChecked());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {

                @Override @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isChooseCheck = true;
                    // The comparison stops echoes: when bindData sets the box from the model,
                    // isCheck already matches and nothing is reported, so only a real user change
                    // reaches the adapter.
                    if (skuCounter.isCheck != isChecked && selectedListener != null) {
                        selectedListener.onSelectChanged(skuCounter, getAdapterPosition(), isChooseCheck);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            };

    public void bindData(SkuCounterItem item) {
        // The item is stored before the checkbox is set so that the listener compares against this
        // row's data and not the previously bound item of a recycled holder.
        this.skuCounter = item;
        cb_check.setChecked(skuCounter.isCheck);
        // The tag holds the image URL last loaded into this view, so re-binding a recycled holder
        // to the same URL skips the reload; a different URL or an untagged view loads the image
        // and retags it.
        if (iv_img.getTag() != null) {
            String previousPath = String.valueOf(iv_img.getTag());
            if (!TextUtils.equals(previousPath, item.img)) {
                ImageLoader2.getInstance().displayImage(item.img, iv_img);
                iv_img.setTag(item.img);
            }
        } else {
            ImageLoader2.getInstance().displayImage(item.img, iv_img);
            iv_img.setTag(item.img);
        }
        //商品名
        tv_name.setText(item.name);

        //商家店铺信息
        tv_address.setText(item.address);

        // The distance icon shows only when there is distance text.
        if (TextUtils.isEmpty(item.distance)) {
            iv_distance.setVisibility(View.GONE);
        } else {
            iv_distance.setVisibility(View.VISIBLE);
        }
        tv_distance.setText(item.distance);
        //价格
        tv_price.setText(item.price);
        tv_service_price.setText(item.service_charge);

        // 活动
        el_promotion.removeAllViews();
        // The promotion views are cleared and the sale view is refilled on every bind, and its
        // click listener is replaced each time so it captures this holder's itemView.
        promoSaleView.setPromoSale(item.promotions);
        promoSaleView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A layout pass is requested for the row only when isExpanded reads false at the
                // moment of the click.
                if (!promoSaleView.isExpanded) {
                    itemView.requestLayout();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This runs last so that stock can remove the listeners after the checkbox has been set
        // from the model.
        matchColor(item.hasStock);
    }

    public void setChecked(boolean isCheck) {
        // The model changes before the checkbox, so the listener sees the new isCheck and does
        // not report the change to the adapter.
        skuCounter.isCheck = isCheck;
        cb_check.setChecked(isCheck);
    }

    /**
     * 根据是否有货切换可选状态和文字颜色
     */
    private void matchColor(boolean hasStock) {
        if (hasStock) {
            // Listeners are attached again because an earlier out-of-stock bind of this recycled
            // holder may have removed them.
            cb_check.setOnCheckedChangeListener(checkedChangeListener);
            fl_check.setOnClickListener(checkClickListener);
            counterItemLayout.setOnClickListener(checkClickListener);

            fl_check.setVisibility(View.VISIBLE);
            tv_sell_out.setVisibility(View.GONE);
            //商品名
            tv_name.setTextColor(this.itemView.getResources().getColor(name_color));

            tv_distance.setTextColor(this.itemView.getResources().getColor(distance_color));

            //商家店铺信息
            tv_address.setTextColor(this.itemView.getResources().getColor(address_color));

            //价格
            tv_price.setTextColor(this.itemView.getResources().getColor(price_color));
            tv_service_price.setTextColor(this.itemView.getResources().getColor(service_color));
        } else {
            // Without stock, the checkbox, check frame and row no longer react and the frame is hidden.
            // All texts use address_color.
            cb_check.setOnCheckedChangeListener(null);
            fl_check.setOnClickListener(null);
            counterItemLayout.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the frame's space, so the row layout does not
            // shift.
            fl_check.setVisibility(View.INVISIBLE);
            tv_sell_out.setVisibility(View.VISIBLE);

            //商品名
            tv_name.setTextColor(this.itemView.getResources().getColor(address_color));

            tv_distance.setTextColor(this.itemView.getResources().getColor(address_color));

            //商家店铺信息
            tv_address.setTextColor(this.itemView.getResources().getColor(address_color));

            //价格
            tv_price.setTextColor(this.itemView.getResources().getColor(address_color));
            tv_service_price.setTextColor(this.itemView.getResources().getColor(address_color));
        }
    }

    /**
     * The adapter registers itself here when it creates the holder.
     */
    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnSelectedListener {
        /**
         * checkPosition is the row's adapter position, and handCheck is true for changes that come
         * from the checkbox.
         */
        void onSelectChanged(SkuCounterItem skuCounter, int checkPosition, boolean handCheck);
    }
}
