/*
 * Backs a ListView-style list of NewGuideResp promotion entries, showing each entry's price,
 * condition and type in one row. getView reuses a passed-in row through the ViewHolder stored as
 * its tag, or else inflates and tags a new row. A null list counts as zero rows, and the last row
 * gets extra bottom padding.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.bean.NewGuideResp;

import java.util.List;

public class NewGuideItemAdapter extends BaseAdapter {
    private Context context;
    private List<NewGuideResp.PromoItemInfo> promoItems;

    public NewGuideItemAdapter(Context context, List<NewGuideResp.PromoItemInfo> promocards) {
        this.context = context;
        promoItems = promocards;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return promoItems == null ? 0 : promoItems.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of throwing when the list is null or i is at or past its size.
        return this.promoItems != null && i < this.promoItems.size() ? this.promoItems.get(i) : null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewGuideItemAdapter.ViewHolder viewHolder;
        // A row is inflated and tagged only when no view is passed in; a passed-in view must carry
        // the ViewHolder tag set here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_guide, null);
            viewHolder = new NewGuideItemAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NewGuideItemAdapter.ViewHolder) view.getTag();
        }
        // With a null or empty list, the row is returned without any change to its text.
        if (promoItems != null && promoItems.size() > 0) {
            // A null element clears all three texts.
            NewGuideResp.PromoItemInfo promoItemInfo = promoItems.get(i);
            // Empty fields are cleared, so a recycled row does not keep the text from the
            // item it showed before.
            if (promoItemInfo != null && !TextUtils.isEmpty(promoItemInfo.price)) {
                viewHolder.tvDiscount.setText(promoItemInfo.price);
            } else {
                viewHolder.tvDiscount.setText("");
            }
            if (promoItemInfo != null && !TextUtils.isEmpty(promoItemInfo.condition)) {
                viewHolder.tvDisDesc.setText(promoItemInfo.condition);
            } else {
                viewHolder.tvDisDesc.setText("");
            }
            if (promoItemInfo != null && !TextUtils.isEmpty(promoItemInfo.type)) {
                viewHolder.tvPromoDesc.setText(promoItemInfo.type);
            } else {
                viewHolder.tvPromoDesc.setText("");
            }
            // 最后一项底部加大间距
            if (i == promoItems.size() - 1) {
                viewHolder.llItemRoot.setPadding(0, 0, 0, DensityUtils.dpToPx(8.0F));
            } else {
                // Other rows get zero padding, so a recycled view that was once last does not keep
                // the 8dp gap.
                viewHolder.llItemRoot.setPadding(0, 0, 0, 0);
            }
        }
        return view;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills them through
     * NewGuideItemAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvDisDesc)
        TextView tvDisDesc;
        @BindView(R.id.tvPromoDesc)
        TextView tvPromoDesc;
        @BindView(R.id.llItemRoot)
        LinearLayout llItemRoot;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
