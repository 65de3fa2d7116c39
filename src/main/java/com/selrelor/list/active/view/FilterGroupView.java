/*
 * Builds a filter panel inside a given LinearLayout, with either one section per SearchFilter from
 * a map or a single section. Each section is a header plus a three-column FlexboxLayout of
 * tappable option cells, and cells past attachCount stay collapsed until the header is tapped.
 * Taps go through GroupItemHolder, which records selections in selectOptionMap keyed by the
 * filter's field or, in single mode, in the flat selectOption list. The isSingleGroup flag set by
 * whichever initData ran last decides which store is used. Callers read selections through
 * getSelectOptions or getSingleOptions, and the clear, remove and notify methods update both the
 * stored data and the cells' highlight. Settings such as attachCount, separator lines and title
 * style should be set before initData, because sections read them while being built.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.anim.AnimUtil;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 特卖筛选filter的组合类，使用时需要使用initData传送过来map或者bean就行组合
 */

public class FilterGroupView {

    /**
     * Number of option cells visible before a section is expanded; cells at index attachCount and
     * above start hidden. With 9 and three cells per row, the first three rows show.
     */
    private int attachCount = 9;
    private boolean showTopLine = false;
    private boolean showBottomLine = false;

    /**
     * Title style copied into each section when it is created: 1 uses the title1 labels, any other
     * value the title2 labels. setTitleType keeps it within 1..2.
     */
    private int titleType = 1;

    public FilterGroupView(Context context, LinearLayout ll_filter_layout) {
        this.context = context;
        this.ll_filter_layout = ll_filter_layout;
    }

    /**
     * Must run before initData to change which cells start hidden; the expand toggle also reads
     * the current value on every click.
     */
    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    /**
     * Only read while initData runs, so set this before it to get the 0.3dp grey separators.
     */
    public void showLines(boolean showTopLine, boolean showBottomLine) {
        this.showTopLine = showTopLine;
        this.showBottomLine = showBottomLine;
    }

    private Context context;
    private LinearLayout ll_filter_layout; // 布局
    /**
     * One holder per section added, in insertion order; the clear, remove and notify calls walk
     * this list.
     */
    private List<GroupItemHolder> groupItemHolders = new ArrayList<>();
    /**
     * Map-mode selections, from filter field to the options picked in it. LinkedHashMap keeps
     * fields in the order they were first stored, and a key is dropped when a tap or
     * removeOptionItem empties its list.
     */
    private Map<String, List<Option>> selectOptionMap = new LinkedHashMap<>();

    /**
     * 初始化数据
     *
     * @param filterMap 筛选条件的数据
     */
    public void initData(Map<String, SearchFilter> filterMap) {
        // A null map leaves the layout and the mode untouched. Each call appends views and holders
        // rather than replacing earlier ones.
        if (filterMap != null) {
            // From here on, cell taps in every holder record into selectOptionMap instead of
            // selectOption.
            isSingleGroup = false;
            Iterator<Map.Entry<String, SearchFilter>> iterator = filterMap.entrySet().iterator();
            // 添加上线
            if (showTopLine) {
                View topLine = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.3f));
                topLine.setLayoutParams(params);
                topLine.setBackgroundColor(Color.parseColor("#999999"));
                ll_filter_layout.addView(topLine);
            }
            while (iterator.hasNext()) {
                SearchFilter filter = iterator.next().getValue();
                GroupItemHolder groupItemHolder = new GroupItemHolder();
                // The holder copies the title type, so a later setTitleType call does not reach
                // sections that already exist.
                groupItemHolder.setTitleType(titleType);
                groupItemHolder.initData(filter);
                groupItemHolders.add(groupItemHolder);
                ll_filter_layout.addView(groupItemHolder.itemView);
            }
            if (showBottomLine) {
                View bottomLine = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.3f));
                bottomLine.setLayoutParams(params);
                bottomLine.setBackgroundColor(Color.parseColor("#999999"));
                ll_filter_layout.addView(bottomLine);
            }
        }
    }

    /**
     * 获取到选择的Options
     */
    public Map<String, List<Option>> getSelectOptions() {
        // Returns the live map, not a copy, so later taps and clears show through it.
        return selectOptionMap;
    }

    /**
     * 清楚所有的选定数据
     */
    public void clearAllSelectData() {
        // Clears the stored map selections and un-highlights every cell in every section; the
        // single-mode list is left as it is.
        selectOptionMap.clear();
        for (int i = 0; i < groupItemHolders.size(); i++) {
            GroupItemHolder groupItemHolder = groupItemHolders.get(i);
            groupItemHolder.resetViewClick();
        }
    }

    /**
     * 移除指定的选项
     */
    public void removeOptionItem(Option option) {
        // Stops at the first section whose stored list held the option. In single mode
        // removeSelectItem always returns false, so every section is visited.
        for (int i = 0; i < groupItemHolders.size(); i++) {
            GroupItemHolder groupItemHolder = groupItemHolders.get(i);
            boolean removeResult = groupItemHolder.removeSelectItem(option);
            if (removeResult) {
                return;
            }
        }
    }

    /**
     * 尝试重新设置刷新设置筛选状态
     */
    public void notifyItemStatus(Map<String, List<Option>> filterSelectData) {
        // 先清楚
        selectOptionMap.clear();
        // filterSelectData must not be null. The map was just emptied, so each section rebuilds
        // its own entry from the list stored under its field; a missing field gives null, which
        // resets that section.
        for (int i = 0; i < groupItemHolders.size(); i++) {
            GroupItemHolder groupItemHolder = groupItemHolders.get(i);
            List<Option> dataList = filterSelectData.get(groupItemHolder.getField());
            groupItemHolder.notifyItemStatus(dataList);
        }
    }

    /**
     * Set by the last initData call; decides whether cell taps record into selectOption or
     * selectOptionMap.
     */
    private boolean isSingleGroup = false;

    private GroupItemHolder singleGroupHolder;
    /**
     * Single-mode selections in tap order, capped at five by the cell click handler.
     */
    private List<Option> selectOption = new ArrayList<>();

    /**
     * 使用单类型使用这个方法
     */
    public void initData(SearchFilter specailFilter, boolean isShowTitle) {
        isSingleGroup = true;
        singleGroupHolder = new GroupItemHolder();
        singleGroupHolder.setTitleType(titleType);
        if (showBottomLine) {
            // Zeroes the option grid's bottom margin so that the bottom separator closes the
            // section.
            singleGroupHolder.hideBottomMargin();
        }
        singleGroupHolder.initData(specailFilter);
        if (!isShowTitle) {
            singleGroupHolder.hideTitle();
        }
        // 在上面加一个0.3的按线
        if (showTopLine) {
            View topLine = new View(context);
            // Uses LinearLayout.LayoutParams rather than the plain ViewGroup params used
            // elsewhere, because only these carry the 15dp bottomMargin that spaces the line from
            // the section.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.3f));
            params.bottomMargin = UIUtils.dip2px(15);
            topLine.setLayoutParams(params);
            topLine.setBackgroundColor(Color.parseColor("#999999"));
            ll_filter_layout.addView(topLine);
        }
        ll_filter_layout.addView(singleGroupHolder.itemView);
        if (showBottomLine) {
            View bottomLine = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.3f));
            bottomLine.setLayoutParams(params);
            bottomLine.setBackgroundColor(Color.parseColor("#999999"));
            ll_filter_layout.addView(bottomLine);
        }
    }

    public List<Option> getSingleOptions() {
        // Live list, not a copy.
        return selectOption;
    }

    public void clearSingleSelectData() {
        selectOption.clear();
        // The cells are left alone if the single-mode initData has never been called.
        if (singleGroupHolder != null) {
            singleGroupHolder.resetViewClick();
        }
    }

    /**
     * 尝试通知更新状态
     */
    public void ontifySingleItemStatus(List<Option> lastSelectData) {
        // Does nothing until the single-mode initData has created the section.
        if (singleGroupHolder != null) {
            singleGroupHolder.notifySingleItemStatus(lastSelectData);
        }
    }

    /**
     * 在使用之前先设置title样式
     *
     * @param titleType 标题样式，限制在1到2之间
     */
    public void setTitleType(int titleType) {
        // Clamps the value to 1..2; for example, 0 becomes 1 and 5 becomes 2.
        if (titleType > 2) {
            titleType = 2;
        } else if (titleType < 1) {
            titleType = 1;
        }
        this.titleType = titleType;
    }

    /**
     * One section: inflates its own header and grid, keeps its FilterItemView cells in views, and
     * writes tap results into the enclosing class's selectOption or selectOptionMap according to
     * isSingleGroup.
     */
    class GroupItemHolder {
        public View itemView;
        public TextView tv_category, tv_titles;
        public FlexboxLayout fl_category;
        private SearchFilter filter;
        private String[] title1 = {"全部", "全部"};
        private String[] title2 = {"展开", "收起"};
        /**
         * This section's own copy of the style, compared with 1 on every toggle.
         */
        private int titleType = 1;

        private List<FilterItemView> views = new ArrayList<>(); // 保存所有的

        public GroupItemHolder() {
            itemView = LayoutInflater.from(context).inflate(R.layout.ls_layout_filter_group, null);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category);
            tv_titles = (TextView) itemView.findViewById(R.id.tv_titles);
            fl_category = (FlexboxLayout) itemView.findViewById(R.id.fl_category);
            tv_titles.setText("全部");
            tv_titles.setTextColor(context.getResources().getColor(R.color.ls_666666));
            // The tag holds the expanded state as a Boolean. It must be set before any click,
            // since the handler unboxes it directly.
            tv_category.setTag(false); // 默认不显示全部的
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Title and category share this handler, so tapping either one toggles. Only
                    // cells beyond attachCount animate; with attachCount 9 and 12 cells, indexes 9
                    // to 11 show or hide.
                    boolean showAll = (boolean) tv_category.getTag();
                    if (!showAll) {
                        tv_category.setTag(true);
                        tv_titles.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_close_more, 0);
                        if (titleType == 1) {
                            tv_titles.setText(title1[1]);
                        } else {
                            tv_titles.setText(title2[1]);
                        }
                        for (int i = 0; i < views.size(); i++) {
                            if (i > attachCount - 1) {
                                AnimUtil.showViewAnim(views.get(i).getView());
                            }
                        }
                    } else {
                        tv_titles.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_open_more, 0);
                        if (titleType == 1) {
                            tv_titles.setText(title1[0]);
                        } else {
                            tv_titles.setText(title2[0]);
                        }
                        tv_category.setTag(false);
                        for (int i = 0; i < views.size(); i++) {
                            if (i > attachCount - 1) {
                                AnimUtil.hideViewAnim(views.get(i).getView());
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            tv_titles.setOnClickListener(clickListener);
            tv_category.setOnClickListener(clickListener);
        }

        private String getField() {
            // Gives an empty string until initData has run, so lookups before then use the key "".
            return filter != null ? filter.field : "";
        }

        public SearchFilter getFilter() {
            return filter;
        }

        public void initData(SearchFilter filter) {
            this.filter = filter;
            tv_category.setText(filter.title);
            List<Option> options = filter.options;
            // A null option list yields an empty grid.
            int count = options != null ? options.size() : 0;
            int leftRight = ScreenUtils.dpToPx(8);
            // Cell width is the screen width minus dpToPx(72) and dpToPx(32), minus two leftRight
            // gaps, split three ways. With 1080, 216, 96 and 24: 1080-216-96=768, 768-48=720, and
            // 720/3=240 per cell.
            int suitableWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(72) - ScreenUtils.dpToPx(32);
            int textWidth = (suitableWidth - leftRight * 2) / 3;

            for (int i = 0; i < count; i++) {
                Option option = options.get(i);
                FilterItemView filterItemView = getItemView(option);
                // Cells past attachCount start GONE until the header toggle reveals them.
                if (i > attachCount - 1) {
                    filterItemView.setViewVisibility(View.GONE);
                }
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(textWidth, ScreenUtils.dpToPx(46));
                layoutParams.bottomMargin = ScreenUtils.dpToPx(10);
                // Only the first two cells of each row (indexes 0, 1, 3, 4 and so on) get a right
                // gap, so three cells plus two gaps fill the computed width.
                if ((i + 1) % 3 != 0) {
                    layoutParams.rightMargin = leftRight;
                }


                fl_category.addView(filterItemView.getView(), layoutParams);
                views.add(filterItemView);
            }
        }

        /**
         * Only sets the collapsed label; the arrow drawable is not set until the first toggle.
         */
        public void setTitleType(int titleType) {
            this.titleType = titleType;
            if (titleType == 1) {
                tv_titles.setText(title1[0]);
            } else {
                tv_titles.setText(title2[0]);
            }
        }


        private FilterItemView getItemView(final Option option) {
            final FilterItemView filterItemView = new FilterItemView(context, option);
            filterItemView.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on a selected cell deselects it and drops its option from the store of
                    // the current mode.
                    if (filterItemView.isSelected()) { // 已经被选中了
                        filterItemView.unselected();
                        if (isSingleGroup) {
                            for (int i = 0; i < selectOption.size(); i++) {
                                Option tempOption = selectOption.get(i);
                                // Single mode matches stored options by name, not by equals.
                                if (TextUtils.equals(option.name, tempOption.name)) {
                                    selectOption.remove(tempOption);
                                }
                            }
                        } else {
                            // 取出来之前保存的
                            List<Option> lastOptions = selectOptionMap.get(getField());
                            if (lastOptions != null) {
                                // Map mode removes by equals and drops the field's key once its
                                // list is empty.
                                lastOptions.remove(option);
                                if (lastOptions.size() == 0) {
                                    selectOptionMap.remove(getField());
                                }
                            }
                        }

                    } else {
                        // The limit counts what this section holds in map mode, or the whole
                        // single list in single mode.
                        int selectSize = 0;
                        if (isSingleGroup) {
                            selectSize = selectOption.size();
                        } else {
                            List<Option> lastOptions = selectOptionMap.get(getField());
                            if (lastOptions == null) {
                                // An empty list is stored before the limit check so the add below
                                // can fetch it again by field.
                                lastOptions = new ArrayList<Option>();
                                selectOptionMap.put(getField(), lastOptions);
                            }
                            selectSize = lastOptions.size();
                        }
                        // Allows up to five per group: sizes 0 to 4 let the add through. A sixth
                        // tap sees 5 and only shows the tip naming the filter title, and the cell
                        // stays unselected.
                        if (selectSize > 4) {
                            ToastUtils.show(context, context.getResources().getString(R.string.ls_filter_tips, filter.title));
                        } else {
                            if (isSingleGroup) { // 单组类型
                                selectOption.add(option);
                            } else {
                                List<Option> lastOptions = selectOptionMap.get(getField());
                                lastOptions.add(option); //将值给添加进去
                            }
                            filterItemView.selected(); // 可以选中了
                        }

                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return filterItemView;
        }


        /**
         * 设置所有的item显示初始状态
         */
        public void resetViewClick() {
            // Only un-highlights the cells; callers clear the stored selections themselves.
            for (int i = 0; i < views.size(); i++) {
                FilterItemView filterItemView = views.get(i);
                filterItemView.unselected();
            }
        }

        /**
         * 移除掉选中的Item选项
         */
        public boolean removeSelectItem(Option option) {
            // Stays false in single mode, so callers cannot tell whether the list held the option.
            boolean result = false;
            if (isSingleGroup) { // 不在Map里面操作
                selectOption.remove(option);
            } else {
                List<Option> lastSelectData = selectOptionMap.get(getField());
                if (lastSelectData != null) {
                    result = lastSelectData.remove(option);
                    if (lastSelectData.size() == 0) {
                        selectOptionMap.remove(getField());
                    }
                }
            }

            // Un-highlights the first cell whose option equals the argument. This runs in both
            // modes, whether or not the store held the option.
            for (int i = 0; i < views.size(); i++) {
                FilterItemView filterItemView = views.get(i);
                Option currentOption = filterItemView.getOption();
                if (currentOption.equals(option)) {
                    filterItemView.unselected();
                    break;
                }
            }
            return result;
        }

        /**
         * 重新刷新状态
         */
        public void notifyItemStatus(List<Option> dataList) {
            // A null or empty list un-highlights every cell and stores nothing for this field.
            if (dataList == null || dataList.size() == 0) {
                resetViewClick();
            } else {
                // The outer notifyItemStatus emptied the map first, so this normally creates a
                // fresh list.
                List<Option> lastSelectData = selectOptionMap.get(getField());
                if (lastSelectData == null) {
                    lastSelectData = new ArrayList<>();
                    selectOptionMap.put(getField(), lastSelectData);
                }
                for (int i = 0; i < views.size(); i++) {
                    FilterItemView filterItemView = views.get(i);
                    Option currentOption = filterItemView.getOption();
                    if (currentOption != null) {
                        for (int j = 0; j < dataList.size(); j++) {
                            Option option = dataList.get(j);
                            if (option != null) {
                                // Cells are matched by value, not name. A cell is stored and
                                // highlighted on its first match, and each non-null non-matching
                                // entry before that un-highlights it. With dataList [A, B] and a
                                // cell whose value equals B's, A unselects the cell and B selects
                                // it.
                                if (TextUtils.equals(option.value, currentOption.value)) {
                                    selectOptionMap.get(getField()).add(currentOption);
                                    filterItemView.selected();
                                    break;
                                } else {
                                    filterItemView.unselected();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only cells whose option has showOut set are reset; the others keep their highlight and
         * stored state. A reset cell is reselected when lastSelectData holds an option of the same
         * name, and that incoming option, not the cell's own, is added to selectOption if it is
         * absent. A null lastSelectData just clears those cells.
         */
        public void notifySingleItemStatus(List<Option> lastSelectData) {
            for (int i = 0; i < views.size(); i++) {
                FilterItemView itemView = views.get(i);
                Option option = itemView.getOption();
                if (option.showOut) {
                    itemView.unselected();
                    selectOption.remove(option);
                    if (lastSelectData != null && lastSelectData.size() > 0) {
                        for (Option temp : lastSelectData) {
                            if (TextUtils.equals(temp.name, option.name)) {
                                itemView.selected();
                                if (!selectOption.contains(temp)) {
                                    selectOption.add(temp);
                                }
                            }
                        }
                    }
                }
            }
        }

        public void hideTitle() {
            tv_titles.setVisibility(View.GONE);
        }

        private boolean hideBottomMargin = false;

        public void hideBottomMargin() {
            hideBottomMargin = true;
            // The cast relies on the grid's params from the inflated layout being
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_category.getLayoutParams();
            layoutParams.bottomMargin = 0;
            fl_category.setLayoutParams(layoutParams);
        }
    }
}
