/*
 * Shows one ordered product row (image, name, attributes and quantity) for any of four after-sales
 * response item types. Each constructor inflates the same row layout into this ConstraintLayout,
 * binds the four views and calls the initData overload for its item type, chosen by the static
 * type of the argument. The overloads differ only in which getters supply the name and attribute
 * text and in how the quantity becomes a string.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;

public class OrderViewHolder extends ConstraintLayout {
    @BindView(R2.id.img)
    CompactImageView img;
    @BindView(R2.id.textName)
    TextView textName;
    @BindView(R2.id.textType)
    TextView textType;
    @BindView(R2.id.textNum)
    TextView textNum;

    /**
     * ShopAfterRmaProgressResp items are the only type here read through getItem_name and
     * getItem_attribute.
     */
    public OrderViewHolder(Context context, final ShopAfterRmaProgressResp.ListBean.ItemsBean data) {
        super(context);
        View item = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_order_detail, this);
        ButterKnife.bind(this, item);
        initData(data);
    }

    private void initData(final ShopAfterRmaProgressResp.ListBean.ItemsBean data) {
        ImageLoader2.getInstance().display(data.getImage(), img);
        textName.setText(data.getItem_name());
        textType.setText(data.getItem_attribute());
        // Quantity is shown with an X prefix, e.g. "2" becomes "X2"; concat needs a non-null
        // quantity.
        textNum.setText("X".concat(data.getQuantity()));
    }

    public OrderViewHolder(Context context, final ShopAfterProgressResp.TicketsBean.ItemsBean data) {
        super(context);
        View item = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_order_detail, this);
        ButterKnife.bind(this, item);
        initData(data);
    }

    private void initData(final ShopAfterProgressResp.TicketsBean.ItemsBean data) {
        ImageLoader2.getInstance().display(data.getImage(), img);
        // This and the remaining two item types share the same getters for name and attribute
        // text.
        textName.setText(data.getDeal_short_name());
        textType.setText(data.getAttribute_selections());
        // This item type holds quantity as an int, so it is converted first; 3 becomes "X3".
        textNum.setText("X".concat(Integer.toString(data.getQuantity())));
    }

    public OrderViewHolder(Context context, final ShopAfterBarterProgressResp.ExchangesBean.ItemsBean data) {
        super(context);
        View item = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_order_detail, this);
        ButterKnife.bind(this, item);
        initData(data);
    }

    private void initData(final ShopAfterBarterProgressResp.ExchangesBean.ItemsBean data) {
        ImageLoader2.getInstance().display(data.getImage(), img);
        textName.setText(data.getDeal_short_name());
        textType.setText(data.getAttribute_selections());
        // Quantity is already a string for this type and is prefixed as is, the same as the last
        // overload below.
        textNum.setText("X".concat(data.getQuantity()));
    }

    public OrderViewHolder(Context context, final AfterSalesListResp.AfterSales.ItemsBean data) {
        super(context);
        View item = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_order_detail, this);
        ButterKnife.bind(this, item);
        initData(data);
    }

    private void initData(final AfterSalesListResp.AfterSales.ItemsBean data) {
        ImageLoader2.getInstance().display(data.getImage(), img);
        textName.setText(data.getDeal_short_name());
        textType.setText(data.getAttribute_selections());
        textNum.setText("X".concat(data.getQuantity()));
    }
}
