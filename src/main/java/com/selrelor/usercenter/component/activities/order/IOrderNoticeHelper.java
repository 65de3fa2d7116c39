/*
 * Contract for a host that supplies the order notice operation.
 */
package com.selrelor.usercenter.component.activities.order;

/**
 * 订单公告
 */
public interface IOrderNoticeHelper {

    NoticeOperation getNoticeOperation();

}
