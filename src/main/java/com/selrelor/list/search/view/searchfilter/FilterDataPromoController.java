/*
 * Exposes one lazily created, shared FilterDataController through double-checked locking, so every
 * caller of getController shares the same state and listeners.
 */
package com.selrelor.list.search.view.searchfilter;

public class FilterDataPromoController extends FilterDataController {
    private static FilterDataPromoController instance;

    public static FilterDataPromoController getController() {
        if (instance == null) {
            synchronized (FilterDataPromoController.class) {
                if (instance == null) {
                    instance = new FilterDataPromoController();
                }
            }
        }
        return instance;
    }
}
