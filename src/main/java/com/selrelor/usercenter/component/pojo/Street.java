/*
 * Street adds nothing to Address, so it has Address's members under a separate type name.
 */
package com.selrelor.usercenter.component.pojo;

public class Street extends Address {
}
