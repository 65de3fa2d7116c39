/*
 * Shows benefit entries on the payment result screen, each an ETPayStatus.BenefitInfo with a
 * description and an optional action button. The single click listener passed in is shared by
 * every row's button, and the tapped entry travels on the button's tag. Description and button
 * visibility are decided separately.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;

public class PayResultBenefitAdapter extends BaseListAdapter2 {
    private Context context;
    /**
     * Shared by all rows. It receives the button view, whose tag carries the BenefitInfo.
     */
    private View.OnClickListener clickListener;

    public PayResultBenefitAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected View createItemView(int index) {
        return LayoutInflater.from(context).inflate(R.layout.bf_payment_result_benefit_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int type) {
        return createHolder(type);
    }

    protected PayResultBenefitAdapter.PayResultBenefitVH createHolder(int type) {
        return new PayResultBenefitAdapter.PayResultBenefitVH();
    }

    public class PayResultBenefitVH extends BaseListViewHolder {
        @BindView(R.id.paystatus_benefit_action_layout) View payStatusLayout;
        @BindView(R.id.textview_paystatus_benefit_tip_content) TextView textViewBenefitContent;
        @BindView(R.id.textview_paystatus_action) TextView textViewAction;

        @Override
        public void bind(Object data, int position) {
            // An item of another type fails here with ClassCastException. A null item passes and
            // hides both parts.
            ETPayStatus.BenefitInfo benefitInfo = (ETPayStatus.BenefitInfo) data;
            // An empty description hides the whole layout. The text is rendered from HTML.
            if(benefitInfo != null && !TextUtils.isEmpty(benefitInfo.gift_desc)){
                payStatusLayout.setVisibility(View.VISIBLE);
                textViewBenefitContent.setText(Html.fromHtml(benefitInfo.gift_desc));
            }else{
                payStatusLayout.setVisibility(View.GONE);
            }
            // The button needs both a label and a link. If either is empty it is hidden, even when
            // the description shows.
            if(benefitInfo != null && !TextUtils.isEmpty(benefitInfo.gift_button) && !TextUtils.isEmpty(benefitInfo.gift_link)){
                textViewAction.setVisibility(View.VISIBLE);
                textViewAction.setText(benefitInfo.gift_button);
                textViewAction.setOnClickListener(clickListener);
                textViewAction.setTag(benefitInfo);
            }else{
                textViewAction.setVisibility(View.GONE);
            }
        }

    }
}
