/*
 * Shows a list of JumpableImage word tags and remembers one selected index, which starts at 0.
 * getView builds a new white TextView on every call and ignores convertView. Only the selected
 * position gets a rounded red background. setSelectedIndex and setItems both trigger a redraw
 * through notifyDataSetChanged.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.List;

public class WordTagAdapter extends BaseAdapter{

	SelreLorBaseActivity activity;
	List<JumpableImage> items;
	
	/**
	 * CardTypeAdapter also reads this field directly when styling its rows. It is not checked
	 * against the item count.
	 */
	int selectedIndex = 0;
	
	public WordTagAdapter(SelreLorBaseActivity context, List<JumpableImage> jumpImageList) {
		this.activity = context;
		items = jumpImageList;
	}
	
	@Override
	public int getCount() {
		// Assumes a non-null list. A null list passed to the constructor or to setItems throws
		// here.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}
	
	public JumpableImage getItemAt(int index){
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = new TextView(activity);
		text.setTextColor(Color.WHITE);
		text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setText(items.get(position).words);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding(10, 5, 10, 5);
		// Other tags get no background, because each view is newly created.
		if(selectedIndex == position)
			text.setBackgroundResource(R.anim.shape_rounded_red);
		return text;
	}
	
	/**
	 * set current selected index
	 */
	public void setSelectedIndex(final int currentSelectedIndex){
		selectedIndex = currentSelectedIndex;
		notifyDataSetChanged();
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	/**
	 * set items
	 */
	public void setItems(List<JumpableImage> jumpImageList){
		this.items = jumpImageList;
		notifyDataSetChanged();
	}
}
