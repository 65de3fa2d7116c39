/*
 * Gives each adapter position a width in a two-column grid. The adapter's view type at that
 * position, or single mode, makes an item span the whole row; all others take one column.
 */
package com.selrelor.storage.others;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class DefaultSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private RecyclerView.Adapter  adapter;
    private boolean isSingle;
	public DefaultSpanSizeLookup(RecyclerView.Adapter adapter,boolean isSingle) {
		this.adapter = adapter;
        this.isSingle = isSingle;
	}

	@Override
	public int getSpanSize(int position) {
		int type = adapter.getItemViewType(position);
		// view types 500 and 400, or single mode, take the whole row
		return type == 500||type == 400||isSingle ? 2 : 1;
	}
}
