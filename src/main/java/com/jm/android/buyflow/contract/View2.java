/*
 * Base view contract, generic in its presenter type, that receives a presenter and string events.
 */
package com.jm.android.buyflow.contract;

public interface View2<T> {

    void setPresenter(T presenter);

    void onEvent(String event);

}
