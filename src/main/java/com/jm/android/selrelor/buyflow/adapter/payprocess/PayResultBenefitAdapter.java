/*
 * Renders payment-result benefit rows. Each holder shows the benefit description as HTML when
 * present. It shows an action button only when both a label and a link exist. The click listener
 * passed to the constructor is shared by every button. Each button carries its BenefitInfo as a
 * tag so that listener can tell rows apart.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;

public class PayResultBenefitAdapter extends PayProcessBaseAdapter {


    public class PayResultBenefitVH extends BaseViewHolder {

        @BindView(R.id.paystatus_benefit_action_layout)
        View payStatusLayout;

        @BindView(R.id.textview_paystatus_benefit_tip_content)
        TextView textViewBenefitContent;

        @BindView(R.id.textview_paystatus_action)
        TextView textViewAction;

        @Override
        public void bindItem(Object item, int position) {
            // Throws ClassCastException for anything other than BenefitInfo, and
            // NullPointerException on a null item, since its fields are read right away.
            ETPayStatus.BenefitInfo data = (ETPayStatus.BenefitInfo) item;

            //有福利
            if (TextUtils.isEmpty(data.gift_desc)) {
                //gone
                payStatusLayout.setVisibility(View.GONE);

            } else {
                payStatusLayout.setVisibility(View.VISIBLE);
                // gift_desc is parsed as HTML, so markup such as bold tags is rendered rather than
                // shown as literal text.
                textViewBenefitContent.setText(Html.fromHtml(data.gift_desc));
            }

            //gone
            if (TextUtils.isEmpty(data.gift_button) || TextUtils.isEmpty(data.gift_link)) {
                // Either field empty hides the button: a label with no link, or a link with no
                // label, shows nothing.
                textViewAction.setVisibility(View.GONE);

            } else {
                // Both visibility branches run on every bind, so a reused row never keeps the
                // previous item's button state.
                textViewAction.setVisibility(View.VISIBLE);
                textViewAction.setText(data.gift_button);
                textViewAction.setOnClickListener(clickListener);
                textViewAction.setTag(data);
            }

        }
    }

    private Context context;
    /**
     * One listener instance serves every row's action button.
     */
    private View.OnClickListener clickListener;

    public PayResultBenefitAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected View createItemView(int type) {
        return LayoutInflater.from(context)
                .inflate(R.layout.payment_result_benefit_item, null);
    }

    protected PayResultBenefitVH createViewHolder(int viewType) {
        return new PayResultBenefitVH();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
