/*
 * Makes the login module's LoginByAccountEntity available in this package without adding members.
 */
package com.jm.android.selrelor.pojo;

public class LoginByAccountEntity extends com.selrelor.login.loginbiz.pojo.LoginByAccountEntity{

}
