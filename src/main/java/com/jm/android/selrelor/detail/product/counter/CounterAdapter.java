/*
 * Renders a list of counter entries. Each row shows a name, an optional flow of commission tags
 * and an optional stack of promotion rows. Callers fill the backing list through setCounters or
 * appendCounters, and both end with notifyDataSetChanged. RecyclerView then calls
 * onCreateViewHolder to inflate item_counter_list, and onBindViewHolder, which forwards to
 * bindCounterHolder. Binding builds the tag and promotion views fresh from the CounterItem2 at
 * that position.
 */
package com.jm.android.selrelor.detail.product.counter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.FlowLayoutAdapter;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import com.jm.android.selrelor.views.SkuFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CounterAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    public Context context;
    /**
     * Backing list, created empty in the constructor and never replaced, so getItemCount is 0
     * until data arrives.
     */
    public List<CounterItem2> counters;

    public CounterAdapter(Context context){
        counters = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return counters.size();
    }

    @Override
    public CounterAdapter.CounterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCounterHolder(viewGroup, i);
    }

    public CounterViewHolder createCounterHolder(ViewGroup viewGroup,int pos){
        View view = inflater.inflate(R.layout.item_counter_list, viewGroup, false);
        return new CounterViewHolder(view);
    }

    /**
     * Each field of a non-null counter is written on both branches (text or empty string, VISIBLE
     * or GONE) because holders are recycled and would otherwise keep the previous row's name, tags
     * or promotions.
     */
    public void bindCounterHolder(CounterAdapter.CounterViewHolder viewHolder, int pos){
        CounterItem2 counter = counters.get(pos);
        if(counter != null){
            if(!TextUtils.isEmpty(counter.name)){
                viewHolder.titleView.setText(counter.name);
            }
            else{
                viewHolder.titleView.setText("");
            }

            if(counter.commissions != null && counter.commissions.size() > 0){
                viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                // A new FlowLayoutAdapter is set on each bind, so the tag views are rebuilt from
                // this counter's list rather than reused from the previous row.
                viewHolder.tagsLayout.setAdapter(new FlowLayoutAdapter<String>(counter.commissions) {
                    @Override
                    public View createView(FlowLayout parent, int position, String item) {
                        return createTagView(item);
                    }
                });
            }
            else{
                viewHolder.tagsLayout.setVisibility(View.GONE);
            }

            if(counter.promoSales != null && counter.promoSales.size() >0){
                viewHolder.promoSalesLayout.setVisibility(View.VISIBLE);
                // addPromoSales empties the container first, so rebinding a recycled row does not
                // stack promotions from an earlier item.
                addPromoSales(viewHolder.promoSalesLayout, counter.promoSales);
            }
            else{
                viewHolder.promoSalesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加专柜促销
     */
    private void addPromoSales(LinearLayout llPromoSales, List<CounterInfo> promoSales) {
        // Clearing first matters for recycled holders: one that showed 3 promotions and is rebound
        // to a counter with 2 ends with 2 children, not 5.
        if(llPromoSales != null && llPromoSales.getChildCount() > 0){
            llPromoSales.removeAllViews();
        }

        if(promoSales != null && promoSales.size() >0) {
            int size = promoSales.size();
            for (int i = 0; i < size; i++) {
                View saleview = createPromoSaleView(promoSales.get(i));
                // Each promotion view fills the width, wraps its height and gets a 12dp top margin
                // converted to pixels, so there is also a gap above the first row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ScreenUtils.dpToPx(12.0F);
                llPromoSales.addView(saleview, layoutParams);
            }
        }
    }


    /**
     * Inflates one promotion row without a parent; its layout params come from addView in
     * addPromoSales. The label is set only when typeName is non-empty, the short name falls back
     * to empty text, and the content line is hidden when empty. For a null promoSale the freshly
     * inflated layout is returned untouched.
     */
    private View createPromoSaleView(CounterInfo promoSale) {
        View view = inflater.inflate(R.layout.item_promosale_list, null, false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        TextView tvShortName = (TextView) view.findViewById(R.id.tv_short_name);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        if (promoSale != null) {
            if (!TextUtils.isEmpty(promoSale.typeName)) {
                tvLabel.setText(promoSale.typeName);
            }

            if (!TextUtils.isEmpty(promoSale.shortName)) {
                tvShortName.setText(promoSale.shortName);
            } else {
                tvShortName.setText("");
            }

            if (!TextUtils.isEmpty(promoSale.content)) {
                tvContent.setText(promoSale.content);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Builds one tag view for the flow layout; the inflated root of item_counter_tag is cast
     * straight to TextView, so that layout's root must be a TextView.
     */
    private View createTagView(String item) {

        TextView tvCounterTagItem = (TextView) inflater.inflate(R.layout.item_counter_tag, null,false);
        if(!TextUtils.isEmpty(item)){
            tvCounterTagItem.setText(item);
        }
        else{
            tvCounterTagItem.setText("");
        }
        return tvCounterTagItem;
    }



    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast relies on onCreateViewHolder only ever returning CounterViewHolder.
        bindCounterHolder((CounterViewHolder)holder,i);

    }

    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    class CounterViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 专柜名称
         */
        public TextView titleView;

        /**
         * 标签
         */
        public SkuFlowLayout tagsLayout;

        public LinearLayout promoSalesLayout;

        public CounterViewHolder(View view)
        {
            super(view);
            titleView = (TextView)view.findViewById(R.id.tv_list_title);
            tagsLayout = (SkuFlowLayout)view.findViewById(R.id.flow_tags);
            promoSalesLayout = (LinearLayout)view.findViewById(R.id.ll_promosales);
        }
    }

    /**
     * Replaces the contents; passing null or an empty list still clears the list and notifies,
     * leaving the adapter empty.
     */
    public void setCounters(List<CounterItem2> items){
        counters.clear();
        appendCounters(items);
    }

    /**
     * Null or empty input adds nothing but still triggers a full refresh.
     */
    public void appendCounters(List<CounterItem2> items){
        if(items != null && items.size() > 0){
            counters.addAll(items);
        }
        notifyDataSetChanged();
    }

}
