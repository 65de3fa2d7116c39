/*
 * Shows promotion rule descriptions in a RecyclerView, one row per MatchRuleDescItem with its tag,
 * short description and full description. The list given to the constructor is held by reference,
 * and getItemCount and onBindViewHolder read it directly, so a null list gives an empty view. Each
 * ViewHolder binds its views through ButterKnife in its own constructor.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;

import java.util.List;

public class ConcisePromotionListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderItem.MatchRuleDescItem> items;

    public ConcisePromotionListAdapter(Context context, List<OrderItem.MatchRuleDescItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_concise_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            OrderItem.MatchRuleDescItem item = items.get(position);
            if (holder != null && holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindItem(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rule_tag)
        TextView tvRuleTag;
        @BindView(R.id.tv_rule_title)
        TextView tvRuleTitle;
        @BindView(R.id.tv_rule_desc)
        TextView tvRuleDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(OrderItem.MatchRuleDescItem item) {
            // For a null item nothing is written, so a recycled row keeps the texts from its
            // earlier binding.
            if (item != null) {
                tvRuleTag.setText(item.rule_tag);
                tvRuleTitle.setText(item.short_desc);
                tvRuleDesc.setText(item.rule_desc);
            }
        }

    }
}
