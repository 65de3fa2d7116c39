/*
 * Binds cart entries (ShowShopCarHandler$CartObj) to promo-style rows showing an image, name,
 * price, attribute, quantity steppers and a bar of promotion tags. The activity itself is the
 * click listener for the steppers, quantity, redeem text and image. Each of these views is tagged
 * with the row's item, so the activity can tell which one was hit. Rows with two or more
 * promotions switch between a compact chip list and a full list through PromoToggleListener, which
 * also resizes listView through listHeight and then triggers a rebind. Images arrive through
 * ImageCallback into the row's holder.
 */
package unnamed;

import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ShowShopCarHandler$CartObj;

import java.util.List;

public class PromoCartAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	SelreLorBaseActivity activity;
	private DigitsKeyListener keyListener;
	/**
	 * Current pixel height of listView. The caller sets it through setListHeight, and
	 * PromoToggleListener grows or shrinks it.
	 */
	int listHeight;
	/**
	 * The list whose layout height PromoToggleListener rewrites.
	 */
	ListView listView;
	
	/**
	 * Static, so every instance shares it. bindItem reads it on each bind, so a change shows only
	 * after the rows are rebound.
	 */
	public static boolean editMode = false;
	
	/**
	 * A null activity leaves items and inflater null, giving an empty adapter whose getView
	 * returns null.
	 */
	public PromoCartAdapter(SelreLorBaseActivity activity,List list,ListView listView) {
		
		if (activity != null) {
			this.activity = activity;
			this.items = list;
			this.inflater = LayoutInflater.from(activity);
			
			this.keyListener = new DigitsKeyListener(false, true);
			
			this.listView = listView;
		}
	}
	
	
	/**
	 * Must hold the list's starting height before any toggle, since PromoToggleListener adds to
	 * and subtracts from this value.
	 */
	public void setListHeight(int height){
		this.listHeight = height;
	}
	
	public int getCount() {
		
		if (this.items == null)
			return 0;
		else
			return this.items.size();
	}
	
	public Object getItem(int position) {
		
		if (this.items == null) {
			return null;
		} else {
			return this.items.get(position);
		}
	}
	
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Twelve tag backgrounds, picked in bindPromo by a tag's position modulo 12.
	 */
	private int[] promoBackgrounds = {R.drawable.label_bg_1,
	R.drawable.label_bg_2,
	R.drawable.label_bg_5,
	R.drawable.label_bg_6,
	R.drawable.label_bg_7,
	R.drawable.label_bg_8,
	R.drawable.label_bg_9,
	R.drawable.label_bg_a,
	R.drawable.label_bg_b,
	R.drawable.label_bg_c,
	R.drawable.label_bg_3,
	R.drawable.label_bg_4};
	
	/**
	 * Twelve packed color ints that pair index for index with promoBackgrounds; each colors a
	 * tag's value text.
	 */
	private int[] promoTextColors = {-20675,
	-11156026,
	-816713,
	-4933293,
	-7553572,
	-1609331,
	-8672087,
	-6129558,
	-8096052,
	-945841,
	-7892617,
	-764339};
	
	
	
	/**
	 * Reuses a recycled row through its PromoItemHolder tag, or inflates cart_item_promo and looks
	 * up its views once; a new holder starts collapsed.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PromoItemHolder holder = null;
		
		if ((this.inflater == null) || (this.items == null))
			return null;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.cart_item_promo, null);
			
			holder = new PromoItemHolder();
			
			holder.nameView = (TextView) convertView.findViewById(R.id.products_cart_name);
			
			holder.quantityView = (TextView) convertView.findViewById(R.id.products_cart_qty);
			holder.decreaseView = (TextView) convertView.findViewById(R.id.btn_jia);
			holder.increaseView = (TextView) convertView.findViewById(R.id.btn_jian);
			holder.priceView = (TextView) convertView.findViewById(R.id.promo_cart_price);
			holder.attributeView = (TextView) convertView.findViewById(R.id.products_cart_attribute);
			holder.redeemView = (TextView) convertView.findViewById(R.id.products_cart_redeem);
			
			holder.tagView = (TextView) convertView.findViewById(R.id.products_cart_tag);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.promo_cart_img);
			
			holder.promoContainer = (LinearLayout) convertView.findViewById(R.id.promo_container);
			holder.promoRow = (RelativeLayout) convertView.findViewById(R.id.promo_row);
			holder.promoNameView = (TextView) convertView.findViewById(R.id.promo_name);
			holder.promoValueView = (TextView) convertView.findViewById(R.id.promo_value);
			holder.expandButton = (ImageView) convertView.findViewById(R.id.expand_button);
			holder.promoCollapsedList = (LinearLayout) convertView.findViewById(R.id.promo_collapsed_list);
			holder.promoFirstList = (LinearLayout) convertView.findViewById(R.id.promo_first_list);
			holder.promoExpandedList = (LinearLayout) convertView.findViewById(R.id.promo_expanded_list);
			
			holder.expanded = false;
			
			convertView.setTag(holder);
			
		} else {
			holder = (PromoItemHolder) convertView.getTag();
		}
		
		// The activity must implement View.OnClickListener. The tags are reset on every bind
		// because a recycled view may have carried another item; the activity reads the item back
		// from the clicked view's tag.
		holder.decreaseView.setOnClickListener(this.activity);
		holder.decreaseView.setTag(this.items.get(position));
		holder.increaseView.setOnClickListener(this.activity);
		holder.increaseView.setTag(this.items.get(position));
		
		holder.redeemView.setOnClickListener(this.activity);
		holder.redeemView.setTag(this.items.get(position));
		
		holder.imageView.setOnClickListener(this.activity);
		holder.imageView.setTag(this.items.get(position));
		
		bindItem(holder, (ShowShopCarHandler$CartObj)this.items.get(position),position);
		
		return convertView;
	}
	
	/**
	 * Fills one row from item; position is used to read the same entry from items again for the
	 * quantity text.
	 */
	private void bindItem(PromoItemHolder holder,ShowShopCarHandler$CartObj item,int position){
		
		// The image loads through the activity and lands in this holder's imageView through
		// ImageCallback.
		activity.inflateImageExt(item.image, true,false,new ImageCallback(this, holder));
		
		// Attributes longer than five characters are cut to their first five, so "ABCDEFGH" shows
		// as "ABCDE"; five or fewer show whole. attribute must be non-null.
		if (item.attribute.length() > 5) {
			holder.attributeView.setText(item.attribute.substring(0, 5));
		} else {
			holder.attributeView.setText(item.attribute);
		}
		
		holder.nameView.setText(item.item_short_name);
		holder.priceView.setText(this.activity
				.formatPriceWithYuan(item.item_price));
		
		// Redeem items show their quantity with the field and steppers disabled in either mode;
		// normal items get them enabled, and in editMode also show the redeem view.
		if ("redeem".equals(item.item_category)) {
			holder.quantityView.setText(((ShowShopCarHandler$CartObj) this.items
					.get(position)).quantity);
			holder.quantityView.setEnabled(false);
			
			holder.redeemView.setVisibility(View.VISIBLE);
			holder.decreaseView.setEnabled(false);
			holder.increaseView.setEnabled(false);
		} else if (PromoCartAdapter.editMode) {
			holder.quantityView.setVisibility(View.VISIBLE);
			holder.quantityView.setText(((ShowShopCarHandler$CartObj) this.items
					.get(position)).quantity);
			holder.quantityView.setOnClickListener(this.activity);
			holder.quantityView.setTag(this.items.get(position));
			holder.quantityView.setEnabled(true);
			
			holder.redeemView.setVisibility(View.VISIBLE);
			holder.decreaseView.setEnabled(true);
			holder.increaseView.setEnabled(true);
		} else {
			holder.quantityView.setVisibility(View.GONE);
			holder.quantityView.setVisibility(View.VISIBLE);
			holder.quantityView.setText(((ShowShopCarHandler$CartObj) this.items
					.get(position)).quantity);
			holder.quantityView.setOnClickListener(this.activity);
			holder.quantityView.setTag(this.items.get(position));
			holder.quantityView.setEnabled(true);
			holder.decreaseView.setEnabled(true);
			holder.increaseView.setEnabled(true);
		}
		
		
		// here comes the promo bar
		if(item.promoSaleList.size()>0){
			// Reached only when promoSaleList has at least one tag; with none, the whole bar is
			// hidden in the else branch.
			holder.promoContainer.setVisibility(View.VISIBLE);
			
			PromoSaleTag firstTag;
			TextView firstPromo;
			
			// A single tag uses the fixed name and value views in the first list, with no expand
			// button and no toggle.
			if(item.promoSaleList.size()==1){
				
				holder.promoCollapsedList.setVisibility(View.GONE);
				holder.promoFirstList.setVisibility(View.VISIBLE);
				holder.promoExpandedList.setVisibility(View.GONE);
				
				holder.expandButton.setVisibility(View.GONE);
				
				firstTag = (PromoSaleTag)item.promoSaleList.get(0);
				bindPromo(firstTag,holder.promoNameView,holder.promoValueView,0);
			}else{
				
				// Two or more tags get the expand button and a new toggle listener holding this
				// item's tag count, replaced on each bind so the count matches the bound item.
				holder.expandButton.setVisibility(View.VISIBLE);
				
				int listSize = item.promoSaleList.size();
				holder.promoContainer.setOnClickListener(new PromoToggleListener(this, holder, listSize));
				
				// expanded lives in the holder, so the state belongs to the recycled row view
				// rather than to a list position.
				if(holder.expanded){
					holder.promoFirstList.setVisibility(View.VISIBLE);
					holder.promoCollapsedList.setVisibility(View.GONE);
					holder.promoExpandedList.setVisibility(View.VISIBLE);
					
					holder.expandButton.setBackgroundResource(R.drawable.products_cart_down);
					
					// The list is cleared before rebuilding because the holder is reused;
					// otherwise each bind would append another copy of the extra tags.
					holder.promoExpandedList.removeAllViews();
					for(int i = 0;i<listSize;i++){
						
						// Tag 0 goes into the fixed name and value views, and each tag from 1 up
						// gets its own inflated tagrow_invoice row, so three tags add two rows.
						if(i==0){
							firstTag = (PromoSaleTag)item.promoSaleList.get(0);
							bindPromo(firstTag,holder.promoNameView,holder.promoValueView,i);
						}else{
							LinearLayout promoRow = (LinearLayout)inflater.inflate(R.layout.tagrow_invoice, null);
							
							TextView nameView = (TextView)promoRow.findViewById(R.id.promo_name);
							TextView valueView = (TextView)promoRow.findViewById(R.id.promo_value);
							
							firstTag = (PromoSaleTag)item.promoSaleList.get(i);
							bindPromo(firstTag,nameView,valueView,i);
							
							holder.promoExpandedList.addView(promoRow);
						}
						
					}
				}else{
					holder.promoExpandedList.setVisibility(View.GONE);
					holder.promoFirstList.setVisibility(View.GONE);
					holder.promoCollapsedList.setVisibility(View.VISIBLE);
					
					holder.expandButton.setBackgroundResource(R.drawable.user_jifen_img);

					// Collapsed mode shows every tag, the first included, as a small chip TextView
					// with no value text. The list is cleared first for the same reason as in the
					// expanded branch.
					holder.promoCollapsedList.removeAllViews();
					for(int i = 0;i<listSize;i++){
						
						firstTag = (PromoSaleTag)item.promoSaleList.get(i);
						firstPromo = (TextView)new TextView(activity);
						bindPromo(firstTag,firstPromo,null,i);
						holder.promoCollapsedList.addView(firstPromo);
					}
					
					
				}
				
			}
		}else{
			// Hiding the bar also covers a recycled row that last showed promotions.
			holder.promoContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Styles one tag. The ordinal modulo 12 picks both the background and the value color, so
	 * ordinal 12 repeats the style of ordinal 0. A non-null valueView means the full two-part
	 * layout; null means a compact chip.
	 */
	private void bindPromo(PromoSaleTag promoSale,TextView nameView,TextView valueView,int ordinal){
		
		// set the background
		int mod = ordinal%12;
		nameView.setText(promoSale.name);
		nameView.setBackgroundResource(promoBackgrounds[mod]);
		
		if(valueView!=null){
			nameView.setPadding(0, 0, 0, (int)(1*activity.metrics.density));
			// Width grows with the name length: a 4-character name at density 2.0 gives
			// (4*10+16)*2 = 112 px wide and 15*2 = 30 px high.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(((promoSale.name).length()*10+16)*activity.metrics.density), (int)(15*activity.metrics.density));
			params.gravity = Gravity.CENTER;
			nameView.setLayoutParams(params);
			
			valueView.setText(promoSale.type);
			
			// set the text color
			valueView.setTextColor(promoTextColors[mod]);
			
		}else{
			// Chip style: a fixed color, 10 sp text, 8 dp padding on each side, a 10 dp left
			// margin and a 15 dp height, which is 30 px at density 2.0.
			nameView.setTextColor(activity.getResources().getColor(R.color.jround_button_big_d));
			nameView.setTextSize(10);
			nameView.setPadding((int)(8*activity.metrics.density), 0, (int)(8*activity.metrics.density), 0);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(15*activity.metrics.density));
			params.gravity = Gravity.CENTER;
			params.setMargins((int)(10*activity.metrics.density), 0, 0, 0);
			
			nameView.setLayoutParams(params);
		}
	}
	
	
}
