/*
 * Declares the operations a view must provide: refreshing the platform list, showing bind, unbind
 * or other-account dialogs, and starting mobile binding.
 */
package com.selrelor.login.loginbiz.activities.bindaccount;

import com.selrelor.login.loginbiz.pojo.BindExtAccountResp;
import com.selrelor.login.loginbiz.pojo.PlatForm;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface BindAccountView extends UserCenterBaseView {
	 /**
	  * Like every interface field, this is implicitly public static final, so every implementation
	  * shares this one value.
	  */
	 int REQUEST_BIND_PHONE = 0x271A;

	public void updateList(List<PlatForm> platforms);

	public void showUnbindDialog(String siteName);

	public void showBindDialog();

	public void showBindOtherAccountDialog(BindExtAccountResp resp, String siteName, String extInfo);

	public void goBindMobile();
}
