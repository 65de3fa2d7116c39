// Stand-in for TuSDK's list view (org.lasque.tusdk.core.view.recyclerview.TuSdkTableView): a
// RecyclerView of items shown by cell views of type V, with a click delegate.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TuSdkTableView<T, V extends View> extends RecyclerView {

    public interface TuSdkTableViewItemClickDelegate<T, V extends View> {
        void onTableViewItemClick(T item, V cellView, int position);
    }

    /** Builds and fills the cell views. */
    public interface CellBinder<T, V extends View> {
        V createCell(ViewGroup parent);

        void bindCell(V cell, T item, int position);
    }

    private final List<T> items = new ArrayList<>();
    private TuSdkTableViewItemClickDelegate<T, V> itemClickDelegate;
    private CellBinder<T, V> binder;

    public TuSdkTableView(Context context) {
        this(context, null);
    }

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(binder.createCell(parent)) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(final ViewHolder holder, int position) {
                final T item = items.get(position);
                final V cell = (V) holder.itemView;
                binder.bindCell(cell, item, position);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickDelegate != null) {
                            itemClickDelegate.onTableViewItemClick(item, cell, holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return binder == null ? 0 : items.size();
            }
        });
    }

    public void setCellBinder(CellBinder<T, V> binder) {
        this.binder = binder;
        getAdapter().notifyDataSetChanged();
    }

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<T, V> delegate) {
        itemClickDelegate = delegate;
    }

    public void setModeList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }
}
