package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Huabei instalment rows: each shows the per-period principal and fee (an original fee struck
 * through), checked when the item is; a tap goes to the click listener with the row's index.
 */
public class ApAntHbNew extends RecyclerView.Adapter<ApAntHbNew.HbStageVH> {
    private final Context context;
    private List<PayMatrix.HbItemsBean> items = new ArrayList<>();
    private ItemEvents.ItemClickListener listener;

    public ApAntHbNew(Context context) {
        this.context = context;
    }

    public void setData(List<PayMatrix.HbItemsBean> items) {
        this.items = items == null ? new ArrayList<PayMatrix.HbItemsBean>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemEvents.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HbStageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HbStageVH(LayoutInflater.from(context).inflate(R.layout.bf_ant_pay_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final HbStageVH holder, int position) {
        final PayMatrix.HbItemsBean data = items.get(position);
        holder.bind(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HbStageVH extends RecyclerView.ViewHolder {
        final ViewGroup stageItemVg;
        final TextView stageTitle;
        final TextView stageTax;
        final CheckBox stageCb;

        HbStageVH(View v) {
            super(v);
            stageItemVg = (ViewGroup) v.findViewById(R.id.ant_pay_stage_item_vg);
            stageTitle = (TextView) v.findViewById(R.id.ant_pay_stage_item_tilte);
            stageTax = (TextView) v.findViewById(R.id.ant_pay_stage_item_tax);
            stageCb = (CheckBox) v.findViewById(R.id.ant_pay_stage_iten_cb);
        }

        void bind(PayMatrix.HbItemsBean data) {
            if (data == null) {
                return;
            }
            stageTitle.setText(data.each_principal);
            if (TextUtils.isEmpty(data.each_original)) {
                stageTax.setText(context.getString(R.string.bf_format_ant_pay_fenqi_tax, data.each_fee));
            } else {
                SpannableString ss = new SpannableString(Html.fromHtml(context.getString(R.string.bf_format_ant_pay_fenqi_tax_1, data.each_original, data.each_fee)));
                // the original fee is struck through
                ss.setSpan(new StrikethroughSpan(), ss.toString().indexOf(data.each_original) + 1,
                        ss.toString().indexOf(data.each_fee, ss.toString().indexOf(data.each_original) + data.each_original.length()) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stageTax.setText(ss);
            }
            stageCb.setChecked(data.isChecked == 1);
            stageItemVg.setSelected(data.isChecked == 1);
        }
    }
}
