/*
 * Internal add-to-cart hooks. They receive the request params at start and the parsed
 * AddCartHandler on success, plus signals for failure, completion, error, dialog hiding and sub
 * success.
 */
package com.selrelor.addcart.listeners;

import com.selrelor.addcart.data.AddCartHandler;

import java.util.Map;

public interface InnerAddPiper {

    void addStart(Map<String, String> params);

    void addSucc(AddCartHandler handler);

    void addFail();

    void addDone();

    void addError();

    public void hideDialog();

    public void subSucc();


}
