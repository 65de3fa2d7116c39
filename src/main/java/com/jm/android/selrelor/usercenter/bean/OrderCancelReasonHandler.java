/*
 * Empty subclass that exposes the component's OrderCancelReasonHandler under this package without
 * adding members.
 */
package com.jm.android.selrelor.usercenter.bean;

public class OrderCancelReasonHandler extends com.selrelor.usercenter.component.pojo.OrderCancelReasonHandler {
}
