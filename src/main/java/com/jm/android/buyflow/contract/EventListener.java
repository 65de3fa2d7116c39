/*
 * View base that takes a presenter of type T and receives named string events.
 */
package com.jm.android.buyflow.contract;

public interface EventListener<T> {
    void setPresenter(T presenter);

    void onEvent(String event);
}
