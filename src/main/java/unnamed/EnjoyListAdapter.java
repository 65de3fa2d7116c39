/*
 * Supplies rows for a list of favourite entries, each a MyEnjoyListtHandler.EnjoyRowItem, with an
 * EnjoyViewHolder cached in each recycled row view. A bound row shows the name, loads the image
 * through the activity, and sets up a subscribe button and a sale-state label. The subscribe,
 * detail and sale-state views all send clicks to the activity and carry the row item as their tag,
 * so the activity can tell which row was tapped. An EnjoyImageClickListener on the image container
 * reloads the image from the URL held in its tag.
 */
package unnamed;

import android.graphics.Color;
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
import com.jm.android.selrelor.handler.MyEnjoyListtHandler;
import com.jm.android.selrelor.tools.Constant;

import java.util.List;

public class EnjoyListAdapter extends BaseAdapter {


	/**
	 * The backing list. getView casts each element to EnjoyRowItem.
	 */
	List items;
	SelreLorBaseActivity activity; 

	/** Row id -> whether the row is chosen for deleting; new rows come in unchosen. */
	private static final java.util.HashMap<String, Boolean> selectedMap = new java.util.HashMap<String, Boolean>();

	/**
	 * The map is static, so every EnjoyListAdapter instance shares it and it outlives any one
	 * list.
	 */
	public static java.util.HashMap<String, Boolean> getSelectedMap() {
		return selectedMap;
	}

	
	/**
	 * activity and items are stored only when activity is non-null. The listView argument is not
	 * kept.
	 */
	public EnjoyListAdapter(SelreLorBaseActivity activity, ListView listView, List items){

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
		EnjoyViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// holder back from their tag.
		if (convertView == null){
			holder = new EnjoyViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.enjoy_brand_item, parent, false);			
			holder.nameText = (TextView)convertView.findViewById(R.id.enjoyNameText);
			holder.subscribeText = (TextView)convertView.findViewById(R.id.enjoySubscribId);
			// Click listeners are added once per inflated row; only the tags set at the end of
			// getView change on reuse.
			holder.subscribeText.setOnClickListener(activity);
			holder.actionText = (TextView)convertView.findViewById(R.id.enjoyDeltailText);
			holder.actionText.setOnClickListener(activity);
			holder.saleStateText = (TextView)convertView.findViewById(R.id.enjoySaleStatus);
			holder.saleStateText.setOnClickListener(activity);
			
			holder.productImage = (ImageView)convertView.findViewById(R.id.enjoyProductImage);
			holder.saleIcon = (ImageView)convertView.findViewById(R.id.enjoySaleIcon);
			holder.imageContainer = (FrameLayout)convertView.findViewById(R.id.enjoyProductImageContainer);			
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.enjoyProgressBar);
			
			convertView.setTag(holder);
		}else{
			holder = (EnjoyViewHolder)convertView.getTag();
		}			
		MyEnjoyListtHandler.EnjoyRowItem rowItem = (MyEnjoyListtHandler.EnjoyRowItem) this.items.get(position);
		holder.nameText.setText(rowItem.name);
		
		String image =  rowItem.image_url;
		// The placeholder background is set on every bind, chosen by SHOWPIC_Value, so recycled
		// rows do not keep the previous choice.
		if (Constant.SHOWPIC_Value) {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo);
		} else {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo_bg);
		}
		if (image != null && !"".equals(image)){
			this.activity.inflateImageExt(image, holder.productImage, Constant.SHOWPIC_Value, holder.imageContainer, true, null, true);
		}
		
		// Hides a spinner an earlier tap may have left visible on this recycled row.
		holder.progressBar.setVisibility(View.INVISIBLE);
		// The container's tag holds the URL that EnjoyImageClickListener reads when the container
		// is tapped.
		holder.imageContainer.setTag(image);
		holder.imageContainer.setOnClickListener(new EnjoyImageClickListener(this));
		
		
		//0:未订阅，1：已订阅 (this version's favourite rows carry no subscription state: "0")
		String subscribeType = "0";
		if(subscribeType.equalsIgnoreCase("0")){
			// Text, colour, enabled state and background are set together, so a recycled button is
			// fully reset to the unsubscribed look.
			holder.subscribeText.setText("订 阅");
			holder.subscribeText.setTextColor(Color.WHITE);
			holder.subscribeText.setEnabled(true);
			holder.subscribeText.setBackgroundResource(R.drawable.button_green_selector);
		}else if(subscribeType.equalsIgnoreCase("1")){
			holder.subscribeText.setText("已订阅");
			holder.subscribeText.setTextColor(0xff808080);
			holder.subscribeText.setEnabled(false);
			holder.subscribeText.setBackgroundResource(R.drawable.button_enjoy_green);
		}
		
		//0:已卖完，1：在售
		if(rowItem.sale_type.equalsIgnoreCase("0")){
			// A disabled view delivers no clicks, so a sold-out label does not reach the activity.
			holder.saleStateText.setEnabled(false);
			holder.saleStateText.setVisibility(View.VISIBLE);
			holder.saleIcon.setVisibility(View.VISIBLE);
			holder.saleStateText.setText("已卖完");
			holder.saleStateText.setBackgroundColor(0xffbfbfbf);
		}else if(rowItem.sale_type.equalsIgnoreCase("1")){
			holder.saleStateText.setEnabled(true);
			holder.saleStateText.setVisibility(View.VISIBLE);
			holder.saleIcon.setVisibility(View.VISIBLE);
			holder.saleStateText.setText("在 售");
			holder.saleStateText.setBackgroundColor(0xffffaf3d);
		}
	
		
		// Every clickable view carries the row item, because all three share the activity as their
		// listener.
		holder.subscribeText.setTag(rowItem);
		holder.actionText.setTag(rowItem);
		holder.saleStateText.setTag(rowItem);
		
		return convertView;
	}
	
}
