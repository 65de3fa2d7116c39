/*
 * Feeds a gallery of large product images from a list of URLs. The first time, getView inflates a
 * row with one CompactImageView and caches it in a GalleryViewHolder2 tag. It then sets a
 * placeholder and asks ImageLoader2 to load the URL for that position.
 */
package com.jm.android.selrelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DrawableCache;

import java.util.List;

/**
 * 
 * 商品详情图片大图浏览适配器。
 * 
 */
public class ProductGalleryAdapter extends ArrayAdapter<String> {

	/**
	 * 商品图片列表
	 */
	private List<String> imageUrls; // 图片链接
	private SelreLorBaseActivity activity;
	private Gallery gallery;
	private int count; // 图片总数

	private LayoutInflater inflater;

	private DrawableCache loader;

	public ProductGalleryAdapter(SelreLorBaseActivity context,
			List<String> productImageList, Gallery gallery) {
		// No objects are passed to super, so ArrayAdapter's own storage stays empty and the item
		// count comes from imageUrls.
		super(context, R.layout.selrelor_large_gallery_item);
		this.imageUrls = productImageList;
		this.activity = context;
		this.gallery = gallery;
		count = productImageList.size();
		loader = new DrawableCache();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Read live from the list, so the count follows the list even after the count field was
		// set in the constructor.
		return imageUrls.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder2 holder;
		if (convertView == null) {
			holder = new GalleryViewHolder2(convertView);
			convertView = inflater.inflate(
					R.layout.product_detail_biggallery_item, null, false);
			holder.imageView = (CompactImageView) convertView
					.findViewById(R.id.product_gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder2) convertView.getTag();
		}
		// The placeholder is reset on every bind, before the load for the current URL is
		// requested.
		holder.imageView.setPlaceholderId(R.drawable.zhanweitu);
		ImageLoader2.getInstance().displayImage(imageUrls.get(position), holder.imageView);
		return convertView;
	}

	static class GalleryViewHolder2 {
		private View base;
		private CompactImageView imageView;

		public GalleryViewHolder2(View base) {
			this.base = base;
		}
	}

}
