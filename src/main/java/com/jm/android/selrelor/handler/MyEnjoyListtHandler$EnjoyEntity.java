/*
 * Holds one page of an enjoy list: paging counts as strings, the rows list, and the handler that
 * built it.
 */
package com.jm.android.selrelor.handler;

import java.util.ArrayList;
import java.util.List;

public class MyEnjoyListtHandler$EnjoyEntity extends Entity {

    public String rowCount;
    public String pageCount;
    public String rowsPerPage;
    public String pageNumber;
    /**
     * Created empty, so rows can be appended without a null check.
     */
    public List enjoyRowsList = new ArrayList();
    final MyEnjoyListtHandler this$0;

    public MyEnjoyListtHandler$EnjoyEntity(MyEnjoyListtHandler handler) {
        super();
        this$0 = handler;
    }
}
