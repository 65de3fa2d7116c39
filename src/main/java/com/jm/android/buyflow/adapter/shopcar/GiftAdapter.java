/*
 * Lists gift items in a RecyclerView and keeps the set of gifts the user has chosen. That set is
 * seeded from the item data when the adapter is built and read back through getSelectedItems. Each
 * bound row wires three package-level listeners back to this adapter. GiftCheckClickListener
 * toggles the checkbox, GiftCheckedChangeListener adds to or removes from selectedItems, and
 * GiftItemClickListener opens the item detail via openItemDetail. Because the listeners reach into
 * selectedItems and context directly, both fields stay package-visible.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.jm.android.buyflow.R;
import com.jm.android.buyflow.adapter.RecommendViewHolder;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.HashSet;
import java.util.List;

/**
 * 赠品选择适配器
 */
public class GiftAdapter extends RecyclerView.Adapter {

    private List<GiftsBean.GiftItemsBean> items;
    /**
     * Holds the current selection and is mutated in place by GiftCheckedChangeListener. Membership
     * relies on the bean's equals and hashCode, so a gift counts as selected only while the same
     * bean, or an equal one, is in the list.
     */
    HashSet<GiftsBean.GiftItemsBean> selectedItems = new HashSet<>();
    Context context;

    public GiftAdapter(Context context, List<GiftsBean.GiftItemsBean> items) {
        this.context = context;
        setItems(items);
    }

    /**
     * Only the constructor calls this. The existing set is cleared rather than replaced, so any
     * reference already handed out by getSelectedItems sees the reset.
     */
    private void setItems(List<GiftsBean.GiftItemsBean> items) {
        this.items = items;
        if (selectedItems != null) {
            selectedItems.clear();
        } else {
            selectedItems = new HashSet<>();
        }
        if (this.items != null) {
            for (GiftsBean.GiftItemsBean item : this.items) {
                // A gift starts selected only if it is obtainable (no tip), flagged selected (1)
                // and checkable (check_type 1). For example, an item with a non-empty tip is
                // skipped even when selected is 1.
                if (TextUtils.isEmpty(item.tip) && item.selected == 1 && item.check_type == 1) {
                    selectedItems.add(item);
                }
            }
        }
    }

    public HashSet<GiftsBean.GiftItemsBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public RecommendViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root layout params from the XML are not
        // applied.
        return new com.jm.android.buyflow.adapter.RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gift_cell, null));
    }

    public void bindHolder(final RecommendViewHolder holder, int position) {
        final GiftsBean.GiftItemsBean item = items.get(position);
        final View divider = holder.findView(R.id.gift_divider);
        ((RelativeLayout.LayoutParams) divider.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.gift_image_layout);
        divider.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new GiftItemClickListener(this, item));
        // An empty label gives the plain short name. The one label compared here is shown in
        // brackets but uncoloured. Any other label is bracketed and coloured orange: label "A"
        // with name "Kit" becomes "[A]Kit", with the first three characters orange.
        if (TextUtils.isEmpty(item.label) || "极速免税".equals(item.label)) {
            holder.setText2(R.id.gift_name, new StringBuilder().append(TextUtils.isEmpty(item.label) ? "" : "[" + item.label + "]")
                    .append(item.item_short_name).toString());
        } else {
            String label = "[" + item.label + "]";
            SpannableStringBuilder name = new SpannableStringBuilder(label);
            name.append(item.item_short_name);
            name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.selrelor_orange)), 0, label.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText2(R.id.gift_name, name);
        }
        holder.setText2(R.id.gift_detail, item.attr_desc);
        holder.setText2(R.id.gift_price, BuyflowUtils.formatPrice(item.item_price, true));
        holder.setImageUri(R.id.gift_image_goods, item.image);
        holder.setText2(R.id.gift_price_hot, item.price_reminder);
        holder.setVisibility2(R.id.gift_price_hot, TextUtils.isEmpty(item.price_reminder) ? View.GONE : View.VISIBLE);
        // An empty tip means the gift can be taken. Otherwise the checkbox is hidden with
        // INVISIBLE, keeping its space, and the tip text is shown in its place.
        final boolean canGet = TextUtils.isEmpty(item.tip);
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.gift_check);
        holder.findView(R.id.gift_check_box).setOnClickListener(new GiftCheckClickListener(this, checkBox));
        ((RelativeLayout.LayoutParams) holder.findView(R.id.gift_check_box).getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.gift_image_layout);
        // The checkbox is enabled only when the gift is checkable and obtainable.
        // GiftCheckClickListener also checks this before toggling.
        checkBox.setEnabled(item.check_type == 1 & canGet);
        checkBox.setVisibility(canGet ? View.VISIBLE : View.INVISIBLE);
        // detach the listener so restoring the state does not count as a user selection
        checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from selectedItems, not from item.selected, so choices the user
        // made survive view recycling.
        checkBox.setChecked(selectedItems.contains(item) && canGet);
        checkBox.setOnCheckedChangeListener(new GiftCheckedChangeListener(this, checkBox, item));
        holder.setVisibility2(R.id.gift_cant_get, canGet ? View.GONE : View.VISIBLE);
        holder.setText2(R.id.gift_cant_get, item.tip);
    }

    /**
     * The tracking event is sent on every tap, even when the item has no link to route to.
     */
    void openItemDetail(GiftsBean.GiftItemsBean itemsBean) {
        StatisticsHelper.trackEvent(context, "new_换购商品列表_进商品详情");
        if (!TextUtils.isEmpty(itemsBean.link)) {
            RouteBuilder.create(itemsBean.link).start(context);
        }
    }

}
