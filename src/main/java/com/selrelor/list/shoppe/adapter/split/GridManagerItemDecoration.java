/*
 * Sets the spacing around each cell of the product grid from the data of the ProductAdapter passed
 * to the constructor, with every size in dp converted through UIUtil.dip2px. The layout depends on
 * whether the first data item is a section header: if so, position 0 gets only top spacing and
 * later products swap their inner and outer sides by column; if not, the first two positions get
 * 20 dp top spacing and columns get 15 dp on the outer side and 4.5 dp on the inner side. Every
 * laid-out cell gets a 9 dp bottom offset.
 */
package com.selrelor.list.shoppe.adapter.split;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.list.shoppe.adapter.detail.ProductAdapter;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;

/**
 * 为商单页商品列表设定offset
 */

public class GridManagerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used only as the modulus that turns an adapter position into a column index.
     */
    private int spanCount;
    private Context _context;
    private ProductAdapter _shoppeAdapter;

    public GridManagerItemDecoration(int spanCount, Context context, ProductAdapter adapter) {
        this.spanCount = spanCount;
        _context = context;
        _shoppeAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // item position
        int position = parent.getChildAdapterPosition(view);
        // No offsets when the adapter has no data, or for a position equal to the data size, a row
        // just past the last data item.
        if (_shoppeAdapter.getData() == null || _shoppeAdapter.getData().size() == 0 ||
                position == _shoppeAdapter.getData().size()) {
            return;
        }
        // item column
        int column = position % spanCount;
        Log.d("wich","---position" + position + "column" + column);
        // With a header at 0, position 1 takes the first column, so for spanCount 2 even positions
        // (column 0) get left 4.5 and right 15, and odd positions get the reverse.
        if (_shoppeAdapter.getData().get(0).isHeader) {
            if (position == 0) {
                outRect.top = UIUtil.dip2px(_context, 15);
                outRect.bottom = 0;
                outRect.right = 0;
            }  else if (position == 1) {
                outRect.top = UIUtil.dip2px(_context, 15);
                outRect.left = UIUtil.dip2px(_context, 15);
                outRect.right = UIUtil.dip2px(_context, 4.5);
            } else if (position > 1 && !_shoppeAdapter.getData().get(position).isHeader){
                if (column == 0) {
                    if (position == 1 || position == 2) {
                        outRect.top = UIUtil.dip2px(_context, 15);
                    }
                    outRect.left = UIUtil.dip2px(_context, 4.5);
                    outRect.right = UIUtil.dip2px(_context, 15);
                } else {
                    if (position == 2) {
                        outRect.top = UIUtil.dip2px(_context, 15);
                    }
                    outRect.left = UIUtil.dip2px(_context, 15);
                    outRect.right = UIUtil.dip2px(_context, 4.5);
                }
            }
            outRect.bottom = UIUtil.dip2px(_context, 9);
        } else {
            // Without a header, positions 0 and 1 fill the first row of a two-column grid, so only
            // they get 20 dp top spacing.
            if (position != 0 && position != 1) {
                outRect.top = 0;
            } else {
                outRect.top = UIUtil.dip2px(_context, 20);
            }
            outRect.bottom = UIUtil.dip2px(_context, 9);
            if (column == 0) {
                outRect.left = UIUtil.dip2px(_context, 15);
                outRect.right = UIUtil.dip2px(_context, 4.5);
            } else {
                outRect.left = UIUtil.dip2px(_context, 4.5);
                outRect.right = UIUtil.dip2px(_context, 15);
            }
        }
    }
}
