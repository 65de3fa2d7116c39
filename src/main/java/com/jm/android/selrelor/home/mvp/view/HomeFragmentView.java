/*
 * Base view contract for home fragments: switch tab by index, toggle loading and refresh
 * indicators, and return the owning HomeActivity.
 */
package com.jm.android.selrelor.home.mvp.view;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface HomeFragmentView extends BaseView {
  void showTab(int index);

  void setLoading(boolean loading);

  void setRefreshing(boolean refreshing, boolean loadMore);

  HomeActivity getHomeActivity();
}
