/*
 * A HeaderAdapter for a list of items, each shown as a row with a name text and a tick image. The
 * content count comes from the items list. Content view holders are made by inflating one fixed
 * layout, which subclasses may change by overriding createItemViewHolder. The class is abstract.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public abstract class SimpleTextTickAdapter extends HeaderAdapter<SimpleTextTickAdapter.SimpleTextViewHolder> {
	
	private Context context;
	/**
	 * A raw List that subclasses can read, and may be null.
	 */
	protected List items;


	public SimpleTextTickAdapter(Context context,int header,List items) {
		super(context,header);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public SimpleTextViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Every content row goes through createItemViewHolder, so overriding that one method
        // changes the view used for all rows.
        return createItemViewHolder(parent,viewType);
    }

	@Override
	public int getContentCount() {
		// A null list counts as 0 rows, so the adapter can be built before any data arrives.
		return items==null?0:items.size();
	}
	
	public SimpleTextViewHolder createItemViewHolder(ViewGroup parent,int viewType){
		// Inflating with a null root means the layout's root layout params are not tied to the
		// RecyclerView parent.
		View view = View.inflate(context, R.layout.simple_textview_tick_item, null);
        return new SimpleTextViewHolder(view);
	}

	public static class SimpleTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView but is set to the same view in the constructor.
         */
        public View itemView;
        public TextView nameView;
        public ImageView tickView;

        public SimpleTextViewHolder(View v) {
            super(v);
            this.itemView = v;
            // Both lookups use ids from the inflated layout, so a layout without them leaves these
            // fields null.
            nameView = (TextView) v.findViewById(R.id.textview_simple_name);
            tickView = (ImageView) v.findViewById(R.id.imageview_simple_tick);
        }
    }

}
