/*
 * Shows brand-discount products two per list row. getView inflates or recycles a two-column row
 * and caches its views in a BrandDiscountViewHolder, then bindRow fills both columns from the flat
 * item list. Row r shows items 2r and 2r+1. bindRow writes each item's absolute index into its
 * itemIndex: the click listener hands this on for statistics, and ImageRetryClickListener uses it
 * to pick the left or right column's view ids. Each bind installs new listener objects that hold
 * this adapter and the entity, so they read the activity field at click time.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.BrandDiscountDetailHandler.BrandDiscountDetailEntity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.ArrayList;

public class BrandDiscountDetailAdapter extends BaseAdapter {

	/**
	 * Used by the click and retry listeners, which launch activities and load images through it.
	 */
	SelreLorBaseActivity activity;
	String logTag = "BrandDiscountDetailEnhanceAdapter";
    /**
     * Screen density read in the constructor; with a null activity it stays 0.
     */
    float density = 0; 
	private ArrayList items;
	private LayoutInflater inflater;
	
	/**
	 * With a null activity the constructor returns at once, and every field, items included, keeps
	 * its default.
	 */
	public BrandDiscountDetailAdapter(SelreLorBaseActivity activity, ArrayList items) {
		if(activity == null)
			return;
		
		this.activity = activity;
		this.items = items;
		
		this.inflater = LayoutInflater.from(activity);
		this.density = activity.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Fills both columns of one row. Example: with 5 items, row 2 takes index 4 for the left
	 * column, finds no index 5, and hides the right column.
	 */
	private void bindRow(BrandDiscountViewHolder holderEnhanced, ArrayList itemList, int row) {
		if (itemList == null) return;
		
		// Slot 0 is the left column and slot 1 the right; a slot stays null when its index is past
		// the end of the list.
		BrandDiscountDetailEntity[] columnItem=new BrandDiscountDetailEntity[2];
		if(row*2<itemList.size()){
			columnItem[0]=(BrandDiscountDetailEntity) itemList.get(row*2);
		}
		if(row*2+1<itemList.size()){
			columnItem[1]=(BrandDiscountDetailEntity) itemList.get(row*2+1);
		}
		for (int i = 0; i < columnItem.length; i++) {
			BrandDiscountDetailEntity item = columnItem[i];
			// getCount rounds rows up, so a valid row always has an index for its left slot, and
			// this case normally hits the right column; the return ends the whole bind, not just
			// this slot.
			if(item==null){
				holderEnhanced.itemLayouts[i].setVisibility(View.INVISIBLE);
				return;
			}
			// Absolute position in the item list; for example, row 3's right column gives 7. The
			// listeners read it later.
			item.itemIndex=row*2+i;
			holderEnhanced.itemLayouts[i].setVisibility(View.VISIBLE);
			holderEnhanced.itemLayouts[i].setOnClickListener(new BrandDiscountItemClickListener(this, item));
			
			holderEnhanced.nameViews[i].setText(item.name);
			
			// Status codes other than those below leave the price text and visibilities as the
			// recycled row last had them.
			switch (BuyDialogLogic.getSaleStatus(item.server_current_time, item.start_time, item.end_time)){
				// 1: upcoming sale, price shown only if already published
				case 1:
					// When the price is not yet published, a fixed placeholder text replaces it
					// and the discount, currency unit and discount suffix views are hidden.
					if ("1".equals(item.is_published_price)){
						holderEnhanced.priceViews[i].setText(item.discounted_price);
						holderEnhanced.discountViews[i].setText(item.discount);
						holderEnhanced.discountViews[i].setVisibility(View.VISIBLE);
					  	holderEnhanced.priceUnitViews[i].setVisibility(View.VISIBLE);
					  	holderEnhanced.discountSuffixViews[i].setVisibility(View.VISIBLE);
					} else {
					  	holderEnhanced.priceViews[i].setText("即将揭晓");
					  	holderEnhanced.discountViews[i].setVisibility(View.GONE);
					  	holderEnhanced.priceUnitViews[i].setVisibility(View.GONE);
					  	holderEnhanced.discountSuffixViews[i].setVisibility(View.GONE);
					}
					break;
				// For these codes the price and discount are always shown, and the three helper
				// views are made visible again in case the placeholder branch hid them on an
				// earlier bind.
				case -1:
				case 2:
					holderEnhanced.priceViews[i].setText(item.discounted_price);
				    holderEnhanced.discountViews[i].setText(item.discount);
					holderEnhanced.discountViews[i].setVisibility(View.VISIBLE);
				  	holderEnhanced.priceUnitViews[i].setVisibility(View.VISIBLE);
				  	holderEnhanced.discountSuffixViews[i].setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			
			// The original price is struck through over its full length.
			SpannableString priceStr1 = new SpannableString(SelreLorBaseActivity.formatPriceWithYuan(item.original_price));
			priceStr1.setSpan(new StrikethroughSpan(), 0, priceStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holderEnhanced.originalPriceViews[i].setText(priceStr1);
			
			// The placeholder background is chosen by the global picture setting; any exception
			// while setting it is ignored.
			if(Constant.SHOWPIC_Value){
        		try{holderEnhanced.pictureViews[i].setBackgroundResource(R.drawable.brand_up_bg_with_image);
        		}catch(Exception e){}
        	}else{
        		try{holderEnhanced.pictureViews[i].setBackgroundResource(R.drawable.brand_up_bg);
        		}catch(Exception e){}
        	}
			
			String imageUrl = item.image;
			// A null or empty URL skips loading, so only the placeholder background shows.
			if(imageUrl!=null&&!"".equals(imageUrl)){
				activity.inflateImageExt(imageUrl, holderEnhanced.pictureViews[i], Constant.SHOWPIC_Value, holderEnhanced.pictureContainers[i], true, null, true);
			}
			
			holderEnhanced.progressBars[i].setVisibility(View.INVISIBLE);
			// ImageRetryClickListener reads this URL back from the container when the picture is
			// tapped.
			holderEnhanced.pictureContainers[i].setTag(imageUrl);
			holderEnhanced.pictureContainers[i].setOnClickListener(new ImageRetryClickListener(this, item));
			
			// Cleared first so that a recycled row never keeps the previous item's tag image when
			// this item has none.
			holderEnhanced.tagImages[i].setBackgroundDrawable(null);
			holderEnhanced.tagImages[i].setImageBitmap(null);
			if(item!=null&&!item.tag.equals(""))
				activity.inflateImageExt(item.tag, holderEnhanced.tagImages[i], true, null, true, null, true);
		}
		
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last item gets its own row: 5 items give 3 rows.
		return (items.size()+1)/2;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelreLorLogMng.getInstance().i(logTag, "getView position= "+position);
		BrandDiscountViewHolder viewHolderEnhanced;
		// A fresh row is inflated and its views are looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolderEnhanced=new BrandDiscountViewHolder();
			convertView = inflater.inflate(R.layout.brand_discount_detail_2_column_row, parent, false);
			
			viewHolderEnhanced.itemLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.layoutProduct1);
			// Both columns start hidden; bindRow makes each one visible only when it has an item.
			viewHolderEnhanced.itemLayouts[0].setVisibility(View.GONE);
			viewHolderEnhanced.pictureContainers[0] = (FrameLayout) convertView.findViewById(R.id.contProductThumb);
			viewHolderEnhanced.progressBars[0] = (ProgressBar) convertView.findViewById(R.id.contProductProgressBar);
			viewHolderEnhanced.pictureViews[0] = (ImageView) convertView.findViewById(R.id.imgProductThumb);
			viewHolderEnhanced.nameViews[0] = (TextView) convertView.findViewById(R.id.txtProductName);
			viewHolderEnhanced.priceViews[0] = (TextView) convertView.findViewById(R.id.txtProductPrice);
			viewHolderEnhanced.priceUnitViews[0] = (TextView) convertView.findViewById(R.id.txtProductYuan);
			viewHolderEnhanced.originalPriceViews[0] = (TextView) convertView.findViewById(R.id.txtProductOriginalPrice);
			viewHolderEnhanced.discountViews[0] = (TextView) convertView.findViewById(R.id.txtProductDiscountValue);
			viewHolderEnhanced.discountSuffixViews[0] = (TextView) convertView.findViewById(R.id.txtProductDiscount);
			viewHolderEnhanced.tagImages[0]=(ImageView) convertView.findViewById(R.id.imgOverseasPurchase);
			
			viewHolderEnhanced.itemLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.layoutProduct2);
			viewHolderEnhanced.itemLayouts[1].setVisibility(View.GONE);
			viewHolderEnhanced.pictureContainers[1] = (FrameLayout) convertView.findViewById(R.id.contProductThumb2);
			viewHolderEnhanced.progressBars[1] = (ProgressBar) convertView.findViewById(R.id.contProductProgressBar2);
			viewHolderEnhanced.pictureViews[1] = (ImageView) convertView.findViewById(R.id.imgProductThumb2);
			viewHolderEnhanced.nameViews[1] = (TextView) convertView.findViewById(R.id.txtProductName2);
			viewHolderEnhanced.priceViews[1] = (TextView) convertView.findViewById(R.id.txtProductPrice2);
			viewHolderEnhanced.priceUnitViews[1] = (TextView) convertView.findViewById(R.id.txtProductYuan2);
			viewHolderEnhanced.originalPriceViews[1] = (TextView) convertView.findViewById(R.id.txtProductOriginalPrice2);
			viewHolderEnhanced.discountViews[1] = (TextView) convertView.findViewById(R.id.txtProductDiscountValue2);
			viewHolderEnhanced.discountSuffixViews[1] = (TextView) convertView.findViewById(R.id.txtProductDiscount2);
			viewHolderEnhanced.tagImages[1]=(ImageView) convertView.findViewById(R.id.imgOverseasPurchase2);
			
			
			convertView.setTag(viewHolderEnhanced);
		}else {
			viewHolderEnhanced = (BrandDiscountViewHolder) convertView.getTag();
		}
		
		// position is the row index; bindRow maps it to item indices.
		bindRow(viewHolderEnhanced, items, position);
		return convertView;
	}
}
