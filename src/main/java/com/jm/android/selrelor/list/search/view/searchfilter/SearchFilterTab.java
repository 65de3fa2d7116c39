/*
 * A filter header tab that works in one of two modes: mode 0 toggles an expanded state with an
 * arrow and an open indicator, and mode 1 toggles a plain selected state with the arrow hidden.
 * Clicks are ignored while SearchFilterManager reports filtering disabled. Otherwise the new state
 * is applied to the views first and then reported to the expand or select listener. setTitle and
 * collapse share one rule: a non-empty title replaces the name and is shown highlighted on the
 * selected background with no arrow, and an empty title brings back the name in the normal color.
 * The inner view's paddings are read once after inflation and reused for every layout switch.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.jumeisdk.Logger;

public class SearchFilterTab extends JMRelativeLayout implements View.OnClickListener {
    private JMTextView tempView;
    private JMImageView arrowView;
    private JMTextView titleView;
    private View openView;
    private OnExpandListener expandListener;
    private OnSelectListener selectListener;

    /**
     * 0 means expandable and 1 means select-only. With any other value, setMode changes no views
     * and clicks do nothing.
     */
    private int mode = 0;
    private boolean expanded = false;
    private boolean selected = false;
    /**
     * Read from tempView once in initViews. Every later setPadding is rebuilt from these values,
     * so the originals are never lost after a switch.
     */
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;

    private String name;
    private String field;
    /**
     * Text shown instead of the name while collapsed; null or empty means none.
     */
    private String titleContent;

    public SearchFilterTab(Context context) {
        this(context, null);
    }

    public SearchFilterTab(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initViews looks up its children.
        DialogUtils.inflateInto(this, R.layout.search_filter_tab);
        setOnClickListener(this);
        initViews();
    }

    public String getName() {
        return name;
    }

    private void initViews() {
        arrowView = (JMImageView) DialogUtils.findView(this, R.id.arrow);
        tempView = (JMTextView) DialogUtils.findView(this, R.id.temp);
        titleView = (JMTextView) DialogUtils.findView(this, R.id.title);
        openView = DialogUtils.findView(this, R.id.open);
        paddingTop = tempView.getPaddingTop();
        paddingBottom = tempView.getPaddingBottom();
        paddingLeft = tempView.getPaddingLeft();
        paddingRight = tempView.getPaddingRight();
    }

    /**
     * Mode 1 puts the left padding on the right as well, giving even padding on both sides once
     * the arrow is hidden. Mode 0 restores the captured right padding together with the arrow.
     */
    public void setMode(int mode) {
        this.mode = mode;
        //这里是可展开的
        if (mode == 0) {
            tempView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrowView.show();
        }
        //这里是只可选中的
        else if (mode == 1) {
            tempView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            arrowView.hide();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setName(String name) {
        this.name = name;
        titleView.setSafeText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            select();
        } else {
            unselect();
        }
    }

    /**
     * Example: with name "Price" and title "A,B", the tab shows "A,B" highlighted on the selected
     * background with no arrow. Setting "" brings back "Price" in the normal color with the arrow.
     * Unlike collapse, this leaves the expanded flag and the open view as they are.
     */
    public void setTitle(String title) {
        titleContent = title;
        Logger.getInstance().log("SearchFilterTab --> ", " titleContent = " + title);

        if (!TextUtils.isEmpty(titleContent)) {
            arrowView.hide();
            tempView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            titleView.setSafeText(titleContent);
            titleView.setTextColor(getResources().getColor(R.color.color_fe4070));
            tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_selected));
        } else {
            tempView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrowView.show();
            titleView.setSafeText(name);
            titleView.setTextColor(getResources().getColor(R.color.cor_999999));
            tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_normal));

        }
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }

    /**
     * Text and arrow are not touched, so a select-only tab keeps showing its name.
     */
    public void unselect() {
        selected = false;
        tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_normal));
        titleView.setTextColor(getResources().getColor(R.color.cor_999999));
    }

    public void select() {
        selected = true;
        tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_selected));
        titleView.setTextColor(getResources().getColor(R.color.color_fe4070));
    }

    public void setExpanded(boolean expanded) {
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * While open, the tab shows its name rather than the title, highlighted on the normal
     * background, and the arrow switches to the close drawable.
     */
    public void expand() {
        expanded = true;
        titleView.setSafeText(name);
        titleView.setTextColor(getResources().getColor(R.color.color_fe4070));
        tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_normal));
        openView.setVisibility(VISIBLE);
        arrowView.setImageResource(R.drawable.filter_arrow_close);
    }

    /**
     * Applies the setTitle rule again so that a closed tab shows the summary of chosen options. It
     * then hides the open view and puts back the open-arrow drawable.
     */
    public void collapse() {
        expanded = false;
        if (!TextUtils.isEmpty(titleContent)) {
            arrowView.hide();
            tempView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            titleView.setSafeText(titleContent);
            titleView.setTextColor(getResources().getColor(R.color.color_fe4070));
            tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_selected));
        } else {
            tempView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrowView.show();
            titleView.setSafeText(name);
            titleView.setTextColor(getResources().getColor(R.color.cor_999999));
            tempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_close_normal));
        }
        openView.setVisibility(GONE);
        arrowView.setImageResource(R.drawable.filter_arrow_open);
    }

    /**
     * The flag is flipped here and passed to setExpanded or setSelected, which set it again to the
     * same value. The listener hears the new state only after the views have been updated.
     */
    @Override
    public void onClick(View v) {

        //判断过滤器是否可以点击
        if(!SearchFilterManager.getInstance().isFilterEnabled()){
            return;
        }

        //如果是可展开的版本
        if (mode == 0) {
            expanded = !expanded;
            setExpanded(expanded);

            if (expandListener != null) {
                expandListener.onExpandChanged(expanded);
            }
        } else if (mode == 1) {
            selected = !selected;
            setSelected(selected);

            if (selectListener != null) {
                selectListener.onSelectChanged(selected);
            }
        }
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnExpandListener {
        void onExpandChanged(boolean expanded);
    }

    public interface OnSelectListener {
        void onSelectChanged(boolean selected);
    }
}
