/*
 * One tab of a search sort bar, built from a SortItem and drawn in one of four styles chosen from
 * that item. The constructor inflates a layout. updateData then picks the style, setStyle sets the
 * icon and background, and setDefaultSelected colors the title from the item's default flag. A
 * click first passes a gate, then acts by style and reports to a SortActionListener, and
 * two-direction tabs cycle an ascending/descending status. A view analytics event is sent two
 * seconds after the tab is attached unless it detaches first, and each accepted click sends a
 * click event.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.search.view.ISearchFilter;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMImageView;
import com.selrelor.list.view.baseview.JMLinerLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@SuppressWarnings({"UnusedDeclaration", "ResultOfMethodCallIgnored"})
public class SearchSortTab extends JMLinerLayout implements View.OnClickListener {

    // Which callback onClick runs depends on the style: onSelected for normal, onMutiClick with
    // the new status for two-direction, onClicked for filter and showMoreClicked for more.
    public interface SortActionListener {
        void onSelected();
        void onClicked();
        void showMoreClicked();
        void onMutiClick(int status);
    }

    // Style codes held in the style field; updateData picks one, and setStyle, setDefaultSelected,
    // notifyStatusOut and onClick all branch on it.
    public static final int STYLE_NORMAL = 100;
    public static final int STYLE_MUTI = 101;
    public static final int STYLE_FILTER = 102;
    public static final int STYLE_MORE = 103;

    // Color resource ids, resolved through getResources().getColor only when applied; the
    // constructor swaps both when inSearch is true.
    private int selectedColor = R.color.ls_fe4070;    //颜色
    private int normalColor = R.color.ls_999999;

    // Sort direction of a two-direction tab: 0 before any click, then onClick moves 0 to 1 and
    // alternates between 1 and 2; setDefaultSelected(false) and notifyStatusOut put it back to 0.
    private int status;
    private JMTextView title;
    private JMImageView icon;
    private boolean inSearch = false;//是否在搜索商品页面
    private int marginLeft = dpToPx(9);
    private int paddingTop = dpToPx(6);
    private JMLinerLayout rootView;
    private SortItem mSortItem;
    private SortActionListener mSortActionListener;
    // Pending view-event task, kept so onDetachedFromWindow can cancel it.
    private Runnable saRunnable;

    private ISearchFilter.ISearchFilterData mFilterListener;

    // Rounds dp times the screen density to pixels; at density 3, dpToPx(9) gives 27.
    int dpToPx(int dps) {
        return Math.round(dps * (getResources().getDisplayMetrics().density));
    }

    public SearchSortTab(Context context, SortItem mSortItem, boolean inSearch) {
        super(context);
        this.mSortItem = mSortItem;
        this.inSearch = inSearch;
        // Colors are picked before initView and updateData so the first setDefaultSelected call
        // already uses the right pair.
        this.selectedColor = inSearch ? R.color.st_cF63F70 : R.color.ls_fe4070;
        this.normalColor = inSearch ? R.color.st_c666666 : R.color.ls_999999;
        initView();
        updateData(mSortItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new task is built on each attach, so a tab that is detached and attached again
        // schedules another view event.
        saRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("material_name", mSortItem.getTitle());
                map.put("params", "field=" + mSortItem.getValue());
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", map, getContext());
            }
        };
        // The view event is sent only if the tab stays attached for 2000 ms; otherwise
        // onDetachedFromWindow removes it.
        postDelayed(saRunnable, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != saRunnable) {
            removeCallbacks(saRunnable);
            saRunnable = null;
        }
    }

    public void setSortActionListener(SortActionListener sortActionListener) {
        this.mSortActionListener = sortActionListener;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Search pages use their own layout; the same three ids are looked up in either one below.
        if (inSearch) {
            UIUtils.bindLayout(this, R.layout.ls_search_insearch_sort_tab);
        } else {
            UIUtils.bindLayout(this, R.layout.ls_search_sort_tab);
        }

        setGravity(Gravity.CENTER);

        rootView = (JMLinerLayout) UIUtils.find(this, R.id.sort_tab_root);
        title = (JMTextView) UIUtils.find(this, R.id.title);
        icon = (JMImageView) UIUtils.find(this, R.id.icon);

        // The whole tab is the click target, not just the title or icon.
        setOnClickListener(this);
    }

    /**
     * 更新数据
     *
     * @param sortItem
     */
    private void updateData(SortItem sortItem) {
        mSortItem = sortItem;
        // Style is chosen in priority order: both asc and desc supported, then a non-empty
        // subSortItems list, then a title of exactly 筛选, else normal; an item with both directions
        // and sub items is therefore two-direction. The title check needs a non-null title.
        int style = STYLE_NORMAL;

        if (mSortItem.isSupportAsc && mSortItem.isSupportDesc) {
            style = STYLE_MUTI;
        } else if (mSortItem.subSortItems != null && mSortItem.subSortItems.size() > 0) {
            style = STYLE_MORE;
        } else if (mSortItem.title.equals("筛选")) {
            style = STYLE_FILTER;
        }

        // The style is set before the selection colors because setDefaultSelected branches on the
        // style field.
        title.setText(sortItem.title);
        setStyle(style);
        setDefaultSelected(sortItem.isDefault());
    }

    /**
     * 设置控件的风格
     *
     * @param style 风格
     */
    public void setStyle(int style) {
        this.style = style;
        // Padding is zeroed first so a tab restyled away from the padded filter look does not keep
        // that padding.
        title.setPaddingLeft(0);
        title.setPaddingRight(0);
        title.setPaddingTop(0);
        title.setPaddingBottom(0);
        if (style == STYLE_NORMAL) {          //没有筛选
            icon.setGone();
            title.setBackgroundDrawable(null);
        } else if (style == STYLE_MUTI) {     //有筛选的
            icon.setVisibility(true);
            icon.setImageResource(R.drawable.search_sort_default);
            title.setBackgroundDrawable(null);
        } else if (style == STYLE_FILTER) {   //是否是筛选
            // On search pages the filter style looks like a plain tab; elsewhere it gets 10dp side
            // and 5dp vertical padding and the shap_gray background.
            if (inSearch) {
                icon.setGone();
                title.setBackgroundDrawable(null);
            } else {
                title.setPaddingLeft(UIUtils.dip2px((float) 10));
                title.setPaddingRight(UIUtils.dip2px((float) 10));
                title.setPaddingTop(UIUtils.dip2px((float) 5));
                title.setPaddingBottom(UIUtils.dip2px((float) 5));
                icon.setGone();
                title.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_gray));
            }

        } else if (style == STYLE_MORE) {     //更多
            icon.setVisibility(true);
            icon.setImageResource(R.drawable.ls_sort_arrow_open);
            title.setBackgroundDrawable(null);
        }
    }


    /**
     * 更新选中状态
     *
     * @param selected
     */
    public void updateUIState(boolean selected) {
        //处理mSortItem的状态
        updateSortItemDefault(selected);
        // Repaints from mSortItem.isDefault() after updateSortItemDefault has written is_default,
        // so the item's flag and the tab's look stay in step.
        setDefaultSelected(mSortItem.isDefault());
    }

    /*
     *设置默认值的状态
     */
    public void setDefaultSelected(boolean selected) {
        // Selecting only recolors the title, plus the red arrow for the more style; a
        // two-direction tab keeps its current up or down arrow. Unselecting a normal or
        // two-direction tab also resets status to 0 and the icon to the neutral image.
        switch (style) {
            case STYLE_NORMAL:
            case STYLE_MUTI:
                if (selected) {
                    title.setTextColor(getResources().getColor(selectedColor));
                } else {
                    status = 0;
                    title.setTextColor(getResources().getColor(normalColor));
                    icon.setImageResource(R.drawable.search_sort_default);
                }
                break;

            case STYLE_FILTER:
                if (selected) {
                    title.setTextColor(getResources().getColor(selectedColor));
                } else {
                    title.setTextColor(getResources().getColor(normalColor));
                }
                break;

            case STYLE_MORE:
                if (selected) {
                    title.setTextColor(getResources().getColor(selectedColor));
                    icon.setImageResource(R.drawable.ls_sort_arrow_open_red);
                } else {
                    title.setTextColor(getResources().getColor(normalColor));
                    icon.setImageResource(R.drawable.ls_sort_arrow_open);
                }
                break;
            default:
                break;
        }
    }

    /*
     * 某些界面用到了描边 需要调整右
     */
    private void rootStrokeSelect(boolean selected) {
        if (inSearch) {
            rootView.setPadding(1, paddingTop, 0, paddingTop);
            LinearLayout.LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
            lp.setMargins(marginLeft, 0, marginLeft - 1, 0);
            rootView.setLayoutParams(lp);
            rootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_corner_bg_f5));
        }
    }

    /**
     * 更新排序数据
     *
     * @param isSelected 是否改变selected
     */
    private void updateSortItemDefault(boolean isSelected) {
        // is_default is stored as the strings 1 and 0; unselecting also clears every sub item, so
        // no sub item stays marked default.
        if (isSelected) {
            mSortItem.is_default = "1";
        } else {
            mSortItem.is_default = "0";
            //如果有子集条目，将is_default全部置为0
            List<SortItem> lst = mSortItem.getSubSortItems();
            if (lst != null && lst.size() > 0) {
                for (SortItem item : lst) {
                    item.is_default = "0";
                }
            }
        }
    }


    // Current style code; 0 matches no STYLE_ constant until setStyle runs from the constructor.
    private int style = 0;  //风格
    /**
     * 外部组建通知控件，现在状态已经变为关闭的，然后控件在内部把风格和图表变成默认值
     */
    public void notifyStatusOut() {
        // Unlike setDefaultSelected(false), this also sets icon visibility per style and resolves
        // the color through UIUtils.getColor; filter tabs keep their icon as it is.
        status = 0;
        title.setTextColor(UIUtils.getColor(getContext(), normalColor));
        if (style == STYLE_NORMAL) {
            icon.setGone();
        } else if (style == STYLE_MUTI) {
            icon.setVisibility(true);
            icon.setImageResource(R.drawable.search_sort_default);
        } else if (style == STYLE_FILTER) {
            // 筛选风格无需处理
        } else if (style == STYLE_MORE) {
            icon.setVisibility(true);
            icon.setImageResource(R.drawable.ls_sort_arrow_open);
        }

    }

    /**
     * 设置文字
     *
     * @param s 文字
     */
    public void setTitle(String s) {
        title.setText(s);
    }

    /**
     * 得到文字
     *
     * @return 返回文字
     */
    public String getTitle() {
        // Appending an empty string turns the CharSequence into a String; SearchSortView compares
        // this text with 筛选.
        return title.getText() + "";
    }

    /**
     * 设置文字颜色
     */
    public void setTitleColor(int colorId) {
        // colorId goes straight to setTextColor, unlike selectedColor and normalColor, which are
        // resource ids resolved first.
        title.setTextColor(colorId);
    }

    /**
     * 控件点击方法，根据风格改变控件的点击响应方法
     *
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click is dropped when the tab is tagged bigpromo and the promo controller refuses
        // clicks. Without that tag, it is dropped when a filter listener is set and refuses it;
        // with no listener the click goes through.
        boolean isReturn = false;
        if (isBigPromo()) {
            boolean isClickEnabled = FilterDataPromoController.getController().canClick();
            if (!isClickEnabled) {
                isReturn = true;
            }
        } else {
            if (mFilterListener != null && !mFilterListener.canClickListener()) {
                isReturn = true;
            }
        }

        if(isReturn){
            // Dropped clicks still close the instrumentation opened at the top and record the view
            // click, but send no click_material event and call no listener.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // mSortActionListener is called without a null check, so setSortActionListener must run
        // before the tab can be clicked.
        if (style == STYLE_NORMAL) {    //默认风格的控件，点击后字字体变成主题颜色
            title.setTextColor(getResources().getColor(selectedColor));
            mSortActionListener.onSelected();
        } else if (style == STYLE_MUTI) {//多种风格的，升序和降序模式
            title.setTextColor(getResources().getColor(selectedColor));
            // Worked cycle: status 0 becomes 1 with sort_up, the next click gives 2 with
            // sort_down, and the next gives 1 again; clicks never return it to 0.
            if (status == 0) {
                status = 1;
                icon.setImageResource(R.drawable.sort_up);
            } else if (status == 1) {
                status = 2;
                icon.setImageResource(R.drawable.sort_down);
            } else if (status == 2) {
                status = 1;
                icon.setImageResource(R.drawable.sort_up);
            }
            mSortActionListener.onMutiClick(status);
        } else if (style == STYLE_FILTER) { //筛选风格
            // Filter and more tabs leave the title color to setDefaultSelected and updateUIState.
            mSortActionListener.onClicked();
        } else if (style == STYLE_MORE) {   //包含很多
            mSortActionListener.showMoreClicked();
        }

        addStatistics();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 增加统计
     */
    private void addStatistics() {
        // Carries the same fields as the delayed view event: the item's title and field=value.
        Map<String, String> map = new HashMap<>();
        map.put("material_name", mSortItem.getTitle());
        map.put("params", "field=" + mSortItem.getValue());
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("click_material", map, getContext());
    }

    /**
     * 判断是否Big Promo：
     * 大促状态下需要通过标签进行判断
     * @return true or false
     */
    public boolean isBigPromo() {
        // Only a String tag equal to bigpromo counts; any other tag, or none, gives false.
        Object localTag = getTag();
        if ((null != localTag) && (localTag instanceof String) && ("bigpromo".equals(localTag))) {
            return true;
        }
        return false;
    }

    // onClick asks this listener whether clicks are allowed only outside big-promo mode; while it
    // is null, clicks are allowed.
    public void setFilterListener(ISearchFilter.ISearchFilterData listener){
        this.mFilterListener = listener;
    }
}
