/*
 * Shows a list of customer-service contacts, each row an avatar image and an optional nickname.
 * The adapter keeps the caller's list by reference, and onCreateViewHolder and onBindViewHolder
 * hand off to createItemViewHolder and bindItem, which fill a CustomerViewHolder and attach a
 * click handler. Every bind of a non-empty list records a view_material event. A click, when a
 * CustomerClickListener is set, notifies it and records click_material. Both events are built by
 * StatParams.customerServiceListParams from the item's receiver id, nickname, action and list
 * position. setOnItemClickListener can be called after binding, because the handler reads the
 * field when the click happens.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.CustomerService;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class CustomerServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up after a notify call;
     * getItemCount calls size on it, so it must not be null.
     */
    public List<CustomerService.CustomerItems> customerItems;
    /**
     * Optional; while it is null, clicks neither notify anyone nor send click statistics.
     */
    private CustomerClickListener clickListener;

    public CustomerServiceAdapter(Context context, List<CustomerService.CustomerItems> couterItems) {
        this.context = context;
        this.customerItems = couterItems;
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(CustomerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((CustomerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return customerItems.size();
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a position, and is
     * ignored; every row inflates customer_item_layout against the parent without attaching to it.
     */
    public CustomerViewHolder createItemViewHolder(ViewGroup parent, int position) {
        CustomerViewHolder holder = new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_item_layout, parent, false));
        return holder;
    }

    public void bindItem(final CustomerViewHolder holder, final int position) {
        if (customerItems != null && customerItems.size() > 0) {
            ImageLoader2.getInstance().displayImage(customerItems.get(position).avatar, holder.avatarView);

            // The nickname view is set to GONE when the name is empty, so the row keeps no space
            // for it; it is reset on every bind because a recycled holder may carry the previous
            // item's visibility.
            if (!TextUtils.isEmpty(customerItems.get(position).nickname)) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(customerItems.get(position).nickname);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            // Runs on each bind, so a row scrolled back into view is counted again.
            sendViewStatistics(customerItems.get(position).receiver_id, customerItems.get(position).nickname, customerItems.get(position).action, position);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // position is captured when the row is bound; the click looks the item up again by that
        // position and sends click statistics only after the listener has been told.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onItemClick(customerItems.get(position));
                    sendClickStatistics(customerItems.get(position).receiver_id, customerItems.get(position).nickname, customerItems.get(position).action, position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CompactImageView avatarView;
        TextView nameView;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_customers_item);
            avatarView = (CompactImageView) itemView.findViewById(R.id.customer_icon);
            nameView = (TextView) itemView.findViewById(R.id.customer_name);
        }
    }

    public interface CustomerClickListener {
        void onItemClick(CustomerService.CustomerItems customerItems);
    }

    /**
     * Views go through Statistics.recordEvent while clicks use trackEvent; both share one
     * parameter builder, with the item's action passed as the scheme.
     */
    private void sendViewStatistics(String receiver_id, String nickname, String scheme, int index) {
        Map<String, String> params = StatParams
                .customerServiceListParams(receiver_id, nickname, scheme, index);
        Statistics.recordEvent("view_material", params, context);
    }

    private void sendClickStatistics(String receiver_id, String nickname, String scheme, int index) {
        Map<String, String> params = StatParams
                .customerServiceListParams(receiver_id, nickname, scheme, index);
        Statistics.trackEvent("click_material", params, context);
    }
}
