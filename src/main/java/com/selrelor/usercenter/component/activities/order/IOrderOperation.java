/*
 * Order data loader contract: request data, report whether any is held, and deliver results to a
 * callback.
 */
package com.selrelor.usercenter.component.activities.order;

/**
 * 订单操作接口 <BR>
 * 操作：请求/数据填充(回调)
 */
public interface IOrderOperation<T> {

    void request();
    void performRequest();
    void registerCallBack(CallBack<T> callBack);
    boolean isNull();
    void notifyData(T t);

    public interface CallBack<T> {
        void callback(T t);
    }
}
