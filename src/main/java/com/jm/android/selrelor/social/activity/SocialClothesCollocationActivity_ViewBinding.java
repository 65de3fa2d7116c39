/*
 * Binds the six title-bar, list and refresh views of SocialClothesCollocationActivity into its
 * fields and nulls them again on unbind(), following ButterKnife's Unbinder contract.
 */
package com.jm.android.selrelor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.recyclerview.widget.JMSwipeRefreshLayout;

public class SocialClothesCollocationActivity_ViewBinding implements Unbinder{

    private SocialClothesCollocationActivity target;

    /**
     * Uses the activity window's decor view as the lookup root, so the content view must already
     * be set.
     */
    public SocialClothesCollocationActivity_ViewBinding(SocialClothesCollocationActivity socialClothesCollocationActivity) {
        this(socialClothesCollocationActivity, socialClothesCollocationActivity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required and throws if the id is absent under view. mTitleBarBottomLine
     * stays a plain View while the others are cast to their declared types, so mSwipeRefresh must
     * be a JMSwipeRefreshLayout in the layout.
     */
    public SocialClothesCollocationActivity_ViewBinding(SocialClothesCollocationActivity socialClothesCollocationActivity, View view) {
        this.target = socialClothesCollocationActivity;
        socialClothesCollocationActivity.tvTitleBarBack = Utils.findRequiredViewAsType(view, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
        socialClothesCollocationActivity.tvTitleBarTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_bar_content, "field 'tvTitleBarTitle'", TextView.class);
        socialClothesCollocationActivity.tvTitleBarRight = Utils.findRequiredViewAsType(view, R.id.tv_title_bar_naire, "field 'tvTitleBarRight'", TextView.class);
        socialClothesCollocationActivity.mTitleBarBottomLine = Utils.findRequiredView(view, R.id.blank_line, "field 'mTitleBarBottomLine'");
        socialClothesCollocationActivity.rvClothesCollocation = Utils.findRequiredViewAsType(view, R.id.rv_activity_recommendation, "field 'rvClothesCollocation'", RecyclerView.class);
        socialClothesCollocationActivity.mSwipeRefresh = Utils.findRequiredViewAsType(view, R.id.super_swipe_refresh_layout, "field 'mSwipeRefresh'", JMSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SocialClothesCollocationActivity socialClothesCollocationActivity = target;
        if (socialClothesCollocationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        socialClothesCollocationActivity.tvTitleBarBack = null;
        socialClothesCollocationActivity.tvTitleBarTitle = null;
        socialClothesCollocationActivity.tvTitleBarRight = null;
        socialClothesCollocationActivity.mTitleBarBottomLine = null;
        socialClothesCollocationActivity.rvClothesCollocation = null;
        socialClothesCollocationActivity.mSwipeRefresh = null;
    }
}
