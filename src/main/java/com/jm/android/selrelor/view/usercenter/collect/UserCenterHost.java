package com.jm.android.selrelor.view.usercenter.collect;

import android.support.v4.app.Fragment;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import me.tangke.navigationbar.i;

/**
 * The favourites screen as its pages see it: which page is shown, the shared navigation item
 * (search/edit button) and the one progress dialog that each page shows only while it is current.
 */
public interface UserCenterHost extends UserCenterBaseView {

    boolean isCurrentFragmentShown(int position);

    void setNavigationItemVisible(boolean visible);

    void setNavigationItemTitle(int resId);

    void setNavigationItemListener(i listener);

    void showProgressDialog(Fragment child);

    void dismissProgressDialog(Fragment child);
}
