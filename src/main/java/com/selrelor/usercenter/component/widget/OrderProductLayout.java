/*
 * Renders one order product row: image, title, settlement price, quantity, optional original
 * price, model attributes, a deposit or bundle notice, and a stock note. The constructor inflates
 * a fixed layout and binds its views through ButterKnife, after which setData may be called
 * repeatedly to fill them. When the product is a bundle, tapping the notice opens a dialog listing
 * its child items, sorted so the main item comes first, through DialogItemAdapter.
 */
package com.selrelor.usercenter.component.widget;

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
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrderProductLayout extends LinearLayout {

    @BindView(R2.id.goods_icon)
    CompactImageView mIcon;
    @BindView(R2.id.item_title)
    TextView mTitle;
    @BindView(R2.id.item_type)
    TextView mType;
    @BindView(R2.id.item_price)
    TextView mPrice;
    @BindView(R2.id.item_number)
    TextView mNumber;
    /**
     * 定金 尾款
     */
    @BindView(R2.id.item_complex)
    TextView mComplex;
    /**
     * V+组合商品提示
     */
    @BindView(R2.id.item_complex_toast)
    TextView mComplexToast;

    @BindView(R2.id.tv_remind)
    TextView mRemindView;

    @BindView(R2.id.item_real_price)
    MiddleLineTextView mRealPrice;
    /**
     * Kept for inflating rows in the dialog adapter.
     */
    private Context mContext;

    public OrderProductLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with no parent, so its root's own size attributes are not applied;
     * the explicit match-parent width and wrap-content height set below replace them. Binding
     * happens here, before setData, which reads the bound fields.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout1 = (ViewGroup) mInflater.inflate(R.layout.uc_order_product_layout, null);
        ButterKnife.bind(this, layout1);
        addView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(OrderListResp.OrderItemProduct data) {
        ImageLoader2.getInstance().displayImage(data.img_url, mIcon);
        mTitle.setText(data.deal_short_name);
        mPrice.setText(data.settlement_price);
        mNumber.setText("x" + data.quantity);

        // The second price is shown only when deal_price is non-empty and differs from
        // settlement_price ignoring case; for example "199" against "159" shows both, while equal
        // strings hide it.
        if (!TextUtils.isEmpty(data.deal_price) && !data.deal_price.equalsIgnoreCase(data.settlement_price)) {
            mRealPrice.setVisibility(VISIBLE);
            mRealPrice.setText(data.deal_price);
        } else {
            mRealPrice.setVisibility(GONE);
        }

        //set product type
        if (TextUtils.isEmpty(data.attribute_selections)) {
            mType.setText("");
        } else {
            mType.setText("型号: " + data.attribute_selections);
        }
        /**
         * 1. complex show v + 组合商品
         * 2. else 判断是否有定金和首款  如果有展示  没有 隐藏
         */
        if (data.show_suit == 1) {
            mComplex.setVisibility(GONE);
            mComplexToast.setVisibility(VISIBLE);
            // The product is carried on the tag and read back at tap time, so the notice opens the
            // children of the product from the latest bind.
            mComplexToast.setTag(data);
            mComplexToast.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (view.getTag() != null && view.getTag() instanceof OrderListResp.OrderItemProduct) {
                        OrderListResp.OrderItemProduct product = (OrderListResp.OrderItemProduct) view.getTag();
                        showVcbDialog(product.child_info);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (!TextUtils.isEmpty(data.deposit)) {
            mComplex.setVisibility(VISIBLE);
            mComplexToast.setVisibility(GONE);
            // Shown whenever deposit is non-empty; balance_due is appended as given, without its
            // own check.
            mComplex.setText("定金: ¥" + data.deposit + "  尾款: ¥" + data.balance_due);
        } else {
            mComplex.setVisibility(GONE);
            mComplexToast.setVisibility(GONE);
        }

        //库存通知
        if (!TextUtils.isEmpty(data.stock_note)) {
            mRemindView.setVisibility(VISIBLE);
            mRemindView.setText(data.stock_note);
        } else {
            mRemindView.setVisibility(GONE);
        }
    }

    // pop v+商品重的子单品list
    private Dialog vcbInfoDialog;
    private TextView mDialogTitle;
    private ListView mDialogList;
    private ImageView mDialogCancel;

    /**
     * A null list does nothing. Any dialog still showing is dismissed and a new one is built on
     * every call, so only one is on screen at a time.
     */
    private void showVcbDialog(List<OrderListResp.OrderItemProductChild> datas) {
        if (datas != null) {
            if (vcbInfoDialog != null && vcbInfoDialog.isShowing()) {
                vcbInfoDialog.dismiss();
            }
            // Reorders the caller's list in place, so the product's child_info keeps the
            // main-item-first order afterwards.
            sortDatas(datas);
            vcbInfoDialog = new Dialog(getContext(), R.style.uc_invoice_selrelor_dialog);
            vcbInfoDialog.setContentView(R.layout.uc_layout_couple_buy);
            mDialogTitle = (TextView) vcbInfoDialog.findViewById(R.id.title);
            mDialogCancel = (ImageView) vcbInfoDialog.findViewById(R.id.cancel);
            mDialogList = (ListView) vcbInfoDialog.findViewById(R.id.content);

            DialogItemAdapter adapter = new DialogItemAdapter(mContext, datas);
            mDialogList.setAdapter(adapter);
            // The cancel handler dismisses whatever dialog the field holds at tap time.
            mDialogCancel.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    vcbInfoDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            vcbInfoDialog.show();
        }
    }

    /**
     * 将主品放在list 0位置
     */
    private void sortDatas(List<OrderListResp.OrderItemProductChild> datas) {
        // Only the last child whose is_main equals "1" is moved; for [A, B(main), C] the result is
        // [B, A, C]. With no match the list is unchanged.
        OrderListResp.OrderItemProductChild removeItem = null;
        for (OrderListResp.OrderItemProductChild data : datas) {
            if ("1".equals(data.is_main)) {
                removeItem = data;
            }
        }
        if (removeItem != null) {
            datas.remove(removeItem);
            datas.add(0, removeItem);
        }
    }

    private class DialogItemAdapter extends BaseAdapter {

        private Context mContext;
        private List<OrderListResp.OrderItemProductChild> mDatas;

        public DialogItemAdapter(Context context, List<OrderListResp.OrderItemProductChild> mDatas) {
            this.mContext = context;
            this.mDatas = mDatas;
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
            // Positions serve as ids, so an id follows the position rather than the item.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialogItemHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a holder stored as
            // the tag, while a recycled row reuses that holder. Every field is rewritten below, so
            // no content from an earlier position survives.
            if (convertView == null) {
                holder = new DialogItemHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_couple_buy, null);
                holder.goodsIcon = (CompactImageView) convertView.findViewById(R.id.goods_icon);
                holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
                holder.itemType = (TextView) convertView.findViewById(R.id.item_type);
                convertView.setTag(holder);
            } else {
                holder = (DialogItemHolder) convertView.getTag();
            }
            OrderListResp.OrderItemProductChild item = mDatas.get(position);
            ImageLoader2.getInstance().displayImage(item.img_url, holder.goodsIcon);
            holder.itemTitle.setText(item.deal_short_name);
            holder.itemType.setText(item.attribute_selections);
            return convertView;
        }

        public class DialogItemHolder {
            CompactImageView goodsIcon;
            TextView itemTitle;
            TextView itemType;
        }
    }
}
