/*
 * Starts a purchase for the row at a fixed position when its buy button is tapped. It records that
 * row as the adapter's selected item and hash id. If the id is non-empty, it passes the row's
 * cached image view to the activity and requests the product detail.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;

class BuyClickListener2 implements View.OnClickListener {
	
	/**
	 * The position is captured at bind time by DesireItemAdapter.getView.
	 */
	int position = 0;
	DesireItemAdapter adapter;
	
	public BuyClickListener2(DesireItemAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.desireBuyButton:{
									
				adapter.selectedItem = (PromoTimeRowItem)adapter.items.get(position);
				adapter.productHashId = adapter.selectedItem.hash_id;
				if (!TextUtils.isEmpty(adapter.productHashId)){
					adapter.activity.setTransLateView((ImageView)adapter.imageViews.get(position));
					adapter.loadSelectedProduct();
				}
				
			}break;
		}			
	}		
}
