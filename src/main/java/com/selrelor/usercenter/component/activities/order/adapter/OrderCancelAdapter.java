/*
 * Lists cancel-reason strings and marks one row as selected by comparing each row's position with
 * mPosition. The selected text is saved into mReasonName only when getView draws the selected row.
 * So after setPosition, getReasonName returns the new reason only once the list redraws, unless
 * setReasonName sets it directly.
 */
package com.selrelor.usercenter.component.activities.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;

import java.util.HashMap;
import java.util.List;

public class OrderCancelAdapter extends BaseAdapter {
	private Activity mContext;
	private List<String> mCancelReasonItems = null;
	private HashMap<String,Boolean> mCancelReasonMap = new HashMap<String,Boolean>();
	private int mPosition;
	private String mReasonName = null;
	public OrderCancelAdapter(Context mContext,List<String> cancelReasonItems, int position) {
		// The context is cast to Activity, so any other Context fails here; the list must be
		// non-null because getCount reads its size.
		this.mContext = (Activity) mContext;
		this.mCancelReasonItems = cancelReasonItems;
		this.mPosition = position;
	}
	
	@Override
	public int getCount() {
		return mCancelReasonItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mCancelReasonItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_cancelinfo_item,parent,false);
			holder.reasonName = (TextView)convertView.findViewById(R.id.reason_name);
			holder.reasonCheckBox = (TextView)convertView.findViewById(R.id.reason_checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.reasonName.setText(mCancelReasonItems.get(position));
		// Every row's checkbox background is set on each call, because a recycled convertView may
		// still show the selected drawable from another position.
		if(position == mPosition){
			holder.reasonCheckBox.setBackgroundResource(R.drawable.cancelinfo_selected);
			mReasonName = mCancelReasonItems.get(position);
		}else{
			holder.reasonCheckBox.setBackgroundResource(R.drawable.cancalinfo_normal);
		}
		
		return convertView;
	}

	class ViewHolder{
		private TextView reasonName;
		private TextView reasonCheckBox;
	}
	
	public void setPosition(int position) {
		this.mPosition = position;
	}
	public int getPosition(){
		// Turns a negative selection such as -1 into 0, while mPosition itself keeps the negative
		// value.
		return mPosition >= 0 ? mPosition : 0;
	}
	public void setReasonName(String reasonName){
		this.mReasonName = reasonName;
	}
	public String getReasonName(){
		return mReasonName;
	}
}
