/*
 * Lists search tags for a SearchPanel and wires each row to a SearchTagClickListener that searches
 * for that tag. The mode string picks the icon: history tags get one icon and anything else gets
 * the hot-search icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class SearchTagAdapter extends BaseAdapter{
		
		final SearchPanel owner;
		/**
		 * Raw list; getView casts each element to String, so it must hold only strings.
		 */
		ArrayList items;
		String mode = "";
		String keyword = "";
		LayoutInflater inflater;
		int selectedPosition = -1;
		
		public SearchTagAdapter(SearchPanel owner, ArrayList items, String mode, Context context){
			
			super();
			this.owner = owner;
			this.items = items;
			this.mode = mode;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			// Returns the position rather than the item; callers that need the text read items
			// directly.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,ViewGroup parent) {
			
			// A fresh row is inflated on every call and convertView is never reused.
			convertView = inflater.inflate(R.layout.search_tag_item, null);
			TextView textView = (TextView)convertView.findViewById(R.id.search_tag);
			textView.setText((CharSequence)items.get(position));
			String keyword = (String)items.get(position);
			convertView.findViewById(R.id.search_tag_layout).setOnClickListener(new SearchTagClickListener(this, keyword));
			ImageView imageView = (ImageView)convertView.findViewById(R.id.search_tags_img);
			// Any mode other than exactly "history" gets the hot icon, and mode must not be null.
			if(mode.equals("history")){//显示历史标签
				imageView.setBackgroundResource(R.drawable.ico_history);
				
			}else{//显示热搜标签
				imageView.setBackgroundResource(R.drawable.ico_hot);
			}
			return convertView;
		}
		
}
