/*
 * Marker interface that adds nothing to UserCenterBaseView.
 */
package com.jm.android.selrelor.usercenter.view.captcha;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

public interface CaptchaBaseView extends UserCenterBaseView {
}
