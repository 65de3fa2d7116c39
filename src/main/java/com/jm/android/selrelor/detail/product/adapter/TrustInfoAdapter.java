/*
 * Fills a RecyclerView with the entries of a ProductTagInfo. Each row shows the entry's name, an
 * optional description, and a click marker when the entry has a urlTag, with a divider on every
 * row but the last. A row with a urlTag gets a TrustItemClickListener that holds this adapter. At
 * click time that listener reads the public activity and the TrustClickCallback from setListener,
 * so the callback runs only if setListener was called before the click.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.ProductTagInfo;
import com.jm.android.selrelor.detail.product.model.ProductTagItem;

import java.util.List;

public class TrustInfoAdapter extends RecyclerView.Adapter<TrustInfoAdapter.TrustViewHolder> {

    private ProductTagInfo trustInfo;
    private List<ProductTagItem> trustItems;
    public SelreLorBaseActivity activity;
    TrustClickCallback listener;

    /**
     * The items list is taken from trustInfo here, so trustInfo must be non-null. getItemCount and
     * bindItem both read this same list object.
     */
    public TrustInfoAdapter(SelreLorBaseActivity activity, ProductTagInfo trustInfo) {
        this.trustInfo = trustInfo;
        trustItems = trustInfo.items;
        this.activity = activity;
    }


    @Override
    public TrustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TrustViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the row's layout params are resolved against it.
     */
    public TrustViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return new TrustViewHolder(inflater.inflate(R.layout.item_trust_list, parent, false));
    }

    public void bindItem(TrustViewHolder holder, int position) {
        if (trustInfo == null || trustItems == null || trustItems.size() <= 0) {
            holder.itemContainer.setVisibility(View.GONE);
            trustItems.remove(position);
            return;
        }
        // A row with an empty name is hidden but still counted by getItemCount, so it takes a slot
        // with no visible content.
        if (TextUtils.isEmpty(trustItems.get(position).name)) {
            holder.itemContainer.setVisibility(View.GONE);
            return;
        } else {
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.titleView.setText(trustItems.get(position).name);
        }
        if (!TextUtils.isEmpty(trustItems.get(position).text)) {//展开显示
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(trustItems.get(position).text);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // The else branch clears the click listener because holders are recycled. Without it, a
        // row with no urlTag could keep the handler of an earlier entry.
        if (!TextUtils.isEmpty(trustItems.get(position).urlTag)) {
            String url = trustItems.get(position).urlTag;
            String title = trustItems.get(position).name;
            holder.clickFlag.setVisibility(View.VISIBLE);
            holder.itemContainer.setOnClickListener(new TrustItemClickListener(this, url, title));
        } else {
            holder.clickFlag.setVisibility(View.GONE);
            holder.itemContainer.setOnClickListener(null);
        }
        // Only the final position hides its divider. With 3 items, position 2 has none, while
        // positions 0 and 1 show one.
        if (position == trustItems.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return trustItems.size();
    }

    /**
     * Looks up the row's child views once for each inflated item_trust_list layout, so bindItem
     * can reuse them without searching again.
     */
    class TrustViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemContainer;
        View divider;
        ImageView leftIcon;
        ImageView clickFlag;
        TextView titleView;
        TextView descView;
        LinearLayout desc2Container;

        public TrustViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_item);
            divider = itemView.findViewById(R.id.v_divider);
            leftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            clickFlag = (ImageView) itemView.findViewById(R.id.iv_click_flag);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            desc2Container = (LinearLayout) itemView.findViewById(R.id.ll_desc2);
        }

    }

    public void setListener(TrustClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Notified before navigation whenever a trust row with a link is clicked.
     */
    public interface TrustClickCallback {
        void onClick();
    }
}
