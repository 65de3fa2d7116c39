/*
 * Gives an adapter access to an Android Context through getContext.
 */
package com.selrelor.list.shoppe.interfaces;

import android.content.Context;

public interface IShoppeAdapter {

    Context getContext();

}
