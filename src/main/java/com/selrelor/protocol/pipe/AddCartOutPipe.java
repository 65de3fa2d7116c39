/*
 * Callbacks reporting the outcome of an add-to-cart: success with a total count, failure, and
 * completion.
 */
package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;

public interface AddCartOutPipe extends Pipe {
    void onAddSuccess(int total_num);

    void onAddFaile();

    void onAddDone();
}
