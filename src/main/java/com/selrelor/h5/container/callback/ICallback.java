/*
 * Generic single-method callback that receives one value of type T.
 */
package com.selrelor.h5.container.callback;

public interface ICallback<T> {

    void callback(T entry);

}
