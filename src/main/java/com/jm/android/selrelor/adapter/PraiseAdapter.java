/*
 * Binds overall review rows to a list: title, a badge shown only for valuable reviews, nickname,
 * abstract and a star rating. Rows are inflated once, and their views are cached in a
 * PraiseViewHolder tag and rebound on each call. When rows is null the adapter reports no items,
 * and getView returns null while the inflater or rows are missing or empty.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.PraiseHandler;

import java.util.List;

/**
 * 商品详情总体评价列表数据适配器。
 * 
 *
 */
public class PraiseAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * 总体评价列表数据
	 */
	private List<PraiseHandler.Rows> rows;

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows == null ? null : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null || rows == null || rows.size() == 0) {
			return null;
		}
		// 页面元素对象封装初始化
		PraiseViewHolder holder;
		// 页面元素初始化
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_detail_praise_item,
					null);
			holder = new PraiseViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.praise_title);
			holder.valuableView = (TextView) convertView
					.findViewById(R.id.praise_valuable);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.praise_nickname);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.praise_content_abstract);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.praise_rating);
			convertView.setTag(holder);
		} else {
			holder = (PraiseViewHolder) convertView.getTag();
		}

		holder.titleView.setText(rows.get(position).title);

		// The badge shows only when isValuable is exactly "1"; an empty, null or other value such
		// as "0" hides it. Both branches are needed because recycled rows keep their previous
		// visibility.
		if (TextUtils.isEmpty(rows.get(position).isValuable)
				|| !"1".equals(rows.get(position).isValuable)) {
			holder.valuableView.setVisibility(View.GONE);
		} else {
			holder.valuableView.setVisibility(View.VISIBLE);
		}
		holder.nicknameView.setText(rows.get(position).nickname);
		holder.contentView.setText(rows.get(position).contentAbstract);
		// A non-numeric rating is printed and shows as zero.
		try {
			holder.ratingBar.setRating(Float.valueOf(rows.get(position).rating));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			holder.ratingBar.setRating(0);
		}
		return convertView;
	}

	/**
	 * 总体评价项视图控件封装类。
	 * 
	 *
	 */
	public static class PraiseViewHolder {

		TextView titleView;
		TextView valuableView;
		TextView nicknameView;
		TextView contentView;
		RatingBar ratingBar;
	}

}
