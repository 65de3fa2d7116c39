/*
 * Draws three tabs (content, detail, new comment) and marks one as selected. The selected tab's
 * text gets color 0xfffe4070 and its underline is shown; the other tabs get 0xff333333 and hidden
 * underlines. Each select method does nothing unless its own tab is VISIBLE. Showing the detail or
 * new comment tab resets that tab to the unselected look without changing the others.
 * currentTabType is a plain integer stored for callers and is never read or updated by any select
 * method.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

/**
 * 功能描述： 带tab的topbar
 */

public class TopTabLayout extends FrameLayout {

    @BindView(R.id.content_tab_text)
    TextView contentTabText;
    @BindView(R.id.content_tab_line)
    View contentTabLine;
    @BindView(R.id.content_tab)
    RelativeLayout contentTab;
    @BindView(R.id.detail_tab_text)
    TextView detailTabText;
    @BindView(R.id.detail_tab_line)
    View detailTabLine;
    @BindView(R.id.detail_tab)
    RelativeLayout detailTab;
    @BindView(R.id.new_comment_tab_text)
    TextView newCommentTabText;
    @BindView(R.id.new_comment_tab_line)
    View newCommentTabLine;
    @BindView(R.id.new_comment_tab)
    RelativeLayout newCommentTab;
    @BindView(R.id.dot_comment)
    View dotComment;
    // 组合视图填充器
    private LayoutInflater inflater = null;
    /**
     * Starts at 1 and is overwritten by setCurrentTabType without any range check.
     */
    private int currentTabType = 1;
    private Context context;

    public TopTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TopTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTabLayout(Context context) {
        this(context, null);
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.product_detail_toptabbar_layout, this);
        ButterKnife.bind(this,rootView);
        // Runs only after binding, because it writes to the bound tab views. It leaves the new
        // comment tab as the layout defines it.
        resetTabs();
    }

    /**
     * The same listener goes on all three tabs. Passing null removes the listeners from every tab.
     */
    public void setOnItemTabClickListener(OnClickListener onItemTabClickListener){
        contentTab.setOnClickListener(onItemTabClickListener);
        detailTab.setOnClickListener(onItemTabClickListener);
        newCommentTab.setOnClickListener(onItemTabClickListener);
    }

    public int getCurrentTabType() {
        return currentTabType;
    }

    /**
     * 设置当前tab types
     */
    public void setCurrentTabType(int currentTabType) {
        this.currentTabType = currentTabType;
    }

    /**
     * 选中content tab
     */
    public void selectContentTab() {
        // If the content tab is GONE, the current highlight is left exactly as it was.
        if(contentTab.getVisibility() == View.VISIBLE) {
            contentTabText.setTextColor(0xfffe4070);
            contentTabLine.setVisibility(View.VISIBLE);

            detailTabText.setTextColor(0xff333333);
            detailTabLine.setVisibility(View.GONE);

            newCommentTabText.setTextColor(0xff333333);
            newCommentTabLine.setVisibility(View.GONE);
        }
    }

    /**
     * 选中detail tab
     */
    public void selectDetailTab() {
        if(detailTab.getVisibility() == View.VISIBLE) {
            contentTabText.setTextColor(0xff333333);
            contentTabLine.setVisibility(View.GONE);

            detailTabText.setTextColor(0xfffe4070);
            detailTabLine.setVisibility(View.VISIBLE);

            newCommentTabText.setTextColor(0xff333333);
            newCommentTabLine.setVisibility(View.GONE);
        }
    }

    /**
     * 选中new comment tab
     */
    public void selectNewCommentTab() {
        if(newCommentTab.getVisibility() == View.VISIBLE) {
            contentTabText.setTextColor(0xff333333);
            contentTabLine.setVisibility(View.GONE);

            detailTabText.setTextColor(0xff333333);
            detailTabLine.setVisibility(View.GONE);

            newCommentTabText.setTextColor(0xfffe4070);
            newCommentTabLine.setVisibility(View.VISIBLE);
            // Only selecting the new comment tab hides the unread dot; the other select methods
            // never touch it.
            dotComment.setVisibility(View.GONE);
        }
    }
    /**
     * 新评论 Tab 是否可见
     */
    public void setNewCommentTabVisible(boolean isShowNewCommentTab,boolean showCommentDot) {
        if (isShowNewCommentTab) {
            newCommentTab.setVisibility(View.VISIBLE);
            // If this tab was the selected one, no tab looks selected after this until a select
            // method runs.
            newCommentTabText.setTextColor(0xff333333);
            newCommentTabLine.setVisibility(View.GONE);
            if(showCommentDot){
                dotComment.setVisibility(View.VISIBLE);
            }else{
                dotComment.setVisibility(View.GONE);
            }
        } else {
            // Hiding the tab does not move the highlight to another tab, and the dot keeps its
            // state.
            newCommentTab.setVisibility(View.GONE);
        }
    }

    /**
     * 详情 Tab 是否可见
     */
    public void setDetailTabVisible(boolean isShowDetailTab) {

        if (isShowDetailTab) {
            detailTab.setVisibility(View.VISIBLE);
            detailTabText.setTextColor(0xff333333);
            detailTabLine.setVisibility(View.GONE);
        } else {
            detailTab.setVisibility(View.GONE);
        }
    }

    /**
     * 重置tabs
     */
    private void resetTabs() {
        // Content starts enabled and highlighted, detail enabled and plain. Only init calls this
        // method.
        contentTab.setEnabled(true);
        contentTabText.setTextColor(0xfffe4070);
        contentTabLine.setVisibility(View.VISIBLE);

        detailTab.setEnabled(true);
        detailTabText.setTextColor(0xff333333);
        detailTabLine.setVisibility(View.GONE);
    }

}
