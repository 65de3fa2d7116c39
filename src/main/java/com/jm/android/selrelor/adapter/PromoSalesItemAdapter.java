/*
 * Backs a list of PromoteSaleText gift entries, one row each with a name, an image and a marker
 * for gifts that cannot be sold. Images load through a shared ImageCacheProxy. Rows are reused
 * through a ViewHolder kept in the view's tag, and each bound field is reset per row so that a
 * recycled view shows only the current gift. Every row gets 10dp of top padding, and the last row
 * gets 10dp below as well.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.List;

public class PromoSalesItemAdapter extends BaseAdapter {

    /**
     * Passed to every image load in getView.
     */
    private ImageCacheProxy imageFactory;
    private List<PromoteSaleText.GiftInfo> giftInfos;
    private Context context;

    public PromoSalesItemAdapter(Context context, List<PromoteSaleText.GiftInfo> giftInfos, ImageCacheProxy imageFactory) {
        this.context = context;
        this.giftInfos = giftInfos;
        this.imageFactory = imageFactory;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return giftInfos == null ? 0 : giftInfos.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list or a position at or past the end.
        return this.giftInfos != null && i < this.giftInfos.size() ? this.giftInfos.get(i) : null;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a missing view causes inflation; a reused view must carry the tag set here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_promotsale, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Example: with three gifts, position 2 gets 10dp top and bottom, while positions 0 and 1
        // get only 10dp top.
        if (i == giftInfos.size() - 1) {
            viewHolder.ll_root_view.setPadding(0, DensityUtils.dpToPx(10.0F), 0, DensityUtils.dpToPx(10.0F));
        } else {
            viewHolder.ll_root_view.setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);
        }
        if (giftInfos != null) {
            PromoteSaleText.GiftInfo info = giftInfos.get(i);
            // A null element leaves the row's text, image and label as they were.
            if (info != null) {
                // Empty name or image clears the view, so a recycled row does not keep
                // the previous gift's text or picture.
                if (!TextUtils.isEmpty(info.short_name)) {
                    viewHolder.text_content.setText(info.short_name);
                } else {
                    viewHolder.text_content.setText("");
                }
                if (!TextUtils.isEmpty(info.image)) {
                    viewHolder.good_iv.setImageUrl(info.image, imageFactory, false);
                } else {
                    viewHolder.good_iv.setImageDrawable(null);
                }
                // Only the exact string "0" shows the salable label and greys the name to #999999.
                // Any other value, null included, hides the label and uses #666666.
                if ("0".equals(info.salable)) {
                    viewHolder.tv_salable.setVisibility(View.VISIBLE);
                    viewHolder.text_content.setTextColor(Color.parseColor("#999999"));
                } else {
                    viewHolder.tv_salable.setVisibility(View.GONE);
                    viewHolder.text_content.setTextColor(Color.parseColor("#666666"));
                }

            }
        }
        return view;
    }

    /**
     * Views filled by ButterKnife.bind through PromoSalesItemAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.text_content)
        TextView text_content;
        @BindView(R.id.good_iv)
        UrlImageView good_iv;
        @BindView(R.id.tv_salable)
        TextView tv_salable;
        @BindView(R.id.ll_root_view)
        LinearLayout ll_root_view;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
