/*
 * Shows a horizontally scrolling row of navigation items built from a SpecialNavBean, keeps
 * exactly one of them highlighted and reports taps to a listener. setNavData rebuilds the row,
 * marks the first item as selected and, when all items together are narrower than the screen,
 * spreads the leftover width across them. Tapping an item scrolls it fully into view, moves the
 * highlight and notifies the listener. selectByPageFlag and setSelectPosition select items from
 * code by triggering the same click handling.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.home.bean.SpecialNavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面导航
 */
public class SpecialNavigationBar extends LinearLayout {

    private LinearLayout itemContainer;
    private HorizontalScrollView scrollView;
    /**
     * The single highlighted item; the click handler removes the highlight from it before
     * highlighting the tapped one.
     */
    private SpecialNavItemHolder selectedItem;
    private OnNavigationItemClickListener itemClickListener;
    private SpecialNavBean navBean;
    /**
     * Item holders in material order; null until setNavData first runs with non-empty data.
     */
    private ArrayList<SpecialNavItemHolder> navigationItems;

    public SpecialNavigationBar(Context context) {
        super(context);
        initViews();
    }

    public SpecialNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // Zero height with weight 1 makes the scroll view fill the bar's full height.
        LinearLayout.LayoutParams param0 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        param0.weight = 1;
        addView(scrollView, param0);

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(HORIZONTAL);
        scrollView.addView(itemContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNavData(SpecialNavBean navBean) {
        // Cleared first, so null or empty data leaves an empty, hidden bar.
        itemContainer.removeAllViews();

        if (navBean == null
                || navBean.materials == null
                || navBean.materials.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // A single material still builds its item, but the bar stays hidden.
        if (navBean.materials.size() == 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // Stored before createItem runs, because each item binds to this bean.
        this.navBean = navBean;

        List<SpecialNavBean.Material> materials = navBean.materials;
        //设置背景色
        if (!TextUtils.isEmpty(navBean.cardBgColor)) {
            try {
                scrollView.setBackgroundColor(parseColorValue(navBean.cardBgColor));
            } catch (IllegalArgumentException e) {
                // Keep the current background when the colour cannot be parsed.
            }
        }
        SpecialNavItemHolder navigationItem;
        navigationItems = new ArrayList<SpecialNavItemHolder>();
        float widths = 0;
        for (int i = 0; i < materials.size(); i++) {
            SpecialNavBean.Material material = materials.get(i);
            if (i == 0) {
                // Only the first material is forced on; others keep their own isSelect, and
                // selectedItem ends up as the last selected one.
                material.isSelect = true;
            }
            navigationItem = createItem(material, i);
            navigationItems.add(navigationItem);
            widths += navigationItem.measureTextWidth();
            material.position = i;
        }
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (widths < screenWidth) {
            //如果导航总宽度不足一屏幕, 则把剩余宽度平分给各导航项
            float addWidth = (screenWidth - widths) / navigationItems.size();
            for (int i = 0; i < navigationItems.size(); i++) {
                SpecialNavItemHolder navigationItem1 = navigationItems.get(i);
                navigationItem1.setWidth((int) (navigationItem1.measureTextWidth() + addWidth));
            }
        }
    }

    private SpecialNavItemHolder createItem(final SpecialNavBean.Material material, int position) {
        final SpecialNavItemHolder navigationItem = new SpecialNavItemHolder(getContext());
        navigationItem.bind(navBean, material);
        if (material.isSelect) {
            navigationItem.highlight();
            selectedItem = navigationItem;
        }
        navigationItem.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);

                // A negative window x means the item is cut off on the left, so the view scrolls
                // left by that amount; an item overflowing the right edge scrolls right by the
                // overflow.
                if (location[0] < 0) {
                    scrollView.scrollBy(location[0], 0);
                } else if (location[0] + v.getWidth() > getWidth()) {
                    scrollView.scrollBy(location[0] + v.getWidth() - getWidth(), 0);
                }

                if (selectedItem != null) {
                    selectedItem.unhighlight();
                }
                navigationItem.highlight();
                selectedItem = navigationItem;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(material);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Items are added in material order, which selectByPageFlag relies on when it looks up a
        // child by index.
        itemContainer.addView(navigationItem.getView(), layoutParams);

        return navigationItem;
    }

    public void setNavigationItemClickListener(OnNavigationItemClickListener navigationItemClickListener) {
        this.itemClickListener = navigationItemClickListener;
    }

    /**
     * 根据指定的页面标记自动选中指定的导航
     */
    public boolean selectByPageFlag(String pageFlag) {
        // Only the first material whose page flag matches is selected; a click is simulated, so
        // the listener is notified as well.
        if (navBean != null && navBean.materials != null
                && navBean.materials.size() > 0) {
            int size = navBean.materials.size();
            for (int i = 0; i < size; i++) {
                SpecialNavBean.Material material = navBean.materials.get(i);
                if (material != null && TextUtils.equals(pageFlag, material.getPageFlag())) {
                    itemContainer.getChildAt(i).performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prepends '#' when it is missing, so "ff0000" and "#ff0000" give the same colour; values
     * Color.parseColor cannot read throw IllegalArgumentException, which setNavData catches.
     */
    private int parseColorValue(String color){
        if(!color.startsWith("#")){
            color = "#" + color;
        }
        return Color.parseColor(color);
    }

    /**
     * 把本view放在指定父view中，只会被添加一次。
     */
    public void attachTo(FrameLayout newParent) {
        // When the bar is already inside newParent nothing changes; any other parent must be a
        // FrameLayout because of the cast below.
        ViewParent parent = getParent();
        if (parent != newParent) {
            if (parent != null) {
                ((FrameLayout)parent).removeView(this);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            newParent.addView(this, layoutParams);
        }
    }

    public interface OnNavigationItemClickListener {
        void onItemClick(SpecialNavBean.Material item);
    }

    /**
     * Requires setNavData to have run with data first; out-of-range positions are ignored.
     */
    public void setSelectPosition(int position) {
        if (position >= 0 && position < navigationItems.size()) {
            navigationItems.get(position).getView().performClick();
            this.selectedItem = navigationItems.get(position);
        }
    }
}
