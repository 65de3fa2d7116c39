/*
 * Shows a display-only list of ProductItem rows, each with an image, a short name, an attribute
 * line and a quantity. It uses BaseListAdapter2's item-view, holder and bind steps, and each
 * holder fills its row from one item.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflowbiz.R;

public class PayCenterUnreachableProductListAdapter extends BaseListAdapter2 {

    private Context context;

    /**
     * With a null context the field stays null, and that null is later passed to inflation and
     * image loading.
     */
    public PayCenterUnreachableProductListAdapter(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    protected View createItemView(int i) {
        // Every position uses the same row layout, so the index is ignored.
        return LayoutInflater.from(this.context).inflate(R.layout.bf_paycenter_suit_detail_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    protected ViewHolder newViewHolder(int i) {
        return new ViewHolder();
    }

    /**
     * Returning false for every position makes every row non-selectable and non-clickable in the
     * list.
     */
    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    public class ViewHolder extends BaseListViewHolder {
        @BindView(2131493820)
        TextView attr;
        @BindView(2131493153)
        CompactImageView dealIcon;
        @BindView(2131493822)
        TextView goodName;
        @BindView(2131493834)
        TextView quantity;

        /**
         * Runs once per holder, not per bind, so the two-line limit on the name is set only once.
         */
        @Override
        public void init() {
            super.init();
            this.goodName.setSingleLine(false);
            this.goodName.setMaxLines(2);
        }

        @Override
        public void bind(Object obj, int i) {
            // The item must be a ProductItem; any other type makes the cast throw.
            ProductItem productItem = (ProductItem) obj;
            ImageLoader2.getInstance().displayImage(PayCenterUnreachableProductListAdapter.this.context, productItem.image, this.dealIcon);
            // Null or empty texts become "", so a reused row never keeps the previous product's
            // name or attributes.
            this.goodName.setText(TextUtils.isEmpty(productItem.itemShortName) ? "" : productItem.itemShortName);
            this.attr.setText(TextUtils.isEmpty(productItem.attrDesc) ? "" : productItem.attrDesc);
            // Shows the quantity with an x prefix: a quantity of 3 shows as "x3". Visibility is
            // set again on each bind.
            this.quantity.setText("x" + productItem.quantity);
            this.quantity.setVisibility(View.VISIBLE);
        }
    }
}
