/*
 * Binds order items for a RecyclerView through JMBaseRecycleViewAdapter, supplying item holders
 * and a footer holder built from a layout chosen by addFooterView. onBindViewHolder gives each
 * order holder the shared click listener and its item. Call setOrderListener and addFooterView
 * before rows are created and bound, because the listener is copied at bind time and the footer
 * layout id is read when the footer holder is built.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.viewholder.OrderItemHolderTmp;

import java.util.List;

public class OrderAdapter extends JMBaseRecycleViewAdapter<OrderListResp.OrderItem> {

    private int mFootResource;
    private View mFooterView, mLoadFootView;
    private TextView mLoadFootViewText;

    private View mLoadFootViewProcess;

    public OrderAdapter(List<OrderListResp.OrderItem> list) {
        super(list, false, false);
    }

    private OrderItemHolderTmp.OnOrderClickListener mListener;

    public void setOrderListener(OrderItemHolderTmp.OnOrderClickListener listener) {
        mListener = listener;
    }

    /**
     * Only records the layout id; the view is inflated later in getFooterView, so this must come
     * before the footer holder is created.
     */
    public void addFooterView(int res) {
        mFootResource = res;
    }

    public void showLoadingBottomView() {

        mLoadFootViewText.setText("正在加载~");
        mLoadFootViewText.setVisibility(View.VISIBLE);
        mLoadFootViewProcess.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中的View
     */
    public void hideLoadingView() {
        mLoadFootView.setVisibility(View.GONE);
    }

    /**
     * Returns the footer row most recently stored by FooterViewHolder, or null before one exists.
     */
    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            //do nothing

        } else if (holder instanceof OrderItemHolderTmp) {
            OrderItemHolderTmp orderHolder = (OrderItemHolderTmp) holder;
            // The listener is set again on every bind, so a later setOrderListener reaches rows as
            // they rebind.
            orderHolder.setOrderListener(mListener);
            orderHolder.onSetValues(getItem(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;

        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // No header holder is supplied.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Uses the layout id recorded by addFooterView, which must be set first.
        return new FooterViewHolder(inflater.inflate(mFootResource, parent));
    }

    @Override
    public RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the row itself.
        return new OrderItemHolderTmp(inflater.inflate(R.layout.adapter_usercenter_order_item, parent, false));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each new footer holder overwrites the adapter's mFooterView, so getFooterView
            // returns the latest one.
            mFooterView = itemView;
        }
    }


}
