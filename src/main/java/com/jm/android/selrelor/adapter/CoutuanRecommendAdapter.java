/*
 * Shows group-buy recommendation items in a RecyclerView, one row per CoutuanRecommendBean.
 * onCreateViewHolder and onBindViewHolder only delegate to createMemberHolder and
 * bindMemberHolder. Binding fills the image, prices, buyer count, logistics tip and a composed
 * title. It also sets a row click that notifies the optional listener and opens the item's URL.
 * The data list and the listener are shared by all rows.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.tools.TextSpanUtils2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.widget.CoutuanRecommendList;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CoutuanRecommendAdapter extends RecyclerView.Adapter<CoutuanRecommendAdapter.MemberHolder>{
	
	Context context;
	List<CoutuanRecommendBean> dataList;
    LayoutInflater inflater;
    /**
     * Optional; while it is null, a click only opens the URL.
     */
    CoutuanRecommendList.ActionListener clickListener;
    
    
    /**
     * The list is held by reference, so getItemCount and binding read whatever it holds at the
     * time of the call.
     */
    public CoutuanRecommendAdapter(Context context, List<CoutuanRecommendBean> data){
        this.dataList = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
	}
    
    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    public CoutuanRecommendAdapter.MemberHolder createMemberHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.coutuan_recommend_item_layout, null);
        return new CoutuanRecommendAdapter.MemberHolder(v);
    }


    public void bindMemberHolder(final CoutuanRecommendAdapter.MemberHolder holder, final int position) {
        // getDataItem uses List.get, so a position outside the list throws; the return below only
        // skips a null element.
        final CoutuanRecommendBean data = getDataItem(position);
        if (data == null)
            return;
        // A new listener is set on each bind, so a recycled row always acts on the item it shows
        // now.
        holder.recommendItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
			public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the onAction call depends on the listener; openScheme on the next line runs
                // on every click, with or without a listener.
                if (clickListener != null)
                    clickListener.onAction("goods_detail", data.getItem_id(), data.getType());  
                    URLSchemeEngine.openScheme(context, data.getUrl());  
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

		// Any exception while reading the image URL or loading it, such as a missing image set, is
		// logged, and the rest of the row is still bound.
		try {
			ImageLoader2.getInstance().displayImage(data.getImage_url_set().getSingle().url, holder.productImg);
		}catch (Exception e){
			Log.e("testff", e.toString());
		}
        holder.productLogisticsLabel.setText(data.getTip_desc());
		holder.productOrginalPrice.setText(data.getMarket_price());
		// setFlags replaces all paint flags with the strike-through flag alone, which is why
		// anti-aliasing is turned back on in the next line.
		holder.productOrginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.productOrginalPrice.getPaint().setAntiAlias(true);
		holder.productSellPrice.setText(data.getGroup_selrelor_price());
        holder.productBuyerNumber.setText(data.getBuyer_number_text());
        final String singlePriceStr = data.getGroup_single_price();
        holder.productSinglePrice.setText(singlePriceStr);
        // Made visible before the check because a recycled row may have been left INVISIBLE by an
        // earlier item.
        holder.productSinglePrice.setVisibility(View.VISIBLE);
        // Posted so the check runs after the view has been laid out with its new text; the single
        // price is hidden when TextSpanUtils2.isEllipsized reports true.
        holder.productSinglePrice.post(new Runnable() {
            @Override
            public void run() {
                if (TextSpanUtils2.isEllipsized(holder.productSinglePrice)){
                    holder.productSinglePrice.setVisibility(View.INVISIBLE);
                }
            }
        });
        String name;
        // Example: special name "A", tag "T" and name "N" give "A TN" with the theme view shown.
        // With an empty special name, the theme view is gone and the title is "TN".
        if(TextUtils.isEmpty(data.getGroup_special_name())) {
			holder.productTitleTheme.setVisibility(View.GONE);
			name = data.getGroup_name_tag() + data.getName();
		}else {
			holder.productTitleTheme.setVisibility(View.VISIBLE);
			holder.productTitleTheme.setText(data.getGroup_special_name());
			name = data.getGroup_special_name() + " " + data.getGroup_name_tag() + data.getName();
		}
		// The full title, the tag and the special name are passed with the colour #FE4070 and the
		// value 10 to style parts of the title text.
		TextSpanUtils2.setTwoStyledText(name, data.getGroup_name_tag(), data.getGroup_special_name(), Color.parseColor("#FE4070"), 10, holder.productTitleInfo);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null whenever the RecyclerView asks for the count.
        return dataList.size();
    }

    private CoutuanRecommendBean getDataItem(int position) {
        return dataList.get(position);
    }

    public void setClickListener(CoutuanRecommendList.ActionListener click) {
        this.clickListener = click;
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * CoutuanRecommendAdapter$MemberHolder_ViewBinding, so they are usable once the constructor
     * returns.
     */
    public static class MemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_img)
        CompactImageView productImg;
        @BindView(R.id.product_title_info)
        TextView productTitleInfo;
        @BindView(R.id.product_title_theme)
        TextView productTitleTheme;
        @BindView(R.id.product_sell_price)
        TextView productSellPrice;
        @BindView(R.id.product_orginal_price)
        TextView productOrginalPrice;
        @BindView(R.id.product_single_price)
        TextView productSinglePrice;
        @BindView(R.id.product_buyer_number)
        TextView productBuyerNumber;
        @BindView(R.id.product_logistics_label)
        TextView productLogisticsLabel;
        @BindView(R.id.recommend_item)
        RelativeLayout recommendItem;


        public MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        bindMemberHolder(holder, position);
    }

    @Override
    public CoutuanRecommendAdapter.MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

}
