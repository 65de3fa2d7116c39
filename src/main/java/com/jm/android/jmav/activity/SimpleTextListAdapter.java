/*
 * Base for header-topped lists of simple text rows with a tick image. It supplies the row count
 * and row creation, while subclasses still implement bindContentViewHolder to fill the name and
 * tick views.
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

public abstract class SimpleTextListAdapter extends HeaderAdapter {

    private Context context;
    /**
     * Protected so subclasses can read item data when binding; null counts as zero rows.
     */
    protected List items;

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SimpleTextListAdapter(Context context, int headerHeight, List items) {
        super(context, headerHeight);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getContentCount() {
        return items == null ? 0 : items.size();
    }

    public ItemViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, the same way as the product rows.
        View v = View.inflate(context, R.layout.simple_textview_tick_item, null);
        ItemViewHolder2 itemViewHodler = new ItemViewHolder2(v);
        return itemViewHodler;
    }

    /**
     * Looks up the name text and tick image once at creation, so binding does not repeat
     * findViewById.
     */
    static public class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView nameView;
        public ImageView tickView;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.textview_simple_name);
            tickView = (ImageView) itemView.findViewById(R.id.imageview_simple_tick);
        }
    }
}
