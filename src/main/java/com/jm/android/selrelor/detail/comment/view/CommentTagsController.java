/*
 * Drives the comment tag header: it binds tags to a CommentHeaderTagsView and, when there are more
 * than two tags, shows an open/close row whose text and arrow switch between the collapsed and
 * expanded states. The tag view's height is only known after layout, so the first bindTags posts a
 * TagsMeasureTask that records the measured height, sets measured and calls updateLayout; once
 * measured is set, later binds call updateLayout directly. updateLayout and toggleExpanded then
 * switch the view height between that recorded height and getExpandedHeight(), and each toggle is
 * reported as a statistics event.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.detail.comment.model.CommentFilter;
import com.jm.android.selrelor.detail.comment.view.flowlayout.CheckableTagView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for managing comment tags display in comment list.
 * Handles toggling the extra tags when there are more than two.
 */
public class CommentTagsController {

    CommentHeaderTagsView tagsView;
    private TextView openButton;
    private ImageView arrowView;
    private LinearLayout tagsLayout;
    private Context context;

    /**
     * Shared with TagsMeasureTask: measured becomes true after the first measure pass, and
     * collapsedHeight is written only while it is still 0.
     */
    boolean measured = false;
    int collapsedHeight = 0;
    /**
     * updateLayout sets this to true when any tag is checked and never clears it; only
     * toggleExpanded sets it back to false.
     */
    private boolean expanded = false;
    private boolean showLayout = true;
    private List<CommentTag> tags;

    public CommentTagsController(View rootView) {
        context = rootView.getContext();
        tagsView = (CommentHeaderTagsView) rootView.findViewById(R.id.comment_tags_view);
        tagsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tag_layout);
        openButton = (TextView) rootView.findViewById(R.id.tv_open);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow_d);
    }

    public CommentHeaderTagsView getTagsView() {
        return tagsView;
    }

    public void hideTags() {
        tagsView.setVisibility(View.GONE);
        tagsLayout.setVisibility(View.GONE);
    }

    public void showTags() {
        tagsView.setVisibility(View.VISIBLE);
    }

    public List<CommentTag> getTags() {
        return tags;
    }

    /**
     * Passes a null filter to bindTags; showLayout has to be stored first because the layout pass
     * reads it.
     */
    public void setTags(List<CommentTag> tags, boolean showLayout) {
        this.showLayout = showLayout;
        bindTags(tags, null);
    }

    /**
     * Bind tags and schedule layout update.
     * If tags is null or empty, hide the tag view.
     */
    public void bindTags(List<CommentTag> tags, CommentFilter currentFilter) {
        // A null or empty list hides both views and leaves the previous tags field and the
        // expansion state as they were.
        if (tags == null || tags.size() <= 0) {
            tagsView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.GONE);
            return;
        }

        tagsView.setVisibility(View.VISIBLE);
        this.tags = tags;
        tagsView.bindTags(tags, currentFilter);
        scheduleLayout();
    }

    /**
     * Update the layout now if the tag view was measured, otherwise measure it first.
     */
    private void scheduleLayout() {
        if (measured) {
            updateLayout();
        } else {
            // The 20 ms delay lets a layout pass run first so getMeasuredHeight returns a real
            // value; every bind made before measured is set posts its own task.
            tagsView.postDelayed(new TagsMeasureTask(this), 20);
        }
    }

    /**
     * Update layout based on selected tags and measured heights.
     * Shows "全部" when collapsed and "收起" when expanded.
     */
    final void updateLayout() {
        final int height = tagsView.getExpandedHeight();
        final List<View> tags = tagsView.getTagViews();
        // Three or more tags use the toggle row; with two tags, for example, the row is hidden and
        // the tag views keep their visibility.
        if (tagsView.getTagCount() > 2) {
            // 标签超过2个，显示布局
            final int tagsSize = tags.size();
            if (showLayout) {
                // 显示全部按钮和箭头
                tagsLayout.setVisibility(View.VISIBLE);

                // 如果有 tag 被选中
                for (int i = 0; i < tagsSize; i++) {
                    // Casts every tag view to CheckableTagView, so getTagViews must hold only that
                    // type; a checked tag forces the expanded state, which makes all tag views
                    // visible.
                    final CheckableTagView tagView = (CheckableTagView) tags.get(i);
                    if (tagView.isChecked()) {
                        expanded = true;
                        break;
                    }
                }
                // Collapsed keeps getExpandedHeight(); expanded switches to the height recorded by
                // TagsMeasureTask.
                int heightBinding = height;
                if (expanded) {
                    openButton.setText("收起");
                    arrowView.setImageResource(R.drawable.filter_close_more);
                    for (int i = 0; i < tagsSize; i++) {
                        tags.get(i).setVisibility(View.VISIBLE);
                    }
                    heightBinding = collapsedHeight;
                } else {
                    openButton.setText("全部");
                    arrowView.setImageResource(R.drawable.filter_open_more);
                    for (int i = 0; i < tagsSize; i++) {
                        tags.get(i).setVisibility(View.GONE);
                    }
                }
                ViewGroup.LayoutParams layout = tagsView.getLayoutParams();
                layout.height = heightBinding;
                tagsView.setLayoutParams(layout);

                // New listener objects are set on every layout pass, replacing the previous ones.
                openButton.setOnClickListener(createToggleListener());
                arrowView.setOnClickListener(createToggleListener());

            } else {
                tagsLayout.setVisibility(View.GONE);
                for (int i = 0; i < tagsSize; i++) {
                    tags.get(i).setVisibility(View.GONE);
                }
            }

        } else {
            // 标签不超过2个，不显示布局
            tagsLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener createToggleListener() {
        return new ToggleAllTagsListener(this);
    }

    /**
     * Toggle between the collapsed and the expanded tag list.
     */
    final void toggleExpanded() {
        final List<View> tags = tagsView.getTagViews();
        final int tagsSize = tags.size();
        int height = tagsView.getExpandedHeight();
        // Flips expanded and applies the same text, arrow, visibility and height choices that
        // updateLayout makes for each state.
        if (expanded) {
            expanded = false;
            arrowView.setImageResource(R.drawable.filter_open_more);
            openButton.setText("全部");
            for (int i = 0; i < tagsSize; i++) {
                tags.get(i).setVisibility(View.GONE);
            }
        } else {
            expanded = true;
            arrowView.setImageResource(R.drawable.filter_close_more);
            openButton.setText("收起");
            for (int i = 0; i < tagsSize; i++) {
                tags.get(i).setVisibility(View.VISIBLE);
            }
            height = collapsedHeight;
        }

        // Reports the new state as action open or close under the show_all_tags event.
        Map<String, String> map = new HashMap<>();
        map.put("action", expanded ? "open" : "close");
        StatisticsHelper.trackMapEvent("show_all_tags", map, context);

        final ViewGroup.LayoutParams layout = tagsView.getLayoutParams();
        layout.height = height;
        tagsView.setLayoutParams(layout);
    }

    public void setTagClickListener(CommentHeaderTagsView.OnTagCheckedListener listener) {
        tagsView.setOnTagCheckedListener(listener);
    }
}
