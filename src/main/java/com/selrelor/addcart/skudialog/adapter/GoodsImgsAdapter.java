/*
 * Adapts a list of ImgInfo to gallery cells, each of which loads one image URL. The constructor
 * copies only the URLs, in order, into list. getCount and getView read that list instead of
 * ArrayAdapter's own storage, which the super call leaves empty. Each cell is inflated once and
 * then reused through a tag that holds its image view.
 */
package com.selrelor.addcart.skudialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.addcart.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsImgsAdapter extends ArrayAdapter<String> {

	private List<String> list = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context context;
	private Gallery gallery;
	private int size;
	
	public GoodsImgsAdapter(Context context, List<ImgInfo> productImageList, Gallery gallery) {
		super(context, R.layout.goods_img_item);
		if (null != productImageList && productImageList.size() > 0) {
			for(ImgInfo imgInfo : productImageList) {
				this.list.add(imgInfo.url);
			}
		}
		this.context = context;
		this.gallery = gallery;
		size = null == productImageList ? 0 : productImageList.size();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {		
		return list.size();
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImagesHolder holder = null;
		if (convertView == null) {
			holder = new ImagesHolder(convertView);
			convertView = mInflater.inflate(R.layout.goods_img_item, null,
					false);
			
			holder.productImages = (CompactImageView) convertView
					.findViewById(R.id.product_gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (ImagesHolder) convertView.getTag();
		}
		// Reapplied on every bind, including for reused cells, before the new load starts.
		holder.productImages.setPlaceholderId(R.drawable.zhanweitu);
		
		ImageLoader2.getInstance().displayImage(list.get(position),holder.productImages);
		
		return convertView;
	}
	
	
	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<String> getImgUrls() {
		return list;
	}
	
	static class ImagesHolder {
		private View base;
		private CompactImageView productImages;

		public ImagesHolder(View base) {
			this.base = base;

		}
	}
}
