/*
 * Binds a list of HistoryBean records to history_deal_item rows for a ListView. Each row shows a
 * thumbnail, name, discounted price and discount, plus a buy button tagged with its bean whose
 * clicks go to the activity. The thumbnail frame is tagged with the image URL, and tapping it
 * hands the URL to a ThumbClickListener, which loads the picture while showing the row's spinner.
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

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.HistoryBean;
import com.jm.android.selrelor.tools.Constant;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	SelreLorBaseActivity baseActivity;
	List items;
	HistoryActivity historyActivity;

	/**
	 * The fields are assigned only when baseActivity is non-null; otherwise all three stay null.
	 */
	public HistoryAdapter(SelreLorBaseActivity baseActivity, ListView listview, List items, HistoryActivity historyActivity){
		if(baseActivity != null){
			this.baseActivity = baseActivity;
			this.items = items;
			this.historyActivity = historyActivity;
		}
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		HistoryItemHolder holder = null;
		// A new row gets a fresh holder; a recycled row reuses the holder stored in its tag at the
		// end of the previous bind.
		if( view == null ){
			holder = new HistoryItemHolder();
			view = baseActivity.getLayoutInflater().inflate( R.layout.history_deal_item, parent, false);
		}else{
			holder = (HistoryItemHolder) view.getTag();
		}
		
		// The views are looked up again on every bind, recycled or not, so the holder always
		// points at this row's own views.
		holder.imageFrame = (FrameLayout) view.findViewById(R.id.image_frame);
		holder.loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
		holder.nameText = (TextView) view.findViewById(R.id.name_text);
		holder.subText = (TextView) view.findViewById(R.id.sub_text);
		holder.discountText = (TextView) view.findViewById(R.id.discount_text);
		holder.productImage = (ImageView) view.findViewById(R.id.product_image);
		
		holder.buyButton = (TextView) view.findViewById(R.id.buy_button);
		// The bean itself is the tag, and baseActivity receives the click as the button's
		// listener.
		holder.buyButton.setTag(items.get(position));
		holder.buyButton.setOnClickListener(baseActivity);
		
		HistoryBean item = (HistoryBean) items.get(position);
		
		// 设置缩略图背景
		if( Constant.SHOWPIC_Value ){
			holder.productImage.setBackgroundResource( R.drawable.msg_preview_bg );
		}else{
			holder.productImage.setBackgroundResource( R.drawable.msg_bg );
		}

		// 显示缩略图
		String smallImageUrl = item.img;
		if( smallImageUrl != null && !"".equals(smallImageUrl) ){
			baseActivity.inflateImageExt(smallImageUrl, holder.productImage, Constant.SHOWPIC_Value, holder.imageFrame, true, null, true);
		}
		
		// The spinner starts hidden and is shown only while a tapped thumbnail loads.
		holder.loadingBar.setVisibility(View.INVISIBLE);
		
		// 指定缩略图点击监听器
		holder.imageFrame.setTag(smallImageUrl);
		holder.imageFrame.setOnClickListener( new ThumbClickListener(this) );
	
		// 填充标题
		holder.nameText.setText(item.product_name);
		
		holder.subText.setText(item.discounted_price);

		// Appends the discount suffix, e.g. discount 8.5 is shown as 8.5折.
		holder.discountText.setText(item.discount+"折");
		
		view.setTag(holder);
		
		return view;
	}
}
