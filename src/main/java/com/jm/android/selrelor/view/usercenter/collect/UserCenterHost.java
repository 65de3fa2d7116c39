package com.jm.android.selrelor.view.usercenter.collect;

import com.selrelor.usercenter.component.activities.collect.view.CollectListView;

/**
 * The favourites host screen of the old package: the same contract as the component's
 * CollectListView (edit navigation item, progress dialog per page).
 */
public interface UserCenterHost extends CollectListView {
}
