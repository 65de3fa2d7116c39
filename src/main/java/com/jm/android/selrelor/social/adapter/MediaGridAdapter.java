/*
 * Shows media files as a grid of square thumbnails with a selection mark. Items come in through
 * setItems. Each cell's thumbnail view is tagged with its media path. Thumbnails either come
 * straight from a bitmap already on the item or are loaded through the shared ThumbnailLoader,
 * whose callback checks that tag before setting the image.
 */
package com.jm.android.selrelor.social.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.BucketUtil.MediaInfo;
import com.jm.android.selrelor.social.utils.BucketUtil.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter {

	/**
	 * 你的ITem的集合
	 */
	protected List<MediaInfo> items;
	private Context context;
	
	private int screenWidth;
	private int itemSize;
	private int columnCount = 1;

	private ThumbnailLoader thumbnailLoader;

	public MediaGridAdapter(Activity context) {
		this.context = context;
		thumbnailLoader = new ThumbnailLoader(this.context);
		screenWidth = ThumbnailLoader.CacheUtil.getScreenWidth(this.context);
		// Cells are square and a third of the width left after four spacings; for example, a
		// 1080-pixel screen with 10-pixel spacing gives (1080 - 40) / 3 = 346 pixels.
		itemSize = (screenWidth - this.context.getResources().getDimensionPixelSize(R.dimen.activity_picture_gridview_spaceing) * 4) / 3;
	}

	public void setItems(ArrayList<MediaInfo> items) {
		// The old list is cleared in place, so any other holder of that list sees it emptied.
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public ThumbnailLoader getThumbnailLoader() {
		return thumbnailLoader;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		if (items == null || items.size() <= 0 || paramInt < 0
				|| paramInt >= items.size()) {
			return null;
		}
		return items.get(paramInt);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemViewHolder vh = new GridItemViewHolder();
		if (convertView == null) {
			convertView = createItemView(position);
			vh.bindViews(convertView);
			convertView.setTag(vh);
		} else {
			vh = (GridItemViewHolder) convertView.getTag();
		}

		if (vh != null) {
			MediaInfo mediaInfo = items.get(position);
			// The tag records which media this view now shows, so the load callback can drop a
			// late bitmap meant for a view that has since been recycled.
			vh.thumbnailView.setTag(mediaInfo.mMediaPath);
			// From Android 10 on, a bitmap already stored on the item is used directly; otherwise
			// the loader fetches one from the thumbnail and media paths and reports back through
			// thumbnailCallback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mediaInfo.thumbnailBitmap != null) {
				vh.thumbnailView.setImageBitmap(mediaInfo.thumbnailBitmap);
			} else {
				thumbnailLoader.loadThumbnail(vh.thumbnailView, true, mediaInfo.mThumbnailPath,mediaInfo.mMediaPath,thumbnailCallback);
			}
			
			// Only the check image differs between states; the text background is cleared either
			// way.
			if (mediaInfo.mIsSelected) {
				vh.selectedView.setImageResource(R.drawable.selected);
				vh.textView.setBackgroundColor(0);
			} else {
				vh.selectedView.setImageResource(R.drawable.notselected);
				vh.textView.setBackgroundColor(0);
			}
		}

		return convertView;
	}
	
	protected View createItemView(int position) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_video_grid_item, null, false);
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.item_image_grid_photo);
		iv.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
		return convertView;
	}
	
	private class GridItemViewHolder {
		public ImageView thumbnailView;
		public ImageView selectedView;
		public TextView textView;

		public void bindViews(View v) {
			thumbnailView = (ImageView) v.findViewById(R.id.item_image_grid_photo);
			selectedView = (ImageView) v.findViewById(R.id.item_image_grid_selected);
			textView = (TextView) v.findViewById(R.id.item_image_grid_text);
		}
	}

	/**
	 * Sets the loaded bitmap only if the view is still bound to the same media path.
	 */
	ThumbnailLoader.LoadCallback thumbnailCallback = new ThumbnailLoader.LoadCallback() {

		@Override
		public void onImageLoaded(ImageView iv, Bitmap bitmap, Object... args) {
			if (iv == null || bitmap == null) {
				return;
			}
			// The first extra argument is compared with the view's current tag.
			String path = (String) args[0];
			if (path != null && path.equals(iv.getTag())) {
				iv.setImageBitmap(bitmap);
			}
		}
	};


	/**
	 * Sets one position and clears every other. For example, which=2 with select=true leaves only
	 * item 2 selected, while select=false leaves none. An out-of-range index changes nothing.
	 */
	public void setItemSelected(int which, boolean select) {
		int count = getCount();
		if (which < 0 || which >= count)
			return;
		for (int i = 0; i < count; ++i) {
			items.get(i).mIsSelected = (i == which) ? select : false;
		}
		notifyDataSetChanged();
	}

}
