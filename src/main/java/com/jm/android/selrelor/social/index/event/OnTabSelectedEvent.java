/*
 * Reports a top tab selection: the tab position, the selected feed fragment, a recycler view and
 * an activity.
 */
package com.jm.android.selrelor.social.index.event;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;

//顶部Tab onTabSelected的event
public class OnTabSelectedEvent {
    //标签位置
    public int position;
    public RecyclerView mRecyclerView;
    //当前选择的标签
    public SocialIndexBaseFragment mSelectedBaseFragment;
    public Activity mActivity;
}
