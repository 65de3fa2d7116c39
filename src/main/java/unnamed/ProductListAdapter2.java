/*
 * List adapter for FilterRowsEntity product rows that also drives an add-to-cart flow. A row's add
 * button starts a background ProductDetailTask. Its result arrives in ProductMessageHandler, which
 * calls deliverDetail, and addProduct then filters the product's SKU entries. With no usable entry
 * a sold-out toast appears. When exactly one entry exists and it qualifies, it goes straight to
 * the cart; otherwise a single-choice dialog picks one, tracked in selectedIndex. Each added
 * product's SKU string is kept in priceAreas for getPriceArea.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.FilterHandler.FilterRowsEntity;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListAdapter2 extends BaseAdapter implements
		Statistics.IAdapterItemPos {
	/**
	 * Outcome of the most recent SKU check in addProduct; it is overwritten on every call.
	 */
	private boolean soldOut = false;
	private LayoutInflater inflater;
	/**
	 * Receives the results posted by ProductDetailTask; a Handler built with no arguments is bound
	 * to the looper of the thread that creates the adapter.
	 */
	Handler handler = new ProductMessageHandler(this);
	SelreLorBaseActivity activity;
	/**
	 * Error text that ProductDetailTask writes before posting MSG_NETWORK_ERROR;
	 * ProductMessageHandler shows it in a dialog.
	 */
	String promptMsg = "";
	/**
	 * Created new for each request and filled by the network call; it is read only after
	 * MSG_SUCCESS.
	 */
	ProductInfoHandler detailHandler;
	List items;
	/**
	 * Index into the spec list of the open dialog: set to 0 when a dialog opens and changed by
	 * SpecChoiceListener3 on every tap.
	 */
	int selectedIndex = 0;
	private float density = 0;
	/**
	 * Maps a row position, boxed as an Integer, to the image view last bound for it;
	 * AddToCartListener3 reads it to hand the row's image to the activity.
	 */
	HashMap imageViewsByPosition = new HashMap();
	public static boolean sEnabled = false;
	/**
	 * Maps a product id to its SKU string. It is filled just before a product is added to the cart
	 * and read by getPriceArea.
	 */
	Map priceAreas = new HashMap();

	public ProductListAdapter2(SelreLorBaseActivity activity, List items) {
		// With a null activity, items and inflater both stay null, and getView then returns null.
		if (activity != null) {
			this.activity = activity;
			this.items = items;
			this.inflater = LayoutInflater.from(activity);
			this.density = activity.getResources().getDisplayMetrics().density;
		}
	}

	/**
	 * Called by ProductMessageHandler before each result is handled; it does nothing without an
	 * activity.
	 */
	final void hideProgress() {
		if (activity != null) {
			activity.cancelProgressDialog();
		}
	}

	/**
	 * Static bridge that ProductMessageHandler uses to reach the private onDetailLoaded.
	 */
	static void deliverDetail(ProductListAdapter2 adapter, ProductInfoHandler detailHandler) {
		adapter.onDetailLoaded(detailHandler);
	}

	/**
	 * Static bridge that AddToCartListener3 uses to reach the private requestDetail.
	 */
	static void startDetailRequest(ProductListAdapter2 adapter, String productId) {
		adapter.requestDetail(productId);
	}

	private void onDetailLoaded(ProductInfoHandler detailHandler) {
		addProduct(detailHandler.getResponseData().getProduct());
	}

	/**
	 * A null id is ignored. Without network access the activity's network-error path runs and no
	 * thread is started.
	 */
	private void requestDetail(String productId) {
		if (productId != null) {
			if (!DefaultTools.isAccessNetwork(activity)) {
				DefaultTools.netErrorToBack(activity, false);
			} else {
				// A new ProductInfoHandler for each request: the task fills it, and the message
				// handler reads it on success.
				detailHandler = new ProductInfoHandler();
				Thread thread = new Thread(new ProductDetailTask(this, productId));
				thread.start();
			}
		}
	}

	/**
	 * Keeps only SKU entries that have the required fields and a code of "1". A lone entry needs a
	 * name and a code, and each of several also needs a label. For example, {A, red, 1} and {B,
	 * blue, 0} leave only A, and since the raw count is 2, a dialog with one choice still opens.
	 */
	private void addProduct(ProductInfo product) {

		if (product != null) {
			// 商品SKU规格
			List spec = null;
			{// 检查SKU列表
				List skuItems = product.getImages();
				if (skuItems == null || skuItems.size() == 0) {
					soldOut = true;
				} else {
					spec = new ArrayList();
					for (int i = 0; i < skuItems.size(); ++i) {
						FilterState si = (FilterState) skuItems.get(i);
						if (skuItems.size() == 1) {
							if (TextUtils.isEmpty(si.getName())
									|| TextUtils.isEmpty(si.getCode())) {
								continue;
							}
						} else {
							if (TextUtils.isEmpty(si.getName())
									|| TextUtils.isEmpty(si.getLabel())
									|| TextUtils.isEmpty(si.getCode())) {
								continue;
							}
						}
						// Only code "1" counts as available; entries with any other code are
						// dropped.
						if (si.getCode() != null && "1".equals(si.getCode())) {
							spec.add(si);
						}
					}
					// An empty filtered list marks the product as sold out; otherwise the flag is
					// cleared.
					if (spec == null || spec.size() == 0) {
						soldOut = true;
					} else {
						soldOut = false;
					}
				}
			}

			if (soldOut) {
				// The sold-out toast is skipped when the activity is missing or finishing.
				if (activity!=null && !activity.isFinishing()) {
                    activity.showToastMsg(activity,"此商品已抢光");
                }
			} else {
				showSpecDialog(spec, product);
			}
		}
	}

	private void showSpecDialog(List spec, ProductInfo product) {
		// stockCount is the raw entry count, not the filtered one; the direct-add path needs both
		// counts to be 1.
		int stockCount = 0;
		List skuItems = null;
		if (product != null) {
			skuItems = product.getImages();
			if (skuItems != null) {
				stockCount = skuItems.size();
			}
		}
		// Reset before any dialog opens, so the starting value matches the checked item 0 given to
		// setSingleChoiceItems.
		this.selectedIndex = 0;
		if (spec == null) {
			return;
		}
		// 无可选SKU时，直接下单
		if (spec.size() == 1 && stockCount == 1) {
			if (product.getCount() == null) {
			}
			// Stores the SKU for getPriceArea before adding. This direct path passes an empty
			// product code, while the dialog path passes the product id.
			priceAreas.put(product.getProductId(), product.getSku());
			activity.addToShopcar(((FilterState) spec.get(0)).getName(), "", 1);
		}
		// 有规格则弹出一个规格对话框
		else {
			// Dialog rows show each entry's label; the confirm button adds the entry at
			// selectedIndex.
			String items[] = new String[spec.size()];
			for (int i = 0; i < spec.size(); ++i) {
				items[i] = ((FilterState) spec.get(i)).getLabel();
			}
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle("选择种类")
					.setSingleChoiceItems(items, 0, new SpecChoiceListener3(this))
					.setPositiveButton("完成", new AddToCartConfirmListener(this, product, spec))
					.setNegativeButton("取消", new CancelClickListener2(this)).show();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the index of the row whose product_id equals the given id,
	 * or -1 when data is missing or nothing matches.
	 */
	public int getPositionById(String id) {
		if (items == null || items.isEmpty()
				|| TextUtils.isEmpty(id)) {
			return -1;
		}
		for (int i = 0; i < items.size(); ++i) {
			if (id.equals(
					((FilterRowsEntity) items.get(i)).product_id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The argument is a product id used as the priceAreas key. An empty id returns "", and an
	 * unknown id passes null to PriceFormatter.
	 */
	@Override
	public String getPriceArea(String position) {
		if (priceAreas == null || TextUtils.isEmpty(position)) {
			return "";
		}
		String sku = (String) priceAreas.get(position);
		return PriceFormatter.format(sku);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Without an activity there is no inflater or list, so no view is returned.
		if (inflater == null || items == null) {
			return null;
		}
		ProductViewHolder2 holder;
		if (convertView == null) {
			holder = new ProductViewHolder2();
			// Inflates through the activity's own inflater; the inflater field is only checked for
			// null.
			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.product_list_item_2, parent, false);
			convertView.setTag(holder);
			holder.imageContainer = (FrameLayout) convertView
					.findViewById(R.id.product_image_container);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.product_image_progress_bar);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.product_sale_price);
			holder.marketPriceText = (TextView) convertView
					.findViewById(R.id.product_market_price);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.product_rating_bar);
			holder.tagImage = (ImageView) convertView
					.findViewById(R.id.product_tag);
			holder.discountText = (TextView) convertView
					.findViewById(R.id.product_discount);
			holder.badgeText = (TextView) convertView
					.findViewById(R.id.product_badge);
			holder.cartButton = (TextView) convertView
					.findViewById(R.id.product_cart_button);
            holder.addButton = (TextView) convertView
                    .findViewById(R.id.product_add_button);
		} else {
			holder = (ProductViewHolder2) convertView.getTag();
		}

		// The cart button shows only when the global isFormWXToApp flag is set; the activity
		// handles its clicks, with the row entity as the tag.
		if (Constant.isFormWXToApp) {
			holder.cartButton.setVisibility(TextView.VISIBLE);
		} else {
			holder.cartButton.setVisibility(TextView.GONE);
		}

		// The badge is hidden on every bind.
		holder.badgeText.setVisibility(TextView.INVISIBLE);

		FilterRowsEntity product = (FilterRowsEntity) items.get(position);
		holder.nameText.setText(product.product_name);
		holder.marketPriceText.setText(activity.getString(
				R.string.product_price_label, product.market_price));
		// The strike-through is OR'ed into the existing paint flags so the other flags stay set;
		// applying it again to a recycled row changes nothing.
		holder.marketPriceText.getPaint().setFlags(
				holder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.priceText.setText(product.sale_price);
		// The raw discount value is followed by the 折 suffix, so "8.5" becomes "8.5折".
		holder.discountText.setText(product.discount + "折");
		int leng = SelreLorBaseActivity.formatPriceWithY(product.market_price).length();
		int i = leng * 7;

        // A value of "0" in is_sellable hides the add button; any other value shows it.
        if (product.is_sellable.equals("0")) {
            holder.addButton.setVisibility(TextView.GONE);
        }else {
            holder.addButton.setVisibility(TextView.VISIBLE);
        }
		if (Constant.SHOWPIC_Value) {
			holder.productImage
					.setBackgroundResource(R.drawable.default_loading_bg_list);
		} else {
			holder.productImage
					.setBackgroundResource(R.drawable.default_picload);
		}
		String image = product.img;
		if (image != null && !"".equals(image)) {
            activity.inflateImageExt(image, holder.productImage,
                    Constant.SHOWPIC_Value, holder.imageContainer, true, null, true);
		}
		// Hidden on every bind; ImageClickListener3 shows it when a tap reloads the image.
		holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
		// ImageClickListener3 reads this URL tag.
		holder.imageContainer.setTag(image);
		holder.imageContainer.setOnClickListener(new ImageClickListener3(this));

		String rating = product.rating;
		// A missing or non-numeric rating shows as zero.
		try {
			// For example, "4.5" shows four and a half stars. Float.valueOf throws on null as well
			// as on bad text, and catching Exception covers both cases.
			float ratingFloat = Float.valueOf(rating).floatValue();
			holder.ratingBar.setRating(ratingFloat);
		} catch (Exception e) {
			holder.ratingBar.setRating(0);
		}
		String tagImage = product.tag;
		if (tagImage != null && !"".equals(tagImage)) {
			// Old images are cleared so a recycled row does not show the previous tag while the
			// new one loads.
			holder.tagImage.setBackgroundDrawable(null);
			holder.tagImage.setImageBitmap(null);
			holder.tagImage.setVisibility(ImageView.VISIBLE);
			activity.inflateImage(tagImage, holder.tagImage, true);
		} else {
			holder.tagImage.setVisibility(ImageView.GONE);
		}

		holder.cartButton.setOnClickListener(activity);
		holder.cartButton.setTag(product);
		// The listener captures this position; AddToCartListener3 uses it to find both the row
		// entity and its image view.
		holder.addButton.setOnClickListener(new AddToCartListener3(this, position));
		int[] location = new int[2];
		holder.productImage.getLocationInWindow(location);
		// Recorded on every bind. A recycled image view can therefore appear under several
		// positions, and the latest bind of each position wins.
		imageViewsByPosition.put(Integer.valueOf(position),
				holder.productImage);
		return convertView;
	}

}
