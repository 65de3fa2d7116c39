/*
 * Gives delegates the adapter's context and current item count.
 */
package com.selrelor.list.adapterdelegate;

import android.content.Context;

public interface AdapterDelegateController {

    Context getContext();

    int getItemCount();

}
