/*
 * Supplies rows for a list of brand entries, each a MyEnjoyBrandListHandler.EnjoyBrandRowItem.
 * Recycled row views are reused through a BrandViewHolder kept in the view's tag. Each bound row
 * shows the brand name and two counts, and starts an image load through the activity. It also sets
 * a BrandImageClickListener on the image container, so a tap reloads the image from the URL stored
 * in that container's tag. The detail text sends clicks to the activity and carries the row item
 * as its tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.MyEnjoyBrandListHandler;
import com.jm.android.selrelor.tools.Constant;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {


	/**
	 * The backing list. getView casts each element to EnjoyBrandRowItem.
	 */
	List items;
	SelreLorBaseActivity activity; 

	/** Row id -> whether the row is chosen for deleting; new rows come in unchosen. */
	private static final java.util.HashMap<String, Boolean> selectedMap = new java.util.HashMap<String, Boolean>();

	/**
	 * The map is static, so every BrandListAdapter instance shares it and it outlives any one
	 * list.
	 */
	public static java.util.HashMap<String, Boolean> getSelectedMap() {
		return selectedMap;
	}

	
	/**
	 * activity and items are stored only when activity is non-null. The listView argument is not
	 * kept.
	 */
	public BrandListAdapter(SelreLorBaseActivity activity, ListView listView, List items){

		if (activity != null){
			this.activity = activity;
			this.items = items;
		}
	}
	@Override
	public int getCount() {
		return this.items.size();
	}
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// holder back from their tag.
		if (convertView == null){
			holder = new BrandViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.brand_item, parent, false);			
			holder.nameText = (TextView)convertView.findViewById(R.id.brandNameText);
			holder.detailText = (TextView)convertView.findViewById(R.id.brandDeltailText);
			// The listener is registered once per inflated row. The activity tells rows apart by
			// the tag set at the end of getView.
			holder.detailText.setOnClickListener(activity);

			holder.productImage = (ImageView)convertView.findViewById(R.id.brandProductImage);
			holder.imageContainer = (FrameLayout)convertView.findViewById(R.id.brandProductImageContainer);			
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.brandProgressBar);
			
			holder.specialSellCountText = (TextView)convertView.findViewById(R.id.specialSellCountText);
			holder.mallCountText = (TextView)convertView.findViewById(R.id.mallCountText);
			
			convertView.setTag(holder);
		}else{
			holder = (BrandViewHolder)convertView.getTag();
		}			
		MyEnjoyBrandListHandler.EnjoyBrandRowItem rowItem = (MyEnjoyBrandListHandler.EnjoyBrandRowItem) this.items.get(position);
		holder.nameText.setText(rowItem.brand_name);		
		
		
		holder.specialSellCountText.setText(rowItem.deal_count);
		holder.mallCountText.setText(rowItem.mall_count);				
	
		String image =  rowItem.image;
		// The placeholder background is set on every bind, choosing between two drawables by
		// SHOWPIC_Value, so a recycled row does not keep the previous row's choice.
		if (Constant.SHOWPIC_Value) {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo);
		} else {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo_bg);
		}
		if (image != null && !"".equals(image)){
			this.activity.inflateImageExt(image, holder.productImage, Constant.SHOWPIC_Value, holder.imageContainer, true, null, true);
		}
		
		// Hides a spinner that an earlier tap on this recycled row may have shown.
		holder.progressBar.setVisibility(View.INVISIBLE);
		// The container's tag holds the URL that BrandImageClickListener reads when the container
		// is tapped.
		holder.imageContainer.setTag(image);
		holder.imageContainer.setOnClickListener(new BrandImageClickListener(this));
		
		holder.detailText.setTag(rowItem);
		
		return convertView;
	}
	
	
}
