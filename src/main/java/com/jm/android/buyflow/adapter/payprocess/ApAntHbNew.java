/*
 * Works as ApAntHb does, but inflates another layout and also binds the row's container group.
 * bind fills the principal, fee line and checkbox from a PayMatrix.HbItemsBean. When an original
 * fee is present the fee text comes from a second format with part of it struck through; otherwise
 * it comes from the plain fee format.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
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

import butterknife.BindView;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;

public class ApAntHbNew extends BaseRecyclerAdapter2 {
    private Context context;

    public ApAntHbNew(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int index) {
        return LayoutInflater.from(context).inflate(R.layout.bf_ant_pay_layout_item, null);
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(View itemView) {
        return createHolder(itemView);
    }

    protected HbStageVH createHolder(View v) {
        return new HbStageVH(v);
    }

    public class HbStageVH extends BaseRecyclerViewHolder<PayMatrix.HbItemsBean> {
        @BindView(R.id.ant_pay_stage_item_vg) ViewGroup antPayStageItemVg;
        @BindView(R.id.ant_pay_stage_item_tilte) TextView antPayStageItemTilte;
        @BindView(R.id.ant_pay_stage_item_tax) TextView antPayStageItemTax;
        @BindView(R.id.ant_pay_stage_iten_cb) CheckBox antPayStageItenCb;

        public HbStageVH(View v) {
            super(v);
        }

        @Override
        public void bind(PayMatrix.HbItemsBean data) {
            if (data != null) {
                antPayStageItemTilte.setText(data.each_principal);
                // An empty or null original picks the plain format, which carries only the current
                // fee.
                if (TextUtils.isEmpty(data.each_original))
                    antPayStageItemTax.setText(context.getString(R.string.bf_format_ant_pay_fenqi_tax, data.each_fee));
                else {
                    // fromHtml renders markup before the search, so positions refer to the
                    // displayed characters.
                    SpannableString ss = new SpannableString(Html.fromHtml(context.getString(R.string.bf_format_ant_pay_fenqi_tax_1, data.each_original, data.each_fee)));
                    // strike through the original fee part of the text
                    String text = ss.toString();
                    int start = text.indexOf(data.each_original);
                    // The fee search begins past the original's end, so identical strings resolve
                    // to different positions.
                    int end = start < 0 ? -1 : text.indexOf(data.each_fee, start + data.each_original.length());
                    // This needs end to be at least start + 2. With the original at 0 and the fee
                    // at 6, indices 1 to 5 are struck. A fee not found (-1) strikes nothing.
                    if (start >= 0 && end - 1 >= start + 1)
                        ss.setSpan(new StrikethroughSpan(), start + 1, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    antPayStageItemTax.setText(ss);
                }
                antPayStageItenCb.setChecked(data.isChecked == 1);
                // The container's selected state uses the same test as the checkbox, so the two
                // agree after every bind of a non-null item.
                antPayStageItemVg.setSelected(data.isChecked == 1);
            }
        }

    }
}
