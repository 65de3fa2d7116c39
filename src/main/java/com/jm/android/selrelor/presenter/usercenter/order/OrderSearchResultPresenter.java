/*
 * Reuses the order list presenter as is, under a separate type.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

public class OrderSearchResultPresenter extends OrderListFragmentPresenter {
}
