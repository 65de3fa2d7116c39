/*
 * Lists SpecialTimePopItem filter types. Each row shows the type name, an index badge for
 * letter-like char codes, and an indicator icon for special-time items. setItems must be called
 * before the list asks for a count, because getCount reads the list directly. Rows are recycled
 * through a FilterTypeViewHolder tag, and each bind hides the badge and icon before showing them
 * again as needed.
 */
package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class FilterTypeAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because it is cast to reach the window manager.
	 */
	public FilterTypeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

    /**
     * Returns true for "#" or for any code starting with an uppercase ASCII letter, e.g. "B2" is
     * true while "b" and "1" are false. Null or empty gives false.
     */
    private boolean isIndexLetter(String code) {
		boolean isLetter = false;
		if("#".equals(code)) {
			return true;
		}
		if (TextUtils.isEmpty(code)) {
			return isLetter;
		}
		char c = code.charAt(0);
		if (c >= 'A' && c <= 'Z') {
			isLetter = true;
		} 

		return isLetter;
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialTimePopItem item = (SpecialTimePopItem)items.get(position);
		FilterTypeViewHolder holder;
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.layout_plain_type_item, null);
	
	        holder = new FilterTypeViewHolder();
	        holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_cate_indicator);
	        holder.badgeView = (TextView) convertView.findViewById(R.id.tv_group_header);
	        
	        convertView.setTag(holder);
	    }else{
	        holder = (FilterTypeViewHolder) convertView.getTag();   
	    }
	    
		// Resetting first keeps a recycled row from keeping the previous item's badge or icon.
		holder.badgeView.setVisibility(View.INVISIBLE);
	    holder.iconView.setVisibility(View.GONE);
	    holder.iconView.setTag(item);
	    holder.nameView.setText(item.typeName);
	    
		if (!TextUtils.isEmpty(item.charCode)) {
			// "-" also earns a badge, which shows the code text itself.
			if(isIndexLetter(item.charCode)  || item.charCode.equals("-")) {
				holder.badgeView.setText(item.charCode);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
		}

		// The tag read back is the item stored above. The icon appears for special-time items,
		// except those named as the "all brands" or "all categories" entry.
		SpecialTimePopItem sFilter = (SpecialTimePopItem)holder.iconView.getTag();
		if(!"全部品牌".equals(item.typeName) && !"全部分类".equals(item.typeName) && sFilter.isSpecialTime) {
				holder.iconView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	
}
