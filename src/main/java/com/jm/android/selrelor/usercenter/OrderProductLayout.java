/*
 * Shows one product row of an order. It inflates order_product_layout, binds the annotated fields
 * with ButterKnife, and fills them from an OrderItemProduct in setData. For a suit product, a
 * tappable label opens a dialog that lists the suit's child items with the main item first.
 * Otherwise the row shows deposit and balance text or nothing extra. The dialog, its views and the
 * reordered child list are created on each tap, and the previous dialog is kept only to dismiss
 * it.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.MiddleLineTextView;
import com.selrelor.usercenter.component.pojo.OrderListResp;

import java.util.List;

public class OrderProductLayout extends LinearLayout {
    @BindView(R.id.goods_icon)
    CompactImageView mIcon;
    @BindView(R.id.item_title)
    TextView mTitle;
    @BindView(R.id.item_type)
    TextView mType;
    @BindView(R.id.item_price)
    TextView mPrice;
    @BindView(R.id.item_number)
    TextView mNumber;
    @BindView(R.id.item_complex)
    TextView mComplex;
    @BindView(R.id.item_complex_toast)
    TextView mComplexToast;
    @BindView(R.id.item_real_price)
    MiddleLineTextView mRealPrice;

    private TextView mDialogTitle;
    private ImageView mDialogCancel;
    private ListView mDialogList;
    private Context mContext;
    /**
     * Keeps the most recent suit dialog so that a still-showing one is dismissed before the next
     * one is built.
     */
    Dialog vcbInfoDialog;

    public OrderProductLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderProductLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * Inflating with a null parent drops the root's layout params, so explicit MATCH_PARENT width
     * and WRAP_CONTENT height are passed to addView. Binding must finish before setData touches
     * any annotated field.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.order_product_layout, null);
        ButterKnife.bind(this, view);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the text and visibility of each row view in every branch, so one layout can be refilled
     * for another product. product must not be null.
     */
    public void setData(OrderListResp.OrderItemProduct product) {
        ImageLoader2.getInstance().displayImage(product.img_url, mIcon);
        mTitle.setText(product.deal_short_name);
        mPrice.setText(product.settlement_price);
        // A quantity of 2 is shown as x2.
        mNumber.setText("x" + product.quantity);
        // The second price is shown only when deal_price is non-empty and differs, ignoring case,
        // from settlement_price. For example, deal 99 with settlement 79 shows both prices, while
        // two equal strings hide mRealPrice.
        if (!TextUtils.isEmpty(product.deal_price) && !product.deal_price.equalsIgnoreCase(product.settlement_price)) {
            mRealPrice.setVisibility(View.VISIBLE);
            mRealPrice.setText(product.deal_price);
        } else {
            mRealPrice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(product.attribute_selections)) {
            mType.setText("");
        } else {
            mType.setText("型号: " + product.attribute_selections);
        }

        if (product.show_suit == 1) {//套装处理
            mComplex.setVisibility(View.GONE);
            mComplexToast.setVisibility(View.VISIBLE);
            // The product is stored as the label's tag, and the click handler reads it back from
            // the view. The handler therefore uses the product from the most recent setData call.
            mComplexToast.setTag(product);
            mComplexToast.setOnClickListener(new OnClickListener() {

                @Override public void onClick(View v) {

                    if (v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemProduct) {
                        OrderListResp.OrderItemProduct product = (OrderListResp.OrderItemProduct) v.getTag();
                        showVcbDialog(product.child_info);
                    }

                }
                    });
        } else { //非套装处理
            // Example: deposit 50 with balance 150 shows 订金: ¥50  尾款: ¥150.
            if (!TextUtils.isEmpty(product.deposit)) { // 订金和尾款
                mComplex.setVisibility(View.VISIBLE);
                mComplexToast.setVisibility(View.GONE);
                mComplex.setText("订金: ¥" + product.deposit + "  尾款: ¥" + product.balance_due);
            } else {//非预约
                mComplex.setVisibility(View.GONE);
                mComplexToast.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list does nothing. Otherwise any open dialog is closed, the caller's list is
     * reordered in place, and a new dialog is shown whose adapter reads that same list.
     */
    final void showVcbDialog(List<OrderListResp.OrderItemProductChild> innerList) {
        if (innerList == null) {
            return;
        }

        if (vcbInfoDialog != null && vcbInfoDialog.isShowing()) {
            vcbInfoDialog.dismiss();
        }
        sortDatas(innerList);
        vcbInfoDialog = new Dialog(getContext(), R.style.invoice_selrelor_dialog);
        vcbInfoDialog.setContentView(R.layout.layout_couple_buy);

        mDialogTitle = (TextView) vcbInfoDialog.findViewById(R.id.title);
        mDialogCancel = (ImageView) vcbInfoDialog.findViewById(R.id.cancel);
        mDialogList = (ListView) vcbInfoDialog.findViewById(R.id.content);

        DialogItemAdapter itemAdapter = new DialogItemAdapter(mContext, innerList);
        mDialogList.setAdapter(itemAdapter);

        mDialogCancel.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                vcbInfoDialog.dismiss();
            }
        });

        vcbInfoDialog.show();
    }

    /**
     * Moves the item whose is_main equals "1" to index 0 and leaves the other items in their
     * relative order, so [A, B(main), C] becomes [B, A, C]. If several items match, the last one
     * found is moved. With no match the list is unchanged. The list must support remove and add.
     */
    private void sortDatas(List<OrderListResp.OrderItemProductChild> datas) {
        OrderListResp.OrderItemProductChild main = null;
        for (OrderListResp.OrderItemProductChild data : datas) {
            if ("1".equals(data.is_main)) {
                main = data;
            }
        }
        if (main != null) {
            datas.remove(main);
            datas.add(0, main);
        }
    }

    /**
     * Wraps the caller's list reference, not a copy, so any later change to that list shows up in
     * the dialog.
     */
    private class DialogItemAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrderListResp.OrderItemProductChild> mDatas;

        public DialogItemAdapter(Context context, List<OrderListResp.OrderItemProductChild> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialogItemHolder holder;
            // A row is inflated only when no recycled view is passed in. The holder kept in the
            // row's tag lets recycled rows skip findViewById.
            if (convertView == null) {
                holder = new DialogItemHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_couple_buy, null);

                holder.goodsIcon = (CompactImageView) convertView.findViewById(R.id.goods_icon);
                holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
                holder.itemType = (TextView) convertView.findViewById(R.id.item_type);

                convertView.setTag(holder);
            } else {
                holder = (DialogItemHolder) convertView.getTag();
            }
            OrderListResp.OrderItemProductChild child = mDatas.get(position);
            ImageLoader2.getInstance().displayImage(child.img_url, holder.goodsIcon);
            holder.itemTitle.setText(child.deal_short_name);
            holder.itemType.setText(child.attribute_selections);

            return convertView;
        }

        public class DialogItemHolder {
            CompactImageView goodsIcon;
            TextView itemTitle;
            TextView itemType;
        }

    }
}
