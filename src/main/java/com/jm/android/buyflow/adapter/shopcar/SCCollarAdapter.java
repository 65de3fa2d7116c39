/*
 * Shows the shopping-cart coupons in a RecyclerView, one row per ShopCarCollarBean.
 * onCreateViewHolder inflates a row, and ButterKnife binds its child views into the holder.
 * onBindViewHolder takes the bean at that position, and the holder sets texts, visibility and the
 * claim button's look from it. The listener from setClickListener is read at click time, so
 * setting it after rows are bound still works. Only beans whose status is "wait_receive" report a
 * click.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SCCollarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * A null list counts as zero rows, and binding then does nothing.
     */
    private List<ShopCarCollarBean> collarBeans;
    private OnCollarClickListener clickListener;

    /**
     * 优惠券点击事件
     */
    public interface OnCollarClickListener {
        void onClick(View view, ShopCarCollarBean bean);
    }

    public SCCollarAdapter(Context mContext, List<ShopCarCollarBean> collarBeans) {
        this.context = mContext;
        this.collarBeans = collarBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // adds it to the list itself.
        View view = LayoutInflater.from(this.context).inflate(com.jm.android.resource.R.layout.sc_collar_item, parent, false);
        SCCollarAdapter.ViewHolder holder = new SCCollarAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.collarBeans != null) {
            ShopCarCollarBean item = this.collarBeans.get(position);
            if (holder != null && holder instanceof ViewHolder) {
                SCCollarAdapter.ViewHolder collarHolder = (SCCollarAdapter.ViewHolder) holder;
                collarHolder.bindCollar(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.collarBeans == null ? 0 : this.collarBeans.size();
    }

    public void setClickListener(SCCollarAdapter.OnCollarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.jm.android.selrelor.R.color.possible_result_points)
        LinearLayout ll_parent;
        @BindView(R.color.primary_material_light)
        TextView tv_use_tag;
        @BindView(R.color.primary_text_default_material_dark)
        AutoFitTextView collarPrice;
        @BindView(R.color.primary_text_default_material_light)
        TextView textViewCollarRule;
        @BindView(com.jm.android.selrelor.R.color.probe_color_66)
        TextView textViewCollarDesc;
        @BindView(com.jm.android.selrelor.R.color.probe_color_99)
        TextView textViewCollarUseTime;
        @BindView(com.jm.android.selrelor.R.color.probe_color_33)
        TextView textViewCollarUseBtn;
        @BindView(com.jm.android.selrelor.R.color.promo_tips)
        TextView tv_temp;
        @BindView(com.jm.android.selrelor.R.color.reward_pay_fail)
        LinearLayout layout_available;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCollar(final ShopCarCollarBean shopCarCollarBean) {
            // Rows are recycled, so these three views are hidden on every bind; nothing here shows
            // them again, whatever state a reused row had.
            tv_use_tag.setVisibility(View.GONE);
            tv_temp.setVisibility(View.GONE);
            layout_available.setVisibility(View.GONE);
            if (shopCarCollarBean != null) {
                // A null or empty amount hides the row content, while an amount such as "10" shows
                // it.
                ll_parent.setVisibility(TextUtils.isEmpty(shopCarCollarBean.amount) ? View.GONE : View.VISIBLE);
                ll_parent.setPadding(0, 10, 0, 10);
                collarPrice.setText(shopCarCollarBean.amount);
                textViewCollarRule.setText(shopCarCollarBean.validity_condition);
                textViewCollarDesc.setText(shopCarCollarBean.validity_range);
                textViewCollarUseTime.setText(shopCarCollarBean.time_desc);
                // Status sets text, colour and background together. "wait_receive" gives the claim
                // label, a pink colour and the receive background; any other value gives the
                // claimed label, grey and the received background. A null status throws here.
                textViewCollarUseBtn.setText(shopCarCollarBean.status.equals("wait_receive") ? "领取 " : "已领");
                textViewCollarUseBtn.setTextColor(shopCarCollarBean.status.equals("wait_receive") ? Color.parseColor("#fe4070") : Color.parseColor("#666666"));
                textViewCollarUseBtn.setBackgroundResource(shopCarCollarBean.status.equals("wait_receive") ? com.jm.android.resource.R.drawable.sc_collar_receive_bg : com.jm.android.resource.R.drawable.sc_collar_received_bg);
                // Each bind installs a fresh listener holding this bean, so a recycled row never
                // reports the bean it showed earlier.
                textViewCollarUseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CrashTracker.onClick(v);
                        // The button field is passed rather than v. Claimed coupons still run the
                        // tracking hooks but notify no listener.
                        if (clickListener != null && shopCarCollarBean.status.equals("wait_receive")) {
                            clickListener.onClick(ViewHolder.this.textViewCollarUseBtn, shopCarCollarBean);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

        }
    }
}
