/*
 * Binds SpecialTimePopItem rows for a letter-indexed layout. The name is always set. A badge shows
 * the char code when it is "#", starts with an uppercase letter, or is "-". The indicator icon
 * appears for special-time items. Rows are recycled via a LetterTypeViewHolder tag, and each bind
 * first hides the badge and icon so state from a reused row is cleared.
 */
package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class LetterTypeAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

    /**
     * Returns true for "#" or for a code whose first character is A to Z, e.g. "C" is true and "c"
     * is false. Null or empty gives false.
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
		LetterTypeViewHolder holder;
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.layout_letter_type_item, null);
	
	        holder = new LetterTypeViewHolder();
	        holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_cate_indicator);
	        holder.badgeView = (TextView) convertView.findViewById(R.id.tv_group_header);
	        
	        convertView.setTag(holder);
	    }else{
	        holder = (LetterTypeViewHolder) convertView.getTag();   
	    }
	    
		holder.badgeView.setVisibility(View.INVISIBLE);
	    holder.iconView.setVisibility(View.GONE);
	    holder.iconView.setTag(item);
	    holder.nameView.setText(item.typeName);
	    
		if (!TextUtils.isEmpty(item.charCode)) {
			if(isIndexLetter(item.charCode)  || "-".equals(item.charCode)) {
				holder.badgeView.setText(item.charCode);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
		}

		// The tag read back is the item set above, so the icon depends only on this item's
		// isSpecialTime.
		SpecialTimePopItem sFilter = (SpecialTimePopItem)holder.iconView.getTag();
		if(sFilter.isSpecialTime) {
			holder.iconView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
