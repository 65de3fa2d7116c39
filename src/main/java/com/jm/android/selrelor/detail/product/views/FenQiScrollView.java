/*
 * Shows installment options as a horizontal row of fixed-size FenqiItemView cells inside one
 * LinearLayout. setFenqiList binds the list to the cells in order. It reuses cells from earlier
 * calls through getItemView and creates new ones through createItemView, which adds each cell to
 * both itemViews and the row so their positions match. Cells beyond the new list length are hidden
 * rather than removed. The cell marked selected becomes selectedItem, which getSelectedFenqi
 * reads.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.detail.product.bean.FenqiInfo;
import com.jm.android.selrelor.tools.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class FenQiScrollView extends HorizontalScrollView {
    OnFenqiSelectListener listener;
    FenqiItemView selectedItem;
    private Context context;
    private LinearLayout container;
    /**
     * Each cell is 123dp wide and 40dp high, with a 12dp gap on its right.
     */
    private int itemWidth = DensityUtil2.dipToPx(123.0F);
    private int itemHeight = DensityUtil2.dipToPx(40.0F);
    private int itemMargin = DensityUtil2.dipToPx(12.0F);
    private List<FenqiItemView> itemViews = new ArrayList<>();

    public FenQiScrollView(Context context) {
        super(context);
        init(context);
    }

    public FenQiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // The row wraps its width so it can grow past the visible area and scroll, and fills the
        // height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, lp);
    }

    public FenqiInfo getSelectedFenqi() {
        return selectedItem != null ? selectedItem.getFenqi() : null;
    }

    /**
     * A null or empty list is ignored and keeps the previous selection. Surplus cells are passed
     * View.GONE: with 5 cells and 3 options, deleteCount is 2 and cells 3 and 4 are hidden. If
     * several options are marked selected, the last one ends up in selectedItem.
     */
    public void setFenqiList(List<FenqiInfo> infos) {
        if (infos != null && infos.size() != 0) {
            selectedItem = null;
            int deleteCount = itemViews.size() - infos.size();
            if (deleteCount > 0) {
                for (int i = itemViews.size() - deleteCount; i < itemViews.size(); i++) {
                    if (itemViews.get(i) != null)
                        itemViews.get(i).setState(View.GONE);
                }
            }
            for (int i = 0; i < infos.size(); i++) {
                FenqiInfo fenqiInfo = infos.get(i);
                FenqiItemView itemView = getItemView(i);
                itemView.bind(fenqiInfo);
                if (fenqiInfo.isSelected) {
                    itemView.select();
                    selectedItem = itemView;
                }
            }
        }
    }

    /**
     * setFenqiList asks for indices in order from 0, so when called from there a missing index is
     * the next free position and the new cell lands at that index.
     */
    public FenqiItemView getItemView(int index) {
        FenqiItemView fenqiItemView = index < itemViews.size() ? itemViews.get(index) : null;
        if (fenqiItemView == null) {
            fenqiItemView = createItemView();
        }

        return fenqiItemView;
    }

    private FenqiItemView createItemView() {
        FenqiItemView fenqiItemView = new FenqiItemView(context);
        // Each cell gets its own FenqiItemClickListener, built with this scroll view and that
        // cell.
        fenqiItemView.setClickListener(new FenqiItemClickListener(this, fenqiItemView));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        lp.rightMargin = itemMargin;
        itemViews.add(fenqiItemView);
        container.addView(fenqiItemView.getView(), lp);

        return fenqiItemView;
    }

    public void setItemVisibility(int visibility) {
        for (FenqiItemView itemView : itemViews) {
            itemView.setVisibility(visibility);
        }
    }

    public void setSelectListener(OnFenqiSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFenqiSelectListener {
        public void onFenqiSelected(FenqiInfo fenqiInfo);
    }
}
