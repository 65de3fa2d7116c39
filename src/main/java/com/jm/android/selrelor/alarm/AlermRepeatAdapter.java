/*
 * Supplies the weekday rows of the repeat dialog. It keeps the caller's list by reference and
 * fills an alarm_item row for each position with the AlarmRepeat's day name and checked flag.
 * Changes to the list show only after notifyDataSetChanged or a view invalidation.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

/**
 * 闹钟设置时重复数据适配器
 */
public class AlermRepeatAdapter extends BaseAdapter{
	
	private Context context;
	private List list = null;
	
	private LayoutInflater inflater = null;
	
	public AlermRepeatAdapter(Context context, List list){
		
		this.context = context;
		this.list = list;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
	
	@Override
    public View getView(int position, View view, ViewGroup parent) {
        
    	HolderView holderView = null;
        // A new row is inflated once and its two views are cached in the tag; a recycled row
        // reuses the cached views and skips the lookups.
        if (view == null) {
        	
        	 holderView = new HolderView();
        	 
            view = inflater.inflate(R.layout.alarm_item, null);
            holderView.dayOfWeek = (TextView)view.findViewById(R.id.dayOfWeek);
            holderView.checkBox = (CheckBox)view.findViewById(R.id.alarm_checkbox);
            view.setTag(holderView);
        } else {
        	holderView = (HolderView)view.getTag();
        }
        
        AlarmRepeat repeat = (AlarmRepeat) list.get(position);
        holderView.dayOfWeek.setText(repeat.getDayOfWeek());
        // The checkbox is reset on every bind, so a recycled row never keeps another day's check.
        holderView.checkBox.setChecked(repeat.isChecked());
        return view;
    }
	
}
