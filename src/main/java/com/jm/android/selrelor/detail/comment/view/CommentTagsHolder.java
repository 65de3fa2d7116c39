/*
 * Drives the tag strip above comments: binding a non-empty list shows the tag view, then a
 * one-time pre-draw pass records its measured height. When the tag view reports more than two rows
 * and the open button is enabled, the expand/collapse row is shown. The tag view's fixed height
 * then switches between that recorded height and the view's minimum tags height, and every view
 * from getTagViews flips visibility with it. The expanded flag is shared between the initial
 * layout and the click toggle, which also logs an analytics event.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentTagsHolder {
    private CommentHeaderTagsView tagsView;
    private LinearLayout tagsContainer;
    private TextView openText;
    private ImageView arrowIcon;

    private Context context;

    /**
     * True while the strip is at full height; flipped by the toggle and forced on when a bound tag
     * is checked.
     */
    private boolean expanded = false;

    /**
     * Height of the tag view captured on the first pre-draw after binding, 0 until then; it is the
     * height applied when expanded.
     */
    private int collapsedHeight = 0;

    private List<CommentTag> tags;

    // whether the expand/collapse button is shown
    private boolean showOpenButton = true;

    public CommentTagsHolder(View itemView) {
        context = itemView.getContext();
        tagsView = (CommentHeaderTagsView) itemView.findViewById(R.id.comment_tags_view);
        tagsContainer = (LinearLayout) itemView.findViewById(R.id.ll_tag_layout);
        openText = (TextView) itemView.findViewById(R.id.tv_open);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow_d);
    }

    public CommentHeaderTagsView getTagsView() {
        return tagsView;
    }

    /**
     * Hides both the tag view and the expand/collapse row.
     */
    public void hide() {
        tagsView.setVisibility(View.GONE);
        tagsContainer.setVisibility(View.GONE);
    }

    /**
     * Only the tag view is shown; the expand/collapse row's visibility is left to applyFoldState.
     */
    public void show() {
        tagsView.setVisibility(View.VISIBLE);
    }

    public List<CommentTag> getTags() {
        return tags;
    }

    public void setTags(List<CommentTag> tagList, boolean isShowOpenBtn) {
        // Stored before binding because applyFoldState reads it during layout.
        this.showOpenButton = isShowOpenBtn;
        bindTags(tagList, null);
    }

    public void bindTags(List<CommentTag> tagList, CommentTagSelection tagItemStatus) {
        // A null or empty list hides the strip and its toggle row and keeps the previously stored
        // tags.
        if (tagList == null || tagList.size() == 0) {
            tagsView.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);
            return;
        }

        tagsView.setVisibility(View.VISIBLE);
        tags = tagList;
        tagsView.setTags(tagList, tagItemStatus);
        scheduleLayout();
    }

    /**
     * Set once the first pre-draw pass has run, so later binds reuse collapsedHeight and apply the
     * fold state at once.
     */
    private boolean heightMeasured = false;
    private void scheduleLayout() {
        if(heightMeasured) {
            applyFoldState();
            return;
        }

        // The measured height is only known after layout, so the fold state is applied just before
        // the next draw.
        tagsView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only the first measurement is kept, so re-binding never overwrites it.
                if (collapsedHeight == 0) {
                    collapsedHeight = tagsView.getMeasuredHeight();
                }

                heightMeasured = true;

                applyFoldState();

                // Removed after one pass; returning false cancels this frame so it is redrawn with
                // the new layout params.
                tagsView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Example: with 4 rows, the button enabled and nothing checked, the toggle row gets the
     * collapsed label, every tag view goes GONE and the height becomes getMinTagsHeight(). If any
     * tag is checked, it takes the expanded branch with collapsedHeight instead. At two rows or
     * fewer, only the toggle row is hidden.
     */
    private void applyFoldState() {
        int minHeight = tagsView.getMinTagsHeight();
        List<View> tagViews = tagsView.getTagViews();

        if (tagsView.getRowCount() > 2) {
            int size = tagViews.size();
            if(showOpenButton) {
                tagsContainer.setVisibility(View.VISIBLE);
                // Check if any tag is checked
                for (int i = 0; i < size; i++) {
                    TagView tagView = (TagView) tagViews.get(i);
                    if (tagView.isChecked()) {
                        expanded = true;
                        break;
                    }
                }

                int fixedHeight;
                if (expanded) {
                    openText.setText("收起");
                    arrowIcon.setImageResource(R.drawable.filter_close_more);
                    for (int i = 0; i < size; i++) {
                        tagViews.get(i).setVisibility(View.VISIBLE);
                    }
                    fixedHeight = collapsedHeight;
                } else {
                    openText.setText("全部");
                    arrowIcon.setImageResource(R.drawable.filter_open_more);
                    for (int i = 0; i < size; i++) {
                        tagViews.get(i).setVisibility(View.GONE);
                    }
                    fixedHeight = minHeight;
                }

                // fix height
                ViewGroup.LayoutParams layoutParams = tagsView.getLayoutParams();
                layoutParams.height = fixedHeight;
                tagsView.setLayoutParams(layoutParams);

                // A fresh listener is attached on every pass, replacing the previous one on each
                // view.
                openText.setOnClickListener(createToggleListener());
                arrowIcon.setOnClickListener(createToggleListener());
            } else {
                // Without the open button, every view from getTagViews is set GONE and the height
                // is left unchanged.
                tagsContainer.setVisibility(View.GONE);

                for (int i = 0; i < size; i++) {
                    tagViews.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps toggleExpanded between the network monitor's enter and exit calls, then reports the
     * click to Sensors.
     */
    private View.OnClickListener createToggleListener() {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleExpanded();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Flips expanded and mirrors applyFoldState's label, arrow, visibility and height. For
     * example, from collapsed it sets every view VISIBLE and the height to collapsedHeight.
     */
    private void toggleExpanded() {

        List<View> tagViews = tagsView.getTagViews();
        int size = tagViews.size();

        int fixedHeight;
        int minHeight = tagsView.getMinTagsHeight();

        if(expanded) {
            expanded = false;
            arrowIcon.setImageResource(R.drawable.filter_open_more);
            openText.setText("全部");

            for (int i = 0; i < size; i++) {
                tagViews.get(i).setVisibility(View.GONE);
            }
            fixedHeight = minHeight ;
        } else {
            expanded = true;
            arrowIcon.setImageResource(R.drawable.filter_close_more);
            openText.setText("收起");

            for (int i = 0; i < size; i++) {
                tagViews.get(i).setVisibility(View.VISIBLE);
            }
            fixedHeight = collapsedHeight;
        }

        // Log
        Map<String, String> params = new HashMap<>();
        params.put("action", expanded ? "open" : "close");
        AnalyticsTracker.trackSensorsEvent("show_all_tags", params, context);

        ViewGroup.LayoutParams layoutParams = tagsView.getLayoutParams();
        layoutParams.height = fixedHeight;
        tagsView.setLayoutParams(layoutParams);
    }

    public void setTagItemClickListener(CommentHeaderTagsView.TagItemClickListener tagItemClickListener) {
        tagsView.setOnTagItemClickListener(tagItemClickListener);
    }
}
