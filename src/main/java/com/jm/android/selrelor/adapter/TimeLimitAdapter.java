/*
 * Shows the deals of one HomeTimeLimitCardBean as RecyclerView product cells: name, image, sale or
 * deposit price, a struck-through market price that hides itself when truncated, a discount tag
 * and a sold-out tag. The framework callbacks hand off to public methods that create, bind, attach
 * and detach holders. Each bind stores the entity, the card and currentValue on the holder. When
 * the holder is attached it posts a "view_material" statistics event one second later, and
 * detaching it first cancels that event. Clicks go to an optional TimeLimitItemClickListener with
 * the card and the position.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.HttpHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class TimeLimitAdapter extends RecyclerView.Adapter {

    /**
     * Checked at bind time, so rows bound before it is set get no click handler.
     */
    TimeLimitItemClickListener listener = null;
    private final Context context;
    final HomeTimeLimitCardBean cardBean;
    /**
     * Passed to every holder and used only in its statistics parameters.
     */
    private String currentValue;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((ViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((ViewHolder)holder);
    }

    public TimeLimitAdapter(Context context, HomeTimeLimitCardBean cardBean, String currentValue) {
        this.context = context;
        this.cardBean = cardBean;
        this.currentValue = currentValue;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // and the layout manager supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.time_limit_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // deals must be non-null, but an entry may be null; then the holder stores the null entity
        // and no views are updated.
        ActiveDealsEntity entity = cardBean.deals.get(position);
        // Stored before the null check so that a later statistics event uses this bind's data.
        holder.setCardBean(cardBean);
        holder.setEntity(entity);
        holder.setCurrentValue(currentValue);
        if (null != entity) {
            String name = TextUtils.isEmpty(entity.short_name) ? "" : entity.short_name;
            holder.commodityName.setText(name);
            // For a presale item the market price is hidden, and the sale price shows a "定金 "
            // label at 12dp in front of the formatted deposit price at 14dp.
            if (entity.getSell_form().isPreSell()) {//定金预售
                holder.price.setVisibility(View.GONE);
                String price = entity.getPresale_price();
                String jm_price = String.format(context.getString(R.string.price_format), TextUtils.isEmpty(price) ? "" : price);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                SpannableString DjStr = new SpannableString("定金 ");
                SpannableString PriceStr = new SpannableString(jm_price);
                // dip2px turns the dp sizes into the pixel values that AbsoluteSizeSpan expects.
                DjStr.setSpan(new AbsoluteSizeSpan(HttpHelper.dip2px(context, 12.0F)), 0, DjStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                PriceStr.setSpan(new AbsoluteSizeSpan(HttpHelper.dip2px(context, 14.0F)), 0, PriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(DjStr);
                spannableStringBuilder.append(PriceStr);
                holder.salePrice.setText(spannableStringBuilder);
            } else {
                String price = entity.selrelor_price;
                price = String.format(context.getString(R.string.price_format), TextUtils.isEmpty(price) ? "" : price);
                // With no market price the struck-through price is hidden entirely.
                if (TextUtils.isEmpty(entity.market_price)) {
                    holder.price.setVisibility(View.GONE);
                } else {
                    // isShow is a lasting flag on the entity: once a layout pass finds the market
                    // price truncated it becomes false, and later binds of that entity hide the
                    // price at once.
                    if (entity.isShow) {
                        holder.price.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so it runs for one layout
                                // pass per bind.
                                holder.price.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                Layout layout = holder.price.getLayout();
                                if (layout != null && layout.getEllipsisCount(0) > 0) {
                                    holder.price.setVisibility(View.GONE);
                                    entity.isShow = false;
                                }
                            }
                        });
                        // Made visible before layout so that the view is measured and the
                        // truncation check has a layout to read.
                        holder.price.setVisibility(View.VISIBLE);
                        String pricestr = String.format(context.getString(R.string.price_format), entity.market_price);
                        applyStrikeThrough(holder.price);
                        holder.price.setText(pricestr);
                    } else {
                        holder.price.setVisibility(View.GONE);
                    }
                }
                holder.salePrice.setText(price);
            }

            // Images whose imageType is "dx_image" are not loaded here.
            if (!"dx_image".equals(entity.imageType)) {
                ImageLoader2.getInstance().displayImage(entity.img, holder.img);
            }

            // Hidden by default; shown only when the card enables discounts and the discount is
            // numeric and above zero.
            holder.saleTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.discount) && cardBean.discount && ToolsDefault.isNumeric(entity.discount)) {
                String discountText = null;
                float discount = Float.parseFloat(entity.discount);
                if (discount > 0) {
                    // Whole numbers use the integer format with the raw string, for example "8". A
                    // value such as "8.5" fails isDigitsOnly and uses the other format with the
                    // parsed float 8.5.
                    if (TextUtils.isDigitsOnly(entity.discount)) {
                        discountText = String.format(context.getString(R.string.sale_format_int), entity.discount);
                    } else {
                        discountText = String.format(context.getString(R.string.sale_format), discount);
                    }
                    holder.saleTag.setVisibility(View.VISIBLE);
                    holder.saleTag.setText(discountText);
                }
            }

            // The sold-out label appears only for the status "soldout", in any case, and only when
            // there is tag text to show.
            if ("soldout".equalsIgnoreCase(entity.status) && !TextUtils.isEmpty(entity.status_tag)) {
                holder.soldout.setVisibility(View.VISIBLE);
                holder.soldout.setText(entity.status_tag);
            } else {
                holder.soldout.setVisibility(View.GONE);
            }

            if (listener != null) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The position is captured when the row is bound and passed to the
                        // listener as it is.
                        listener.onItemClick(cardBean, position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setItemClickListener(TimeLimitItemClickListener listener) {
        this.listener = listener;
    }

    private void applyStrikeThrough(TextView textView) {
        // setFlags replaces all paint flags with the strike-through flag alone, which is why
        // anti-aliasing is switched back on next.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    @Override
    public int getItemCount() {
        // Throws if deals is null; there is one cell per deal.
        return cardBean.deals.size();
    }

    public void onHolderAttached(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A statistics event is scheduled on every attach, so a cell that scrolls back into view
        // is reported again.
        if(holder != null){
            holder.scheduleStats();
        }
    }

    public void onHolderDetached(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder != null) {
            // Removes the pending event if the cell leaves the window within the one-second delay.
            holder.cancelStats();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the runnable from the latest scheduleStats is kept, so cancelStats can remove only
         * that one.
         */
        private Runnable statsRunnable;

        public void scheduleStats() {
            statsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads entity, cardBean and currentValue when it runs, so it reports the
                    // values from the holder's latest bind.
                    Map<String, String> stats = HomeStatisticsParams.buildTimeLimitProductParams(entity, cardBean, currentValue);
                    Statistics.trackEvent("view_material", stats, itemView.getContext());
                }
            };
            // Posted on the image view with a 1000 ms delay, so a cell counts as viewed only if it
            // stays attached for about a second.
            img.postDelayed(statsRunnable, 1000);
        }

        public void cancelStats() {
            if (statsRunnable != null) {
                img.removeCallbacks(statsRunnable);
            }
        }

        @BindView(R.id.time_limit_item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.time_limit_img)
        CompactImageView img;
        @BindView(R.id.time_limit_sale_tag)
        TextView saleTag;
        @BindView(R.id.time_limit_commodity_name)
        TextView commodityName;
        @BindView(R.id.soldout)
        TextView soldout;
        @BindView(R.id.time_limit_price)
        TextView price;
        @BindView(R.id.time_limit_sale_price)
        TextView salePrice;

        /**
         * These three fields are replaced by bindItem on each bind and read by the statistics
         * runnable.
         */
        private ActiveDealsEntity entity;
        private HomeTimeLimitCardBean cardBean;
        private String currentValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setCurrentValue(String currentValue) {
            this.currentValue = currentValue;
        }

        public void setEntity(ActiveDealsEntity entity) {
            this.entity = entity;
        }

        public void setCardBean(HomeTimeLimitCardBean homeCard) {
            this.cardBean = homeCard;
        }
    }

    /**
     * Receives the whole card and the deal's index within cardBean.deals.
     */
    public interface TimeLimitItemClickListener {
        public void onItemClick(HomeTimeLimitCardBean cardBean, int index);
    }
}
