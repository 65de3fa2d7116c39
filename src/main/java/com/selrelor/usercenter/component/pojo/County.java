/*
 * Adds nothing to Address; it is only a distinct type.
 */
package com.selrelor.usercenter.component.pojo;

public class County extends Address{

}
