/*
 * Makes the user-center ConfirmReceivedResp available in this package without adding members.
 */
package com.jm.android.selrelor.pojo;

public class ConfirmReceivedResp extends com.selrelor.usercenter.component.pojo.ConfirmReceivedResp {
}
