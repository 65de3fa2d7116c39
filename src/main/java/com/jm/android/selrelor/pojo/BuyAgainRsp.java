/*
 * Empty subclass exposing the user-center BuyAgainRsp under this package.
 */
package com.jm.android.selrelor.pojo;

public class BuyAgainRsp extends com.selrelor.usercenter.component.pojo.BuyAgainRsp {

}
