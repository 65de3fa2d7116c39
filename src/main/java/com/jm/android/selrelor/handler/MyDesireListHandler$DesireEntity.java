/*
 * Holds one page of a desire list: paging counts and server time as strings, the rows list, and
 * the handler passed to the constructor.
 */
package com.jm.android.selrelor.handler;

import java.util.ArrayList;
import java.util.List;

public class MyDesireListHandler$DesireEntity extends Entity {

    public String rowCount;
    public String pageCount;
    public String rowsPerPage;
    public String pageNumber;
    public String server_current_time;
    /**
     * Starts empty, so rows can be added without a null check.
     */
    public List desireRowsList = new ArrayList();
    final MyDesireListHandler this$0;

    public MyDesireListHandler$DesireEntity(MyDesireListHandler handler) {
        super();
        this$0 = handler;
    }
}
