/*
 * Exposes the login module's RegisterReqBean under this package without adding any members.
 */
package com.jm.android.selrelor.pojo;

public final class RegisterReqBean extends com.selrelor.login.loginbiz.pojo.RegisterReqBean {

}
