/*
 * Lays out installment options as a horizontally scrolling row of FenQiItemView tiles inside one
 * LinearLayout and keeps at most one of them selected. initData fills tiles by index, reusing
 * existing ones, appending new ones and hiding surplus ones, so items are never removed. Each
 * tile's click handler reads and writes the shared selectedView field, toggles the clicked tile
 * and reports the chosen FenqiInfo, or null on deselect, to the registered listener.
 * updateFenQiPrice and setItemDisable pass a change to every tile, hidden ones included.
 */
package com.selrelor.addcart.skudialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.addcart.data.FenqiInfo;

import java.util.ArrayList;
import java.util.List;

public class FenQiScrollView extends HorizontalScrollView
{
    private LinearLayout linearLayout;

    /**
     * Same order as linearLayout's children; createFenQiItemView adds to both together.
     */
    private List<FenQiItemView> itemViews;
    /**
     * Null when nothing is selected.
     */
    private FenQiItemView selectedView;

    private int itemWidth = ScreenUtils.dpToPx(150.0F);
    /**
     * dp values converted to pixels once at construction: 40dp tall tiles with 12dp gaps.
     */
    private int itemHeight = ScreenUtils.dpToPx(40.0F);
    private int rightMargin = ScreenUtils.dpToPx(12.0F);
    private Context context;

    private FenQiItemViewListener fenQiItemViewListener;

    public FenQiScrollView(Context context)
    {
        super(context);
        itemViews = new ArrayList<>();
        initView(context);
    }

    public FenQiScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        itemViews = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // The strip is the scroll view's single direct child; all tiles go into it.
        addView(linearLayout, params);
    }

    /**
     * 获取用户选中的
     *
     * @return
     */
    public FenqiInfo getSelectedFenqiInfo()
    {
        return selectedView != null ? selectedView.getFenqiInfo() : null;
    }


    public void initData(List<FenqiInfo> fenqiInfoList)
    {
        // A null or empty list leaves the current tiles and selection unchanged.
        if (fenqiInfoList == null || fenqiInfoList.size() == 0)
        {
            return;
        }

        // Cleared so a previous tile is not kept as selected when the new list flags none.
        selectedView = null;

        //更换sku隐藏原有分期
	    int disparity = itemViews.size() - fenqiInfoList.size();
        if(disparity > 0){
           for (int i = itemViews.size() - disparity; i < itemViews.size(); i++){
                if(itemViews.get(i) != null)
                    itemViews.get(i).setVisibility(View.GONE);
           }
        }

        for (int i = 0; i < fenqiInfoList.size(); i++)
        {
            FenqiInfo fenqiInfo = fenqiInfoList.get(i);
            // Indices are visited from 0 upward, so a newly created tile is appended at exactly
            // index i.
            final FenQiItemView temp = getFeiQiItemView(i);

            temp.setData(fenqiInfo);

            // When several entries are flagged, selectedView ends up as the last of them.
            if (fenqiInfo.isSelected)
            {
                temp.selected();
                selectedView = temp;
            }
        }
    }

    /**
     * 获取一个FenQiItemView,刷新可以复用
     * @param index
     * @return
     */
    public FenQiItemView getFeiQiItemView(int index)
    {
        if (index < itemViews.size())
        {
            FenQiItemView temp = itemViews.get(index);
            return temp == null ? createFenQiItemView() : temp;
        } else
        {
            return createFenQiItemView();
        }
    }

    private FenQiItemView createFenQiItemView()
    {
        final FenQiItemView fenQiItemView = new FenQiItemView(context);
        fenQiItemView.setOnItemClick(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click on an unselected tile deselects the previous one and selects this one; a
                // click on the selected tile deselects it and reports null.
                if (!fenQiItemView.isSelect())
                {
                    if (selectedView != null)
                    {
                        selectedView.unselected();
                    }
                    fenQiItemView.selected();
                    selectedView = fenQiItemView;

                    if (fenQiItemViewListener != null)
                    {
                        fenQiItemViewListener.onItemClick(selectedView.getFenqiInfo());
                    }
                } else
                {
                    fenQiItemView.unselected();
                    selectedView = null;
                    if (fenQiItemViewListener != null)
                    {
                        fenQiItemViewListener.onItemClick(null);
                    }
                }
            }
        });

        // Width MATCH_PARENT and height itemHeight, with rightMargin spacing to the next tile.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        params.rightMargin = rightMargin;
        itemViews.add(fenQiItemView);
        linearLayout.addView(fenQiItemView.getView(), params);
        return fenQiItemView;
    }

    public void updateFenQiPrice(int buyNum)
    {
        // Zero or negative quantities become 1, e.g. 0 → 1, so the tiles' empty-text branches are
        // not reached through this method.
        buyNum = buyNum <= 0 ? 1 : buyNum;
        for (FenQiItemView fenQiItemView : itemViews)
        {
            // Tiles created through initData already have data, because setData runs right after
            // each one is obtained.
            fenQiItemView.updateFenQiPrice(buyNum);
        }
    }

    /**
     * 设置分期利息不可点击
     *
     * @param isDisable
     */
    public void setItemDisable(boolean isDisable)
    {
        if (!itemViews.isEmpty())
        {
            for (int i = 0; i < itemViews.size(); i++)
            {
                FenQiItemView fenQiItemView = itemViews.get(i);
                // setDisable keeps each tile's visibility, so surplus hidden tiles stay hidden.
                fenQiItemView.setDisable(isDisable);
            }
        }
    }

    public interface FenQiItemViewListener
    {
        /**
         * Gets the newly selected option, or null when the user deselects.
         */
        void onItemClick(FenqiInfo fenqiInfo);
    }


    public void setFenQiItemViewListener(FenQiItemViewListener listener)
    {
        this.fenQiItemViewListener = listener;
    }
}
