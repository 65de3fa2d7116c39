/*
 * Binds a list of promotion entries to RecyclerView rows, one row per entry in promoList.
 * RecyclerView calls onCreateViewHolder, which inflates item_additional_list and caches its child
 * views in PromoSaleViewHolder. It then calls onBindViewHolder, which fills a row from the entry
 * at that position. Rows with a mobile url get a PromoSaleLinkClickListener that reads back this
 * adapter's activity, goodsType and clickListener, so those fields are shared with the listener.
 */
package com.jm.android.selrelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.List;

public class PromoSaleAdapter extends RecyclerView.Adapter<PromoSaleAdapter.PromoSaleViewHolder> {
    /**
     * Left public so PromoSaleLinkClickListener can use the activity for tracking and for
     * dispatching the jump.
     */
    public SelreLorBaseActivity activity;
    private List<PromoteSaleText> promoList;
    GOODS_TYPE goodsType;
    /**
     * Optional callback, null until setClickListener is called; the link listener checks it for
     * null before each use.
     */
    PromoSaleClickListener clickListener;

    @Override
    public void onBindViewHolder(PromoSaleViewHolder holder, int position) {
        bindPromoSaleViewHolder(holder, position);
    }

    @Override
    public PromoSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPromoSaleViewHolder(parent, viewType);
    }

    public void setClickListener(PromoSaleClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * promoList is kept by reference, and getItemCount reads its size, so it must be non-null
     * before the list is shown.
     */
    public PromoSaleAdapter(SelreLorBaseActivity activity, List<PromoteSaleText> promoList, GOODS_TYPE goodsType) {
        this.promoList = promoList;
        this.activity = activity;
        this.goodsType = goodsType;
    }

    public PromoSaleViewHolder createPromoSaleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_additional_list, parent, false);
        PromoSaleViewHolder viewHolder = new PromoSaleViewHolder(view);
        return viewHolder;
    }

    public void bindPromoSaleViewHolder(PromoSaleViewHolder promoSaleViewHolder, final int position) {
        if (promoList != null && promoList.size() > 0) {
            PromoteSaleText item = promoList.get(position);
            // An entry with no show name is hidden but stays in promoList, so getItemCount keeps
            // matching the rows. A shown entry makes a recycled hidden row visible again.
            if (TextUtils.isEmpty(item.getShow_name())) {
                promoSaleViewHolder.itemLayout.setVisibility(View.GONE);
            } else {
                promoSaleViewHolder.itemLayout.setVisibility(View.VISIBLE);
                // A gift whose salable flag is the string "0" gets a prefix marking it as given
                // out and a light grey text. Any other entry gets the darker colour. Both branches
                // set the colour so a recycled row does not keep the grey.
                if ("gift".equalsIgnoreCase(item.getType()) && "0".equals(item.getSalable())) {
                    promoSaleViewHolder.titleView.setText("[已赠完] " + item.getShow_name());
                    promoSaleViewHolder.titleView.setTextColor(0xFF999999);
                } else {
                    promoSaleViewHolder.titleView.setText(item.getShow_name());
                    promoSaleViewHolder.titleView.setTextColor(0xFF333333);
                }
                promoSaleViewHolder.leftRect.setText(item.getType_name());
                if (!TextUtils.isEmpty(item.getContent())) {
                    promoSaleViewHolder.descView.setVisibility(View.VISIBLE);
                    promoSaleViewHolder.descView.setText(item.getContent());
                }
                // With a single image, the image view is shown and loaded, and the title gets a
                // right padding of 55 passed through dip2px. Without one, the padding is 23.
                if(!TextUtils.isEmpty(item.getSingleImage())) {
                    promoSaleViewHolder.productImage.setVisibility(View.VISIBLE);
                    promoSaleViewHolder.titleLayout.setPadding(0, 0, BaseToolsHelper2.dip2px(55.0F), 0);
                    ImageLoader.getInstance().loadImage(item.getSingleImage(), promoSaleViewHolder.productImage);
                }
                else {
                    promoSaleViewHolder.titleLayout.setPadding(0, 0, BaseToolsHelper2.dip2px(23.0F), 0);
                }
                // Without a mobile url the click marker is hidden. With one, a row click hands the
                // url and url_text to PromoSaleLinkClickListener.
                if (TextUtils.isEmpty(item.getMobile_url())) {
                    promoSaleViewHolder.clickFlag.setVisibility(View.GONE);

                } else {
                    final String url = item.getMobile_url();
                    final String name = item.getUrl_text();
                    promoSaleViewHolder.itemLayout.setOnClickListener(new PromoSaleLinkClickListener(this, url, name));
                }
                // Only the last position hides its divider, e.g. position 2 when the list holds 3
                // entries.
                if (position == promoList.size() - 1) {
                    promoSaleViewHolder.divider.setVisibility(View.GONE);
                }
            }
        } else {
            promoSaleViewHolder.itemLayout.setVisibility(View.GONE);
            promoList.remove(position);

        }
    }

    /**
     * Looks up the child views of item_additional_list once per inflated row, so binding does not
     * repeat findViewById.
     */
    class PromoSaleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout titleLayout;
        View divider;
        ImageView clickFlag;
        TextView titleView;
        TextView leftRect;
        TextView descView;
        CompactImageView productImage;

        public PromoSaleViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            divider = itemView.findViewById(R.id.v_divider);
            clickFlag = (ImageView) itemView.findViewById(R.id.iv_click_flag);
            leftRect = (TextView) itemView.findViewById(R.id.tv_left_rect);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            productImage = (CompactImageView) itemView.findViewById(R.id.product_img);
        }
    }

    /**
     * Notified before the jump is dispatched whenever a linked promotion row is clicked.
     */
    public interface PromoSaleClickListener {
        void onClick();
    }

    /**
     * Counts every entry, including those hidden for having no show name.
     */
    @Override
    public int getItemCount() {
        return promoList.size();
    }
}
