/*
 * Adapts a list of pop entries for an AdapterView and shows at most the first two of them. Each
 * row shows an image, a name, optional rules text and, when the entry has a URL, a clickable
 * layout that passes the URL to a registered PopClickListener. The constructor sets the inflater
 * and the trimmed list, so it must get a non-null activity and list before getCount or getView
 * runs. Rows reuse their child views through a PopViewHolder kept in the view's tag.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductDetailsPopEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ProductPopAdapter extends BaseAdapter {
	private List<ProductDetailsPopEntity> popList;
	private SelreLorBaseActivity activity;
	private LayoutInflater inflater;

	/**
	 * Read at click time, not at bind time, so a listener set after rows are shown still receives
	 * clicks; while it is null a click only runs the instrumentation hooks.
	 */
	private PopClickListener itemClickListener;

	public ProductPopAdapter(SelreLorBaseActivity context, List<ProductDetailsPopEntity> mDataArrays) {
		if (context == null || mDataArrays == null) {
			return;
		}
		activity = context;
		inflater = LayoutInflater.from(activity);

		// A list of more than two entries is copied into a new list that holds only the first two
		// (five entries give entries 0 and 1). A list of two or fewer is kept as the same
		// instance, so later changes to the caller's list show through.
		if (mDataArrays.size() > 2) {
			List<ProductDetailsPopEntity> mPopList = new ArrayList<ProductDetailsPopEntity>();
			int i = 0;
			for (ProductDetailsPopEntity productDetailsPopEntity : mDataArrays) {
				if (i < 2) {
					mPopList.add(productDetailsPopEntity);
					i++;
				} else {
					break;
				}
			}
			this.popList = mPopList;
		} else {
			this.popList = mDataArrays;
		}

	}

	@Override
	public int getCount() {
		return popList.size();
	}

	@Override
	public Object getItem(int position) {
		return popList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class PopViewHolder {
		public LinearLayout layout;
		public CompactImageView pic;
		public TextView name;
		public TextView link;
		public TextView rules;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductDetailsPopEntity entity = popList.get(position);
		PopViewHolder holder;
		// A fresh row gets its child views looked up once and stored in the tag; a recycled row
		// takes them back from the tag.
		if (convertView == null) {
			holder = new PopViewHolder();
			convertView = inflater.inflate(R.layout.product_detail_pop_list_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.pop_layout);
			holder.pic = (CompactImageView) convertView.findViewById(R.id.pop_pic);
			holder.name = (TextView) convertView.findViewById(R.id.pop_name);
			holder.link = (TextView) convertView.findViewById(R.id.pop_link);
			holder.rules = (TextView) convertView.findViewById(R.id.pop_rules);
			convertView.setTag(holder);
		} else {
			holder = (PopViewHolder) convertView.getTag();
		}
		String picUrl = entity.getPopImgUrl();
		if (!TextUtils.isEmpty(picUrl)) {
			ImageLoader2.getInstance().displayImage(picUrl, holder.pic);
		}
		String name = entity.getPopName();
		if (!TextUtils.isEmpty(name)) {
			holder.name.setText(name);
		}
		String rules = entity.getPopRules();
		// Rules text is made visible or gone in both branches, so a recycled row never keeps the
		// previous entry's visibility.
		if (!TextUtils.isEmpty(rules)) {
			holder.rules.setVisibility(View.VISIBLE);
			holder.rules.setText(rules);
		} else {
			holder.rules.setVisibility(View.GONE);
		}
		final String popUrl = entity.getPopUrl();
		// With a URL, the link marker shows and the whole layout becomes clickable; popUrl is
		// final so the listener keeps this entry's URL.
		if (!TextUtils.isEmpty(popUrl)) {
			holder.link.setVisibility(View.VISIBLE);
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The enter and exit hooks bracket the callback, and the click is then
					// recorded for view tracking.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (itemClickListener != null) {
						itemClickListener.onPopUrlClick(popUrl);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			holder.link.setVisibility(View.GONE);
			// Removing the listener stops a recycled row from firing the URL of an entry it showed
			// earlier.
			holder.layout.setOnClickListener(null);
		}

		return convertView;
	}

	public void setItemClickListener(PopClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	/**
	 * Receives the URL of the tapped entry, which is never empty because only rows with a
	 * non-empty URL get a click listener.
	 */
	public interface PopClickListener {

		void onPopUrlClick(String popUrl);

	}

}
