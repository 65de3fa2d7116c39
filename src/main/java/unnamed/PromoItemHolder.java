/*
 * Keeps one promo cart row's child views and its expand state; it is stored as the row's tag, so
 * recycled rows skip the view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PromoItemHolder {
	TextView nameView;
	
	TextView priceView;
	
	TextView attributeView;
	
	TextView quantityView;
	TextView decreaseView;
	TextView increaseView;
	
	TextView tagView;
	
	// promote tag are hosted in this frame
	LinearLayout promoContainer;
	RelativeLayout promoRow;
	TextView promoNameView;
	TextView promoValueView;
	ImageView expandButton;
	LinearLayout promoCollapsedList;
	LinearLayout promoFirstList;
	LinearLayout promoExpandedList;
	/**
	 * True while the row shows the full tag list; PromoToggleListener flips it and
	 * PromoCartAdapter.bindItem reads it.
	 */
	boolean expanded;
	
	TextView redeemView;
	
	
	ImageView imageView;
}
