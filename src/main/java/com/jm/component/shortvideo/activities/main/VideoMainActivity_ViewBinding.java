/*
 * Binds the activity's views from a source view by their ResourceIds ids and stores refreshLayout,
 * attentionItem, recommendItem and tabBar on the activity. It also attaches click listeners to the
 * attention, recommend and search views. Those three views are kept in fields so unbind can later
 * detach their listeners. After unbind the activity's bound fields are null, and a second unbind
 * throws.
 */
package com.jm.component.shortvideo.activities.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.component.shortvideo.res.ResourceIds;
import com.jm.component.shortvideo.widget.TopTabItem;

public class VideoMainActivity_ViewBinding implements Unbinder {
    private VideoMainActivity target;

    private View attentionView;
    private View recommendView;
    private View searchView;

    public VideoMainActivity_ViewBinding(final VideoMainActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the attentionItem field and its click handler, so the view is
        // found as a plain View and then cast. The description string goes into the error raised
        // if the id is missing or the type is wrong.
        view = Utils.findRequiredView(source, ResourceIds.attention_item, "field 'attentionItem' and method 'onAttentionClick'");
        target.attentionItem = Utils.castView(view, ResourceIds.attention_item, "field 'attentionItem'", TopTabItem.class);
        attentionView = view;
        view.setOnClickListener(new AttentionClickListener(this, target));
        view = Utils.findRequiredView(source, ResourceIds.recommend_item, "field 'recommendItem' and method 'onRecommendClick'");
        target.recommendItem = Utils.castView(view, ResourceIds.recommend_item, "field 'recommendItem'", TopTabItem.class);
        recommendView = view;
        view.setOnClickListener(new RecommendClickListener(this, target));
        target.tabBar = Utils.findRequiredViewAsType(source, ResourceIds.tab_bar, "field 'tabBar'", JMTabBar.class);
        // The search view gets only a click listener and no activity field, which is why
        // searchView is its only reference.
        view = Utils.findRequiredView(source, ResourceIds.search, "method 'onSearchClick'");
        searchView = view;
        view.setOnClickListener(new SearchClickListener(this, target));
    }

    @Override
    public void unbind() {
        VideoMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind hits the null check above and throws
        // instead of touching views already released.
        this.target = null;

        target.refreshLayout = null;
        target.attentionItem = null;
        target.recommendItem = null;
        target.tabBar = null;

        attentionView.setOnClickListener(null);
        attentionView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
