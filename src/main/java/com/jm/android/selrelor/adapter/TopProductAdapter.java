/*
 * Shows a ranked list of deals, where each row has a 1-based rank badge, promotion labels,
 * status-dependent cart button and overlay, prices, discount and buyer count. New holders receive
 * this adapter's promoteSaleMap and are passed to registerHolder. Recycled holders have their
 * promotion labels reset before each bind. The labels for a row are looked up in promoteSaleMap by
 * the deal's item_id. listType chooses the discount and original price colors, and tapping an icon
 * reloads its image with Glide. onScrollStopped rebinds the visible rows.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SaleLabelView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.HashMap;
import java.util.List;

public class TopProductAdapter extends DealListAdapter{
	private String selectedTag = "";
	/**
	 * Keyed by deal item_id; every holder gets this same map instance, so entries added to it
	 * reach all rows.
	 */
	private HashMap<String, PromoteSale> promoteSaleMap = new HashMap<String,PromoteSale>();
	private boolean showProgress = false;
	private String sourceTag = "";
	private boolean hasPromote = false;
	private SelreLorBaseActivity activity3;
	private ActiveDealsEntity selectedDeal = null;
	private List<ActiveDealsEntity> dealList2; // 直接使用传入的商品集合，不新建
	/**
	 * Value 1 colors the discount and original price pink, and 2 colors them grey; other values
	 * leave the text colors as they are.
	 */
	private int listType;
	private int selectedIndex2 = 0;
	
	/**
	 * The list is kept as given, so the caller's later changes show up after notifyDataSetChanged.
	 */
	public TopProductAdapter(SelreLorBaseActivity context, List<ActiveDealsEntity> topList, int type) {
        super(context);
        activity3 = context;
		dealList2 = topList;
		listType = type;
	}

	@Override
    public int getCount() {
        return null == dealList2 ? 0 : dealList2.size();
    }
	

    @Override
    public Object getItem(int position) {
        return null == dealList2 ? null : dealList2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TopProductViewHolder holder = null;

    	if(dealList2 == null){
    		return null;
    	}
    	
    	if (null == convertView) {
    		holder = new TopProductViewHolder();
    		// The map is passed in before registerHolder so the holder can use it from the start.
    		holder.promoteSaleMap = promoteSaleMap;
    		registerHolder(holder);
    		convertView = View.inflate(activity3, R.layout.top_product_item_layout, null);
            convertView.setTag(holder);
            
            holder.iconLayout = (FrameLayout) convertView.findViewById(R.id.goods_icon_lay);
            holder.iconProgressBar = (ProgressBar)convertView.findViewById(R.id.goods_icon_progressBar);
	         // icon
	         holder.goodsIcon = (UrlImageView) convertView.findViewById(R.id.goods_icon);
	         // 底层覆盖层
	         holder.imageOverlay = (TextView) convertView.findViewById(R.id.goods_image_overlay);
	         // 商品名称
	         holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
	         // 售价
	         holder.salePrice = (TextView) convertView.findViewById(R.id.goods_sale_price);
             holder.salePriceYuan = (TextView)convertView.findViewById(R.id.goods_sale_price_yuan);
	         // 市场价
	         holder.marketPrice = (TextView) convertView.findViewById(R.id.goods_market_price);
	         // 已购买人数
	         holder.buyNum = (TextView) convertView.findViewById(R.id.goods_buy_num);
	         // 原价
	         holder.beforePrice = (TextView) convertView.findViewById(R.id.goods_before_price);
      	 // 购物车
	         holder.addShopcar = (UnableQuickClickTextView) convertView.findViewById(R.id.add_shopcar);
	        
	     // top ranking mark
		 holder.rankingTag = (TextView) convertView.findViewById(R.id.top_ranking_tv);
	        
	         // 打折规则
	         holder.label1 = (TextView) convertView.findViewById(R.id.goods_sale_rule1);
	         holder.label2 = (TextView) convertView.findViewById(R.id.goods_sale_rule2);
	         holder.label3 = (TextView) convertView.findViewById(R.id.goods_sale_rule3);
	         holder.label4 = (TextView) convertView.findViewById(R.id.goods_sale_rule4);
	         // 促销LinearLayout
	         holder.labelContainer = (LinearLayout) convertView.findViewById(R.id.goods_promote_layout);
	    } else {
            // On reuse, the promotion key, the four labels and the buyer count are reset, so the
            // previous row's promotions don't stay visible when the new deal has none.
            holder = (TopProductViewHolder) convertView.getTag();
            holder.promoteKey = null;
            holder.buyNum.setVisibility(View.VISIBLE);
            holder.label1.setVisibility(View.GONE);
            holder.label2.setVisibility(View.GONE);
            holder.label3.setVisibility(View.GONE);
            holder.label4.setVisibility(View.GONE);
        }
    	
    	ActiveDealsEntity topProduct = dealList2.get(position);
    	
    	// 找出相应的促销信息
    	String productId = topProduct.item_id;
    	// A deal with a null item_id keeps a null promoteKey and shows no labels.
    	if (productId != null) {
    		holder.promoteKey = productId;
			PromoteSale promotePool = promoteSaleMap.get(holder.promoteKey);
			if (promotePool != null) {
				holder.showSaleTexts(promotePool);
			}
    	}
    	
    	holder.pendingText = "selrelor_mall";
    	String tag = topProduct.tag;
    	// An on-sale deal shows the cart button and hides the overlay; any other status hides the
    	// button and shows the overlay.
    	if (GOODS_STATUS.getJumpTypeByText(topProduct.status)==GOODS_STATUS.ONSELL) {
            holder.addShopcar.setVisibility(View.VISIBLE);
            holder.imageOverlay.setVisibility(View.GONE);
        } else {
            holder.addShopcar.setVisibility(View.GONE);
            holder.imageOverlay.setVisibility(View.VISIBLE);
        }
    	// The rank is 1-based: position 0 shows "1".
    	holder.rankingTag.setText(""+(position+1));

    	
    	String imgUrl = topProduct.img;
    	// With an empty or null URL no load is started, and a recycled icon keeps whatever image
    	// it showed before.
    	if (imgUrl != null && !"".equals(imgUrl)) {
    		holder.goodsIcon.setImageUrl(imgUrl, activity3.getImageFactory(), false);
    	}
    	
         // 商品名称
         holder.goodsName.setText(topProduct.name);
         holder.iconProgressBar.setVisibility(View.GONE);
        // The URL is stored on the frame's tag so the click handler can read it from the clicked
        // view and reload the icon inside that frame through Glide.
        holder.iconLayout.setTag(imgUrl);
        holder.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String simgUrl = (String) v.getTag();
                ImageView goods_icon = (ImageView) v.findViewById(R.id.goods_icon);
                if(simgUrl != null && !"".equals(simgUrl)){
                	Glide.with(activity3).load(simgUrl).into(goods_icon);
                }

            }
        });
         
         // 售价
         holder.salePrice.setText(topProduct.selrelor_price);
         // 已购人数
         holder.buyNum.setText(topProduct.buyer_number + "人购买");
         // 原价删除线
         holder.beforePrice.getPaint().setFlags(holder.beforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         // 市场价，折扣
         holder.marketPrice.setText(topProduct.discount+"折");
         holder.beforePrice.setText(activity3.getString(R.string.spt_adapter_origin_price, topProduct.market_price));
         
         if (listType == 1)
         {
        	 holder.marketPrice.setTextColor(0xffed145b);
        	 holder.beforePrice.setTextColor(0xffed145b);
         }
         else if (listType == 2)
         {
        	 holder.marketPrice.setTextColor(0xffbfbfbf);
        	 holder.beforePrice.setTextColor(0xffbfbfbf);
         }
         
         // 打折、原价、购买人数...
 		if (!TextUtils.isEmpty(topProduct.discount) && NumberParser.parseDouble(topProduct.discount) <= 9.0
 				&& NumberParser.parseDouble(topProduct.discount) > 0.0) {
 			holder.marketPrice.setVisibility(View.VISIBLE);
 		} else {
 			holder.marketPrice.setVisibility(View.GONE);
 		}
 		if (!TextUtils.isEmpty(topProduct.market_price)) {
 			holder.beforePrice.setVisibility(View.VISIBLE);
 		} else {
 			holder.beforePrice.setVisibility(View.GONE);
 		}
 		if (!TextUtils.isEmpty(topProduct.buyer_number) && !"0".equals(topProduct.buyer_number)) {
 			holder.buyNum.setVisibility(View.VISIBLE);
 		} else {
 			holder.buyNum.setVisibility(View.GONE);
 		}
    	// 添加到购物车
        // ItemClickListener reads the deal from the button's tag.
        holder.addShopcar.setTag(topProduct);
        // A new listener is attached on every bind, so it always carries the current position.
        holder.addShopcar.setOnClickListener(new ItemClickListener(position));
        
		// 获取图标位置
		final int iconLoc[] = new int[2];
		holder.goodsIcon.getLocationInWindow(iconLoc);
		
		// 保存每一项的图标视图对象
		imageViews.put(position, holder.goodsIcon);
		
		// top 3 ranking set different background
		if(position < 3){
			 if(position == 0){
	        	 holder.rankingTag.setBackgroundResource(R.drawable.top1_tag);
	         }else if(position == 1){
	        	 holder.rankingTag.setBackgroundResource(R.drawable.top2_tag);
	         }else if(position == 2){
	        	 holder.rankingTag.setBackgroundResource(R.drawable.top3_tag);
	         }
		}else{
			holder.rankingTag.setBackgroundResource(R.drawable.top_tag);
		}
        return convertView;
    }
    
    /** Rebinds the visible rows once the list comes to rest. */
    public void onScrollStopped() {
        notifyDataSetChanged();
    }

    /**
     * Extends SaleLabelView, which supplies promoteKey, promoteSaleMap, pendingText, the four
     * labels and showSaleTexts used above. The fields declared here are the row's other views.
     */
    class TopProductViewHolder extends SaleLabelView {
        UrlImageView goodsIcon;
        TextView goodsName, buyNum, salePrice, salePriceYuan, marketPrice, beforePrice, imageOverlay;
        UnableQuickClickTextView addShopcar;
        FrameLayout iconLayout;
        ProgressBar iconProgressBar;
        TextView rankingTag;        // top ranking mark
    }
}
