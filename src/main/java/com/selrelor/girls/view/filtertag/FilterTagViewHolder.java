/*
 * Fills a FlexboxLayout with one FilterTagView per FilterTag and keeps the selection in single- or
 * multi-select mode. initData clears the layout and rebuilds it through createTagView, which adds
 * each view and wires its click handler. To cap the number of rows, setLimitRow must be called
 * before initData. Selections are read back through getSelectTagId or getSelectTag, and one shared
 * callback fires after each tap.
 */
package com.selrelor.girls.view.filtertag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FilterTagViewHolder {

    private Context context;

    private FlexboxLayout flexboxLayout;

    private List<FilterTagView> filterTagViews = new ArrayList<>();

    private FilterTagView selectTagView;

    //是否多选
    private boolean isMultipleSelect = false;

    //限制行数，-1 为不限制（达到行数后不再添加标签）
    private int limitRow = -1;

    /**
     * The available row width in pixels; it is consulted only when limitRow is set.
     */
    private int viewPlaceWidth = -1;

    /**
     * The right margin of each tag, set to 12dp in pixels by the constructor; it is also added to
     * each tag's width when estimating rows.
     */
    private int marginRight = 12;

    public interface FilterTagClickListener {
        void onClick();
    }

    private FilterTagClickListener filterTagClickListener;

    public FilterTagViewHolder(FlexboxLayout flexboxLayout) {
        this.flexboxLayout = flexboxLayout;
        context = flexboxLayout.getContext();
        marginRight = ScreenUtils.dpToPx(12.0F);
    }

    public List<FilterTagView> getFilterTagViews() {
        return filterTagViews;
    }

    public void initData(boolean isMultipleSelect, List<FilterTag> filterTags) {
        // A null list leaves the layout, the views and the mode unchanged; an empty list clears
        // everything.
        if (filterTags == null) return;
        this.isMultipleSelect = isMultipleSelect;

        flexboxLayout.removeAllViews();
        filterTagViews.clear();
        // Reset before any views are created, because createTagView reassigns it for each
        // preselected tag, so the last preselected tag wins.
        selectTagView = null;

        // lineTotalWidth sums the estimated widths on the current row, and line counts row breaks
        // so far.
        int lineTotalWidth = 0;
        int line = 0;
        for (int i = 0; i < filterTags.size(); i++) {
            if (limitRow > -1 && line == limitRow) break;
            // The view is already added to the layout at this point, so a tag that would open a
            // row past the limit has to be removed again below.
            FilterTagView tagView = createTagView(filterTags.get(i));
            if (limitRow > -1) {
                int tempWidth = (int)(tagView.getWidth() + marginRight);
                lineTotalWidth += tempWidth;
                // Estimates wrapping: once the running sum reaches viewPlaceWidth, this tag starts
                // a new row and the sum restarts at its width. For example, with limitRow 1,
                // viewPlaceWidth 300 and widths of 120 each, the sums are 120, 240 and then 360,
                // so the third tag is removed and the next iteration breaks.
                if (lineTotalWidth >= viewPlaceWidth) {
                    line++;
                    lineTotalWidth = tempWidth;
                    if (line == limitRow) {
                        flexboxLayout.removeView(tagView.getView());
                        filterTagViews.remove(tagView);
                        // The removed tag may have been preselected; clearing the reference keeps
                        // getSelectTag from returning a tag that is not shown.
                        if (selectTagView == tagView) selectTagView = null;
                    }
                }
            }
        }
    }

    /**
     * Applies from the next initData onward; -1 turns the cap off, and 0 makes initData break
     * before adding any tag.
     */
    public void setLimitRow(int limitRow, int viewPlaceWidth) {
        this.viewPlaceWidth = viewPlaceWidth;
        this.limitRow = limitRow;
    }

    /**
     * Multi-select mode returns every selected id, each followed by a comma, such as "3,7,", or ""
     * when none is selected. Single-select mode returns the selected id, or "" when there is none.
     */
    public String getSelectTagId() {
        StringBuilder tagId = new StringBuilder();
        if (isMultipleSelect) {
            for (int i = 0; i < filterTagViews.size(); i++) {
                FilterTagView filterTagView = filterTagViews.get(i);
                if (filterTagView.isSelect()) {
                    tagId.append(filterTagView.getFilterTag().id).append(",");
                }
            }
        } else if (selectTagView != null) {
            return selectTagView.getFilterTag().id;
        }
        return tagId.toString();
    }

    /**
     * Backed only by the single-select reference; in multi-select mode it holds the last
     * preselected tag from initData and ignores later taps.
     */
    public FilterTag getSelectTag() {
        return selectTagView != null ? selectTagView.getFilterTag() : null;
    }

    /**
     * Calling this directly appends a tag to both the layout and the list, bypassing the row-limit
     * checks in initData.
     */
    public FilterTagView createTagView(final FilterTag filterTag) {
        final FilterTagView filterTagView = new FilterTagView(context);
        filterTagView.initData(filterTag);
        if (filterTag.isSelect) {
            filterTagView.select();
            selectTagView = filterTagView;
        }

        filterTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In multi-select mode a tap toggles the tag. In single-select mode a tap on the
                // already selected tag changes nothing; otherwise the previous tag is unselected
                // and this one selected. The callback fires in every case.
                if (isMultipleSelect) {
                    if (filterTag.isSelect) {
                        filterTagView.unselect();
                    } else {
                        filterTagView.select();
                    }
                } else if (!filterTag.isSelect) {
                    if (selectTagView != null) selectTagView.unselect();
                    filterTagView.select();
                    selectTagView = filterTagView;
                }

                if (filterTagClickListener != null) filterTagClickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each tag is 24dp high and at least 56dp wide, with a 12.6dp top margin and the same
        // right margin used in the row estimate.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(24.0F));
        layoutParams.setMinWidth(ScreenUtils.dpToPx(56.0F));
        int marginTop = ScreenUtils.dpToPx(12.6f);
        layoutParams.setMargins(0, marginTop, marginRight, 0);
        flexboxLayout.addView(filterTagView.getView(), layoutParams);
        filterTagViews.add(filterTagView);

        return filterTagView;
    }

    public void setFilterTagClickListener(FilterTagClickListener filterTagClickListener) {
        this.filterTagClickListener = filterTagClickListener;
    }

}
