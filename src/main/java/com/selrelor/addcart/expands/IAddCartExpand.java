/*
 * Interface of nine boolean hooks named after stages of showing a SKU and making an add request.
 */
package com.selrelor.addcart.expands;

public interface IAddCartExpand {
    boolean afterShowSku();

    boolean inShowSku();

    boolean beforeShowSku();

    boolean beforeAddRequest();

    boolean inAddRequest();

    boolean afterAddRequest();

    boolean addStart();

    boolean addRequestResult();

    boolean addDone();
}
