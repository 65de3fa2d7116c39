/*
 * Holds the title TextView of a sticky section header in the favourites list and shows a group's
 * text in it.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.lib.tools.ViewTool;

public class FavProductStickyHeaderHolder extends RecyclerView.ViewHolder {
	private TextView textView;

	public FavProductStickyHeaderHolder(View itemView) {
		super(itemView);
		this.textView = ViewTool.getView(itemView, R.id.textView);
	}

	public void displayData(FavProductItemGroupV2 group) {
		// A null or empty text writes an empty string, so a recycled header never keeps an old
		// title; group itself must be non-null.
		textView.setText(TextUtils.isEmpty(group.text) ? "" : group.text);
	}
}
