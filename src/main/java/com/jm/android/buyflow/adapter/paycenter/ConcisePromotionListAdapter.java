/*
 * Shows a RecyclerView list with one row for each promotion rule. Each row shows the rule's tag,
 * short description and full description. onCreateViewHolder inflates a row, and its ViewHolder
 * gets its text views through ButterKnife. onBindViewHolder passes the item at that position to
 * bindItem, which copies the three strings into those views. A null list shows as empty.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.selrelor.R;

import java.util.List;

public class ConcisePromotionListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null; getItemCount and onBindViewHolder both treat null as an empty list.
     */
    private List<OrderItem.MatchRuleDescItem> items;

    public ConcisePromotionListAdapter(Context context, List<OrderItem.MatchRuleDescItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the parent's layout params, and false leaves
        // attaching it to RecyclerView.
        View child = LayoutInflater.from(context).inflate(AppResources.layout.list_item_concise_promotion, parent, false);
        return new ViewHolder(child);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        OrderItem.MatchRuleDescItem item = items.get(position);
        // Only this adapter's own holder type gets bound; any other holder is left as it is.
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindItem(item);
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never asked for a position in it.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.color.verify_alert_gray)
        TextView tvRuleDesc;
        @BindView(com.android.jm.rn.R.color.ucrop_color_widget_background)
        TextView tvRuleTag;
        @BindView(com.android.jm.rn.R.color.ucrop_color_widget_text)
        TextView tvRuleTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated TextView fields from itemView; until this runs they are null.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(OrderItem.MatchRuleDescItem item) {
            // With a null item the views are left unchanged, so a recycled row keeps the text it
            // showed last.
            if (item == null) {
                return;
            }
            tvRuleTag.setText(item.rule_tag);
            tvRuleTitle.setText(item.short_desc);
            tvRuleDesc.setText(item.rule_desc);
        }
    }
}
