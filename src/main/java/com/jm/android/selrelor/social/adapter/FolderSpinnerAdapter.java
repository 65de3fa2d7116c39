/*
 * Supplies a spinner's rows from a list of video folders, one row per folder, showing the folder
 * name and how many videos it holds. Rows are recycled through a holder kept in the view tag, so
 * the child views are looked up only when a row is first inflated.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.util.media.VideoFolder;

import java.util.ArrayList;

public class FolderSpinnerAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<VideoFolder> folders;

	public FolderSpinnerAdapter(Context context, ArrayList<VideoFolder> folders) {
		this.context = context;
		this.folders = folders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int i) {
		return folders.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		SpinnerViewHolder holder;
		if (convertView == null) {
			holder = new SpinnerViewHolder();
			// The row is inflated without a parent, so it is not attached to the spinner here.
			convertView = inflater.inflate(R.layout.social_spinner_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.spinner_txt);
			holder.countView = (TextView) convertView.findViewById(R.id.spinner_txt_count);
			convertView.setTag(holder);
		}
		holder = (SpinnerViewHolder) convertView.getTag();
		VideoFolder folder = folders.get(i);
		// replaceAll takes a regex and removes every slash, so "/DCIM/Camera/" shows as
		// "DCIMCamera".
		holder.titleView.setText(folder.getName().replaceAll("/", ""));
		int videoCount = 0;
		// A folder whose video list is null counts as zero videos instead of failing.
		if( folder.getVideos()!=null ){
			videoCount = folder.getVideos().size();
		}
		holder.countView.setText("("+ videoCount+ "张)");
		return convertView;
	}

	static class SpinnerViewHolder {
		TextView titleView;
		TextView countView;
	}

}
