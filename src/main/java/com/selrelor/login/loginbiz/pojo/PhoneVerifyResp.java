package com.selrelor.login.loginbiz.pojo;

/**
 * Answer to the phone code check; its success is all the screen reads.
 */
public class PhoneVerifyResp {
}
