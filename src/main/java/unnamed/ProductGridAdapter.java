/*
 * Grid adapter that shows UserInfo records as product cells. getView maps company, room and mobile
 * to the title, price and discount texts, token to the product image, and building to a tag image.
 * Each cell's image container keeps its URL as a tag and gets a GridImageClickListener that
 * reloads the image on tap. Without an activity the adapter stays empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.Constant;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	SelreLorBaseActivity activity;
	private List items;
	/**
	 * Screen density, read in the constructor; it stays 0 when no activity is given.
	 */
	float density = 0;

	public ProductGridAdapter(SelreLorBaseActivity tabFlashSaleProductListActivity,
			List items) {
		// With a null activity every field stays unset, so getCount reports 0 and getItem returns
		// null.
		if (tabFlashSaleProductListActivity != null) {
			this.activity = tabFlashSaleProductListActivity;
			this.items = items;
			this.inflater = LayoutInflater
					.from(tabFlashSaleProductListActivity);
			this.density = tabFlashSaleProductListActivity.getResources()
					.getDisplayMetrics().density;
		}
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Guards against use without an activity or list; when the count is 0 the grid does not
		// ask for cells.
		if (inflater == null || items == null) {
			return null;
		}
		ProductGridViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ProductGridViewHolder();
			convertView = inflater.inflate(R.layout.global_item_product_grid,
					parent, false);
			// The holder is attached before its views are looked up, and later binds read it back
			// through getTag.
			convertView.setTag(viewHolder);
			viewHolder.container = (FrameLayout) convertView
					.findViewById(R.id.product_image_container);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.product_image_progress_bar);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.product_image);

			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.product_name);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.product_sale_price);
			viewHolder.marketText = (TextView) convertView
					.findViewById(R.id.product_discount);
			viewHolder.tagImage = (ImageView) convertView
					.findViewById(R.id.product_tag);
		} else {
			viewHolder = (ProductGridViewHolder) convertView.getTag();
		}
		UserInfo product = (UserInfo) items.get(position);
		viewHolder.titleText.setText(product.getCompany());
		viewHolder.priceText.setText(product.getRoom());
		viewHolder.marketText.setText(product.getMobile());
		// The placeholder background depends on the global SHOWPIC_Value switch, which is also
		// passed to the image loader.
		if (Constant.SHOWPIC_Value) {
			viewHolder.imageView
					.setBackgroundResource(R.drawable.default_loading_bg_list);
		} else {
			viewHolder.imageView
					.setBackgroundResource(R.drawable.default_picload);
		}
		String image = product.getToken();
		// A null or empty URL keeps the placeholder and starts no load.
		if (image != null && !"".equals(image)) {
			activity.inflateImageExt(image, viewHolder.imageView,
                    Constant.SHOWPIC_Value, viewHolder.container, true, null,true);
		}
		// Hidden on every bind; GridImageClickListener shows it again when a tap starts a reload.
		viewHolder.progressBar.setVisibility(ProgressBar.INVISIBLE);
		// GridImageClickListener reads this URL tag, so an empty URL here makes a tap do nothing.
		viewHolder.container.setTag(image);
		viewHolder.container.setOnClickListener(new GridImageClickListener(this));
		String tagImage = product.getBuilding();
		if (tagImage != null && !"".equals(tagImage)) {
			// The old drawable and bitmap are cleared first, so a recycled cell does not show the
			// previous tag while the new one loads.
			viewHolder.tagImage.setBackgroundDrawable(null);
			viewHolder.tagImage.setImageBitmap(null);
			viewHolder.tagImage.setVisibility(ImageView.VISIBLE);
			activity.inflateImage(tagImage, viewHolder.tagImage, true);
		} else {
			viewHolder.tagImage.setVisibility(ImageView.GONE);
		}
		return convertView;
	}

}
