/*
 * Shows filter options as one horizontal, scrollable row of fixed-size inflated items held in a
 * single LinearLayout that is built at construction. setItems rebuilds the row and stores each
 * FilterOption as its item's tag. A click passes that tag to the registered OnItemClickListener.
 */
package com.jm.android.selrelor.list.active.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtil2;

import java.util.List;

public class SingleRowScrollView extends HorizontalScrollView {
    /**
     * Only child of the scroll view; every item view is added to and removed from this container.
     */
    private LinearLayout container;
    private int itemWidth = DensityUtil2.dp(94);
    private int itemHeight = DensityUtil2.dp(27);
    private int itemMargin = DensityUtil2.dp(8);
    private LayoutInflater inflater;
    /**
     * Read when a click happens, so a listener set after setItems still gets clicks; while it is
     * null, clicks are ignored.
     */
    OnItemClickListener listener;

    public SingleRowScrollView(Context context) {
        super(context);
        init(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // A wrap-content width lets the row grow wider than the visible area, which gives the
        // scroll view something to scroll.
        ViewGroup.LayoutParams containerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, containerLp);
    }

    public void setItems(List<FilterOption> items) {
        // Null or empty input returns before removeAllViews, so the previous items stay on screen;
        // call clear() to empty the row.
        if (items == null || items.size() == 0) {
            return;
        }
        container.removeAllViews();
        for (int i = 0, size = items.size(); i < size; i++) {
            FilterOption option = items.get(i);
            // Inflated without a parent, so the layout params on the XML root are not applied;
            // itemLp below sets the size instead.
            View view = inflater.inflate(R.layout.layout_del_item, null);
            TextView tv = view.findViewById(R.id.tv_name);
            tv.setText(option.getName());
            view.setTag(option);
            view.setClickable(true);
            view.setOnClickListener(new RowItemClickListener());
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Each item gets this right margin, the last one included.
            itemLp.rightMargin = itemMargin;
            container.addView(view, itemLp);
        }
    }

    public void clear() {
        container.removeAllViews();
    }

    private class RowItemClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            // The tag set in setItems is the only link back to the option; views without a
            // FilterOption tag are ignored.
            if (listener != null && v != null && v.getTag() instanceof FilterOption) {
                listener.onItemClick((FilterOption) v.getTag());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FilterOption option);
    }
}
