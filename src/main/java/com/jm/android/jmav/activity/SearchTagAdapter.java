/*
 * Renders each sort entry as a row in the sort menu from its selected flag. The selected entry
 * shows the tick and the highlight text color; the others hide the tick. Each bound row gets a
 * SearchTagClickListener for its own entry.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.List;

/**
 * Sort menu adapter of sort filter view in search
 */
class SearchTagAdapter extends SimpleTextTickAdapter {

    final ProductSearchView view;

    SearchTagAdapter(ProductSearchView view, Context context, int resource, List<?> objects) {
        super(context, resource, objects);
        this.view = view;
    }

    @Override
    public void bindContentViewHolder(SimpleTextTickAdapter.SimpleTextViewHolder holder, int position) {
        final ProductSearchView.SortEntry tag = (ProductSearchView.SortEntry) items.get(position);
        holder.nameView.setText(tag.name);
        holder.tickView.setVisibility(tag.selected ? View.VISIBLE : View.INVISIBLE);
        holder.nameView.setTextColor(tag.selected ? Color.parseColor("#fe4070") : Color.parseColor("#999999"));
        // Sort rows use equal 12dp side padding and a 40dp minimum height, compared with the
        // 24dp/12dp padding and 28dp height of the brand and category rows.
        holder.itemView.setPadding(BaseToolsHelper2.dip2px(12.0F), 0, BaseToolsHelper2.dip2px(12.0F), 0);
        holder.itemView.setMinimumHeight(BaseToolsHelper2.dip2px(40.0F));
        holder.itemView.setOnClickListener(new SearchTagClickListener(this, tag));
    }
}
