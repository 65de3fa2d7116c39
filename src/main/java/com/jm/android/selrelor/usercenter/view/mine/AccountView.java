/*
 * Marker interface that adds no members to UserCenterBaseView.
 */
package com.jm.android.selrelor.usercenter.view.mine;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

public interface AccountView extends UserCenterBaseView {

}
