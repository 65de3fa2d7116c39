/*
 * Tab strip adapter built on TabTextAdapter: each tab shows a title and an indicator, and the tab
 * at selectedIndex is drawn highlighted. It uses the context, items and selectedIndex fields of
 * TabTextAdapter and keeps its own LayoutInflater.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.List;

public class BottomRedGalleryAdapter extends TabTextAdapter {

    protected LayoutInflater inflater;
   
    public BottomRedGalleryAdapter(Context c, List l){
        super(c,l);
        this.context = c;
        this.items = l;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this is the context's
        // layout inflater.
        inflater = (LayoutInflater) (context).getSystemService("layout_inflater");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {        
    	BottomRedGalleryViewHolder holder;
    	if(convertView == null) 
    	{        	
			holder = new BottomRedGalleryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_redenvelope_navigation, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tab_text);
			holder.indicator = (TextView) convertView.findViewById(R.id.indicator_text);
			convertView.setTag(holder);
    	} 
    	else 
    	{
    		holder = (BottomRedGalleryViewHolder) convertView.getTag();
    	}
    	
    	// Titles come from each item's getValue().
    	holder.titleText.setText(items.get(position).getValue());
    	
       
        // Both branches set the indicator's visibility and the text color, so a recycled tab never
        // keeps an earlier highlight.
        if (selectedIndex == position) {
        	holder.indicator.setBackgroundResource(R.drawable.tab_redenvelop_navigation_active_bg);
        	holder.indicator.setVisibility(View.VISIBLE);
        	holder.titleText.setTextColor(0xffed145b);
        	
        	int[] location = new int[2]; 
        	// Read only for the log line; before layout the location may still be 0,0.
        	holder.indicator.getLocationInWindow(location); 

        	SelreLorLogMng.getInstance().i("BottomRedGalleryAdapter","showIndex=" + position + ";x=" + location[0] + ";y=" + location[1]);
        } else {
        	holder.indicator.setVisibility(View.INVISIBLE);
        	holder.titleText.setTextColor(0xff808080);
        }
        
    	return convertView;
    }
}
