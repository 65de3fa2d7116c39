/*
 * Generic view side of a contract, taking its presenter and receiving string events.
 */
package com.jm.android.buyflow.presenter;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void onEvent(String event);
}
