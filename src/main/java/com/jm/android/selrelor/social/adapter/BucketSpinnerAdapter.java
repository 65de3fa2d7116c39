/*
 * Feeds a spinner with image buckets, one row per bucket showing its name and how many images it
 * holds. The caller's list is kept by reference, so rows reflect whatever that list contains when
 * the spinner asks for them.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.BucketUtil.ImageBucket;

import java.util.ArrayList;

public class BucketSpinnerAdapter extends BaseAdapter {

	ArrayList<ImageBucket> buckets;
	Context context;
	LayoutInflater inflater;
	
	public BucketSpinnerAdapter(Context context, ArrayList<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only fresh rows are inflated and given a holder in their tag; recycled rows reuse the
		// holder already stored there.
		if (convertView == null) {
			SpinnerViewHolder spinnerViewHolder = new SpinnerViewHolder();
			convertView = inflater.inflate(R.layout.social_spinner_item, null);
			spinnerViewHolder.nameText = (TextView) convertView.findViewById(R.id.spinner_txt);
		    spinnerViewHolder.countText = (TextView) convertView.findViewById(R.id.spinner_txt_count);
			convertView.setTag(spinnerViewHolder);
		}

		SpinnerViewHolder spinnerViewHolder = (SpinnerViewHolder) convertView.getTag();
		ImageBucket imageBucket = buckets.get(position);
		// Every slash is removed from the bucket name before display, so "/DCIM/" shows as "DCIM".
		spinnerViewHolder.nameText.setText(imageBucket.getBucketName().replaceAll("/", ""));

		// A bucket with a null image list counts as zero, so 12 images read "(12张)" and an empty
		// bucket reads "(0张)".
		int imageCount = 0;
		if (imageBucket.getImages() != null) {
			imageCount = imageBucket.getImages().size();
		}
		spinnerViewHolder.countText.setText("(" + (imageCount + "张") + ")");

		return convertView;
	}

    static class SpinnerViewHolder {
        TextView nameText;
        TextView countText;
    }
}
