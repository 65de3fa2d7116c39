/*
 * Declares no methods; it only extends UserCenterBaseView under another name.
 */
package com.jm.android.selrelor.mvp.usercenter;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

public interface UserCenterView extends UserCenterBaseView {
}
