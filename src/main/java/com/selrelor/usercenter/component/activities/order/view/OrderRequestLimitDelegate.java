/*
 * Lets a view report whether requests are currently limited, and react to a limit value.
 */
package com.selrelor.usercenter.component.activities.order.view;

public interface OrderRequestLimitDelegate {

    boolean isDuringRequestLimit();

    void handleRequestLimit(int limit);

}
