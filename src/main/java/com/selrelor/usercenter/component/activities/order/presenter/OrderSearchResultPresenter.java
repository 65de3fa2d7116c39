/*
 * Adds nothing to OrderListFragmentPresenter and inherits all of its behavior.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

public class OrderSearchResultPresenter extends OrderListFragmentPresenter {
}
