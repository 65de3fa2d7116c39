/*
 * Extends the word-tag adapter so that each tab is inflated from a layout with a title, an
 * underline and an image, instead of being a bare text view. The selection index kept by the
 * parent decides which row shows a visible underline and the selected text color. Other rows hide
 * the underline and use the unselected color. The second constructor takes optional color resource
 * ids that override the built-in colors, and 0 means no override.
 */
package com.jm.android.selrelor.adapter;

import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.Logger;

import java.util.List;

public class CardTypeAdapter extends WordTagAdapter {
	protected LayoutInflater inflater;
	/**
	 * These hold color resource ids, not color values. A value of 0 means not set, so the text
	 * falls back to a fixed ARGB color and the background is left as the layout defines it.
	 */
	private int backgroundColor = 0;
	private int unselectedTextColor = 0;
	private int selectedTextColor = 0;

	public CardTypeAdapter(SelreLorBaseActivity context,
			List<JumpableImage> jumpImageList) {

		super(context, jumpImageList);
		this.activity = context;
		this.items = jumpImageList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}
	
	public CardTypeAdapter(SelreLorBaseActivity context,
			List<JumpableImage> jumpImageList,int backColor,int unchoseColor, int choseColor) {

		super(context, jumpImageList);
		this.activity = context;
		this.items = jumpImageList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		this.backgroundColor = backColor;
		this.unselectedTextColor = unchoseColor;
		this.selectedTextColor = choseColor;
	}

	class GalleryItemHolder {
		UrlImageView image;
		TextView underline;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new GalleryItemHolder();
			convertView = inflater.inflate(R.layout.card_type_gallery_item_layout, null);
			itemHolder.title = (TextView) convertView
					.findViewById(R.id.type_name_text);
			itemHolder.underline = (TextView) convertView.
					findViewById(R.id.text_bottomline1);
			itemHolder.image = (UrlImageView) convertView.findViewById(R.id.card_type_img);
			// The background is applied only when the row view is first inflated, because a
			// recycled view keeps the background it already has.
			if (backgroundColor!=0) {
				convertView.setBackgroundColor(activity.getResources()
						.getColor(backgroundColor));
			}
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (GalleryItemHolder) convertView.getTag();
			// Clears the previous row's picture so that a recycled view does not show a stale
			// image while the new URL loads.
			itemHolder.image.setImageDrawable(null);
		}

		itemHolder.title.setText(items
				.get(position).words);
		if (selectedIndex == position) {
			itemHolder.underline.setBackgroundResource(R.color.jumeired);
			itemHolder.underline.setVisibility(View.VISIBLE);
			if (selectedTextColor != 0) {
				itemHolder.title.setTextColor(activity.getResources()
						.getColor(selectedTextColor));
			}
			else {
				// Fixed selected color, used when no resource id was given.
				itemHolder.title.setTextColor(0xFFED145B);
			}
			// Reads the underline's window coordinates only to log them. Nothing in the layout
			// uses the result.
			int[] i = new int[2];
			itemHolder.underline.getLocationInWindow(i);
			Logger.getInstance().log(
					"BottomRedGalleryAdapter",
					"showIndex=" + position
							+ ";x=" + i[0] + ";y=" + i[1]);
		} else {
			itemHolder.underline.setVisibility(View.INVISIBLE);
			if (unselectedTextColor != 0) {
				itemHolder.title.setTextColor(activity
						.getResources()
						.getColor(unselectedTextColor));
			}
			else {
				itemHolder.title.setTextColor(0xFF333333);
			}
		}
		
		//加载图片
		final SelreLorBaseActivity currentActivity = activity;
		// Without an activity there is no image factory, so the image view is hidden instead of
		// loaded.
		if (currentActivity != null) {
			itemHolder.image.setImageUrl(items.get(position).img, currentActivity.getImageFactory(), false);
			itemHolder.image.setVisibility(View.VISIBLE);
		}else {
			itemHolder.image.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
