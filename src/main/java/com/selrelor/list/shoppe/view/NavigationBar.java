/*
 * Horizontal tab bar: a vertical layout holding a weighted HorizontalScrollView, which wraps a row
 * of NavigationItem views, with a 10dp gradient line image beneath it. initData rebuilds the tabs
 * from a NavTop's materials, selects the first tab, logs a view_material event, and stretches the
 * tabs to fill the screen when they are narrower than it. Clicking a tab scrolls it into view,
 * moves the selection, notifies the listener, and logs view and click events. resetSelected and
 * skipPageFlag reach that same click path by calling performClick. A single params map is shared
 * by all events and overwritten each time.
 */
package com.selrelor.list.shoppe.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.CategoryStyle;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationBar extends LinearLayout {
    /**
     * Row of tab views inside the scroll view; child i matches material i because createItem adds
     * views in list order, and skipPageFlag depends on that.
     */
    private LinearLayout parentView;
    private HorizontalScrollView horizontalScrollView;
    private CategoryStyle categoryStyle;
    /**
     * Currently selected tab; a click unselects it before selecting the new one, so at most one
     * tab looks selected after a click.
     */
    private NavigationItem selectNavigationItem;
    private NavTop mNavTop;
    private NavigationItemClickListener navigationItemClickListener;
    /**
     * Reused for every statistics event; each event overwrites all seven keys before it is sent.
     */
    private Map<String,String> params=new HashMap<>();

    public NavigationBar(Context context) {
        super(context);
        initView();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        horizontalScrollView = new HorizontalScrollView(getContext());
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        // Height 0 with weight 1 lets the scroll view take all the height left after the line
        // image.
        LayoutParams scrollViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        scrollViewLayoutParams.weight = 1;
        addView(horizontalScrollView, scrollViewLayoutParams);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_shoppe_nav_line);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams gradientImageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(10));
        addView(imageView, gradientImageLayoutParams);
        parentView = new LinearLayout(getContext());
        parentView.setOrientation(HORIZONTAL);
        // FrameLayout params because HorizontalScrollView is a FrameLayout subclass.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        horizontalScrollView.addView(parentView, layoutParams);

    }

    /**
     * Only changes the tab's look; the reference is kept so resetSelected can click the same tab
     * again, which re-notifies the listener and logs the events again.
     */
    public void clearSelected() {
        if (selectNavigationItem != null) {
            selectNavigationItem.unSelect();
        }
    }

    public void resetSelected() {
        if (selectNavigationItem != null) {
            selectNavigationItem.getView().performClick();
        }
    }

    /**
     * Null or empty input hides the bar after clearing the tabs and clears mNavTop.
     */
    public void initData(NavTop navTop1) {
        // Old tabs are removed before the input is checked, so null input also leaves the bar
        // empty.
        parentView.removeAllViews();
        if (navTop1 == null || navTop1.materials == null||navTop1.materials.size()==0) {
            mNavTop = null;
            setVisibility(GONE);
            return;
        }
        // A single tab hides the bar but is still built, so mNavTop is set and skipPageFlag still
        // works.
        if (navTop1.materials.size() == 1) {//只有一项,不显示了
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        mNavTop = navTop1;
        List<NavTop.Material> categoryItems = navTop1.materials;
        horizontalScrollView.setBackgroundColor(NavigationItem.adjustColor(navTop1.bgColor));
        float totalWidth = 0;
        ArrayList<NavigationItem> navigationItems = new ArrayList<>();
        for (int i = 0; i < categoryItems.size(); i++) {
            final NavTop.Material categoryItem = categoryItems.get(i);
            if (i == 0) {
                // Marks the first material as selected on the model object itself, which
                // createItem then reads to select the tab.
                categoryItem.isSelect = true;
                params.put("material_id",mNavTop.id);
                params.put("card_type",mNavTop.type);
                params.put("material_name",mNavTop.name);
                params.put("material_page",categoryItem.getPageFlag());
                params.put("material_position",categoryItem.id);
                // The first tab is logged with order 0, matching the position passed to
                // createItem.
                params.put("material_order",0+"");
                params.put("material_link",categoryItem.urlContent);
                StatisticsHelper.onEvent("view_material", params, getContext());

            }
            NavigationItem item = createItem(categoryItem,i);
            navigationItems.add(item);
            // getWidth measures text plus padding through the paint, so the total is known before
            // any layout pass.
            totalWidth += item.getWidth();
        }

        int width = DisplayUtils.getScreenWidth(parentView.getContext());

        // Example: a 1080 px screen and tabs of 200, 300 and 250 px give a total of 750, so each
        // tab gains 110 and becomes 310, 410 and 360; the int cast drops fractions, so the row can
        // fall short by under a pixel per tab.
        if (totalWidth < width) {//如果不足一屏,那么每个item 平均填满
            float add = (width - totalWidth) / navigationItems.size();
            for (int i = 0; i < navigationItems.size(); i++) {
                NavigationItem navigationItem = navigationItems.get(i);
                navigationItem.setWidth((int) (navigationItem.getWidth() + add));
            }
        }
    }

    /**
     * Also adds the tab's view to parentView; position is the list index logged as material_order.
     */
    private NavigationItem createItem(final NavTop.Material categoryItem,int position) {
        final NavigationItem navigationItem = new NavigationItem(getContext());
        navigationItem.initData(mNavTop, categoryItem);
        // Selection is applied before the click listener exists, so the initial selection does not
        // notify navigationItemClickListener.
        if (categoryItem.isSelect) {
            navigationItem.select();
            selectNavigationItem = navigationItem;
        }
        navigationItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // Compares the tab's window x against the bar's own width, which treats the bar as
                // starting at the window's left edge; a tab cut off on the left is scrolled back
                // by its overhang, and one past the right edge by the amount it overshoots.
                if (location[0] < 0) {
                    horizontalScrollView.scrollBy(location[0], 0);
                } else if (location[0] + v.getWidth() > getWidth()) {
                    horizontalScrollView.scrollBy(location[0] + v.getWidth() - getWidth(), 0);
                }
                if (selectNavigationItem != null) {
                    selectNavigationItem.unSelect();
                }
                navigationItem.select();
                selectNavigationItem = navigationItem;
                // The listener is notified before the events are logged.
                if (navigationItemClickListener != null) {
                    navigationItemClickListener.onItemClick(categoryItem);
                }
                params.put("material_id",mNavTop.id);
                params.put("card_type",mNavTop.type);
                params.put("material_name",mNavTop.name);
                params.put("material_page",categoryItem.getPageFlag());
                params.put("material_position",categoryItem.id);
                params.put("material_order",position+"");
                params.put("material_link",categoryItem.urlContent);
                StatisticsHelper.onEvent("view_material", params, getContext());
                // A click logs both view_material and click_material with the same params.
                StatisticsHelper.onEvent("click_material", params, getContext());
            }
        });
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.addView(navigationItem.getView(), layoutParams);

        return navigationItem;
    }

    public void setNavigationItemClickListener(NavigationItemClickListener navigationItemClickListener) {
        this.navigationItemClickListener = navigationItemClickListener;
    }

    /**
     * Clicks the first material whose page flag equals pageFlag and returns true; TextUtils.equals
     * lets a null pageFlag match a null flag.
     */
    public boolean skipPageFlag(String pageFlag) {
        if (mNavTop != null && mNavTop.materials != null && mNavTop.materials.size() > 0) {
            int size = mNavTop.materials.size();
            for (int i = 0; i < size; i++) {
                NavTop.Material material = mNavTop.materials.get(i);
                if (material != null && TextUtils.equals(pageFlag, material.getPageFlag())) {
                    parentView.getChildAt(i).performClick();
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 改变导航父view
     *
     * @param newParent 新的父view
     */
    public void changeParent(FrameLayout newParent) {
        // Already attached to the target: nothing to do.
        ViewParent parent = getParent();
        if (parent ==newParent){
            return;
        }
        // The current parent must be a FrameLayout, as the cast requires.
        if (parent != null) {
            ((FrameLayout) parent).removeView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newParent.addView(this, lp);
    }


    public interface NavigationItemClickListener {
        public void onItemClick(NavTop.Material category);
    }
}
