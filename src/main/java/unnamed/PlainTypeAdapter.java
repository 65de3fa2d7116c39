/*
 * Lists SpecialTimePopItem types showing only the name. Each bind hides the badge and icon and
 * stores the item as the icon's tag. Items come from setItems, which must run before the list asks
 * for the count. getItem and getTypeAt return the same cast element. The context must be an
 * Activity, because the constructor casts it.
 */
package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class PlainTypeAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public PlainTypeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Casts the element at the given position; a position outside the list throws.
	 */
	public SpecialTimePopItem getTypeAt(int position) {
		return (SpecialTimePopItem)items.get(position);
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTypeAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialTimePopItem item = (SpecialTimePopItem)items.get(position);
		PlainTypeViewHolder holder;
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.layout_plain_type_item, null);
	
	        holder = new PlainTypeViewHolder();
	        holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_cate_indicator);
	        holder.badgeView = (TextView) convertView.findViewById(R.id.tv_group_header);
	        
	        convertView.setTag(holder);
	    }else{
	        holder = (PlainTypeViewHolder) convertView.getTag();   
	    }
	    
		// This adapter only hides the badge and icon and never shows them, so recycled rows always
		// look alike.
		holder.badgeView.setVisibility(View.INVISIBLE);
	    holder.iconView.setVisibility(View.GONE);
	    holder.iconView.setTag(item);
	    holder.nameView.setText(item.typeName);
	    
		return convertView;
	}

	
}
