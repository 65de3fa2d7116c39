/*
 * Builds one home-screen tab as a vertical layout: a header row holding the title and an optional
 * arrow, with an indicator image below it, plus a popup bubble for choosing among tabs. A click on
 * the title does one of three things: it selects tab 0, reselects the stored index, or, when the
 * tab is already selected, opens the bubble after logging a view event for every other tab.
 * selectTab clamps the index, redraws, updates the host activity's page URLs, logs a click,
 * notifies the listener and closes the bubble. refreshViews redraws everything from the shared
 * state in selected, selectedIndex, arrowState and tabStyle, and it needs selectedIndex to be a
 * valid position in tabList.
 */
package com.jm.android.selrelor.home.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.view.bubble.NewHomeMiddleBubble;
import com.jm.android.selrelor.pojo.HomeTab;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabItem extends LinearLayout implements NewHomeMiddleBubble.ItemClickListener {

    private TextView titleText;

    private ImageView arrowView;

    private ImageView indicatorView;

    private OnTabSelectListener listener;

    private String logTag = "HomeTabItem";

    private NewHomeMiddleBubble middleBubble;

    private HomeTab currentTab;

    private List<HomeTab> tabList;

    private boolean arrowEnabled;

    // 0: arrow hidden, 1: bubble shown (arrow up), 2: bubble closed (arrow down)
    private int arrowState;

    private String sslMarker = "#SSL";

    /**
     * Indexed by tabStyle after clamping: style 0 gives the red indicator and style 1 the white
     * one.
     */
    private int[] tabBackgrounds = {R.drawable.home_tab_red_long, R.drawable.home_tab_white_long};

    /**
     * Row is tabStyle and column 0 is the unselected colour, column 1 the selected one; style 1
     * uses white for both.
     */
    private int[][] textColors = {{AppUtils.parseColor("#999999"), AppUtils.parseColor("#000000")}, {AppUtils.parseColor("#FFFFFF"), AppUtils.parseColor("#FFFFFF")}};

    /**
     * Row is tabStyle; column 0 is the up arrow used while the bubble is open and column 1 the
     * down arrow.
     */
    private int[][] arrowDrawables = {{R.drawable.home_arrow_up_black, R.drawable.home_arrow_down_black}, {R.drawable.home_arrow_up_white, R.drawable.home_arrow_down_white}};

    private int arrowDownGray = R.drawable.home_arrow_down_gray;

    /**
     * Upper bound for clampSelectedIndex; with this value any requested index ends up as 0.
     */
    private int maxIndex = 0;

    /**
     * Starts at -1, so it is only usable after selectTab has clamped it into [0, maxIndex].
     */
    private int selectedIndex = -1;

    private boolean selected = false;

    private int tabStyle = 0;

    public HomeTabItem(Context context) {
        super(context);
        initViews();
    }

    public HomeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public interface OnTabSelectListener {
        public void onTabSelected(int index, HomeTab tab);
    }

    private void initViews() {
        tabList = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(DensityUtils.dpToPx(10.0F), 0, DensityUtils.dpToPx(10.0F), 0);

        LinearLayout headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        addView(headerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.parseColor("#999999"));
        headerLayout.addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(getContext());
        // Starts as the white up arrow and stays hidden until refreshViews runs with arrowEnabled
        // set.
        arrowView.setImageResource(arrowDrawables[1][0]);
        headerLayout.addView(arrowView, new LayoutParams(DensityUtils.dpToPx(10.0F), LayoutParams.WRAP_CONTENT));
        arrowView.setVisibility(View.GONE);

        indicatorView = new ImageView(getContext());
        indicatorView.setImageResource(tabBackgrounds[1]);
        addView(indicatorView, new LayoutParams(DensityUtils.dpToPx(45.0F), LayoutParams.WRAP_CONTENT));
        indicatorView.setVisibility(View.GONE);

        middleBubble = new NewHomeMiddleBubble(getContext());
        middleBubble.setOnItemClickListener(new NewHomeMiddleBubble.ItemClickListener() {

        });
        // When the bubble closes, the arrow points down if this tab is still selected and is
        // hidden otherwise.
        middleBubble.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selected) {
                    arrowState = 2;
                } else {
                    arrowState = 0;
                }
                refreshViews();
            }
        });

        titleText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (arrowEnabled) {
                    // An already selected tab opens the bubble; before that, a view event is
                    // logged for each tab except the current one, and the activity URLs are
                    // updated once per tab.
                    if (selected) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if (i != selectedIndex) {
                                HomeTab tab = tabList.get(i);
                                if (getContext() instanceof AppMainActivity) {
                                    LogManager.getInstance().logDebug(logTag, "getContext() instanceof AppMainActivity");
                                    ((AppMainActivity) getContext()).setReferrerUrl(((AppMainActivity) getContext()).getCurrentPageUrl());
                                    ((AppMainActivity) getContext()).setCurrentPageUrl(tab.url);
                                } else {
                                    LogManager.getInstance().logDebug(logTag, "getContext() !instanceof AppMainActivity");
                                }
                                reportMaterialView(tab);
                            }
                        }
                        // Anchors the bubble to this view with a negative 15dp offset; the arrow
                        // then points up (state 1).
                        middleBubble.show(HomeTabItem.this, -DensityUtils.dpToPx(15.0F));
                        arrowState = 1;
                    } else {
                        // An unselected tab with an arrow reselects the remembered index with the
                        // arrow pointing down; selectTab sets state 2 again on its own.
                        arrowState = 2;
                        selectTab(selectedIndex);
                    }
                    arrowView.setVisibility(View.VISIBLE);
                    refreshViews();
                } else {
                    // Without an arrow, a click can only select tab 0, and a click on an already
                    // selected tab does nothing.
                    if (!selected) {
                        selectTab(0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The title serves as both id and name, and the index is sent as a string; JSON errors are
     * only printed.
     */
    private void reportMaterialView(HomeTab tab) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card_type", "top_tab");
            jsonObject.put("material_id", tab.title);
            jsonObject.put("material_name", tab.title);
            jsonObject.put("material_link", tab.url);
            jsonObject.put("material_position", "center");
            jsonObject.put("material_page", tab.type);
            jsonObject.put("material_order", tab.index + "");
            Statistics.onEvent(getContext(), "view_material", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as reportMaterialView, but as a string map through the params-based
     * event call.
     */
    private void reportMaterialClick(HomeTab tab) {
        // 材料点击位置点击
        Map<String, String> params = new HashMap<>();
        params.put("card_type", "top_tab");
        params.put("material_id", tab.title);
        params.put("material_name", tab.title);
        params.put("material_link", tab.url);
        params.put("material_position", "center");
        params.put("material_page", tab.type);
        params.put("material_order", tab.index + "");
        Statistics.onEventWithParams("click_material", params, getContext());
    }

    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        refreshViews();
    }

    /**
     * Ignores null, empty or non-"#" values; the colour lasts only until the next refreshViews
     * overwrites it.
     */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            titleText.setTextColor(Color.parseColor(color));
        }
    }

    private void refreshViews() {
        // Throws IndexOutOfBoundsException if selectedIndex is not a valid position in tabList.
        currentTab = tabList.get(selectedIndex);
        titleText.setText(currentTab.title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (selected ? 18 : 16));
        titleText.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // This visibility is provisional, because arrowState 0 below hides the arrow even when
        // arrowEnabled is true.
        arrowView.setVisibility(arrowEnabled ? View.VISIBLE : View.GONE);

        // Forces tabStyle to 0 or 1 so the array lookups stay in bounds; for example 5 becomes 1
        // and -2 becomes 0.
        if (tabStyle < 0) {
            tabStyle = 0;
        } else if (tabStyle > 1) {
            tabStyle = 1;
        }

        titleText.setTextColor(selected ? textColors[tabStyle][1] : textColors[tabStyle][0]);

        // The indicator image is only swapped while selected, since it is hidden otherwise.
        if (selected) {
            indicatorView.setImageResource(tabBackgrounds[tabStyle]);
        }
        if (arrowState == 0) {
            arrowView.setVisibility(View.GONE);
            arrowView.setImageResource(arrowDownGray);
        } else if (arrowState == 1) {
            arrowView.setImageResource(arrowDrawables[tabStyle][0]);
        } else {
            arrowView.setImageResource(arrowDrawables[tabStyle][1]);
        }
        if (middleBubble != null) {
            middleBubble.setSelectIndex(selectedIndex);
        }
    }

    private void clampSelectedIndex() {
        if (selectedIndex > maxIndex) {
            selectedIndex = maxIndex;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }
    }

    public boolean isTabSelected() {
        return this.selected;
    }

    /**
     * Deselecting resets the arrow to hidden (state 0); selecting keeps whatever arrow state was
     * set before.
     */
    public void setSelectTab(boolean selected) {
        this.selected = selected;
        this.arrowState = selected ? this.arrowState : 0;
        refreshViews();
    }

    public void selectTab(int index) {
        this.selectedIndex = index;
        if (arrowEnabled) {
            arrowState = 2;
        }
        // Clamping must come before refreshViews so that the list lookup uses a bounded index; for
        // example, a request for 3 with maxIndex 0 becomes 0.
        clampSelectedIndex();
        refreshViews();
        // URL updates, click logging and the callback run only when a listener is set; the redraw
        // above happens either way.
        if (listener != null) {
            if (getContext() instanceof AppMainActivity) {
                LogManager.getInstance().logDebug(logTag, "getContext() instanceof AppMainActivity");
                ((AppMainActivity) getContext()).setReferrerUrl(((AppMainActivity) getContext()).getCurrentPageUrl());
                ((AppMainActivity) getContext()).setCurrentPageUrl(currentTab.url);
            } else {
                LogManager.getInstance().logDebug(logTag, "getContext() !instanceof NewHomeActivity");
            }
            reportMaterialClick(currentTab);
            listener.onTabSelected(selectedIndex, currentTab);
        }

        if (middleBubble != null) {
            middleBubble.dismissBubble();
        }
    }
}
