/*
 * Table-name constants, one of which ProductHistoryManager uses for all its SQL.
 */
package com.selrelor.usercenter.component.data;

public class DBTables {


    public static final String TBL_PRODUCT = "product";

    /**
     * Every history statement in ProductHistoryManager targets this table.
     */
    public static final String TBL_HISTORY = "History";

    /**
     * can't instance
     */
    private DBTables() {
        // empty
    }
}
