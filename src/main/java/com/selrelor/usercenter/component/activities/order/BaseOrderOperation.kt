/*
 * Holds a cached result t and a callback list. request() does nothing while isRequesting is set,
 * calls performRequest when isNull() says nothing is cached, and otherwise replays the cached
 * value, and notifyData sends a value to every registered callback in registration order.
 */
package com.selrelor.usercenter.component.activities.order

/**
 * 订单操作的公共逻辑
 */
abstract class BaseOrderOperation <T> : IOrderOperation<T> {

    var t: T? = null

    var isRequesting = false

    private val observers = mutableListOf<IOrderOperation.CallBack<T>>()

    override fun request() {
        if (!isRequesting) {
            if (isNull()) {
                performRequest()
            } else {
                t?.apply {
                    notifyData(this)
                }
            }
        }
    }

    override fun registerCallBack(c: IOrderOperation.CallBack<T>) {
        // contains compares with equals, so registering the same callback twice has no effect.
        if (!observers.contains(c)) {
            observers.add(c)
        }
    }

    override fun notifyData(t: T) {
        observers.forEach {
            it.callback(t)
        }
    }

}
