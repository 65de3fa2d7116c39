/*
 * Binds the rule entries of a product detail to RecyclerView rows and adds extra content for two
 * kinds of rule. The constructor takes the rule list and the instalment list straight from the
 * ProductDetailDynamicBean, so the bean must be non-null, and later changes to those lists show up
 * here. For each named rule, bindRuleViewHolder sets the title, description and click handling. It
 * fills an instalment breakdown when the rule name contains "分期", then bindTaxDescription adds a
 * TaxDescItemView for the rule labelled tax_desc. Clicks go to RuleLinkClickListener, which reads
 * activity and clickListener back from this adapter.
 */
package com.jm.android.selrelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ComBinationInfo;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.views.TaxDescItemView;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;

import java.util.List;

public class RuleListAdapter extends RecyclerView.Adapter<RuleListAdapter.RuleViewHolder> {

    /**
     * The same list object as productDetail.ruleArray; getItemCount reads its size.
     */
    private List<ProductDetailsRuleEntity> rules;
    private ProductDetailDynamicBean productDetail;
    public SelreLorBaseActivity activity;
    private List<FenqiInfo> fenqiInfos;
    RuleListAdapter.RuleClickListener clickListener;

    public RuleListAdapter(SelreLorBaseActivity activity, ProductDetailDynamicBean productDetail) {
        this.productDetail = productDetail;
        this.rules = productDetail.ruleArray;
        this.fenqiInfos = productDetail.fenqiInfos;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        bindRuleViewHolder(holder, position);
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRuleViewHolder(parent, viewType);
    }

    public RuleViewHolder createRuleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_additional_list2, parent, false);
        RuleViewHolder viewHolder = new RuleViewHolder(view);
        return viewHolder;
    }

    public void bindRuleViewHolder(RuleViewHolder ruleViewHolder, final int position) {
        if (productDetail != null && rules != null && rules.size() > 0) {
            // A rule with no name hides its whole row but keeps its slot, so positions still match
            // the list.
            if (TextUtils.isEmpty(rules.get(position).getRuleName())) {
                ruleViewHolder.itemLayout.setVisibility(View.GONE);
            } else {
                ruleViewHolder.itemLayout.setVisibility(View.VISIBLE);
                ruleViewHolder.titleView.setText(rules.get(position).getRuleName());
                // The description is set both ways so a recycled row does not keep the text or
                // visibility of the rule it last showed.
                if (!TextUtils.isEmpty(rules.get(position).getRuleContent())) {
                    ruleViewHolder.descView.setVisibility(View.VISIBLE);
                    ruleViewHolder.descView.setText(rules.get(position).getRuleContent());
                } else {
                    ruleViewHolder.descView.setVisibility(View.GONE);
                }
                // A url tag shows the click marker and makes the row clickable. Otherwise the
                // listener is cleared so a recycled row cannot open a previous rule's link.
                if (!TextUtils.isEmpty(rules.get(position).getRuleUrlTag())) {
                    String url = rules.get(position).getRuleUrlTag();
                    String title = rules.get(position).getRuleName();
                    ruleViewHolder.clickFlag.setVisibility(View.VISIBLE);
                    ruleViewHolder.itemLayout.setOnClickListener(new RuleLinkClickListener(this, url, title));
                } else {
                    ruleViewHolder.clickFlag.setVisibility(View.GONE);
                    ruleViewHolder.itemLayout.setOnClickListener(null);
                }
                // For instalment rules, the quota message, when present, replaces the description
                // set above. A non-empty fenqi list fills descLayout with one item_fenqi_list row
                // per entry.
                if (rules.get(position).getRuleName().contains("分期")) {
                    if (!TextUtils.isEmpty(productDetail.getFenqiQuotaMsg())) {
                        ruleViewHolder.descView.setVisibility(View.VISIBLE);
                        ruleViewHolder.descView.setText(productDetail.getFenqiQuotaMsg());
                    }
                    if (fenqiInfos != null && fenqiInfos.size() > 0) {
                        ruleViewHolder.descLayout.setVisibility(View.VISIBLE);
                        // Cleared first because a recycled row may still hold views from an
                        // earlier bind; without this the rows would pile up.
                        ruleViewHolder.descLayout.removeAllViews();
                        for (FenqiInfo item : fenqiInfos) {
                            // Inflated with no parent, so the addView below is what attaches it.
                            View fenqiView = LayoutInflater.from(activity).inflate(R.layout.item_fenqi_list, null, false);
                            TextView tvEachPrincipal = (TextView) fenqiView.findViewById(R.id.tv_each_principal);
                            TextView tvEachOriginal = (TextView) fenqiView.findViewById(R.id.tv_each_original);
                            TextView tvEachFee = (TextView) fenqiView.findViewById(R.id.tv_each_fee);

                            // Each row reads amount times count, e.g. each_fee_num 33.3 and fenqi
                            // 3 give "¥33.3x3期".
                            tvEachPrincipal.setText("¥" + item.each_fee_num + "x" + item.fenqi + "期");
                            tvEachFee.setText(item.each_fenqi_text);
                            ruleViewHolder.descLayout.addView(fenqiView);
                        }
                        ruleViewHolder.fenqiTitleView.setText(productDetail.getFenqiTipsMsg());
                    }
                }

                // Runs after the instalment block, so for a tax_desc rule its description and
                // descLayout contents replace anything set above.
                bindTaxDescription(ruleViewHolder, rules.get(position));

                // The divider is hidden only on the last position, e.g. position 4 of 5 rules, and
                // shown again on every other row.
                if (position == rules.size() - 1) {
                    ruleViewHolder.divider.setVisibility(View.GONE);
                } else {
                    ruleViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ruleViewHolder.itemLayout.setVisibility(View.GONE);
            rules.remove(position);
        }
    }

    /**
     * Acts only on a rule labelled tax_desc and only when a current sku is set. It then replaces
     * descLayout's children with one TaxDescItemView.
     */
    private void bindTaxDescription(RuleViewHolder ruleViewHolder, ProductDetailsRuleEntity entity) {
        if(entity != null && "tax_desc".equals(entity.getRuleLabel())){
            StockHandler.Size size = productDetail.currSku;
            if(size != null){
                if(!TextUtils.isEmpty(size.priceDetailDesc)) {
                    ruleViewHolder.descView.setVisibility(View.VISIBLE);
                    ruleViewHolder.descView.setText(size.priceDetailDesc);
                }
                ruleViewHolder.descLayout.removeAllViews();
                ruleViewHolder.descLayout.setVisibility(View.VISIBLE);
                TaxDescItemView taxView = new TaxDescItemView(activity);
                // For combination goods, the combination info for the current sku is bound when
                // the size-to-combination map holds an entry for that sku. Tax info, when present,
                // is set after it.
                if(GOODS_TYPE.isCombination(productDetail.getType()) && productDetail.getSizeAndComBinationInfo() != null &&
                        productDetail.getSizeAndComBinationInfo().get(size.sku) != null){
                    ComBinationInfo combinationInfo = productDetail.getSizeAndComBinationInfo().get(size.sku);
                    taxView.bindCombination(combinationInfo);
                }
                if(productDetail.taxInfo != null){
                    taxView.setTaxDesc(productDetail.taxInfo);
                }
                ruleViewHolder.descLayout.addView(taxView);
            }
        }
    }

    /**
     * Looks up the child views of item_additional_list2 once per inflated row, so binding does not
     * repeat findViewById.
     */
    class RuleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        View divider;
        ImageView leftIcon;
        ImageView clickFlag;
        TextView titleView;
        TextView descView;
        LinearLayout descLayout;
        TextView fenqiTitleView;

        public RuleViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            divider = itemView.findViewById(R.id.v_divider);
            leftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            clickFlag = (ImageView) itemView.findViewById(R.id.iv_click_flag);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            descLayout = (LinearLayout) itemView.findViewById(R.id.ll_desc2);
            fenqiTitleView = (TextView) itemView.findViewById(R.id.fenqi_title);
        }
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    public void setClickListener(RuleListAdapter.RuleClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Notified before a linked rule row navigates; it is set through setClickListener and stays
     * null until then.
     */
    public interface RuleClickListener {
        void onClick();
    }


}
