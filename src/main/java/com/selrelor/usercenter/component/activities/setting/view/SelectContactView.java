/*
 * Receives the name and phone number resolved from a picked contact.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface SelectContactView extends UserCenterBaseView {
    void resolvePhone(String name, String phone);
}
