/*
 * Contract for the screen hosting the favorites lists. It sets a navigation item's visibility,
 * title resource and listener, reports whether a numbered fragment is showing, and shows or hides
 * a progress dialog for a given fragment.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import android.support.v4.app.Fragment;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import me.tangke.navigationbar.i;

public interface CollectListView extends UserCenterBaseView {
    //设置立即编辑按钮可见性
    void setNavigationItemVisible(boolean isVisible);
    //设置立即编辑按钮文字
    void setNavigationItemTitle(int idRes);
    //设置编辑按钮点击事件
    void setNavigationItemListener(i listener);

    //是否当前显示
    boolean isCurrentFragmentShown(int fragmentNum);
    //显示进度条
    void showProgressDialog(Fragment fragment);
    //关闭进度条
    void dismissProgressDialog(Fragment fragment);
}
