/*
 * Binds shopping-cart entries (ShowShopCarHandler.CartObj) to list rows, and starts a subscribe
 * request from a row's action text. A tap on that text goes through ProductClickListener to
 * checkSubscription. That method either opens SubSetActivity or calls doSubscribe, which shows a
 * progress dialog and runs SubscribeRequest on a new thread. That thread fills subscribeHandler
 * and errorMessage, then posts to handler; CartItemHandler then dismisses the progress dialog and
 * shows a result dialog on the handler's thread. Taps on a row's image frame go to
 * ImageClickListener4, which reads the URL stored in the frame's tag.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;

import java.util.List;

public class CartItemAdapter3 extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	SelreLorBaseActivity activity;
	/**
	 * Written by the request thread just before it posts message 3; CartItemHandler shows it in
	 * the failure dialog.
	 */
	String errorMessage;
	/**
	 * Created in the constructor with no Looper argument, so the adapter must be built on a thread
	 * that has a Looper, normally the main thread, for messages from SubscribeRequest to be
	 * delivered.
	 */
	Handler handler;

	/**
	 * With a null activity, items and inflater stay null and density stays 0, so getCount returns
	 * 0 and getView returns null.
	 */
	public CartItemAdapter3(SelreLorBaseActivity activity, List list) {
		this.density = 0;
		this.errorMessage = "";

		this.handler = new CartItemHandler(this);

		if (activity != null) {
			this.activity = activity;
			this.items = list;
			this.inflater = LayoutInflater.from(activity);
			this.density = activity.getResources().getDisplayMetrics().density;
		}

	}
	
	/**
	 * Replaced by a fresh instance on each doSubscribe call; the worker thread parses the response
	 * into it and CartItemHandler reads its fields afterwards.
	 */
	SubscribeHandler subscribeHandler;
	/**
	 * Does nothing for a null id. When the "isSub" preference is true the request goes ahead;
	 * otherwise the user is sent to SubSetActivity and no request is made.
	 */
	final void checkSubscription(final String productId)
	  {
	    if (productId == null)
	      return;
	    SharedPreferences prefs = this.activity.getSharedPreferences("subset", 32768);

	    if (prefs == null) {
	      return;
	    }

	    if (prefs.getBoolean("isSub", false))
	    {
	      doSubscribe(productId);
	    }
	    else
	    {
	      Intent intent = new Intent(this.activity, SubSetActivity.class);
	      this.activity.startActivity(intent);
	    }
	  }

	  private void doSubscribe(final String productId) {
	    if (productId == null)
	      return;
	    // Without network access, no handler, progress dialog or thread is created.
	    if (!DefaultTools.isAccessNetwork(this.activity))
	    {
	      DefaultTools.netErrorToBack(this.activity, false);
	    }
	    else
	    {
	      // Assigned before the thread starts, so SubscribeRequest and CartItemHandler both see
	      // this same instance.
	      this.subscribeHandler = new SubscribeHandler();
	      
	      showProgress("正在加载，请稍侯...");
	      new Thread(new SubscribeRequest(this,productId)).start();

	    }
	  }
	  
	  public void showProgress(String loadingText)
	  {
	    if (this.activity != null)
	      this.activity.showProgressDialog(loadingText);
	  }
	  
	  final void dismissProgress()
	  {
	    if (this.activity != null)
	      this.activity.cancelProgressDialog();
	  }

	public int getCount() {
		if (this.items == null)
			return 0;
		else
			return this.items.size();
	}

	public Object getItem(int position) {
		if (this.items == null) {
			return null;
		} else {
			return this.items.get(position);
		}
	}

	/**
	 * The position doubles as the id, so ids do not stay with an item when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Display density of the activity; 0 when the adapter was built without one.
	 */
	float density = 0;
	
	/**
	 * Reuses a recycled row through its CartItemHolder2 tag, or inflates goods_cart2 and caches
	 * its child views. Every call then rebinds text, visibility, images and listeners, because the
	 * row may last have shown another item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CartItemHolder2 holder = null;

		ShowShopCarHandler.CartObj item;

		if ((this.inflater == null) || (this.items == null))
			return null;

		if (convertView == null) {
			holder = new CartItemHolder2();

			convertView = this.inflater.inflate(R.layout.goods_cart2, parent,
					false);
			convertView.setTag(holder);
			holder.imageFrame = ((FrameLayout) convertView.findViewById(R.id.image_frame));
			holder.progressBar = ((ProgressBar) convertView
					.findViewById(R.id.item_progressbar));
			holder.imageView = ((ImageView) convertView.findViewById(R.id.packimg));
			holder.nameView = ((TextView) convertView.findViewById(R.id.products_cart_name));
			holder.priceView = ((TextView) convertView
					.findViewById(R.id.products_cart_price));
			holder.originalPriceView = ((TextView) convertView
					.findViewById(R.id.products_cart_price_old));
			holder.actionView = ((TextView) convertView
					.findViewById(R.id.products_cart_remove2));

		} else {
			holder = (CartItemHolder2) convertView.getTag();
		}

		// The list must hold CartObj entries, or this cast fails.
		item = (ShowShopCarHandler.CartObj) this.items.get(position);
		holder.nameView.setText(item.item_short_name);
		holder.priceView.setText(this.activity
				.formatPriceWithYuan(item.item_price));
		holder.originalPriceView.setText(this.activity
				.formatPriceWithYuan(item.original_price));

		// The strike-through paint flag draws a line through the original price.
		holder.originalPriceView.getPaint()
				.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Only items whose category is "product" get the action text, with a listener carrying
		// that item. Others hide it, which also clears a visibility left over from a recycled row.
		if ("product".equals(item.item_category)) {
			holder.actionView.setVisibility(View.VISIBLE);
			holder.actionView.setOnClickListener(new ProductClickListener(this,item));
		} else
			holder.actionView.setVisibility(View.GONE);

		// The placeholder background depends on Constant.SHOWPIC_Value, the same flag passed to
		// inflateImageExt below.
		if (Constant.SHOWPIC_Value)
			holder.imageView
					.setBackgroundResource(R.drawable.disclosure_triangle_img2);
		else {
			holder.imageView
					.setBackgroundResource(R.drawable.disclosure_triangle_img2_a);
		}

		String imgStr = item.image;

		// A null or empty URL skips loading and leaves just the placeholder background.
		if ((imgStr != null) && (!"".equals(imgStr))) {
			this.activity
					.inflateImageExt(imgStr,
							holder.imageView, Constant.SHOWPIC_Value,
							holder.imageFrame, true, null, false);
		}

		holder.progressBar.setVisibility(View.GONE);
		// The frame tag carries the URL to ImageClickListener4, which reads it back with getTag; a
		// null or empty tag makes that click do nothing.
		holder.imageFrame.setTag(imgStr);

		holder.imageFrame.setOnClickListener(new ImageClickListener4(this));

		return convertView;
	}
}
