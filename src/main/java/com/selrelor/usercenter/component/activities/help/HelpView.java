/*
 * Callback the help screen's view implements to receive a loaded sale rule, beside the base view's
 * methods.
 */
package com.selrelor.usercenter.component.activities.help;

import com.selrelor.usercenter.component.pojo.SelreLorSaleRule;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface HelpView extends UserCenterBaseView {
    void getSaleRuleSuccess(SelreLorSaleRule selreLorSaleRule);
}
