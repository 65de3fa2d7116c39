/*
 * Builds the activity route table for the login and account screens. Each URI string is keyed to a
 * new b built from an activity class, and some entries chain .a calls with a string name and an
 * int. The c interface is served with two maps: one holds seventeen activity routes and the other
 * is an empty map for action routes. Both methods build a fresh map on every call, so one caller's
 * changes to a returned map never reach a later call.
 */
package com.jm.android.app.usercenter.login;

import com.selrelor.login.loginbiz.activities.authlogin.AuthLoginActivity;
import com.selrelor.login.loginbiz.activities.bindaccount.BindAccountActivity;
import com.selrelor.login.loginbiz.activities.bindphone.BindPhoneActivity;
import com.selrelor.login.loginbiz.activities.changebind.ChangeBindActivity;
import com.selrelor.login.loginbiz.activities.changebind.CommonBindActivity;
import com.selrelor.login.loginbiz.activities.developer.DeveloperOptionsActivity;
import com.selrelor.login.loginbiz.activities.extlogin.ExtLoginActivity;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.activities.phoneverify.PhoneVerityActivity;
import com.selrelor.login.loginbiz.activities.receivephone.ReceivePhoneActivity;
import com.selrelor.login.loginbiz.activities.redpacketlogin.RedPacketLoginActivity;
import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import com.selrelor.login.loginbiz.activities.selectaddress.SelectAddressActivity;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameActivity;
import com.selrelor.login.loginbiz.activities.userverify.UserVerityActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements c, so its two factory methods return the maps under the names c declares; the class
 * has no fields and keeps no state between calls.
 */
public class RouterRuleCreator implements c {
    // Maps route URIs to the login activities they open, with their typed parameters.
    @Override
    public Map<String, b> createActivityRouteRules() {
        // A HashMap keeps no insertion order, and a repeated key would replace the earlier entry;
        // every URI below is distinct, so all seventeen routes survive.
        Map<String, b> result = new HashMap();
        // Only phone.verify and user.verify use the selrelor scheme; all the other routes use
        // jumeimall.
        result.put("selrelor://usercenter/phone.verify", new b(PhoneVerityActivity.class));
        result.put("jumeimall://page/account/setting/bind_account", new b(BindAccountActivity.class));
        result.put("selrelor://usercenter/user.verify", new b(UserVerityActivity.class));
        result.put("jumeimall://page/login", new b(LoginActivity.class).a("showGuideDialog", 6));
        result.put("jumeimall://page/login/retrieve_password", new b(RetrievePasswordActivity.class).a("is_from_modify_password", 6));
        result.put("jumeimall://page/receive.phone", new b(ReceivePhoneActivity.class));
        result.put("jumeimall://page/ext_set_username", new b(SetUserNameActivity.class));
        result.put("jumeimall://page/login/bind_phone", new b(BindPhoneActivity.class));
        // The bind_phone and bind_phone_ext URIs build the same entry for BindPhoneActivity with
        // no chained calls, so both open the same screen in the same way.
        result.put("jumeimall://page/login/bind_phone_ext", new b(BindPhoneActivity.class));
        // Each chained .a call returns an object that takes the next call, so this entry ends up
        // with three names, all paired with -1.
        result.put("jumeimall://page/login/change_bind", new b(ChangeBindActivity.class).a("arg_m_help_notice", -1).a("arg_m_current_bound_phone", -1).a("arg_m_help_url", -1));
        result.put("jumeimall://page/login/bind_phone_common", new b(CommonBindActivity.class).a("help", -1).a("isFromBuyFlow", 6).a("desc", -1));
        result.put("jumeimall://page/developer_options", new b(DeveloperOptionsActivity.class));
        result.put("jumeimall://page/select.address", new b(SelectAddressActivity.class));
        result.put("jumeimall://page/login/web_ext_login", new b(ExtLoginActivity.class).a("type", -1));
        result.put("jumeimall://page/newlogin/new_auth_login", new b(AuthLoginActivity.class));
        result.put("jumeimall://page/newlogin/red_packet", new b(RedPacketLoginActivity.class));
        result.put("jumeimall://page/greenlogin/old_login", new b(LoginActivity.class).a("showGuideDialog", 6));
        return result;
    }

    // This module registers no action routes.
    @Override
    public Map<String, a_2> createActionRouteRules() {
        return new HashMap();
    }
}
