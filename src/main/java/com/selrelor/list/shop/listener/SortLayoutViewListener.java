/*
 * Callback through which a sort layout asks for a product list, with params and a clear flag.
 */
package com.selrelor.list.shop.listener;

import java.util.Map;

public interface SortLayoutViewListener {
    void requestProductList(Map<String, String> params, boolean clear);
}
