/*
 * Base of every presenter contract here, requiring only release().
 */
package com.jm.android.buyflow.contract;

public interface Presenter {

    void release();

}
