/*
 * Feeds a two-level category list. Each group is an element of the categories list, and its
 * children are that element's sub_categories. Group and child rows are recycled through a
 * LetterTypeViewHolder stored in the row tag. getGroupView reads a group element as CurrencyType,
 * while the child methods read the same element as Category, so each element must support both
 * casts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ClassificationHandler.Category;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty, so the group count is 0 until setCategories is called.
     */
    private ArrayList categories = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    
    public CategoryExpandableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Only swaps the list reference; nothing here notifies the list view, so the caller must do
     * that after changing the data.
     */
    public void setCategories(ArrayList categories) {
		this.categories = categories;
	}

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	Category list = (Category) categories.get(groupPosition);
        return list.sub_categories.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
    			ViewGroup parent) {
    	
    	Category list = (Category) categories.get(groupPosition);
    	// Each child is cast to CurrencyType, so sub_categories must hold that type.
    	CurrencyType category = (CurrencyType) list.sub_categories.get(childPosition);
    	LetterTypeViewHolder viewHolder;
    	
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.dialog_classification_letter_selrelor_style_secondlevel_item, null);
    		
			viewHolder = new LetterTypeViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.dialog_item_information);
			viewHolder.iconView=(ImageView) convertView.findViewById(R.id.Dialog_Classification_Item_SpecialIMG);
			viewHolder.badgeView = (TextView) convertView.findViewById(R.id.txtItemBadge);
			
			convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (LetterTypeViewHolder) convertView.getTag();
    	}

    	// Reset on every bind because a recycled child row may still show the badge or icon of
    	// another child.
    	viewHolder.badgeView.setVisibility(View.INVISIBLE);
	  	viewHolder.iconView.setVisibility(View.GONE);
	  	// The child itself is stored on the icon, and the check below reads it back from there.
	  	viewHolder.iconView.setTag(category);
    	
		viewHolder.nameView.setText(category.typeName);
    	
    	if(viewHolder.iconView.getTag() instanceof CurrencyType){
	  		CurrencyType t=(CurrencyType) viewHolder.iconView.getTag();
	  		// Only children flagged isSpecialTime show the icon; the others keep it hidden by the
	  		// reset above.
	  		if (t.isSpecialTime)
	  			viewHolder.iconView.setVisibility(View.VISIBLE);
	  	}
    	
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	Category list = (Category) categories.get(groupPosition);
        return list.sub_categories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	
    	CurrencyType category = (CurrencyType) categories.get(groupPosition);
    	LetterTypeViewHolder viewHolder;
    	
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_classification_letter_selrelor_style_firstlevel, null);
			
			// Group rows look up only the name and icon views, leave badgeView unset, and bind
			// only the name below.
			viewHolder = new LetterTypeViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.dialog_item_information);
			viewHolder.iconView=(ImageView) convertView.findViewById(R.id.Dialog_Classification_Item_SpecialIMG);
			convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (LetterTypeViewHolder) convertView.getTag();
    	}
        
        viewHolder.nameView.setText(category.typeName);
        
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
