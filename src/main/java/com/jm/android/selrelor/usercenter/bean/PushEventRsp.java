/*
 * Adds nothing to the login module's PushEventRsp and exposes it under the user-center bean
 * package.
 */
package com.jm.android.selrelor.usercenter.bean;

public class PushEventRsp extends com.selrelor.login.loginbiz.pojo.PushEventRsp {
}
