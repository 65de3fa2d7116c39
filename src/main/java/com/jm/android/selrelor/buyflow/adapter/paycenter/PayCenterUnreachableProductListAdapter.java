/*
 * Lists ProductItem entries as read-only rows inflated from paycenter_suit_detail_item, each
 * showing an image, a short name, attribute text and a quantity. isEnabled returns false for every
 * position, so an AdapterView treats no row as enabled for clicks or selection.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.ProductItem;

public class PayCenterUnreachableProductListAdapter extends PayProcessBaseAdapter {
    private Context context;

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    protected BaseViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    public PayCenterUnreachableProductListAdapter(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    protected View createItemView(int i) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML.
        return LayoutInflater.from(context).inflate(R.layout.paycenter_suit_detail_item, null);
    }

    protected ViewHolder newViewHolder(int i) {
        return new ViewHolder();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.deal_icon)
        CompactImageView dealIcon;
        @BindView(R.id.pcogi_goodname)
        TextView goodName;
        @BindView(R.id.pcogi_attr)
        TextView attr;
        @BindView(R.id.pcogi_quantity)
        TextView quantity;

        @Override
        public void reset() {
            super.reset();
            // Restores wrapping to at most two lines after the base reset, so a single-line
            // setting does not carry into the next bind.
            goodName.setSingleLine(false);
            goodName.setMaxLines(2);
        }

        @Override
        public void bind(Object o, int i) {
            ProductItem productItem = (ProductItem) o;
            // Image loading is handed to the shared ImageLoader with this adapter's context.
            ImageLoader.getInstance().loadImage(context, productItem.image, dealIcon);
            // Empty or null names and attributes become an empty string, so a reused row never
            // keeps an older product's text.
            goodName.setText(TextUtils.isEmpty(productItem.itemShortName) ? "" : productItem.itemShortName);
            attr.setText(TextUtils.isEmpty(productItem.attrDesc) ? "" : productItem.attrDesc);
            // The quantity is shown with an x prefix (3 becomes x3) and is made visible on every
            // bind.
            quantity.setText("x" + productItem.quantity);
            quantity.setVisibility(View.VISIBLE);
        }
    }
}
