/*
 * Screen contract for the help page's upgrade check, driven by HelpPresenter.
 */
package com.jm.android.selrelor.usercenter.help;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

public interface HelpView extends UserCenterBaseView {

    void checkUpdateUI();

    void showUpgradeDlg(UpgradeHandler handler);
}
