/*
 * Empty subclass that exposes the component module's OrderRecommendItemBean under this package.
 */
package com.jm.android.selrelor.usercenter.bean;

public class OrderRecommendItemBean extends com.selrelor.usercenter.component.pojo.OrderRecommendItemBean {

}
