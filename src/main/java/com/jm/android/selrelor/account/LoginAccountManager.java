/*
 * Final subclass of UcAccountManager that adds no members of its own.
 */
package com.jm.android.selrelor.account;

import com.selrelor.login.loginbiz.api.UcAccountManager;

public final class LoginAccountManager extends UcAccountManager {
}
