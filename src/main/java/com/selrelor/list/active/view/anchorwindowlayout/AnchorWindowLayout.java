/*
 * Builds a horizontal strip of anchor tabs with an optional toggle button that opens a popup list
 * of the same anchors. initData rebuilds the child views through setHasPopWindow, applies the
 * configured colors, registers the tab listener and adds one tab per anchor; it must run before
 * setSelectedPosition, which reads the colors it parses. Choosing a tab or a popup item asks the
 * shared LocationWindowHolderLogic instance to scroll to that anchor's page module.
 * setSelectedPosition pushes a position from outside into both the tabs and the popup, and the
 * toggle's tag records whether the popup is meant to be open.
 */
package com.selrelor.list.active.view.anchorwindowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.view.indicator.TabLayout;
import com.selrelor.list.active.viewholder.LocationWindowHolderLogic;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class AnchorWindowLayout extends RelativeLayout implements View.OnClickListener{

    /**
     * Toggle button; it is null whenever the layout was built without a popup, and the width
     * listener checks for that.
     */
    private ImageView open;
    private TabLayout tabLayout;
    /**
     * Narrow shadow strip left of the toggle, created only together with it and shown or hidden
     * with it.
     */
    private View view;
    /**
     * Index 0, the screen width, is the threshold the total tab width is compared against.
     */
    private int[] screenWidthAndHeight;
    private AnchorPopWindow anchorPopWindow;
    /**
     * The list the popup was built from, compared by reference in initPopWindow to decide whether
     * to rebuild.
     */
    private List<LocationAnchor> popData;
    private boolean hasPopWindow = false;
    /**
     * These four colors are parsed in initData and stay 0 until it runs.
     */
    private int selectedBackgroundColor;
    private int unSelectedBackgroundColor;
    private int normalFontColor;
    private int selectedFontColor;

    public AnchorWindowLayout(Context context) {
        super(context);
        init();
    }

    public AnchorWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds all children from the current hasPopWindow value, so it can run again from
     * setHasPopWindow. The constructors call it while hasPopWindow is still false, so a fresh
     * layout holds only the tab strip.
     */
    private void init(){
        removeAllViews();
        // Cleared so that, after a rebuild without a popup, the other methods see no toggle.
        open = null;
        setBackgroundColor(Color.WHITE);
        screenWidthAndHeight = UIUtils.getScreenWidthAndHeight(getContext());
        RelativeLayout.LayoutParams layoutParams;
        if(hasPopWindow) {
            layoutParams = new RelativeLayout.LayoutParams(CommonUtils2.dipToPx(getContext(), 41.0F),
                LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            open = new ImageView(getContext());
            open.setId(R.id.ls_tag_open);
            // The tag starts at R.id.close, the collapsed state drawn with close_more; onClick and
            // the popup's dismiss callback flip it.
            open.setTag(R.id.close);
            open.setImageResource(R.drawable.close_more);
            open.setOnClickListener(this);
            addView(open, layoutParams);
        }

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout = new TabLayout(getContext());
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The strip sits left of the toggle only when the toggle exists; otherwise it fills the
        // whole layout.
        if(hasPopWindow)layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.ls_tag_open);
        tabLayout.setPadding(0,0,0,0);
        tabLayout.setOnChildWidthChangeListener(new TabLayout.OnChildWidthChangeListener() {
            @Override
            public void onChanged(int allTabWidth) {
                // Example: with a 1080 px screen, tabs totalling 1300 px show the toggle and
                // shadow, while 900 px hides both.
                if(allTabWidth > screenWidthAndHeight[0]){
                    if(open != null) {
                        open.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(open != null){
                        open.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                }
            }
        });
        addView(tabLayout,layoutParams);
        // The shadow is added only alongside the toggle and is anchored to its left edge.
        if(open != null) {
            layoutParams = new RelativeLayout.LayoutParams(UIUtils.dip2px(4), LayoutParams.MATCH_PARENT);
            view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_active_yinying2);
            view.setId(R.id.close);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ls_tag_open);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.topMargin = UIUtils.dip2px(5);
            layoutParams.bottomMargin = UIUtils.dip2px(5);
            layoutParams.rightMargin = UIUtils.dip2px(0);
            addView(view, layoutParams);
        }
    }

    private void initPopWindow(final List<LocationAnchor> data) {
        // The first call builds the window, and a call with a different data list rebuilds it.
        // Otherwise the window and the data list it was built with are kept.
        if(anchorPopWindow == null || popData != data) {
            popData = data;
            anchorPopWindow = new AnchorPopWindow(getContext(),data);
            anchorPopWindow.setActionListener(new AnchorPopWindow.ActionListener() {
                @Override
                public void onDismiss(boolean outside) {
                    // Flips the tag and icon on dismissal: an open tag returns to the collapsed
                    // state, and any other tag switches to the open state.
                    if ((int) open.getTag() == R.id.ls_tag_open) {
                        open.setImageResource(R.drawable.close_more);
                        open.setTag(R.id.close);
                    } else {
                        open.setImageResource(R.drawable.open_more);
                        open.setTag(R.id.ls_tag_open);
                    }
                }

                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the list captured when this window was built, not any
                    // later list.
                    LocationAnchor item =  data.get(position);
                    if (item != null) {
                        LocationWindowHolderLogic.getInstance(getContext()).scrollToAnchorPosition(item.getModule_page_id(), position);
                    }
                }
            });
        }
    }

    /**
     * Expects initPopWindow to have created the window already.
     */
    private void showPop(boolean show){
        if(show){
            anchorPopWindow.show(this);
        }else{
            anchorPopWindow.dismiss();
        }
    }

    /**
     * Besides dismissing, it resets the toggle to its collapsed icon and tag so the next click
     * opens the popup again.
     */
    public void hidePop(){
        if(anchorPopWindow != null && anchorPopWindow.isShowing()) {
            anchorPopWindow.dismiss();
            open.setImageResource(R.drawable.close_more);
            open.setTag(R.id.close);
        }
    }

    public void initData(LocationWindowConfig locationWindowConfig, final List<LocationAnchor> data, boolean hasPopWindow){
        // With null input nothing changes and the previous tabs remain.
        if(data == null || locationWindowConfig == null)return;
        // This must come first, because the rebuild replaces tabLayout; colors and listeners set
        // before it would land on a discarded strip.
        setHasPopWindow(hasPopWindow);
        // Color.parseColor throws IllegalArgumentException on a malformed string, after the layout
        // has already been rebuilt.
        selectedBackgroundColor = Color.parseColor(locationWindowConfig.background_after_color);
        unSelectedBackgroundColor = Color.parseColor(locationWindowConfig.background_before_color);
        normalFontColor = Color.parseColor(locationWindowConfig.font_before_color);
        selectedFontColor = Color.parseColor(locationWindowConfig.font_after_color);
        tabLayout.setTabTextColors(normalFontColor,selectedFontColor);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Selection and reselection act alike: close the popup, mark the same row in it, then
        // scroll to the anchor, so tapping the current tab scrolls again.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hidePop();
                if (anchorPopWindow != null) {
                    anchorPopWindow.setItemClicked(tab.getPosition());
                }
                LocationAnchor item = data.get(tab.getPosition());
                if (item != null) {
                    LocationWindowHolderLogic.getInstance(getContext()).scrollToAnchorPosition(item.getModule_page_id(), tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                hidePop();
                if (anchorPopWindow != null) {
                    anchorPopWindow.setItemClicked(tab.getPosition());
                }
                LocationAnchor item = data.get(tab.getPosition());
                if (item != null) {
                    LocationWindowHolderLogic.getInstance(getContext()).scrollToAnchorPosition(item.getModule_page_id(), tab.getPosition());
                }
            }
        });
        if(hasPopWindow) {
            initPopWindow(data);
        }
        for(int i = 0; i < data.size();i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(data.get(i).getShow_text());
            // Each tab is added unselected with the unselected background; setSelectedPosition
            // later colors exactly one of them.
            tabLayout.addTab(tab,false);
            tab.getDefaultView().setSelected(false);
            tab.getDefaultView().setBackgroundColor(unSelectedBackgroundColor);
        }
    }

    public void setSelectedPosition(int position){
        setScrollPosition(position);
        // The popup is updated only when its own selection differs from the requested position.
        if(anchorPopWindow != null && anchorPopWindow.getSelectedPosition() != position) {
            anchorPopWindow.setItemClicked(position);
        }
        List<TabLayout.Tab> tabs = tabLayout.getTabs();
        TabLayout.Tab tab;
        // Example: position 2 among four tabs gives tab 2 the selected colors and tabs 0, 1 and 3
        // the unselected ones; a position outside the range leaves every tab unselected.
        for(int i = 0; i < tabs.size();i++){
            tab = tabs.get(i);
            if(position == i){
                tab.getDefaultView().setBackgroundColor(selectedBackgroundColor);
                tab.getDefaultView().mTextView.setTextColor(selectedFontColor);
            }else{
                tab.getDefaultView().setBackgroundColor(unSelectedBackgroundColor);
                tab.getDefaultView().mTextView.setTextColor(normalFontColor);
            }
        }
    }

    public void setScrollPosition(int position){
        // Moves the strip with an offset of 0 and does not recolor the tabs.
        tabLayout.setScrollPosition(position,0,true);
    }

    public void setPopHeight(float height){
        if(anchorPopWindow != null){
            // Before the popup exists this does nothing, and the height is not stored for later.
            anchorPopWindow.setHeight(height);
        }
    }

    public void setHasPopWindow(boolean hasPopWindow){
        // Hides the popup first, because init discards the toggle that hidePop resets.
        hidePop();
        this.hasPopWindow = hasPopWindow;
        init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit hooks wrap the handling, and the exit hook runs for
        // every clicked view.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.ls_tag_open) {
            // An open tag means the popup is showing, so the click closes it; any other tag opens
            // it and switches the icon to open_more.
            if ((int) view.getTag() == R.id.ls_tag_open) {
                open.setImageResource(R.drawable.close_more);
                view.setTag(R.id.close);
                showPop(false);
            } else {
                open.setImageResource(R.drawable.open_more);
                view.setTag(R.id.ls_tag_open);
                showPop(true);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
