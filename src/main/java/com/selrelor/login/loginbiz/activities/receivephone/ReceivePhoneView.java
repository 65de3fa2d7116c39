/*
 * Screen contract for phone numbers shown in a flex layout, which can be replaced as a whole list
 * or changed one number at a time.
 */
package com.selrelor.login.loginbiz.activities.receivephone;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ReceivePhoneView extends UserCenterBaseView {
  void setPhonesToFlexLayout(List<String> phones);

  void addPhoneToFlexLayout(String phone);

  void removePhoneFromFlexLayout(String phone);
}
